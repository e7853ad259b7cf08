/*
 * Launches FreshMainActivity through FreshTestSupport on a landscape 1024 by 768 configuration and
 * presses each navigation entry by its label. It checks the fragment, the started activity or the
 * confirmation each entry brings. setUp makes a new support object for each test and tearDown
 * closes it.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.FreshTestSupport.clickNav;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylalin.epos.ItemInfo.ItemInfoFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.settings.BarcodeScaleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FreshMainActivity, the fresh edition's main screen: its navigation entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class FreshMainActivityTest {
    /**
     * A new one for each test, closed in tearDown.
     */
    private FreshTestSupport t;

    @Before
    public void setUp() throws Exception {
        t = new FreshTestSupport();
    }

    @After
    public void tearDown() {
        t.close();
    }

    @Test
    public void eachNavigationEntryOpensItsScreen() {
        FreshMainActivity activity = t.launch();
        // The screen opens on the sale fragment.
        assertTrue(activity.mCurrentFragment instanceof FreshSaleFragment);

        // names and screens are parallel arrays; the last entry returns to the sale screen,
        // leaving it as it started.
        String[] names = {"商品", "对账", "生意", "管店", "会员", "更多", "设置", "收银"};
        Class<?>[] screens = {ItemInfoFragment.class, CashierReportFragment.class, BusinessFragment.class,
                StoreManageFragment.class, VipFragment.class, MoreFunFragment.class, SettingsFragment.class,
                FreshSaleFragment.class};
        for (int i = 0; i < names.length; i++) {
            clickNav(activity, names[i]);
            assertSame(names[i], screens[i], activity.mCurrentFragment.getClass());
            assertTrue(names[i], activity.mCurrentFragment.isAdded());
            // The count stays at 1 after each switch, so the previous fragment was replaced, not
            // stacked.
            assertEquals(1, activity.getFragmentCount());
        }

        clickNav(activity, "传秤");
        // This entry starts an activity instead of switching fragments; getNextStartedActivity
        // consumes the intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeScaleActivity.class.getName(), started.getComponent().getClassName());

        // 注销 asks first (the exit confirmation is on by default), then leaves to the login.
        clickNav(activity, "注销");
        // The activity keeps running until the question is answered.
        assertEquals("退出到登录界面？|", FreshTestSupport.lastAlert());
        assertFalse(activity.isFinishing());
        FreshTestSupport.answerAlert(R.id.theConfirmButton);
        // Confirming finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
