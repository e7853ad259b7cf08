package com.sylalin.epos.pay;

import static com.sylalin.epos.pay.PayTestSupport.answerAlert;
import static com.sylalin.epos.pay.PayTestSupport.click;
import static com.sylalin.epos.pay.PayTestSupport.idle;
import static com.sylalin.epos.pay.PayTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The standard pay screen, opened as the sale screen opens it for the current bill. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogFragmentTest {
    private final PayTestSupport t = new PayTestSupport();
    private PayDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        t.start();
        // Shown once per test, so each test starts with nothing paid.
        dialog = PayTestSupport.show(t.activity.getSupportFragmentManager(), PayDialogFragment.newInstance(false));
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private <V extends View> V view(int id) {
        return dialog.getView().findViewById(id);
    }

    private void payCash(String amount) {
        EditText input = view(R.id.theCashInputEditText);
        input.setText(amount);
        click(dialog.getView().findViewById(R.id.btnPay));
    }

    /**
     * Returns the first in-memory flow with both the code and the flag, or null; flag 0 is used
     * for payment rows, while flag 2 marks change rows among stored flows.
     */
    private PayFlow flow(String code, int flag) {
        for (PayFlow f : VMPay.shareInstance().getPayFlows()) {
            if (f.paymentCode.equals(code) && f.payFlag == flag) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void cashPaysTheBillGivesChangePrintsAndOpensTheDrawer() throws Exception {
        double total = t.billTotal();
        // Keeps the checks below meaningful: paying 1 leaves something due, and 200 in cash gives
        // change over 110, e.g. 200 - 89 = 111.
        assertTrue(total > 1 && total < 90);
        String billNo = t.saleViewModel.getSaleBillLiveData().getValue().billNo;

        // Change of 100 or more is refused; the next key typed replaces the refused amount.
        View keypad = view(R.id.theNumberKeyboard);
        for (String key : new String[] {"2", "0", "0"}) {
            PayTestSupport.pressKey(keypad, key);
        }
        click(view(R.id.btnPay));
        assertTrue(lastAlert(), lastAlert().startsWith("找零金额必须小于100"));
        // A refused amount books no cash row.
        assertEquals(null, flow("CAS", 0));
        PayTestSupport.pressKey(keypad, "2");
        assertEquals("2", ((EditText) view(R.id.theCashInputEditText)).getText().toString());

        // Paying less leaves the rest due and the screen open; exit is then refused.
        payCash("1");
        assertEquals(1, flow("CAS", 0).payAmt, 0.001);
        assertEquals(ExtFunc.round(total - 1, 2), VMPay.shareInstance().getCurrentNeedPayAmount(), 0.001);
        assertTrue(dialog.isAdded());
        click(view(R.id.theExitTextView));
        assertTrue(lastAlert(), lastAlert().startsWith("已存在付款记录不能取消支付"));
        assertTrue(dialog.isAdded());
        // Code 5 is not posted while exit is refused.
        assertFalse(t.events.contains(5));

        // The rest plus 10: the cash row grows, a change row of -10 follows, the bill settles.
        payCash(ExtFunc.formatDoubleValue(total - 1 + 10));
        BackendFixture.waitUntil(() -> t.events.contains(6));
        assertFalse(dialog.isAdded());

        JsonObject uploaded = null;
        // The last uploaded bill with this number wins.
        for (JsonObject bill : t.backend.server.bills()) {
            if (billNo.equals(bill.get("BillNo").getAsString())) {
                uploaded = bill;
            }
        }
        assertTrue("bill reached the server", uploaded != null);
        SaleBill local = DbLocal.getSaleBill(billNo);
        assertEquals(0, local.status);
        double cash = 0;
        double change = 0;
        // Change rows (flag 2) are summed apart from cash, so cash totals total + 10 and change
        // totals -10.
        for (PayFlow f : DbLocal.getPayFlows(billNo)) {
            if (f.payFlag == 2) {
                change += f.payAmt;
            } else if (f.paymentCode.equals("CAS")) {
                cash += f.payAmt;
            }
        }
        assertEquals(total + 10, cash, 0.001);
        assertEquals(-10, change, 0.001);

        // The receipt and the drawer pulse (ESC p) reach the printer.
        BackendFixture.waitUntil(() -> t.printer.bytes().length > 0 && containsDrawerKick(t.printer.bytes()));
        // ISO-8859-1 maps each byte to one character, so the ASCII bill number is found whatever
        // else the receipt holds.
        assertTrue(t.printer.text(StandardCharsets.ISO_8859_1).contains(billNo));
    }

    /**
     * Opens the scan dialog from the barcode button, enters the code and confirms; the dialog is
     * returned so callers can check whether it stays open.
     */
    private MobilePayDialogFragment openScanToPay(String payCode) {
        click(view(R.id.theBarcodePayButton));
        MobilePayDialogFragment mobile = PayTestSupport.find(dialog.getChildFragmentManager(), MobilePayDialogFragment.class);
        assertTrue(mobile != null);
        ((EditText) mobile.getView().findViewById(R.id.theInputEditText)).setText(payCode);
        PayTestSupport.pressKey(mobile.getView().findViewById(R.id.theInputKeyboard), "确定");
        return mobile;
    }

    @Test
    public void aDeclinedScanToPayIsShownAsFailedAndBooksNothing() {
        MobilePayDialogFragment mobile = openScanToPay("134567890120000");
        BackendFixture.waitUntil(() -> lastAlert().startsWith("创建交易单失败"));
        assertTrue(lastAlert(), lastAlert().contains("被拒绝"));
        // A declined trade books nothing, leaves the dialog open and does not settle the bill.
        assertEquals(0, VMPay.shareInstance().getPayFlows().size());
        assertTrue(mobile.isAdded());
        assertFalse(t.events.contains(6));
    }

    @Test
    public void scanToPayCreatesAndFollowsTheTradeAndRecordsThePayment() {
        double total = t.billTotal();
        // A code the payer confirms later: the trade waits, its state is asked, then it is paid.
        openScanToPay("134567890121111");
        BackendFixture.waitUntil(() -> t.events.contains(6));
        PayFlow paid = flow("SXP", 0);
        assertTrue(paid != null);
        assertEquals(total, paid.payAmt, 0.001);
        assertTrue(paid.payCardNo, paid.payCardNo.startsWith("WX_"));
        boolean found = false;
        for (JsonObject trade : t.backend.server.payTransactions()) {
            // The card number is WX_ followed by the gateway's out_trade_no.
            if (paid.payCardNo.equals("WX_" + trade.get("out_trade_no").getAsString())) {
                found = true;
            }
        }
        assertTrue("the trade is on the gateway", found);
        assertFalse(dialog.isAdded());
    }

    /**
     * Looks for byte 27 (ESC) followed by 'p'; the i + 1 bound keeps the second read in range, so
     * arrays of 0 or 1 bytes give false.
     */
    private static boolean containsDrawerKick(byte[] bytes) {
        for (int i = 0; i + 1 < bytes.length; i++) {
            if (bytes[i] == 27 && bytes[i + 1] == 'p') {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPaymentRowIsDeletedAfterConfirmation() {
        payCash("1");
        assertEquals(1, VMPay.shareInstance().getPayFlows().size());
        ListView list = view(R.id.thePayFlowListView);
        // Item clicks bypass click(), so the double-tap guards are passed by hand first.
        PayTestSupport.pause();
        list.performItemClick(list, 0, 0);
        idle();
        assertTrue(lastAlert(), lastAlert().startsWith("删除选中的付款记录?"));
        // Confirming the alert removes the row.
        answerAlert(R.id.theConfirmButton);
        assertEquals(0, VMPay.shareInstance().getPayFlows().size());
        // With the row gone, the full total is due again.
        assertEquals(t.billTotal(), VMPay.shareInstance().getCurrentNeedPayAmount(), 0.001);
        // With no payment left, exit closes the screen and tells the sale screen (5).
        click(view(R.id.theExitTextView));
        assertTrue(t.events.contains(5));
        assertFalse(dialog.isAdded());
    }
}
