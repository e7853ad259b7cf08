package com.sylalin.epos.settings;

import static com.sylalin.epos.frame.FreshTestSupport.awaitClock;
import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.frame.FreshTestSupport.find;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.MainActivityFixture.clickNav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylalin.epos.R;
import com.sylalin.epos.frame.FreshTestSupport;
import com.sylalin.epos.frame.MainActivity;
import com.sylalin.epos.pay.PayDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;

import devices.PrinterStandIn;

/** The receipt printer settings page of the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class PrinterSettingFragmentTest {
    @Test
    public void aNetworkPrinterSetHereGetsTheCashReceiptAndTheDrawerPulse() throws Exception {
        FreshTestSupport s = new FreshTestSupport();
        try (PrinterStandIn printer = new PrinterStandIn()) {
            MainActivity main = s.launch(MainActivity.class);
            clickNav(main, "设置");
            ListView entries = main.mCurrentFragment.getView().findViewById(R.id.theItemListView);
            // The first settings entry must be the printer page; performItemClick with a null view
            // is enough for the list's click listener.
            assertEquals("打印机设置", entries.getAdapter().getItem(0));
            entries.performItemClick(null, 0, 0);
            idle();
            // The page is a child fragment of the settings fragment, not of the activity.
            PrinterSettingFragment page = find(main.mCurrentFragment.getChildFragmentManager(), PrinterSettingFragment.class);
            assertNotNull(page);
            View v = page.getView();

            // the network type shows the address block; a port out of range gives the print code's message
            ((Spinner) v.findViewById(R.id.thePrinterTypeSpinner)).setSelection(2);
            idle();
            assertEquals(View.VISIBLE, v.findViewById(R.id.layoutNetworkPrinterSetting).getVisibility());
            ((EditText) v.findViewById(R.id.theNetPrinterIpEditText)).setText("127.0.0.1");
            ((EditText) v.findViewById(R.id.theNetPrinterPortEditText)).setText("70000");
            v.findViewById(R.id.theUsbPrinterTestButton).performClick();
            TextView report = v.findViewById(R.id.theReportTextView);
            // The report is filled in asynchronously, so the test waits for it; the message after
            // the colon must be the port error exactly.
            awaitClock(() -> report.getText().toString().startsWith("打印机连接失败"));
            assertEquals("打印机连接失败：网络打印机端口无效", report.getText().toString());

            // the stand-in's port, kept when the cashier goes back to selling
            ((EditText) v.findViewById(R.id.theNetPrinterPortEditText)).setText(String.valueOf(printer.getPort()));
            clickNav(main, "收银");
            click(main.findViewById(R.id.thePrinterStateTextView));

            View sale = main.mCurrentFragment.getView();
            ((EditText) sale.findViewById(R.id.theInputEditText)).setText("6902083881405");
            click(sale.findViewById(R.id.theSearchButton));
            click(sale.findViewById(R.id.thePayButton));
            // The pay dialog opens asynchronously inside the selling fragment's child fragment
            // manager.
            awaitClock(() -> find(main.mCurrentFragment.getChildFragmentManager(), PayDialogFragment.class) != null);
            PayDialogFragment pay = find(main.mCurrentFragment.getChildFragmentManager(), PayDialogFragment.class);
            click(pay.getView().findViewById(R.id.btnPay));

            // the receipt and the drawer pulse (ESC p) reach the printer
            awaitClock(() -> printer.text(Charset.forName("GBK")).contains("\u001bp"));
            assertTrue(printer.text(Charset.forName("GBK")).contains("纯净水 596ml"));
        } finally {
            s.close();
        }
    }
}
