/*
 * Reaches the screens that MainActivity opens through their own views after a seeded login, using
 * one fixture per test. The member and WeChat order tests run against the loopback back end with
 * its sample data, and an order can be injected into that data. The reconciliation and settings
 * tests need only local bills written by commitBill. Helpers look up views in a fragment's view,
 * dump list rows as text, build one order and matching local items, and open the order dialog once
 * its grid has loaded. Asynchronous results are waited for with BackendFixture.waitUntil or
 * awaitAlert rather than with a single idle.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.MainActivityFixture.ALL_GRANTS;
import static com.sylalin.epos.frame.MainActivityFixture.NO_HOST;
import static com.sylalin.epos.frame.MainActivityFixture.awaitAlert;
import static com.sylalin.epos.frame.MainActivityFixture.clickNav;
import static com.sylalin.epos.frame.MainActivityFixture.commitBill;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static com.sylalin.epos.frame.MainActivityFixture.seedLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.sale.WxOrderDialogFragment;
import com.sylalin.epos.settings.LabelPrinterSettingFragment;
import com.sylalin.epos.settings.LabelSettingActivity;
import com.sylalin.epos.vip.VipChargeDialogFragmentEx;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

/**
 * The screens MainActivity opens (members, reconciliation, settings, WeChat orders), reached as
 * a cashier reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class MainScreensTest {
    private MainActivityFixture f;

    @Before
    public void setUp() {
        f = new MainActivityFixture();
    }

    @After
    public void tearDown() {
        f.close();
    }

    /**
     * The generic return lets the caller choose the view type, as in this.<EditText>view(...); a
     * fragment whose view is not created yet gives null from getView, and this call then throws.
     */
    private static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * Joins the toString of each adapter item with newlines so that the asserts can search for a
     * label with its value; an empty adapter gives an empty string.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(list.getAdapter().getItem(i)).append('\n');
        }
        return sb.toString();
    }

    // ---- members ----

    private VipFragment openVip() throws Exception {
        // Every member test starts here with a back-end login, a launch and a click on the members
        // entry; the cast assumes that entry opens VipFragment.
        f.seedLoginWithBackend(2, ALL_GRANTS);
        MainActivity activity = f.launch();
        clickNav(activity, "会员");
        return (VipFragment) activity.mCurrentFragment;
    }

    @Test
    public void memberSearchShowsTheMemberAndTopUpOpensForIt() throws Exception {
        VipFragment vip = openVip();
        // The typed phone number is looked up on the back end, and the test polls until the
        // fragment has stored the member it found.
        this.<EditText>view(vip, R.id.theInputEditText).setText("13900000001");
        view(vip, R.id.theSearchButton).performClick();
        BackendFixture.waitUntil(() -> vip.mMemberInfo != null);
        String shown = rows(view(vip, R.id.theItemListView));
        assertTrue(shown, shown.contains("姓名：张三"));
        assertTrue(shown, shown.contains("储值余额：500"));

        // With a member loaded, the charge button adds the top-up dialog to the child fragment
        // manager under its simple class name.
        view(vip, R.id.theChargeButton).performClick();
        idle();
        Fragment charge = vip.getChildFragmentManager().findFragmentByTag(VipChargeDialogFragmentEx.class.getSimpleName());
        assertTrue(charge instanceof VipChargeDialogFragmentEx);
    }

    @Test
    public void topUpNeedsAMember() throws Exception {
        VipFragment vip = openVip();
        // No search comes first, so no member is held and the click only raises the alert.
        view(vip, R.id.theChargeButton).performClick();
        awaitAlert("请先查询会员");
    }

    @Test
    public void unknownMemberIsReported() throws Exception {
        VipFragment vip = openVip();
        // A number missing from the sample data ends in the query-failed alert.
        this.<EditText>view(vip, R.id.theInputEditText).setText("00000000");
        view(vip, R.id.theSearchButton).performClick();
        awaitAlert("会员查询失败");
    }

    @Test
    public void cardReadQueriesTheNumberTheReaderTypes() throws Exception {
        VipFragment vip = openVip();
        EditText input = view(vip, R.id.theInputEditText);
        input.setText("old text");
        // Read card clears the box and gives it focus, ready for the reader's typed number.
        view(vip, R.id.theReadCardButton).performClick();
        assertEquals("", input.getText().toString());
        assertTrue(input.hasFocus());

        // The reader types the card number and ends it with Enter.
        input.setText("M0002");
        // The search action on the box runs the same query as the button, and the name check shows
        // the result came from the number M0002.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendFixture.waitUntil(() -> vip.mMemberInfo != null);
        assertEquals("李四", vip.mMemberInfo.name);
    }

    // ---- reconciliation ----

    @Test
    public void reconciliationShowsTheCashiersPayments() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        // The bill is dated one minute before now so that it lies inside the current period and
        // before any handover made later in the test.
        String earlier = ExtFunc.getDateStr(new Date(System.currentTimeMillis() - 60000), "yyyy-MM-dd HH:mm:ss");
        commitBill("0001052405010011", earlier, "CAS", "现金", 0);
        MainActivity activity = f.launch();
        clickNav(activity, "对账");
        CashierReportFragment report = (CashierReportFragment) activity.mCurrentFragment;

        String text = this.<TextView>view(report, R.id.theReportTextView).getText().toString();
        // The report counts the one bill, and 7.00 in cash is the amount commitBill pays.
        assertTrue(text, text.contains("交易笔数:1"));
        assertTrue(text, text.contains("***现金"));
        assertTrue(text, text.contains("现金:7.00"));
    }

    @Test
    public void handOverStartsANewPeriod() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        // Printing is off, so the handover ends in the printer-not-enabled alert instead of
        // printing.
        GCFunc.setPrinterEnable(false);
        String earlier = ExtFunc.getDateStr(new Date(System.currentTimeMillis() - 60000), "yyyy-MM-dd HH:mm:ss");
        commitBill("0001052405010012", earlier, "CAS", "现金", 0);
        MainActivity activity = f.launch();
        clickNav(activity, "对账");
        CashierReportFragment report = (CashierReportFragment) activity.mCurrentFragment;

        view(report, R.id.theHandOverButton).performClick();
        idle();
        // After the handover is confirmed, the begin time must equal the stored last handover time
        // and be later than the bill's time, while the report shown still counts the bill.
        awaitAlert("确认交班").findViewById(R.id.theConfirmButton).performClick();
        idle();
        awaitAlert("打印机未启用");

        String begin = this.<EditText>view(report, R.id.theBeginTimeEditText).getText().toString();
        assertEquals(GCFunc.getLastHandOverTime(), begin);
        assertTrue(begin.compareTo(earlier) > 0);
        String text = this.<TextView>view(report, R.id.theReportTextView).getText().toString();
        assertTrue(text, text.contains("交易笔数:1"));

        // The new period holds nothing yet.
        view(report, R.id.theQueryButton).performClick();
        // A fresh query starting from that begin time finds no bills.
        text = this.<TextView>view(report, R.id.theReportTextView).getText().toString();
        assertTrue(text, text.contains("交易笔数:0"));
    }

    @Test
    public void reconciliationRefusesABadTime() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        MainActivity activity = f.launch();
        clickNav(activity, "对账");
        CashierReportFragment report = (CashierReportFragment) activity.mCurrentFragment;
        // Month 13 cannot form a valid time, so the query shows the format alert.
        this.<EditText>view(report, R.id.theBeginTimeEditText).setText("2024-13-01 00:00:00");
        view(report, R.id.theQueryButton).performClick();
        awaitAlert("时间格式错误");
    }

    // ---- settings ----

    @Test
    public void settingsListTheSettingsScreens() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        MainActivity activity = f.launch();
        clickNav(activity, "设置");
        SettingsFragment settings = (SettingsFragment) activity.mCurrentFragment;
        ListView list = view(settings, R.id.theItemListView);
        // Three entries are listed: position 2 starts an activity, and position 1 adds a page to
        // the settings screen's child fragment manager under its simple class name.
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LabelSettingActivity.class.getName(), started.getComponent().getClassName());

        // A settings page that is a fragment opens inside the settings screen.
        list.performItemClick(null, 1, 1);
        idle();
        Fragment page = settings.getChildFragmentManager().findFragmentByTag(LabelPrinterSettingFragment.class.getSimpleName());
        assertNotNull(page);
        assertTrue(page.isAdded());
    }

    // ---- WeChat orders ----

    private static JsonArray oneOrder(String orderNo) {
        // Both dates are built from today, so the order belongs to the current day; the flows 2 ×
        // 12.8 = 25.6 and 1 × 6.98 add up to the amount of 32.58.
        String today = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd");
        JsonObject order = JsonParser.parseString("{"
                + "\"billNo\":\"" + orderNo + "\",\"operDate\":\"" + today + " 00:00:01\","
                + "\"memberName\":\"张三\",\"memberCode\":\"M0001\",\"phone\":\"13900000001\","
                + "\"amount\":32.58,\"davAmount\":0,\"realAmount\":32.58,\"dealType\":1,"
                + "\"dealTime\":\"" + today + " 18:00\",\"address\":\"示例路1号\",\"expressAmount\":0,\"status\":0,"
                + "\"saleFlows\":["
                + "{\"ItemCode\":\"10001\",\"ItemName\":\"红富士苹果\",\"Price\":12.8,\"Qty\":2,\"Amount\":25.6},"
                + "{\"ItemCode\":\"10002\",\"ItemName\":\"香蕉\",\"Price\":6.98,\"Qty\":1,\"Amount\":6.98}]}").getAsJsonObject();
        JsonArray orders = new JsonArray();
        orders.add(order);
        return orders;
    }

    /**
     * These build local item rows whose codes 10001 and 10002 match the order's flows, with a sale
     * price, status "0", a measure flag and a unit.
     */
    private static ItemInfo item(int id, String code, String name, double price) {
        ItemInfo item = new ItemInfo();
        item.ID = id;
        item.itemCode = code;
        item.itemName = name;
        item.salePrice = price;
        item.status = "0";
        item.measureFlag = "J";
        item.unitName = "个";
        return item;
    }

    /** The order dialog as the WeChat order button opens it, with its orders loaded. */
    private WxOrderDialogFragment openOrders(MainActivity activity, int expectedOrders) {
        // The dialog is found by type among the activity's fragments, and the last match wins; its
        // grid is then polled because the orders load from the back end.
        activity.binding.theNavigationLayout.theWxOrderTextView.performClick();
        idle();
        WxOrderDialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WxOrderDialogFragment) dialog = (WxOrderDialogFragment) fragment;
        }
        assertNotNull(dialog);
        GridView grid = view(dialog, R.id.theWxOrderGridView);
        BackendFixture.waitUntil(() -> grid.getAdapter().getCount() == expectedOrders);
        return dialog;
    }

    @Test
    public void confirmingAWeChatOrderPutsItOnTheBill() throws Exception {
        // The local items make both flow codes known, printing is off, and a count of 1 lets the
        // confirm bring it to 0 and hide the badge.
        f.seedLoginWithBackend(2, ALL_GRANTS, oneOrder("WX0001"));
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(item(4, "10001", "红富士苹果", 12.8));
        items.add(item(5, "10002", "香蕉", 6.98));
        DbBase.insertItemInfos(items);
        GCFunc.setPrinterEnable(false);
        GCFunc.setWxOrderNum(1);
        MainActivity activity = f.launch();
        SaleViewModel saleViewModel = new ViewModelProvider(activity).get(SaleViewModel.class);

        WxOrderDialogFragment dialog = openOrders(activity, 1);
        view(dialog, R.id.theConfirmOrderButton).performClick();
        idle();

        // The rows follow the order's flows: the first item at 12.8 × 2, then the second with an
        // amount of 6.98; the order number is kept on the bill.
        ArrayList<SaleFlow> rows = saleViewModel.getSaleFlowLiveData().getValue();
        assertEquals(2, rows.size());
        assertEquals("10001", rows.get(0).itemCode);
        assertEquals(12.8, rows.get(0).price, 0.001);
        assertEquals(2, rows.get(0).qty, 0.001);
        assertEquals(6.98, rows.get(1).amount, 0.001);
        assertEquals("WX0001", saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo);
        assertEquals(0, GCFunc.getWxOrderNum());
        assertEquals(View.GONE, activity.binding.theNavigationLayout.theWxOrderNumTextView.getVisibility());
    }

    @Test
    public void aWeChatOrderWhoseItemIsUnknownIsNotTaken() throws Exception {
        // No local items are inserted, so the confirm hits the unknown-item alert and the sale
        // list stays empty.
        f.seedLoginWithBackend(2, ALL_GRANTS, oneOrder("WX0002"));
        MainActivity activity = f.launch();
        SaleViewModel saleViewModel = new ViewModelProvider(activity).get(SaleViewModel.class);

        WxOrderDialogFragment dialog = openOrders(activity, 1);
        view(dialog, R.id.theConfirmOrderButton).performClick();
        awaitAlert("商品不存在");
        assertTrue(saleViewModel.getSaleFlowLiveData().getValue().isEmpty());
    }

    @Test
    public void cancellingAWeChatOrderRemovesIt() throws Exception {
        f.seedLoginWithBackend(2, ALL_GRANTS, oneOrder("WX0003"));
        MainActivity activity = f.launch();

        WxOrderDialogFragment dialog = openOrders(activity, 1);
        // Cancel asks for confirmation first; once confirmed, the grid empties and the back end's
        // stored order has status 2 instead of the 0 it was seeded with.
        view(dialog, R.id.theCancelOrderButton).performClick();
        idle();
        awaitAlert("取消微订单").findViewById(R.id.theConfirmButton).performClick();
        GridView grid = view(dialog, R.id.theWxOrderGridView);
        BackendFixture.waitUntil(() -> grid.getAdapter().getCount() == 0);
        assertEquals(2, f.server.tables("wechatMallOrders").get(0).get("status").getAsInt());
    }
}
