/*
 * Drives the stored-value card payment dialog that opens from the pay screen, inside a Robolectric
 * activity that PayTestSupport backs with a fake backend. setUp rings up ten of one item, opens
 * the pay dialog and taps its card button to reach the child VipPayDialogFragmentEx, and both
 * tests depend on that order. The query and confirm helpers type into the dialog's fields, and
 * waitUntil polls until the asynchronous backend answer appears. One test walks the status,
 * balance and password refusals and then a successful payment recorded locally. The other covers
 * the top-up link: its permission bit, the top-up itself and the refreshed balance afterwards.
 */
package com.sylalin.epos.pay;

import static com.sylalin.epos.pay.PayTestSupport.answerAlert;
import static com.sylalin.epos.pay.PayTestSupport.click;
import static com.sylalin.epos.pay.PayTestSupport.idle;
import static com.sylalin.epos.pay.PayTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.vip.VipChargeDialogFragmentEx;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stored-value card payment from the pay screen, and the top-up it links to. */
@RunWith(RobolectricTestRunner.class)
public class VipPayDialogFragmentExTest {
    /**
     * Shared harness holding the activity, sale view model, fake server, printer and event log;
     * start in setUp and stop in tearDown bracket each test.
     */
    private final PayTestSupport t = new PayTestSupport();
    private PayDialogFragment pay;
    private VipPayDialogFragmentEx vipPay;

