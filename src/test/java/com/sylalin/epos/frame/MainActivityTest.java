/*
 * Exercises MainActivity after a seeded login, using a fresh fixture for each test that binds the
 * upload service and closes every launched screen afterwards. Tests that need remote data log in
 * against the loopback back end, and the rest use a host where nothing listens. Each test acts
 * through the activity's binding views or navigation list. It then idles the main looper so that
 * posted work runs before the asserts read the current fragment, the latest dialog, the started
 * intent, GCFunc settings or the status of a local bill. The upload tests poll the local store
 * until a bill's status changes and then check the back end's bill list.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.MainActivityFixture.ALL_GRANTS;
import static com.sylalin.epos.frame.MainActivityFixture.NO_HOST;
import static com.sylalin.epos.frame.MainActivityFixture.clickNav;
import static com.sylalin.epos.frame.MainActivityFixture.commitBill;
import static com.sylalin.epos.frame.MainActivityFixture.dialogTitle;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static com.sylalin.epos.frame.MainActivityFixture.seedLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ItemInfo.ItemInfoFragment;
import com.sylalin.epos.ItemInfo.XyItemInfoFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusObjectEvent;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.epos.vm.SaleViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of MainActivity, the screen every login ends in: navigation, exit, cash drawer,
 * printer switch, view mode, the WeChat order badge and the upload of unsent bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class MainActivityTest {
    /**
     * The grant bit the drawer check tests; the two drawer tests either clear it from the full
     * mask or keep it alone.
     */
    private static final long DRAWER_GRANT = 128L;

    /**
     * Built in setUp and closed in tearDown, because destroying the screens drops their bus
     * subscriptions.
     */
    private MainActivityFixture f;

    @Before
    public void setUp() {
        f = new MainActivityFixture();
    }

    @After
    public void tearDown() {
        f.close();
    }

    @Test
    public void eachNavigationEntryOpensItsScreen() throws Exception {
        // The sale fragment is expected as the first screen after launch.
        f.seedLoginWithBackend(2, ALL_GRANTS);
        MainActivity activity = f.launch();
        assertTrue(activity.mCurrentFragment instanceof SaleFragmentEx);

        // These are parallel arrays: the entry at index i must open the class at index i, and the
        // walk ends on the sale entry, back at the first screen.
        String[] names = {"商品", "会员", "对账", "管店", "生意", "设置", "收银"};
        Class<?>[] screens = {ItemInfoFragment.class, VipFragment.class, CashierReportFragment.class,
                StoreManageFragment.class, BusinessFragment.class, SettingsFragment.class, SaleFragmentEx.class};
        for (int i = 0; i < names.length; i++) {
            clickNav(activity, names[i]);
            // assertSame on the Class objects demands the exact class and not a subclass, and the
            // activity must report a single fragment after each switch.
            assertSame(names[i], screens[i], activity.mCurrentFragment.getClass());
            assertTrue(names[i], activity.mCurrentFragment.isAdded());
            assertEquals(1, activity.getFragmentCount());
        }

        // The More area is not a list entry, so it is clicked directly, and it is expected to show
        // as selected afterwards.
        activity.binding.theMoreLayout.performClick();
        idle();
        assertTrue(activity.mCurrentFragment instanceof MoreFunFragment);
        assertTrue(activity.binding.theMoreLayout.isSelected());

        // The Xy edition (product type 10 or 14) has its own item screen.
        GCFunc.setProductType(10);
        // The product type is changed after launch, and the next click already opens the Xy item
        // screen, so the choice is made at each navigation; the click also clears the More
        // selection.
        clickNav(activity, "商品");
        assertTrue(activity.mCurrentFragment instanceof XyItemInfoFragment);
        assertFalse(activity.binding.theMoreLayout.isSelected());
    }

    @Test
    public void exitAsksFirstWhenTheSaleListHoldsItems() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        MainActivity activity = f.launch();
        // A ViewModelProvider scoped to the activity returns the SaleViewModel instance the screen
        // holds, so the flow added here is the one the exit check sees.
        SaleViewModel saleViewModel = new ViewModelProvider(activity).get(SaleViewModel.class);
        ItemInfo item = new ItemInfo();
        item.ID = 1;
        item.itemCode = "6901";
        item.itemName = "可乐";
        item.salePrice = 3;
        saleViewModel.addSaleFlow(item);
        assertEquals(1, saleViewModel.getSaleFlowLiveData().getValue().size());

        // With one row in the sale list, exit only opens a confirm dialog; confirming it finishes
        // the activity and empties the sale flows.
        activity.binding.theNavigationLayout.theExitTextView.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("退出销售界面将会清除所有数据", dialogTitle(dialog));
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.theConfirmButton).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(saleViewModel.getSaleFlowLiveData().getValue().isEmpty());
    }

    @Test
    public void exitWithAnEmptySaleListFinishesAtOnce() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        MainActivity activity = f.launch();
        // With no rows, exit finishes at once and no dialog is ever shown.
        activity.binding.theNavigationLayout.theExitTextView.performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openDrawerIsRefusedWithoutGrant128() {
        // Every grant except bit 128 is kept, so only the missing drawer bit can cause the
        // refusal.
        seedLogin(NO_HOST, 2, ALL_GRANTS & ~DRAWER_GRANT);
        MainActivity activity = f.launch();
        activity.binding.theNavigationLayout.theDrawerTextView.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("你没有开钱箱权限", dialogTitle(dialog));
    }

    @Test
    public void openDrawerWithGrant128IsNotRefused() {
        // With bit 128 as the sole grant, no dialog appears, so this one bit is enough to pass the
        // check.
        seedLogin(NO_HOST, 2, DRAWER_GRANT);
        MainActivity activity = f.launch();
        activity.binding.theNavigationLayout.theDrawerTextView.performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void printerToggleSwitchesAndSaysSo() throws Exception {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        // A printer type of 0 with printing disabled makes the first click try to enable printing
        // with no type set.
        GCFunc.setPrinter(0);
        GCFunc.setPrinterEnable(false);
        MainActivity activity = f.launch();
        View toggle = activity.binding.theNavigationLayout.thePrinterStateTextView;

        // No printer type set: enabling is refused.
        toggle.performClick();
        // The refused enable leaves the setting false and shows the failure title.
        idle();
        assertEquals("打印机启用失败", dialogTitle(ShadowDialog.getLatestDialog()));
        assertFalse(GCFunc.isPrinterEnable());

        // Once type 3 is set, enabling succeeds; the icon is checked through the resource id the
        // drawable was created from.
        GCFunc.setPrinter(3);
        Thread.sleep(700); // the button takes one click per 600 ms
        toggle.performClick();
        idle();
        assertTrue(GCFunc.isPrinterEnable());
        assertEquals("打印机已启用", dialogTitle(ShadowDialog.getLatestDialog()));
        assertEquals(R.mipmap.ic_printer_open,
                shadowOf(activity.binding.theNavigationLayout.thePrinterStateTextView.getDrawable()).getCreatedFromResId());

        // The same 700 ms wait, 100 ms past the 600 ms window, lets the second click through, and
        // it disables printing and swaps the icon back.
        Thread.sleep(700);
        toggle.performClick();
        idle();
        assertFalse(GCFunc.isPrinterEnable());
        assertEquals("打印机已禁用", dialogTitle(ShadowDialog.getLatestDialog()));
        assertEquals(R.mipmap.ic_printer_close,
                shadowOf(activity.binding.theNavigationLayout.thePrinterStateTextView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewModeCyclesAndRestartsTheScreen() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        // Each pair holds a start mode and the mode expected after one click, so the modes run 0
        // to 1, 1 to 2, and 2 back to 0.
        int[][] steps = {{0, 1}, {1, 2}, {2, 0}};
        for (int[] step : steps) {
            GCFunc.setSaleItemDisplayMode(step[0]);
            // A new activity is launched on each step because the click finishes the current one
            // and starts MainActivity again.
            MainActivity activity = f.launch();
            activity.binding.theNavigationLayout.theViewModeTextView.performClick();
            idle();
            assertEquals(step[1], GCFunc.getSaleItemDisplayMode());
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void wxOrderEventRaisesTheBadge() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        // The count is zeroed before launch so that the first code-0 event makes it 1 and shows
        // the badge.
        GCFunc.setWxOrderNum(0);
        MainActivity activity = f.launch();
        TextView badge = activity.binding.theNavigationLayout.theWxOrderNumTextView;

        RxBus.getInstance().post(new RxBusObjectEvent(0, "new order"));
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        RxBus.getInstance().post(new RxBusObjectEvent(0, "new order"));
        // Only code 0 counts, so two code-0 posts and one code-1 post give 2, which is shown on
        // the badge and stored in GCFunc.
        RxBus.getInstance().post(new RxBusObjectEvent(1, "other message"));
        idle();
        assertEquals("2", badge.getText().toString());
        assertEquals(2, GCFunc.getWxOrderNum());
    }

    /**
     * A linear scan of the bills the back end received, matched on BillNo; it gives false when the
     * list is empty or nothing matches.
     */
    private boolean serverHolds(String billNo) {
        for (JsonObject bill : f.server.bills()) {
            if (billNo.equals(bill.get("BillNo").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void uploadServiceUploadsAnUnsentBill() throws Exception {
        f.seedLoginWithBackend(2, ALL_GRANTS);
        // The bill is stored as not uploaded before launch, so the service bound at launch finds
        // it waiting.
        SaleBill bill = commitBill("0001052405010001", "2024-05-01 10:00:00", "CAS", "现金", BillUploadService.STATUS_NOT_UPLOADED);

        f.launch();
        // The upload does not finish within one idle, so the test polls the local row until its
        // status becomes uploaded.
        BackendFixture.waitUntil(() -> DbLocal.getSaleBill(bill.billNo).status == BillUploadService.STATUS_UPLOADED);
        assertTrue(serverHolds(bill.billNo));
        // 10001 is the tenant id that seedLogin stores, and no unsent bill may remain for it.
        assertFalse(DbLocal.existsLocalNotUploadBill(10001));
    }

    @Test
    public void aRefusedBillStaysWaiting() throws Exception {
        f.seedLoginWithBackend(2, ALL_GRANTS);
        // Stored value (SAV) paid without a member: the back end refuses the bill.
        SaleBill refused = commitBill("0001052405010002", "2024-05-01 10:00:00", "SAV", "储值", BillUploadService.STATUS_NOT_UPLOADED);
        // The cash bill gives the test a moment to wait for; once it has uploaded, the
        // stored-value bill must still be not uploaded, absent from the back end and counted as
        // unsent for tenant 10001.
        SaleBill good = commitBill("0001052405010003", "2024-05-01 10:00:00", "CAS", "现金", BillUploadService.STATUS_NOT_UPLOADED);

        f.launch();
        BackendFixture.waitUntil(() -> DbLocal.getSaleBill(good.billNo).status == BillUploadService.STATUS_UPLOADED);
        assertEquals(BillUploadService.STATUS_NOT_UPLOADED, DbLocal.getSaleBill(refused.billNo).status);
        assertFalse(serverHolds(refused.billNo));
        assertTrue(DbLocal.existsLocalNotUploadBill(10001));
    }
}
