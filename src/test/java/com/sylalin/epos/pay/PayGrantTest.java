/*
 * Opens the standard pay screen signed in as one of two operators and presses the discount and
 * bargain buttons. For one operator each press must give an alert and open no dialog; for the
 * other, each must open its dialog as a child fragment. Each test calls start with its own
 * credentials, so there is no @Before and open() runs first in each test.
 */
package com.sylalin.epos.pay;

import static com.sylalin.epos.pay.PayTestSupport.click;
import static com.sylalin.epos.pay.PayTestSupport.lastAlert;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylalin.epos.R;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.DiscountDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discount (grant 4) and bargain (grant 1) from the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class PayGrantTest {
    private final PayTestSupport t = new PayTestSupport();
    private PayDialogFragment pay;

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * start() must come before show: it builds the activity the screen is shown in.
     */
    private void open(String user, String password) throws Exception {
        t.start(user, password);
        pay = PayTestSupport.show(t.activity.getSupportFragmentManager(), PayDialogFragment.newInstance(false));
    }

    @Test
    public void aCashierWithoutTheGrantsIsAskedForAnAuthorisation() throws Exception {
        // Operator 02 holds neither grant.
        open("02", "0000");
        click(pay.getView().findViewById(R.id.theDiscountButton));
        assertTrue(lastAlert(), lastAlert().startsWith("你没有折扣权限"));
        assertNull(PayTestSupport.find(pay.getChildFragmentManager(), DiscountDialogFragment.class));
        click(pay.getView().findViewById(R.id.theBargainingButton));
        assertTrue(lastAlert(), lastAlert().startsWith("你没有议价权限"));
        assertNull(PayTestSupport.find(pay.getChildFragmentManager(), BargainningDialogFragment.class));
    }

    @Test
    public void aManagerOpensDiscountAndBargainAtOnce() throws Exception {
        open("01", "1234");
        click(pay.getView().findViewById(R.id.theDiscountButton));
        // The last alert is the failure message, so an unexpected refusal shows its text.
        assertNotNull(lastAlert(), PayTestSupport.find(pay.getChildFragmentManager(), DiscountDialogFragment.class));
        click(pay.getView().findViewById(R.id.theBargainingButton));
        assertNotNull(lastAlert(), PayTestSupport.find(pay.getChildFragmentManager(), BargainningDialogFragment.class));
    }
}
