package com.sylalin.epos.prepackaged;

import static com.sylalin.epos.stocktaking.FreshMainHost.clickRow;
import static com.sylalin.epos.stocktaking.FreshMainHost.lastAlertTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.R;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.PrepackageItem;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.stocktaking.FreshMainHost;
import com.sylalin.weight.WeightRoundDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.Charset;
import java.util.ArrayList;

import android_serialport_api.LongflyScaleStandIn;
import devices.PrinterStandIn;

/**
 * The prepackaged goods screen (GlobalEvent 20 of the fresh main screen) on a terminal with the
 * built-in scale (the stand-in module) and a network label printer (the printer stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class PrepackagedFragmentTest {
    private FreshMainHost host;
    private PrinterStandIn printer;
    private PrepackagedFragment fragment;
    private PrepackagedViewModel vm;

    @Before
    public void setUp() throws Exception {
        // a Longfly terminal: the weight view is on and the built-in scale is read
        ShadowBuild.setManufacturer("longfly");
        ShadowBuild.setModel("A130");
        LongflyScaleStandIn.reset();
        host = new FreshMainHost();
        printer = new PrinterStandIn();
        GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NETWORK);
        GCFunc.setLabelWifiPrinterIP("127.0.0.1");
        GCFunc.setLabelWifiPrinterPort(String.valueOf(printer.getPort()));
        DbBase.setSysParam("weighRoundEnable", "1");

        fragment = host.open(20, PrepackagedFragment.class);
        vm = new ViewModelProvider(host.activity).get(PrepackagedViewModel.class);
        BackendFixture.waitUntil(() -> !vm.getItemInfoLiveData().getValue().isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        printer.close();
        LongflyScaleStandIn.reset();
    }

    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    private ArrayList<PrepackageItem> packages() {
        return vm.getPrepackagedItemLiveData().getValue();
    }

    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void weighedPackagesAreRoundedAndPrintedInTheChosenTemplate() throws Exception {
        assertEquals("预包装打印", ((TextView) view(R.id.theBranchNameTextView)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.weighRoundButton).getVisibility());

        // a counted item from the grid: one package, one label
        clickRow(view(R.id.theItemInfoRecyclerView), 0);
        assertEquals(1, packages().size());
        assertEquals(1.0, packages().get(0).qty, 0);

        // a weighed item: added with the next stable weight, first in the list
        LongflyScaleStandIn.place(520);
        TextView net = view(R.id.theNetTextView);
        BackendFixture.waitUntil(() -> "0.52".equals(net.getText().toString()));
        EditText filter = view(R.id.theFilterEditText);
        filter.setText("10001");
        fragment.onScanSuccess();
        BackendFixture.waitUntil(() -> packages().size() == 2);
        PrepackageItem apple = packages().get(0);
        assertEquals("红富士苹果", apple.itemName);
        assertEquals(0.52, apple.qty, 0);
        assertEquals(6.66, apple.amount, 0);
        assertEquals("0.52", ((TextView) view(R.id.theItemQtyEditText)).getText().toString());
        assertEquals("1", ((TextView) view(R.id.thePrintQtyEditText)).getText().toString());
        view(R.id.theAddPrintQtyButton).performClick();
        assertEquals(2, apple.labelPrintNum);
        assertEquals("2", ((TextView) view(R.id.thePrintQtyEditText)).getText().toString());
        assertEquals("3", ((TextView) view(R.id.theTotalQtyTextView)).getText().toString());

        // weigh rounding: the amount is cut to whole yuan
        view(R.id.weighRoundButton).performClick();
        BackendFixture.waitUntil(() -> child(WeightRoundDialogFragment.class) != null);
        child(WeightRoundDialogFragment.class).getView().findViewById(R.id.theConfirmButton).performClick();
        BackendFixture.waitUntil(() -> apple.amount == 6.0);
        assertEquals(0.52, apple.qty, 0);

        // the second template is chosen
        view(R.id.theFormatButton).performClick();
        BackendFixture.waitUntil(() -> child(PrepackagedPrintTemplateFragment.class) != null);
        View templates = child(PrepackagedPrintTemplateFragment.class).getView();
        templates.findViewById(R.id.templateLayout2).performClick();
        templates.findViewById(R.id.theFinishButton).performClick();
        BackendFixture.waitUntil(() -> child(PrepackagedPrintTemplateFragment.class) == null);
        assertEquals("模板2", GCFunc.getCurrentPrepackagedTemplateName());

        // printed: each package's labels reach the label printer, and the list empties
        view(R.id.thePrintButton).performClick();
        BackendFixture.waitUntil(() -> packages().isEmpty());
        assertTrue(printer.awaitClosed(1, 5000));
        String tspl = printer.text(Charset.forName("GBK"));
        assertTrue(tspl, tspl.startsWith("SIZE 40 mm,30 mm\r\n"));
        // template 2: large name and amount, the weight, an 18-digit fresh code (22, item 10001,
        // 0.52 kg, 6.00 yuan, check digit) the sale screen reads back
        assertTrue(tspl, tspl.contains("TEXT 16,10,\"TSS24.BF2\",0,2,2,\"红富士苹果\"\r\n"));
        assertTrue(tspl, tspl.contains("TEXT 16,66,\"TSS24.BF2\",0,2,2,\"金额:6.00元\"\r\n"));
        assertTrue(tspl, tspl.contains("\"重量:0.52kg\""));
        String freshCode = "22100010005200600";
        freshCode += PrepackageLabel.checkDigit(freshCode);
        assertTrue(tspl, tspl.contains("BARCODE 16,156,\"128\",48,1,0,2,2,\"" + freshCode + "\"\r\nPRINT 1,2\r\n"));
        // the counted item's code is no fresh code: its own code is printed
        assertTrue(tspl, tspl.contains("\"6901234567892\"\r\nPRINT 1,1\r\n"));
    }

    @Test
    public void packagesStayWhenTheLabelPrinterCannotBeOpened() {
        clickRow(view(R.id.theItemInfoRecyclerView), 0);
        // a network label printer without an address
        GCFunc.setLabelWifiPrinterIP("");
        view(R.id.thePrintButton).performClick();
        BackendFixture.waitUntil(() -> "标签打印失败".equals(lastAlertTitle()));
        assertEquals(1, packages().size());
    }
}
