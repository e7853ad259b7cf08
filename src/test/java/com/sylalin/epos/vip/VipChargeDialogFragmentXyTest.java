package com.sylalin.epos.vip;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.vip.MemberTestSupport.answerAlert;
import static com.sylalin.epos.vip.MemberTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.frame.FreshTestSupport;
import com.sylalin.epos.frame.VipFragment;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Xy edition's member top-up, opened from the member screen's top-up button. */
@RunWith(RobolectricTestRunner.class)
public class VipChargeDialogFragmentXyTest {
    private final MemberTestSupport t = new MemberTestSupport();
    private VipFragment vip;
    private VipChargeDialogFragmentXy charge;

    @Before
    public void setUp() throws Exception {
        // The parameters below are set after start's login and download, and before the member
        // screen and dialog are created.
        t.start();
        // The Xy edition (product type 10); a gift of at most 20 may be typed with a custom amount.
        DbBase.setSysParam("productType", "10");
        DbBase.setSysParam("SavingIsGive", "Y");
        DbBase.setSysParam("SavingGiveValue", "20");
        vip = new VipFragment();
        // commitNow attaches the fragment at once, so its view exists for the findViewById calls
        // that follow.
        t.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vip).commitNow();
        ((EditText) vip.getView().findViewById(R.id.theInputEditText)).setText("M0001");
        click(vip.getView().findViewById(R.id.theSearchButton));
        // The charge button is pressed only once the member's rows have arrived from the search.
        BackendFixture.waitUntil(() -> ((ListView) vip.getView().findViewById(R.id.theItemListView)).getCount() > 0);
        click(vip.getView().findViewById(R.id.theChargeButton));
        // The dialog is added as a child of the member screen, so it is looked up through vip's
        // child manager.
        charge = FreshTestSupport.find(vip.getChildFragmentManager(), VipChargeDialogFragmentXy.class);
        assertNotNull(charge);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private <V extends View> V view(int id) {
        return charge.getView().findViewById(id);
    }

    /**
     * Reads the back end's record as it stands now, so a top-up shows here only once the server
     * has credited it.
     */
    private double balance() {
        return t.member("M0001").get("SavingRemainAmt").getAsDouble();
    }

