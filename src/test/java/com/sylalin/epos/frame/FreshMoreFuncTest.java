/*
 * Opens the more-functions panel of FreshSaleFragment and taps each entry by its label, then
 * checks the fragment, dialog, setting or activity that results. press goes back to the sale
 * screen when an earlier entry left it, taps the row indexOf finds, and checks that the panel has
 * closed. dialog looks up an added dialog fragment by class in the activity's fragment manager.
 * Each dialog is dismissed right after its check, so the next press starts clear. A single test
 * walks the entries in order, so each step starts from the state the one before left.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.FreshTestSupport.clickNav;
import static com.sylalin.epos.frame.FreshTestSupport.find;
import static com.sylalin.epos.frame.FreshTestSupport.findByText;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.FreshTestSupport.sale;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sylalin.epos.DateClear.DateClearFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.prepackaged.PrepackagedFragment;
import com.sylalin.epos.sale.AgzReturnDialogFragment;
import com.sylalin.epos.sale.PreorderListDialogFragment;
import com.sylalin.epos.sale.ScoreOrderDialogFragment;
import com.sylalin.epos.sale.StorageItem.StorageItemChargeDialogFragment;
import com.sylalin.epos.sale.StorageItem.StorageItemUseDialogFragment;
import com.sylalin.epos.sale.StorageItem.StorageSuitChargeDialogFragment;
import com.sylalin.epos.sale.WxOrderDialogFragment;
import com.sylalin.epos.sale.fresh.MoreFuncFragment;
import com.sylalin.epos.stocktaking.StocktakingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The more-functions panel of the fresh sale screen: each entry opens the screen FreshMainActivity
 * (or the sale screen) maps its GlobalEvent code to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class FreshMoreFuncTest {
    /**
     * A new support object for each test, closed in tearDown.
     */
    private FreshTestSupport t;
    /**
     * Launched in setUp and shared by every press in the test.
     */
    private FreshMainActivity activity;

    @Before
    public void setUp() throws Exception {
        t = new FreshTestSupport();
        activity = t.launch();
    }

    @After
    public void tearDown() {
        t.close();
    }

    /** Opens the panel from the sale screen and presses the entry name. */
    private void press(String name) {
        // Entries such as stocktaking replace the current fragment, so the sale screen is opened
        // again through the navigation first.
        if (!(activity.mCurrentFragment instanceof FreshSaleFragment)) {
            clickNav(activity, "收银");
        }
        FreshSaleFragment fragment = sale(activity);
        // The panel opens as a child fragment of the sale fragment, so it is looked up in the
        // child manager.
        FreshTestSupport.click(fragment.getView().findViewById(R.id.theMoreActionButton));
        MoreFuncFragment panel = find(fragment.getChildFragmentManager(), MoreFuncFragment.class);
        assertNotNull(panel);
        // The row index is found by its text, so reordering the entries does not break the test.
        FreshTestSupport.tapRow(panel.getView().findViewById(R.id.theFunctionRecyclerView), indexOf(panel, name));
        idle();
        // Every entry closes the panel (or leaves the sale screen).
        if (fragment.isAdded()) {
            // Only checked while the sale fragment is still added, since an entry that replaces it
            // leaves no child manager to search.
            assertNull(name, find(fragment.getChildFragmentManager(), MoreFuncFragment.class));
        }
    }

    private static int indexOf(MoreFuncFragment panel, String name) {
        androidx.recyclerview.widget.RecyclerView list = panel.getView().findViewById(R.id.theFunctionRecyclerView);
        // Scans the rows in order and returns the first whose views contain the label.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = FreshTestSupport.rowView(list, i);
            if (findByText(row, name) != null) {
                return i;
            }
        }
        // Fails with the missing label instead of tapping a wrong row.
        throw new AssertionError("no entry " + name);
    }

    private <T extends Fragment> T dialog(Class<T> type) {
        // Searches the activity's manager; the preorder list lives in the sale fragment's child
        // manager instead.
        T found = find(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName(), found);
        assertTrue(found.isAdded());
        return found;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        press("快速盘点");
        assertTrue(activity.mCurrentFragment instanceof StocktakingFragment);
        press("快速报损");
        assertTrue(activity.mCurrentFragment instanceof StocktakingFragment);
        // This entry opens the same stocktaking fragment with sheetType 1; the default -1 makes a
        // missing argument fail.
        assertEquals(1, activity.mCurrentFragment.getArguments().getInt("sheetType", -1));
        press("预包装打印");
        assertTrue(activity.mCurrentFragment instanceof PrepackagedFragment);
        press("日清单");
        assertTrue(activity.mCurrentFragment instanceof DateClearFragment);

        press("储值项目充值");
        // Each dialog is closed before the next press, so a later lookup cannot find a stale one.
        dialog(StorageItemChargeDialogFragment.class).dismissAllowingStateLoss();
        press("储值项目使用");
        dialog(StorageItemUseDialogFragment.class).dismissAllowingStateLoss();
        press("储值套餐充值");
        dialog(StorageSuitChargeDialogFragment.class).dismissAllowingStateLoss();
        press("退货单");
        dialog(AgzReturnDialogFragment.class).dismissAllowingStateLoss();
        press("积分订单");
        dialog(ScoreOrderDialogFragment.class).dismissAllowingStateLoss();
        press("微订单");
        dialog(WxOrderDialogFragment.class).dismissAllowingStateLoss();
        // Runs the queued dismissals before the panel is opened again.
        idle();

        // Preorders: the list, as the bill is empty.
        press("预订/发货");
        // With an empty bill the preorder entry shows the list, found in the sale fragment's child
        // manager.
        assertNotNull(find(sale(activity).getChildFragmentManager(), PreorderListDialogFragment.class));

        // The picture switch flips the setting and tells the sale screen.
        boolean images = GCFunc.isFreshModeDisplayImage();
        // The label depends on the current setting, so the test works from either starting state.
        press(images ? "隐藏商品图片" : "显示商品图片");
        assertEquals(!images, GCFunc.isFreshModeDisplayImage());
        assertTrue(t.events.contains(26));

        press("锁屏");
        // Lock screen starts LockScreenActivity while the main activity stays open.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
