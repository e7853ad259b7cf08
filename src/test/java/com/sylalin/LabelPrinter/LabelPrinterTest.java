package com.sylalin.LabelPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.ArrayList;

import devices.PrinterStandIn;

/** Labels are TSPL built from the stored label formats and sent to the printer the settings name. */
@RunWith(RobolectricTestRunner.class)
public class LabelPrinterTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // DbBase.init runs only when no database exists yet, so one opened earlier in the run is
        // reused.
        if (DbBase.getDb() == null) {
            DbBase.init(context);
        }
        GCFunc.setLabelWidth(40);
        GCFunc.setLabelHeight(30);
        GCFunc.setLabelGap(2);
    }

    @Test
    public void anItemLabelReachesTheNetworkLabelPrinter() throws Exception {
        try (PrinterStandIn standIn = new PrinterStandIn()) {
            GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NETWORK);
            GCFunc.setLabelWifiPrinterIP("127.0.0.1");
            GCFunc.setLabelWifiPrinterPort(String.valueOf(standIn.getPort()));
            // The table is cleared first, so formats stored by another test add no lines to this
            // label.
            DbBase.clearLabelFormat();
            DbBase.addLabelFormat(format("品名", "itemName", "column", false, true, 10, 10, 1));
            DbBase.addLabelFormat(format("售价", "salePrice", "column", true, true, 10, 45, 3));
            DbBase.addLabelFormat(format("保质期", "validityDays", "column", true, true, 160, 85, 1));
            DbBase.addLabelFormat(format("会员价", "vipPrice", "column", true, false, 10, 115, 1));
            // The "barcode" type produces a BARCODE line in code 128 rather than a TEXT line.
            DbBase.addLabelFormat(format("条码", "itemCode", "barcode", false, true, 10, 130, 1));

            LabelPrinter printer = openPrinter();
            ItemInfo item = new ItemInfo();
            item.itemName = "有机\"小\"白菜";
            item.itemCode = "6901234567892";
            item.salePrice = 12.5;
            item.vipPrice = 11;
            item.validityDays = 7;
            printer.printItemInfo(item, LabelPrinterUtils.getsLabelFormatList());
            printer.close();
            assertTrue(standIn.awaitClosed(1, 5000));

            // The bytes are decoded as GBK, so the Chinese text in the expected lines matches.
            String tspl = standIn.text(Charset.forName("GBK"));
            assertTrue(tspl, tspl.startsWith("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nDIRECTION 0\r\nCLS\r\n"));
            // a quote inside a TSPL string is written \["]
            assertTrue(tspl, tspl.contains("TEXT 10,10,\"TSS24.BF2\",0,1,1,\"有机\\[\"]小\\[\"]白菜\"\r\n"));
            // Scale 3 shows up as ",3,3," for the x and y multipliers. The price text is built
            // with ExtFunc.formatDoubleValueEx, so the expectation follows that formatting of
            // 12.5.
            assertTrue(tspl, tspl.contains("TEXT 10,45,\"TSS24.BF2\",0,3,3,\"售价:" + ExtFunc.formatDoubleValueEx(12.5) + "\"\r\n"));
            // validityDays 7 is printed with the 天 suffix after the prefix.
            assertTrue(tspl, tspl.contains("TEXT 160,85,\"TSS24.BF2\",0,1,1,\"保质期:7天\"\r\n"));
            assertTrue(tspl, tspl.contains("BARCODE 10,130,\"128\",48,1,0,2,2,\"6901234567892\"\r\n"));
            // a format switched off prints nothing
            assertFalse(tspl, tspl.contains("会员价"));
            assertTrue(tspl, tspl.endsWith("PRINT 1,1\r\n"));
        }
    }

    @Test
    public void anSnbcPrinterWithoutItsDriverLibraryReportsFailure() throws Exception {
        GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_USB);
        GCFunc.setLabelUsbPrinterType("SNBC");
        GCFunc.setLabelUsbPrinterDetailType("BTP-NL58");
        // init returns the callback's three values in order: success, printer and message.
        Object[] result = init();
        assertEquals(false, result[0]);
        assertNull(result[1]);
        assertEquals("SNBC打印机驱动库不可用", result[2]);
    }

    @Test
    public void noLabelPrinterSetReportsFailure() throws Exception {
        GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NONE);
        Object[] result = init();
        assertEquals(false, result[0]);
        assertEquals("未设置标签打印机", result[2]);
    }

    /**
     * When no printer comes back, the assertion message carries initPrinter's reason.
     */
    private LabelPrinter openPrinter() throws InterruptedException {
        Object[] result = init();
        assertNotNull("printer: " + result[2], result[1]);
        return (LabelPrinter) result[1];
    }

    /**
     * One-element arrays let the lambda store results that the method can still read. The loop
     * idles the main looper, where the callback is delivered, then sleeps 10 ms, for up to 5
     * seconds.
     */
    private Object[] init() throws InterruptedException {
        final Object[] result = new Object[3];
        final boolean[] done = new boolean[1];
        LabelPrinterUtils.initPrinter(context, (success, printer, msg) -> {
            result[0] = success;
            result[1] = printer;
            result[2] = msg;
            done[0] = true;
        });
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A callback that never arrived fails here rather than returning nulls.
        assertTrue("no answer from initPrinter", done[0]);
        return result;
    }

    /**
     * xScale and yScale always get the same scale, and text is left empty.
     */
    private static LabelFormat format(String name, String field, String type, boolean prefix, boolean print, int x, int y, int scale) {
        LabelFormat format = new LabelFormat();
        format.name = name;
        format.field = field;
        format.type = type;
        format.hasPrefix = prefix;
        format.isPrint = print;
        format.text = "";
        format.x = x;
        format.y = y;
        format.xScale = scale;
        format.yScale = scale;
        return format;
    }
}