    /**
     * Walks every saving flow on the server, loads the local pay flows stored under its billNo,
     * and returns the first with the given payment code, or null when none match.
     */
    private PayFlow topUpFlow(String paymentCode) {
        for (JsonObject saving : t.server.savingFlows()) {
            for (PayFlow f : DbLocal.getPayFlows(saving.get("billNo").getAsString())) {
                if (paymentCode.equals(f.paymentCode)) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void aFixedRulePaidInCashCreditsPayAndGiftPrintsAndShowsTheBalance() {
        RecyclerView rules = view(R.id.theProjectRecyclerView);
        // The rules load asynchronously; two are expected from the sample data.
        BackendFixture.waitUntil(() -> rules.getAdapter().getItemCount() == 2);
        // No rule chosen yet.
        click(view(R.id.theCashPayButton));
        // lastAlert is passed as the message so a failure shows the alert actually shown.
        assertTrue(lastAlert(), lastAlert().startsWith("请选择充值方案"));
        answerAlert(R.id.theConfirmButton);

        // The rules come largest first: 充500送80, 充100送10.
        MemberTestSupport.tapRow(rules, 1, 0);
        assertEquals("充100送10", ((TextView) view(R.id.projectDescriptionTextView)).getText().toString());
        double before = balance();
        click(view(R.id.theCashPayButton));
        BackendFixture.waitUntil(() -> lastAlert().startsWith("充值成功"));
        // Paying 100 with a gift of 10 raises the server balance by 110.
        assertEquals(before + 110, balance(), 0.001);
        // The dialog's balance label must match the same ExtFunc formatting of the new balance.
        assertEquals(ExtFunc.formatDoubleValueEx(before + 110), ((TextView) view(R.id.theSavAmountTextView)).getText().toString());

        // The first saving flow on the server is this top-up: realAmount holds the 100 paid,
        // savingAmount the 110 credited.
        JsonObject flow = t.server.savingFlows().get(0);
        assertEquals(100, flow.get("realAmount").getAsDouble(), 0.001);
        assertEquals(110, flow.get("savingAmount").getAsDouble(), 0.001);
        PayFlow paid = topUpFlow("CAS");
        assertNotNull(paid);
        assertEquals(100, paid.payAmt, 0.001);
        assertEquals("会员充值", paid.memo);
        BackendFixture.waitUntil(() -> t.printer.bytes().length > 0);

        // Confirming closes the top-up and tells the screens the member changed: the member
        // screen shows the balance the server holds.
        answerAlert(R.id.theConfirmButton);
        assertFalse(charge.isAdded());
        // An event with code 3 must be among those the observer from start() recorded.
        assertTrue(t.posted(3));
        ListView rows = vip.getView().findViewById(R.id.theItemListView);
        // Row 7 of the member list holds the balance, rounded to a whole number: a starting
        // balance of 400 would need "储值余额：510".
        BackendFixture.waitUntil(() -> ("储值余额：" + Math.round(before + 110)).equals(rows.getItemAtPosition(7)));
    }

    @Test
    public void aCustomAmountKeepsTheGiftWithinSavingGiveValueAndIsPaidByScan() {
        ViewGroup segments = view(R.id.projectSg);
        // Segment 1 switches the dialog to the custom-amount layout checked on the next line.
        click(segments.getChildAt(1));
        assertEquals(View.VISIBLE, view(R.id.layoutUserDefineProject).getVisibility());
        ((EditText) view(R.id.theAmountEditText)).setText("50");
        ((EditText) view(R.id.thePresentAmountEditText)).setText("30");
        click(view(R.id.theBarcodePayButton));
        // A gift of 30 is above the SavingGiveValue of 20 set in setUp, so it is refused.
        assertTrue(lastAlert(), lastAlert().startsWith("赠送金额不能超过20"));
        answerAlert(R.id.theConfirmButton);
        // The refused try wrote no saving flow to the server.
        assertTrue(t.server.savingFlows().isEmpty());

        ((EditText) view(R.id.thePresentAmountEditText)).setText("20");
        // A gift of 20 equals the cap and is accepted: 50 paid plus 20 given credits 70.
        double before = balance();
        click(view(R.id.theBarcodePayButton));
        // The scan dialog opens as a child of the top-up dialog.
        MobilePayDialogFragment scan = FreshTestSupport.find(charge.getChildFragmentManager(), MobilePayDialogFragment.class);
        assertNotNull(scan);
        ((EditText) scan.getView().findViewById(R.id.theInputEditText)).setText("134567890123456");
        // onConfirm is called directly with the code typed in; idle then runs the work it posted.
        scan.onConfirm();
        idle();
        BackendFixture.waitUntil(() -> lastAlert().startsWith("充值成功"));
        assertEquals(before + 70, balance(), 0.001);

        // The scan trade's number names the top-up; the payment is kept under the trade.
        List<JsonObject> flows = t.server.savingFlows();
        assertEquals(1, flows.size());
        assertEquals(50, flows.get(0).get("realAmount").getAsDouble(), 0.001);
        assertEquals(20, flows.get(0).get("giveAmount").getAsDouble(), 0.001);
        PayFlow paid = null;
        // Either payment code is accepted; the loop keeps the first one found.
        for (String code : new String[] {"SXP", "WX"}) {
            if (paid == null) {
                paid = topUpFlow(code);
            }
        }
        assertNotNull(paid);
        assertEquals(50, paid.payAmt, 0.001);
        // The scan trade's order number ends with the top-up's saving bill number.
        assertTrue(paid.payOrderNo, paid.payOrderNo.endsWith(flows.get(0).get("billNo").getAsString()));
        assertEquals(ExtFunc.formatDoubleValueEx(before + 70), ((TextView) view(R.id.theSavAmountTextView)).getText().toString());
    }
}
