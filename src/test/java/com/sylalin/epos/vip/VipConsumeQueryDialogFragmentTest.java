package com.sylalin.epos.vip;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.vip.MemberTestSupport.answerAlert;
import static com.sylalin.epos.vip.MemberTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.frame.FreshTestSupport;
import com.sylalin.epos.frame.VipFragment;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The member's history, opened from the member screen: top-ups and purchases for a date range,
 * and the refund of a top-up by the bill (within 7 days only).
 */
@RunWith(RobolectricTestRunner.class)
public class VipConsumeQueryDialogFragmentTest {
    private final MemberTestSupport t = new MemberTestSupport();
    private VipConsumeQueryDialogFragment query;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        t.start();
        // A top-up of 10 days ago, one of today (100 paid, 110 credited) and a purchase.
        JSONObject old = new JSONObject();
        // The saving bill number that later tests refer to as the old top-up.
        old.put("Paybillno", "SVOLD0001");
        old.put("HexMemberId", "1");
        old.put("PaymentId", 1);
        old.put("PayCardNo", "");
        // The two amounts go through ApplicationEx's lib util Encrypt before posting; the other
        // fields are sent plain.
        old.put("RealAmount", ApplicationEx.getLibUtil().Encrypt("10"));
        old.put("SavingRemainAmt", ApplicationEx.getLibUtil().Encrypt("10"));
        // Ten days before now in milliseconds, which puts this top-up outside the 7-day refund
        // window.
        old.put("OperDate", ExtFunc.getDateStr(new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000), "yyyy-MM-dd HH:mm:ss"));
        assertEquals(HttpResultCode.SUCCESS, Http.syncPost(ApplicationEx.fullUrl("client/clientmember/membersaving"), old, true).resultCode);

        BackendFixture.Result<MemberInfo> member = new BackendFixture.Result<>();
        // Fetches M0001's MemberInfo; its data is the member passed to memberCharge below.
        VMVip.queryVipInfo("M0001", member);
        assertTrue(member.await().success);
        BackendFixture.Result<JSONObject> topUp = new BackendFixture.Result<>();
        // A top-up under SVNEW0001 with payment id 1: 100 paid, 110 credited.
        VMVip.memberCharge(member.data, "SVNEW0001", 1, "", 100, 110, topUp);
        assertTrue(topUp.await().message, topUp.success);

        JSONObject line = new JSONObject().put("ItemId", 2).put("ItemCode", "6902083881405").put("ItemName", "纯净水")
                .put("Qty", 2).put("Price", 2).put("Amount", 4);
        // A sale of 2 × 2 = 4 paid in cash; this is the purchase the history lists later.
        JSONObject bill = new JSONObject().put("BillNo", "0001012600000001").put("MemberId", 1).put("SaleWay", 0)
                .put("SaleFlows", new JSONArray().put(line))
                .put("PayFlows", new JSONArray().put(new JSONObject().put("PaymentCode", "CAS").put("PaymentId", 1).put("PayAmt", 4)));
        assertEquals(HttpResultCode.SUCCESS, Http.syncPost(ApplicationEx.fullUrl("client/clientbill/commit"),
                new JSONObject().put("Bill", bill).put("BillCommitStatus", 0), false).resultCode);

        VipFragment vip = new VipFragment();
        t.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vip).commitNow();
        ((EditText) vip.getView().findViewById(R.id.theInputEditText)).setText("M0001");
        click(vip.getView().findViewById(R.id.theSearchButton));
        rows = vip.getView().findViewById(R.id.theItemListView);
        BackendFixture.waitUntil(() -> rows.getCount() > 0);
        // Tapping row 0 of the member list opens the history dialog as a child of the member
        // screen.
        MemberTestSupport.tapItem(rows, 0);
        query = FreshTestSupport.find(vip.getChildFragmentManager(), VipConsumeQueryDialogFragment.class);
        assertNotNull(query);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private <V extends View> V view(int id) {
        return query.getView().findViewById(id);
    }

    private JsonObject savingFlow(String billNo) {
        for (JsonObject f : t.server.savingFlows()) {
            if (billNo.equals(f.get("billNo").getAsString())) {
                return f;
            }
        }
        return null;
    }

    /**
     * Maps a bill number to its position in query.mChargesDetails, so rows are tapped by bill
     * rather than by order; a missing bill fails the test with AssertionError.
     */
    private int chargeRow(String billNo) {
        for (int i = 0; i < query.mChargesDetails.size(); i++) {
            if (billNo.equals(query.mChargesDetails.get(i).billNo)) {
                return i;
            }
        }
        throw new AssertionError("no row " + billNo);
    }

    @Test
    public void historyListsTopUpsAndPurchasesAndRefundsOnlyRecentTopUps() {
        RecyclerView charges = view(R.id.theChargeConsumeRecyclerView);
        click(view(R.id.theQueryButton));
        // Two top-ups are listed, newest first.
        BackendFixture.waitUntil(() -> charges.getAdapter().getItemCount() == 2);
        assertEquals("SVNEW0001", query.mChargesDetails.get(0).billNo);

        // Today's top-up: refunded in cash, the reverse charge and the refund status go to the back end.
        MemberTestSupport.tapRow(charges, chargeRow("SVNEW0001"), R.id.theContentView);
        // Tapping a row's content shows the refund action for that top-up.
        assertEquals(View.VISIBLE, view(R.id.theRefundTextView).getVisibility());
        click(view(R.id.theRefundTextView));
        // The confirmation alert must name the bill being refunded.
        assertTrue(lastAlert(), lastAlert().contains("SVNEW0001"));
        answerAlert(R.id.theConfirmButton);
        BackendFixture.waitUntil(() -> lastAlert().startsWith("退款成功"));
        // After the refund the server marks the flow with refundStatus 2; untouched flows keep 0.
        assertEquals(2, savingFlow("SVNEW0001").get("refundStatus").getAsInt());
        // Removing the 110 credited leaves 510, so the balance stood at 620 before the refund.
        assertEquals(510, t.member("M0001").get("SavingRemainAmt").getAsDouble(), 0.001);
        JsonObject reverse = null;
        // The loop keeps the last flow whose transType is 退储值.
        for (JsonObject f : t.server.savingFlows()) {
            if ("退储值".equals(f.get("transType").getAsString())) {
                reverse = f;
            }
        }
        assertNotNull(reverse);
        // The reverse charge takes back the 110 credited.
        assertEquals(-110, reverse.get("savingAmount").getAsDouble(), 0.001);
        // Dismisses the 退款成功 alert.
        answerAlert(R.id.theConfirmButton);
        // The local pay flow of the reverse bill returns the 100 paid, in cash.
        PayFlow back = DbLocal.getPayFlows(reverse.get("billNo").getAsString()).get(0);
        assertEquals(-100, back.payAmt, 0.001);
        assertEquals("CAS", back.paymentCode);
        // the member screen shows the balance after the refund
        BackendFixture.waitUntil(() -> "储值余额：510".equals(rows.getItemAtPosition(7)));

        // The top-up of 10 days ago is refused.
        BackendFixture.waitUntil(() -> charges.getAdapter().getItemCount() == 3);
        MemberTestSupport.tapRow(charges, chargeRow("SVOLD0001"), R.id.theContentView);
        click(view(R.id.theRefundTextView));
        // Ten days is past the 7-day limit, so the refund is refused before any change.
        assertTrue(lastAlert(), lastAlert().startsWith("按单操作，只允许退最近7天内的充值单"));
        answerAlert(R.id.theConfirmButton);
        // The refused refund changed neither the old flow's status nor the balance.
        assertEquals(0, savingFlow("SVOLD0001").get("refundStatus").getAsInt());
        assertEquals(510, t.member("M0001").get("SavingRemainAmt").getAsDouble(), 0.001);

        // Purchases.
        click(((ViewGroup) view(R.id.theQueryTypeSegmentControl)).getChildAt(1));
        click(view(R.id.theQueryButton));
        RecyclerView goods = view(R.id.theItemConsumeRecyclerView);
        BackendFixture.waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("纯净水", query.mGoodDetails.get(0).itemName);
        // 2 units at 2 each make the amount of 4 committed in setUp.
        assertEquals(4, query.mGoodDetails.get(0).amount, 0.001);
    }
}