    @Before
    public void setUp() throws Exception {
        t.start();
        // A bill above the 50.50 balance of member M0002.
        ItemInfo item = DbBase.getItemInfo(t.backend.server.items().get(2).get("ItemCode").getAsString());
        // Adds quantity 10; idle then flushes the main looper so the sale bill is updated before
        // the pay dialog reads the amount due.
        t.saleViewModel.addSaleFlow(item, 10, false);
        idle();
        pay = PayTestSupport.show(t.activity.getSupportFragmentManager(), PayDialogFragment.newInstance(false));
        click(pay.getView().findViewById(R.id.theCardPayButton));
        // The card dialog is a child of the pay dialog, so it is looked up in pay's child fragment
        // manager, not the activity's.
        vipPay = PayTestSupport.find(pay.getChildFragmentManager(), VipPayDialogFragmentEx.class);
        assertNotNull(vipPay);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private <V extends View> V view(int id) {
        return vipPay.getView().findViewById(id);
    }

    /**
     * The wait ends only when the shown member number equals the code queried, so the previous
     * member's display cannot satisfy it when tests query several members in a row in the same
     * dialog.
     */
    private void query(String member) {
        ((EditText) view(R.id.theSearchTextEditText)).setText(member);
        click(view(R.id.theQueryButton));
        BackendFixture.waitUntil(() -> member.equals(((TextView) view(R.id.theVipNoTextView)).getText().toString()));
    }

    /**
     * Does not wait after pressing confirm, so callers wait for the resulting alert or event
     * themselves.
     */
    private void confirm(String amount) {
        ((EditText) view(R.id.theAmountEditText)).setText(amount);
        click(view(R.id.theConfirmButton));
    }

    @Test
    public void theCardPaysAfterTheMemberBalanceStatusAndPasswordChecks() {
        // M0003 is refused for its card status, with a nominal amount of 1.
        query("M0003");
        confirm("1");
        assertTrue(lastAlert(), lastAlert().startsWith("非正常状态的会员卡不能用于付款"));

        query("M0002");
        // Amount due comes from the shared VMPay singleton; it must exceed 50.5 so that paying all
        // of it trips the balance check.
        double due = VMPay.shareInstance().getCurrentNeedPayAmount();
        assertTrue(due > 50.5);
        // After the query, the amount field is filled with the member's balance (50.5), not the
        // amount due; parsing and reformatting avoids depending on how the field formats it.
        assertEquals("50.5", ExtFunc.formatDoubleValue(ExtFunc.parseDouble(((EditText) view(R.id.theAmountEditText)).getText().toString())));
        confirm(ExtFunc.formatDoubleValue(due));
        assertTrue(lastAlert(), lastAlert().startsWith("付款金额不能大于会员卡余额"));

        query("M0001");
        // M0001 is a member whose query shows the password entry.
        assertEquals(View.VISIBLE, view(R.id.thePasswordLayout).getVisibility());
        double due1 = VMPay.shareInstance().getCurrentNeedPayAmount();
        ((EditText) view(R.id.thePasswordEditText)).setText("1111");
        confirm(ExtFunc.formatDoubleValue(due1));
        // A wrong password fails only after the backend answers; the dialog stays open and VMPay
        // records no pay flow.
        BackendFixture.waitUntil(() -> lastAlert().startsWith("支付失败"));
        assertTrue(vipPay.isAdded());
        assertTrue(VMPay.shareInstance().getPayFlows().isEmpty());

        // The bill being paid: on payment success (6) the sale screen moves on to a new bill.
        String billNo = t.saleViewModel.getSaleBillLiveData().getValue().billNo;
        ((EditText) view(R.id.thePasswordEditText)).setText("8888");
        confirm(ExtFunc.formatDoubleValue(due1));
        // Event 6 is raised on payment success.
        BackendFixture.waitUntil(() -> t.events.contains(6));
        // Uses the bill number captured before success, because the sale screen then moves to a
        // new bill; the first local pay flow of that bill is the card payment.
        PayFlow sav = DbLocal.getPayFlows(billNo).get(0);
        assertEquals("SAV", sav.paymentCode);
        assertEquals("M0001", sav.payCardNo);
        assertEquals(due1, sav.payAmt, 0.001);
    }

    @Test
    public void theTopUpLinkNeedsGrant4096AndTopsUpPaysAndPrints() {
        query("M0001");
        UserLoginInfo login = DbBase.getUserLoginInfo();
        long grant = login.posGrant;
        // Clears the 4096 bit of posGrant and saves it, so the top-up link refuses.
        login.posGrant = grant & ~4096L;
        DbBase.setUserLoginInfo(login);
        click(view(R.id.theChargeTextView));
        assertTrue(lastAlert(), lastAlert().startsWith("你没有充值权限"));
        // Restores the original grant before the second click; otherwise that click would be
        // refused too.
        login.posGrant = grant;
        DbBase.setUserLoginInfo(login);

        click(view(R.id.theChargeTextView));
        // The top-up dialog is a child of the card payment dialog.
        VipChargeDialogFragmentEx charge = PayTestSupport.find(vipPay.getChildFragmentManager(), VipChargeDialogFragmentEx.class);
        assertNotNull(charge);
        // Balance as the fake server holds it, read before the top-up.
        double before = memberBalance("M0001");
        ((EditText) charge.getView().findViewById(R.id.theAmountEditText)).setText("100");
        // idle lets the present-amount field be recomputed from the 100 typed.
        idle();
        double gift = ExtFunc.parseDouble(((EditText) charge.getView().findViewById(R.id.thePresentAmountEditText)).getText().toString());
        click(charge.getView().findViewById(R.id.theCashPayButton));
        BackendFixture.waitUntil(() -> lastAlert().startsWith("充值成功"));
        // Expected balance is before plus 100 plus the gift; for example 50 before and a gift of
        // 10 gives 160.
        assertEquals(before + 100 + gift, memberBalance("M0001"), 0.001);

        // The payment of the top-up is kept locally under its own bill, and its slip printed.
        PayFlow flow = null;
        // Scans every saving flow's bill number and keeps the last local pay flow found, which
        // with one top-up is its cash payment.
        for (JsonObject saving : t.backend.server.savingFlows()) {
            String savBillNo = saving.get("billNo").getAsString();
            for (PayFlow f : DbLocal.getPayFlows(savBillNo)) {
                flow = f;
            }
        }
        assertNotNull(flow);
        assertEquals("CAS", flow.paymentCode);
        assertEquals(100, flow.payAmt, 0.001);
        assertEquals("会员充值", flow.memo);
        BackendFixture.waitUntil(() -> t.printer.bytes().length > 0);

        // Closing the notice tells the card payment the member changed; it queries it again.
        answerAlert(R.id.theConfirmButton);
        assertFalse(charge.isAdded());
        // Compares the displayed balance by exact double equality with the sum computed above.
        BackendFixture.waitUntil(() -> ExtFunc.parseDouble(((TextView) view(R.id.theSavAmountTextView)).getText().toString()) == before + 100 + gift);
    }

    /**
     * Returns -1 when no member has the code.
     */
    private double memberBalance(String code) {
        for (JsonObject m : t.backend.server.members()) {
            if (code.equals(m.get("Code").getAsString())) {
                return m.get("SavingRemainAmt").getAsDouble();
            }
        }
        return -1;
    }
}
