package com.sylalin.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devices.PrinterStandIn;

/** Receipts from PrintFun reach the printer as ESC/POS text laid out in bytes of the paper width. */
@RunWith(RobolectricTestRunner.class)
public class PrintFunTest {
    private static final Charset GBK = Charset.forName("GBK");

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        if (DbBase.getDb() == null) {
            DbBase.init(context);
        }
        GCFunc.setPrinterPaperWidth(32);
        GCFunc.setBillPrintCount(1);
        GCFunc.setPrintEmptyLineCount(0);
        DbBase.setSysParam("BillPrintTitle", "测试超市");
        DbBase.setSysParam("BillPrintBranch", "一号店");
        DbBase.setSysParam("IsPrintSumDiscount", "Y");
    }

    @Test
    public void saleBillReachesTheNetworkPrinter() throws Exception {
        try (PrinterStandIn standIn = new PrinterStandIn()) {
            GCFunc.setPrinter(PrinterUtils.PRINTER_NETWORK);
            GCFunc.setWifiPrinterIP("127.0.0.1");
            GCFunc.setWifiPrinterPort(String.valueOf(standIn.getPort()));

            PrintFun printer = openPrinter();
            assertTrue(printer instanceof WifiPrinter);

            SaleBill bill = new SaleBill();
            bill.billNo = "XS0001230001";
            bill.operDate = "2024-05-01 10:20:30";
            bill.operatorCode = "1001";
            bill.memberCode = "";
            ArrayList<SaleFlow> flows = new ArrayList<>();
            flows.add(flow("苹果", "690001", 2, 5, 4));
            flows.add(flow("香蕉", "690002", 1, 3, 3));
            ArrayList<PayFlow> pays = new ArrayList<>();
            pays.add(pay("现金", "CAS", 0, 20));
            pays.add(pay("现金", "CAS", 2, -9));

            printer.printSaleBill(bill, flows, pays, false);
            printer.Close();
            assertTrue(standIn.awaitClosed(1, 5000));

            byte[] bytes = standIn.bytes();
            // ESC @ first, the cut last
            assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(bytes, 2));
            assertArrayEquals(new byte[]{0x1D, 0x56, 0x42, 0x00}, Arrays.copyOfRange(bytes, bytes.length - 4, bytes.length));

            List<String> lines = Arrays.asList(text(bytes).split("\n"));
            assertTrue(lines.contains("测试超市"));
            assertTrue(lines.contains("单号:XS0001230001"));
            assertTrue(lines.contains("收银员:1001"));
            assertTrue(lines.contains(row("1.苹果", ExtFunc.formatDoubleValue(2), ExtFunc.formatDoubleValueEx(8))));
            assertTrue(lines.contains(row("2.香蕉", ExtFunc.formatDoubleValue(1), ExtFunc.formatDoubleValueEx(3))));
            // 2 x 5 + 1 x 3 = 13 at original prices, 11 charged, 2 off
            assertTrue(lines.contains(side("合计", ExtFunc.formatDoubleValueEx(13))));
            assertTrue(lines.contains(side("优惠", ExtFunc.formatDoubleValueEx(2))));
            assertTrue(lines.contains(side("应收", ExtFunc.formatDoubleValueEx(11))));
            assertTrue(lines.contains(side("现金", ExtFunc.formatDoubleValueEx(20))));
            assertTrue(lines.contains(side("找零", ExtFunc.formatDoubleValueEx(-9))));
        }
    }

    @Test
    public void aNameWiderThanItsColumnPrintsAloneAboveItsFigures() {
        GCFunc.setPrintSalePrice(false);
        GCFunc.setPrintItemNo(false);
        RecordingPrinter printer = new RecordingPrinter(context);

        ArrayList<SaleFlow> flows = new ArrayList<>();
        // "1." + 8 Chinese characters is 18 bytes in GBK, over the 16-byte name column
        flows.add(flow("特级有机红富士苹", "690001", 1, 6, 6));
        flows.add(flow("梨", "690003", 1, 2, 2));
        SaleBill bill = new SaleBill();
        bill.billNo = "XS1";
        bill.operDate = "";
        bill.operatorCode = "1001";
        bill.memberCode = "";
        printer.printSaleBill(bill, flows, new ArrayList<>(), false);

        List<String> lines = Arrays.asList(text(printer.bytes()).split("\n"));
        int at = lines.indexOf("1.特级有机红富士苹");
        assertTrue(at > 0);
        assertEquals(row("", ExtFunc.formatDoubleValue(1), ExtFunc.formatDoubleValueEx(6)), lines.get(at + 1));
        assertTrue(lines.contains(row("2.梨", ExtFunc.formatDoubleValue(1), ExtFunc.formatDoubleValueEx(2))));
    }

    @Test
    public void theDrawerGetsTheCommandFromTheSettings() {
        RecordingPrinter printer = new RecordingPrinter(context);
        DbBase.setSysParam("cashBoxOpenCmd", "27,112,1,50,250");
        printer.openCashBox();
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x01, 0x32, (byte) 0xFA}, printer.bytes());

        // a value that is not a byte falls back to pin 2 with 100/100 ms
        for (String bad : new String[]{"27,112,0,100,300", "27,p,0", ""}) {
            printer = new RecordingPrinter(context);
            DbBase.setSysParam("cashBoxOpenCmd", bad);
            printer.openCashBox();
            assertArrayEquals(bad, new byte[]{0x1B, 0x70, 0x00, 0x64, 0x64}, printer.bytes());
        }
    }

    @Test
    public void sidesThatDoNotFitGoOnTwoLines() {
        RecordingPrinter printer = new RecordingPrinter(context);
        assertEquals("会员" + spaces(32 - 4 - 6) + "123456", printer.makeAlignSideLeft("会员", "123456"));
        // 26 + 6 bytes leave no space between: the amount moves under, flush right
        String left = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        assertEquals(left + "\n" + spaces(26) + "100.00", printer.makeAlignSideLeft(left, "100.00"));
        // second half starts mid-line, or one space after a long first half
        assertEquals("收银员:1" + spaces(16 - 8) + "营业员:张三", printer.make2AlignSideLeft("收银员:1", "营业员:张三"));
        assertEquals("收银员:12345678901 营业员:张", printer.make2AlignSideLeft("收银员:12345678901", "营业员:张"));
        assertEquals("收银员:12345678901\n营业员:张三丰收", printer.make2AlignSideLeft("收银员:12345678901", "营业员:张三丰收"));
    }

    @Test
    public void anOverlongCellPushesTheNextOneSpaceRight() {
        RecordingPrinter printer = new RecordingPrinter(context);
        int[] width = {16, 7, 9};
        String[] align = {"L", "R", "R"};
        assertEquals("  690001" + spaces(14) + "2" + spaces(5) + "8.00",
                printer.makeListItemGeneral(new String[]{"  690001", "2", "8.00"}, align, width));
        // a 23-byte code reaches into the quantity column: the quantity moves one space after it
        String code23 = "  123456789012345678901";
        assertEquals(code23 + " 2" + spaces(3) + "8.00",
                printer.makeListItemGeneral(new String[]{code23, "2", "8.00"}, align, width));
        // a 30-byte code: nothing is cut, the row runs past the line for the printer to wrap
        String code30 = "  1234567890123456789012345678";
        assertEquals(code30 + " 2 8.00",
                printer.makeListItemGeneral(new String[]{code30, "2", "8.00"}, align, width));
    }

    private PrintFun openPrinter() throws InterruptedException {
        final PrintFun[] result = new PrintFun[1];
        final String[] message = new String[1];
        final boolean[] done = new boolean[1];
        PrinterUtils.initPrinter(context, (success, printer, msg) -> {
            result[0] = printer;
            message[0] = msg;
            done[0] = true;
        });
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("printer: " + message[0], result[0]);
        return result[0];
    }

    private static SaleFlow flow(String name, String code, double qty, double originalPrice, double price) {
        SaleFlow flow = new SaleFlow();
        flow.itemName = name;
        flow.itemCode = code;
        flow.qty = qty;
        flow.originalPrice = originalPrice;
        flow.price = price;
        flow.amount = qty * price;
        return flow;
    }

    private static PayFlow pay(String name, String code, int payFlag, double amount) {
        PayFlow pay = new PayFlow();
        pay.paymentName = name;
        pay.paymentCode = code;
        pay.payFlag = payFlag;
        pay.payAmt = amount;
        pay.payCardNo = "";
        return pay;
    }

    /** A 3-column item row on 32-byte paper: name 16 left, quantity 7 and amount 9 right. */
    private static String row(String name, String qty, String amount) {
        int nameLen = name.getBytes(GBK).length;
        // the quantity carries a full-width space (2 bytes) after it
        String q = qty + "　";
        int qLen = q.getBytes(GBK).length;
        return name + spaces(16 - nameLen + 7 - qLen) + q + spaces(9 - amount.length()) + amount;
    }

    private static String side(String left, String right) {
        return left + spaces(32 - left.getBytes(GBK).length - right.length()) + right;
    }

    private static String spaces(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** Printable text: the ESC/POS control sequences this printer sends are taken out. */
    private static String text(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if (b == 0x1B && i + 1 < bytes.length && bytes[i + 1] == 'a') {
                i += 2;
            } else if (b == 0x1B && i + 1 < bytes.length && bytes[i + 1] == '@') {
                i += 1;
            } else if (b == 0x1D && i + 1 < bytes.length && bytes[i + 1] == 'V') {
                i += 3;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), GBK);
    }

    /** Keeps what a receipt would send. */
    static class RecordingPrinter extends PrintFun {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        RecordingPrinter(Context context) {
            super(context);
        }

        @Override
        protected boolean write(byte[] data) {
            out.write(data, 0, data.length);
            return true;
        }

        @Override
        public void Close() {
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
