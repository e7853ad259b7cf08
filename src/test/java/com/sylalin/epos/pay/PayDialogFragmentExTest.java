/*
 * Drives the docked pay panel through Robolectric on top of PayTestSupport's back-end, printer and
 * two-item bill. Each test opens the panel at a page index, or walks its pages by clicking entries
 * of its navigation list. It then pays the bill one way: cash plus a user-defined way, face
 * payment, the scan page, or verifying a trade made earlier. Most tests wait for GlobalEvent code
 * 6 and then read the payment rows stored locally under the bill number that setUp keeps.
 */
package com.sylalin.epos.pay;

import static com.sylalin.epos.pay.PayTestSupport.click;
import static com.sylalin.epos.pay.PayTestSupport.idle;
import static com.sylalin.epos.pay.PayTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.ArtificialVM.VMSylaLinPay;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.pojo.MobilePayResponse;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusReceiveAliBuddyEvent;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The docked pay panel (pay style 1), opened as the sale screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogFragmentExTest {
    /**
     * Holds the per-test environment; it is started in setUp and stopped in tearDown, so every
     * test begins with a fresh bill and back-end.
     */
    private final PayTestSupport t = new PayTestSupport();
    private PayDialogFragmentEx panel;
    private String billNo;

    @Before
    public void setUp() throws Exception {
        t.start();
        // The pay style is set after start() and before any test opens the panel, so the panel is
        // built in its docked form.
        GCFunc.setPayViewStyle(1);
        // Read once the bill exists, after start(); booked() looks the stored rows up by this
        // number.
        billNo = t.saleViewModel.getSaleBillLiveData().getValue().billNo;
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * The index picks the page the panel opens on: the tests here find the scan page after 0, face
     * payment after 1 and cash after 2.
     */
    private void open(int index) {
        panel = PayTestSupport.show(t.activity.getSupportFragmentManager(), PayDialogFragmentEx.newInstance(index));
        idle();
    }

    /**
     * Searches the panel's child fragments and their children; a missing page fails with the
     * type's simple name as the message.
     */
    private <F extends Fragment> F page(Class<F> type) {
        F f = PayTestSupport.find(panel.getChildFragmentManager(), type);
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    private void navigate(int position) {
        RecyclerView nav = panel.getView().findViewById(R.id.thePaymentRecyclerView);
        // Each entry fills the list's height, so the list is laid out from the entry wanted.
        nav.scrollToPosition(position);
        // Without a measure and layout pass the scroll is not applied and no view holder is bound,
        // so the lookup below would return null.
        nav.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 400, 1200);
        RecyclerView.ViewHolder holder = nav.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        click(holder.itemView);
    }

    /**
     * Rows read from the local database, not VMPay's in-memory list, so they show what was kept
     * once the bill settled.
     */
    private ArrayList<PayFlow> booked() {
        return DbLocal.getPayFlows(billNo);
    }

    @Test
    public void cashThenAUserDefinedWaySettleWhenPaidInFull() {
        double total = t.billTotal();
        open(2);
        CashPayFragment cash = page(CashPayFragment.class);
        // Change of 100 or more is refused; the next key typed replaces the refused amount.
        View keypad = cash.getView().findViewById(R.id.theNumberKeyboard);
        // Keying 2, 0, 0 enters 200, which against this bill leaves change of 100 or more and is
        // refused.
        for (String key : new String[] {"2", "0", "0"}) {
            PayTestSupport.pressKey(keypad, key);
        }
        click(cash.getView().findViewById(R.id.theCashConfirmButton));
        assertTrue(lastAlert(), lastAlert().startsWith("找零金额必须小于100"));
        PayTestSupport.pressKey(keypad, "2");
        EditText input = cash.getView().findViewById(R.id.theCashInputEditText);
        assertEquals("2", input.getText().toString());
        // The cash of 1 is set in the field directly rather than keyed.
        input.setText("1");
        click(cash.getView().findViewById(R.id.theCashConfirmButton));
        // Due falls by the cash and is rounded to two places, e.g. a total of 37.50 leaves 36.50;
        // the panel stays because the bill is not yet paid.
        assertEquals(ExtFunc.round(total - 1, 2), VMPay.shareInstance().getCurrentNeedPayAmount(), 0.001);
        assertTrue(panel.isAdded());

        // "其他": the grid lists the ways without a page; the tenant's own way opens its dialog.
        navigate(3);
        // Entry 3 of the navigation list opens the page with the grid of other ways.
        OtherPayFragment other = page(OtherPayFragment.class);
        GridView grid = other.getView().findViewById(R.id.theItemGridView);
        // Stays -1 if no entry matches, which the assert below catches; if several match, the last
        // index wins.
        int position = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("其他支付".equals(grid.getAdapter().getItem(i))) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // Item clicks bypass click(), so the double-tap guards are passed by hand first.
        PayTestSupport.pause();
        grid.performItemClick(grid, position, position);
        idle();
        UserDefinePayDialogFragment userDefine = page(UserDefinePayDialogFragment.class);
        EditText amount = userDefine.getView().findViewById(R.id.theAmountEditText);
        // More than is due is refused.
        amount.setText(ExtFunc.formatDoubleValue(total + 5));
        click(userDefine.getView().findViewById(R.id.theConfirmTextView));
        assertTrue(lastAlert(), lastAlert().startsWith("付款金额不能大于应收金额"));
        // total - 1 clears exactly what the cash left, so confirming settles the bill; the memo is
        // booked as the row's card number.
        amount.setText(ExtFunc.formatDoubleValue(total - 1));
        ((EditText) userDefine.getView().findViewById(R.id.theMemoEditText)).setText("88001");
        click(userDefine.getView().findViewById(R.id.theConfirmTextView));

        // Code 6 ends the payment; by then the panel has been removed.
        BackendFixture.waitUntil(() -> t.events.contains(6));
        assertFalse(panel.isAdded());
        double cashAmt = 0;
        PayFlow qt = null;
        // Cash is summed over every CAS row; for QT rows the last one read wins.
        for (PayFlow f : booked()) {
            if (f.paymentCode.equals("CAS")) {
                cashAmt += f.payAmt;
            } else if (f.paymentCode.equals("QT")) {
                qt = f;
            }
        }
        assertEquals(1, cashAmt, 0.001);
        assertNotNull(qt);
        assertEquals(total - 1, qt.payAmt, 0.001);
        assertEquals("88001", qt.payCardNo);
    }

    @Test
    public void facePayRoutesTheCodeByItsFirstDigit() {
        double total = t.billTotal();
        open(1);
        page(AliBuddyPayFragment.class);
        // The code comes from the customer screen's face payment.
        RxBus.getInstance().post(new RxBusReceiveAliBuddyEvent(
                "{\"code\":4,\"data\":{\"detail\":{\"success\":true,\"barCode\":\"987654321012345\"}}}"));
        idle();
        assertTrue(lastAlert(), lastAlert().startsWith("无法识别的付款码"));
        assertTrue(VMPay.shareInstance().getPayFlows().isEmpty());

        // Only the first digit differs from the refused code; this one is paid in full and booked
        // as SXP with an ALI_ card number.
        RxBus.getInstance().post(new RxBusReceiveAliBuddyEvent(
                "{\"code\":4,\"data\":{\"detail\":{\"success\":true,\"barCode\":\"287654321012345\"}}}"));
        BackendFixture.waitUntil(() -> t.events.contains(6));
        // One row is expected, so only the first is checked.
        PayFlow paid = booked().get(0);
        assertEquals("SXP", paid.paymentCode);
        assertTrue(paid.payCardNo, paid.payCardNo.startsWith("ALI_"));
        assertEquals(total, paid.payAmt, 0.001);
    }

    @Test
    public void theScanPagePaysThroughTheGateway() {
        double total = t.billTotal();
        open(0);
        MobilePayFragment scan = page(MobilePayFragment.class);
        ((EditText) scan.getView().findViewById(R.id.theInputEditText)).setText("134567890125678");
        PayTestSupport.pressKey(scan.getView().findViewById(R.id.theInputKeyboard), "确定");
        BackendFixture.waitUntil(() -> t.events.contains(6));
        PayFlow paid = booked().get(0);
        assertEquals("SXP", paid.paymentCode);
        assertTrue(paid.payCardNo, paid.payCardNo.startsWith("WX_"));
        assertEquals(total, paid.payAmt, 0.001);
    }

    @Test
    public void verifyingASmallerTradeBooksTheTradesOwnAmount() {
        // A 1.00 trade numbered VT0001 is made on the gateway before any dialog opens; the bill is
        // larger, so the check shows verification reports the trade's amount, not the bill's.
        SylaLinPayRequestParam trade = VMSylaLinPay.makePayRequestParam(t.activity, "VT0001", 1.00, "ALI", "[]", "281234567895678");
        BackendFixture.Result<VMSylaLinPay.TradeResponse> paid = new BackendFixture.Result<>();
        // The callback is adapted to a Result whose await() blocks until the gateway answers.
        VMSylaLinPay.createTrans(trade, (code, data, message) -> paid.onComplete(code == VMSylaLinPay.ResultCode.SUCCESS, data, message));
        assertTrue(paid.await().success);
        List<MobilePayResponse> verified = new ArrayList<>();
        // Code 30 carries the verified MobilePayResponse; the observer keeps each one.
        Disposable observer = GlobalEvent.addObserve(event -> {
            if (event.code == 30) {
                verified.add((MobilePayResponse) event.data);
            }
        });
        // The finally removes the observer even when the wait below fails.
        try {
            VerifyDialogFragment verify = PayTestSupport.show(t.activity.getSupportFragmentManager(), VerifyDialogFragment.newInstance("[]"));
            ((EditText) verify.getView().findViewById(R.id.theInputEditText)).setText("VT0001");
            ((RadioButton) verify.getView().findViewById(R.id.payTypeAliRb)).setChecked(true);
            PayTestSupport.pressKey(verify.getView().findViewById(R.id.theInputKeyboard), "确定");
            BackendFixture.waitUntil(() -> !verified.isEmpty());
        } finally {
            GlobalEvent.removeObserve(observer);
        }
        assertTrue(t.billTotal() > 1.00);
        assertEquals(1.00, verified.get(0).payAmount, 0.001);
    }
}
