/*
 * Shows the scan and member-card dialogs directly with a code already given, as the sale screen
 * does, and reads what they report through GlobalEvent. An observer added in setUp after start()
 * keeps the data and userInfo of the latest 30 or 46 event, which the tests cast to the types they
 * expect. PayTestSupport's own list keeps only the codes, which the tests wait on.
 */
package com.sylalin.epos.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.pojo.MobilePayResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.Disposable;

/**
 * Codes scanned at the fresh sale screen open the pay dialogs without a completion block; they
 * report through GlobalEvent (30 mobile payment, 46 stored-value payment, 5 cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class SaleScreenScanTest {
    private final PayTestSupport t = new PayTestSupport();
    /**
     * Payload of the latest 30 or 46 event; each such event overwrites it.
     */
    private Object data;
    private Object userInfo;
    private Disposable observer;

    @Before
    public void setUp() throws Exception {
        t.start();
        observer = GlobalEvent.addObserve(event -> {
            if (event.code == 30 || event.code == 46) {
                data = event.data;
                userInfo = event.userInfo;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Removed before stop() so the observer does not outlive the test.
        GlobalEvent.removeObserve(observer);
        t.stop();
    }

    @Test
    public void aScannedPayCodeIsPaidAndReportedAsAMobilePayment() {
        double total = t.billTotal();
        MobilePayDialogFragment dialog = PayTestSupport.show(t.activity.getSupportFragmentManager(),
                MobilePayDialogFragment.newInstance("134567890125678", "[]"));
        BackendFixture.waitUntil(() -> t.events.contains(30));
        MobilePayResponse response = (MobilePayResponse) data;
        assertEquals("SXP", response.paymentCode);
        assertEquals(total, response.payAmount, 0.001);
        assertTrue(response.tradeNo, response.tradeNo.startsWith("WX_"));
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void aScannedMemberCardPaysFromItsBalanceOrCancels() {
        double total = t.billTotal();
        // As the sale screen does before it opens the card payment for a scanned member card: the
        // shared VMPay is set to the current bill (else it still holds an earlier bill's flows).
        VMPay.shareInstance().init(0, true);
        VipPayDialogFragmentEx dialog = PayTestSupport.show(t.activity.getSupportFragmentManager(),
                VipPayDialogFragmentEx.newInstance(total, true, "M0002"));
        // Waits until the member number is shown, i.e. the card has loaded, before confirming.
        BackendFixture.waitUntil(() -> "M0002".contentEquals(
                ((android.widget.TextView) dialog.getView().findViewById(R.id.theVipNoTextView)).getText()));
        PayTestSupport.click(dialog.getView().findViewById(R.id.theConfirmButton));
        BackendFixture.waitUntil(() -> t.events.contains(46));
        assertEquals("M0002", ((MemberInfo) userInfo).code);
        // For code 46 the data is the amount taken from the balance, as a Double.
        assertTrue((Double) data > 0);

        VipPayDialogFragmentEx again = PayTestSupport.show(t.activity.getSupportFragmentManager(),
                VipPayDialogFragmentEx.newInstance(total, true, (String) null));
        PayTestSupport.click(again.getView().findViewById(R.id.theCancelTextView));
        assertTrue(t.events.contains(5));
    }
}
