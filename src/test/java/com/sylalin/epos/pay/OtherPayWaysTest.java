/*
 * Runs the pay dialog against a bill prepared by PayTestSupport and pays it in three steps: a
 * coupon, member points, and a bank card for what is left. Each way is reached through the
 * more-ways list or the bank button and fills its own child dialog, lowering VMPay's amount still
 * to pay. The last step settles the bill, seen as event 6 in the support's event list. The payment
 * flows stored in DbLocal are then checked by payment code.
 */
package com.sylalin.epos.pay;

import static com.sylalin.epos.pay.PayTestSupport.click;
import static com.sylalin.epos.pay.PayTestSupport.idle;
import static com.sylalin.epos.pay.PayTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The other ways of the pay screen: coupon, score and bank card, each booking its payment. */
@RunWith(RobolectricTestRunner.class)
public class OtherPayWaysTest {
    private final PayTestSupport t = new PayTestSupport();
    private PayDialogFragment pay;

    @Before
    public void setUp() throws Exception {
        // The card payment is inserted after start and before the pay dialog is created, so it is
        // already in the database when the dialog opens.
        t.start();
        // The sample tenant has no bank-card way; this till gets one as a download would bring it.
        Payment crd = new Payment();
        crd.ID = 91;
        crd.code = "CRD";
        crd.name = "银行卡";
        crd.currencyId = 1;
        crd.currencyCode = "RMB";
        crd.currencyName = "人民币";
        crd.currencyRate = 1;
        ArrayList<Payment> payments = new ArrayList<>();
        payments.add(crd);
        DbBase.insertPayments(payments);
        pay = PayTestSupport.show(t.activity.getSupportFragmentManager(), PayDialogFragment.newInstance(false));
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private void pickOtherWay(String name) {
        // Opens the list of other ways and clicks the row whose adapter item equals name; an
        // unknown name fails the test with an AssertionError.
        click(pay.getView().findViewById(R.id.theMorePayButton));
        OtherPayWayDialogFragment ways = PayTestSupport.find(pay.getChildFragmentManager(), OtherPayWayDialogFragment.class);
        assertNotNull(ways);
        ListView list = ways.getView().findViewById(R.id.theItemListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                PayTestSupport.pause();
                list.performItemClick(list, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no way " + name);
    }

    @Test
    public void couponScoreAndBankCardEachBookTheirPayment() {
        double total = t.billTotal();
        String billNo = t.saleViewModel.getSaleBillLiveData().getValue().billNo;

        pickOtherWay("优惠券");
        YHQPayDialogFragment coupon = PayTestSupport.find(pay.getChildFragmentManager(), YHQPayDialogFragment.class);
        ((EditText) coupon.getView().findViewById(R.id.theSearchYhqEditText)).setText("Q20240001");
        ((EditText) coupon.getView().findViewById(R.id.thePayAmountEditText)).setText("2");
        click(coupon.getView().findViewById(R.id.theConfirmTextView));
        // A 2.00 coupon lowers the amount still to pay by 2, compared after rounding to two
        // decimals.
        assertEquals(ExtFunc.round(total - 2, 2), VMPay.shareInstance().getCurrentNeedPayAmount(), 0.001);

        // A second coupon payment on the same bill is refused.
        pickOtherWay("优惠券");
        assertTrue(lastAlert(), lastAlert().startsWith("优惠券付款已存在"));

        // Score: member M0001 has 120 points; 100 points pay 1.00.
        pickOtherWay("积分");
        ScorePayDialogFragmentEx score = PayTestSupport.find(pay.getChildFragmentManager(), ScorePayDialogFragmentEx.class);
        View sv = score.getView();
        ((EditText) sv.findViewById(R.id.theSearchTextEditText)).setText("M0001");
        click(sv.findViewById(R.id.theQueryButton));
        BackendFixture.waitUntil(() -> "M0001".equals(((TextView) sv.findViewById(R.id.theVipNoTextView)).getText().toString()));
        ((EditText) sv.findViewById(R.id.theAmountEditText)).setText("1.5");
        assertEquals("150", ((EditText) sv.findViewById(R.id.theNeedScoreEditText)).getText().toString());
        click(sv.findViewById(R.id.theConfirmButton));
        assertTrue(lastAlert(), lastAlert().startsWith("会员积分不足"));
        ((EditText) sv.findViewById(R.id.theAmountEditText)).setText("1");
        click(sv.findViewById(R.id.theConfirmButton));
        // M0001's card has a password, asked for and checked by the server.
        PayTestSupport.answerInput("0000");
        BackendFixture.waitUntil(() -> lastAlert().startsWith("支付失败"));
        click(sv.findViewById(R.id.theConfirmButton));
        PayTestSupport.answerInput("8888");
        BackendFixture.waitUntil(() -> !score.isAdded());

        // Bank card for the rest settles the bill.
        double rest = VMPay.shareInstance().getCurrentNeedPayAmount();
        click(pay.getView().findViewById(R.id.theBankPayButton));
        CreditCardPayDialogFragment card = PayTestSupport.find(pay.getChildFragmentManager(), CreditCardPayDialogFragment.class);
        assertNotNull(lastAlert(), card);
        ((EditText) card.getView().findViewById(R.id.theAmountEditText)).setText(ExtFunc.formatDoubleValue(rest));
        ((EditText) card.getView().findViewById(R.id.theMemoEditText)).setText("V778899");
        click(card.getView().findViewById(R.id.theConfirmTextView));
        BackendFixture.waitUntil(() -> t.events.contains(6));

        // Flows are keyed by payment code, one flow per way here: YHJ for the coupon, SCO for
        // points, CRD for the card.
        Map<String, PayFlow> byCode = new HashMap<>();
        for (PayFlow f : DbLocal.getPayFlows(billNo)) {
            byCode.put(f.paymentCode, f);
        }
        assertEquals("Q20240001", byCode.get("YHJ").payCardNo);
        assertEquals(2, byCode.get("YHJ").payAmt, 0.001);
        assertEquals(1, byCode.get("SCO").payAmt, 0.001);
        // Points paying 1.00 are stored as 100, matching the 100-per-1.00 rate.
        assertEquals(100, byCode.get("SCO").payScore);
        assertEquals("M0001", byCode.get("SCO").payCardNo);
        assertEquals("V778899", byCode.get("CRD").payCardNo);
        assertEquals(rest, byCode.get("CRD").payAmt, 0.001);
    }
}
