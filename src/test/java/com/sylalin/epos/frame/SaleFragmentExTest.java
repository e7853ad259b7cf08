/*
 * Drives SaleFragmentEx inside a Robolectric FragmentActivity and checks its behaviour through the
 * activity-scoped SaleViewModel and the DbSale tables. Each test calls start, which seeds DbBase
 * before the fragment is committed: the login, two operators, one category, 33 items, a multi-code
 * and a salesman. This way the fragment's first load already sees that data. Input goes through
 * the real widgets: the input box, row buttons, number keyboards and the empower dialog. The main
 * looper is idled after each click so posted work runs, and results are read back from LiveData
 * values, dialogs and the database.
 */
package com.sylalin.epos.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.ItemMultcode;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * The standard sale screen, hosted as MainActivity hosts it (a FragmentActivity with the fragment
 * in its content), on data seeded through DbBase.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleFragmentExTest {
    /**
     * Bits 0 to 27 are all set, so an operator holding it passes each grant check these tests
     * touch; tests clear one bit such as 2, 32, 8192 or 131072 to take a single right away.
     */
    private static final long ALL_GRANTS = 0xFFFFFFFL;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private SaleFragmentEx fragment;
    private SaleViewModel vm;

    /**
     * Builds an item in category 01 that allows every kind of price change, so discounts, gives,
     * bargains and promotions are limited only by the operator's grants.
     */
    private static ItemInfo item(int id, String code, String name, double price, String measure) {
        ItemInfo i = new ItemInfo();
        i.ID = id;
        i.itemCode = code;
        i.itemName = name;
        i.salePrice = price;
        i.categoryId = 1;
        i.categoryCode = "01";
        i.measureFlag = measure;
        i.status = "0";
        i.allowDiscount = true;
        i.isDiscount = "1";
        i.allowGive = true;
        i.allowChangePrice = true;
        i.allowPromotion = true;
        i.allowMemberDiscount = true;
        i.unitName = "个";
        return i;
    }

    /**
     * Stores MD5 of P1("123"), so the empower dialog accepts the password 123 for these operators,
     * as the give test shows, and refuses "bad".
     */
    private static Operator operator(int id, String code, long grant) {
        Operator o = new Operator();
        o.ID = id;
        o.code = code;
        o.name = code;
        o.posGrant = grant;
        o.password = ExtFunc.MD5(ApplicationEx.getLibUtil().P1("123"));
        return o;
    }

    /**
     * The cashier 1001 gets the grant under test, while operator 9001 always holds ALL_GRANTS, so
     * any refused action can be authorised as 9001. Items 1 to 3 are the ones tests type; the 30
     * fillers coded 7000 to 7029 exist to make the category grid need a second page.
     */
    private void seed(long cashierGrant) {
        UserLoginInfo login = new UserLoginInfo();
        login.tenantCode = "T1";
        login.branchId = 1;
        login.branchCode = "01";
        login.operatorCode = "1001";
        login.operatorName = "收银员";
        login.posGrant = cashierGrant;
        login.isCashier = true;
        DbBase.setUserLoginInfo(login);
        ClientInfo client = new ClientInfo();
        client.clientCode = "05";
        DbBase.setClientInfo(client);
        ArrayList<Operator> ops = new ArrayList<>();
        ops.add(operator(1, "1001", cashierGrant));
        ops.add(operator(2, "9001", ALL_GRANTS));
        DbBase.insertOperators(ops);

        ItemCategory c = new ItemCategory();
        c.ID = 1;
        c.code = "01";
        c.name = "饮料";
        ArrayList<ItemCategory> cs = new ArrayList<>();
        cs.add(c);
        DbBase.insertItemCategories(cs);

        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(item(1, "6901", "可乐", 10, "J"));
        ItemInfo self = item(2, "6902", "雪碧", 8, "J");
        self.selfCode = "S02";
        items.add(self);
        items.add(item(3, "12345", "苹果", 20, "Z"));
        for (int i = 0; i < 30; i++) {
            items.add(item(100 + i, String.format("7%03d", i), "商品" + i, 1, "J"));
        }
        DbBase.insertItemInfos(items);

        // M6901 points at item 1, so typing it adds a second cola row priced 10.
        ItemMultcode mc = new ItemMultcode();
        mc.ID = 1;
        mc.itemId = 1;
        mc.code = "M6901";
        ArrayList<ItemMultcode> mcs = new ArrayList<>();
        mcs.add(mc);
        DbBase.insertItemMultCodes(mcs);

        SaleMan sm = new SaleMan();
        sm.ID = 7;
        sm.code = "77";
        sm.name = "小王";
        ArrayList<SaleMan> sms = new ArrayList<>();
        sms.add(sm);
        DbBase.insertSaleMans(sms);
    }

    /**
     * Seeding comes before the commit because commitNow creates the fragment at once and idle
     * flushes its posted loads. The view model is fetched from the activity scope only afterwards.
     */
    private void start(long cashierGrant) {
        seed(cashierGrant);
        // setup takes the activity through create, start and resume, so the fragment is added to a
        // resumed host.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        fragment = new SaleFragmentEx();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, SaleFragmentEx.class.getSimpleName()).commitNow();
        idle();
        vm = new ViewModelProvider(activity).get(SaleViewModel.class);
    }

    /**
     * Destroys the screen: a live sale screen keeps its GlobalEvent subscription and its observers
     * of the shared SaleRepository, and would start a new bill on the payment success (6) of later
     * test classes in the same JVM.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Blocks the test thread for 650 ms of real time, which idling the shadow looper does not
     * advance; it is used after searches and after suspending a bill.
     */
    private void sleep() {
        try {
            Thread.sleep(650);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Looks up ids only within the fragment's own view, so views living in dialogs or popups are
     * not found here.
     */
    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    /** Types text in the input box and presses the search button. */
    private void type(String text) {
        // The search button reads the text set here; idle plus sleep let the lookup and any dialog
        // it opens settle before the caller asserts.
        EditText input = view(R.id.theInputEditText);
        input.requestFocus();
        input.setText(text);
        view(R.id.theSearchButton).performClick();
        idle();
        sleep();
    }

    /**
     * The bill's rows as held by the view model; the quantity test reads DbSale instead when it
     * needs the stored value.
     */
    private ArrayList<SaleFlow> rows() {
        return vm.getSaleFlowLiveData().getValue();
    }

    /**
     * ShadowDialog keeps the last dialog shown, so after a step that shows none this returns an
     * earlier dialog instead of failing.
     */
    private Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private void clickAlert(int buttonId) {
        Dialog dialog = latestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /**
     * Dialogs may be shown from the fragment's child manager or from the activity's manager, so
     * both are searched, child first; null means neither holds one of that type.
     */
    private DialogFragment childDialog(Class<? extends DialogFragment> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (DialogFragment) f;
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (DialogFragment) f;
        }
        return null;
    }

    /** Types digits on the dialog's number keyboard and presses its confirm key. */
    private void keyboard(DialogFragment dialog, String text) {
        View root = dialog.getView();
        for (char ch : text.toCharArray()) {
            // Only digits and '.' are accepted: '.' maps to btnDot, and a digit picks its button
            // by ch - '0', e.g. '7' gives index 7; any other character falls outside the ten-entry
            // array.
            int id = ch == '.' ? R.id.btnDot : new int[]{R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
                    R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9}[ch - '0'];
            root.findViewById(id).performClick();
        }
        root.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    /** The popup window shown last (Robolectric keeps it without a public getter). */
    private static android.widget.PopupWindow latestPopup() {
        try {
            // The field's modifiers decide whether it is read statically or from the application's
            // shadow, so either declaration works; a missing field becomes an AssertionError.
            java.lang.reflect.Field field = org.robolectric.shadows.ShadowApplication.class.getDeclaredField("latestPopupWindow");
            field.setAccessible(true);
            Object owner = java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
            return (android.widget.PopupWindow) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void openEditPanelOn(int index) {
        ListView list = view(R.id.theSaleFlowListView);
        // Builds a fresh row view from the adapter and clicks it, which needs no layout pass of
        // the ListView; the click must open the edit panel, as checked right after.
        list.getAdapter().getView(index, null, list).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.theSaleEditLayout).getVisibility());
    }

    @Test
    public void typedCodesAddItemsByCodeMultiCodeAndSelfCode() {
        start(ALL_GRANTS);
        // Item 1 is reached by its code, then again through M6901, and item 2 through self-code
        // S02. Each scan makes its own row, so the total is 10 + 10 + 8 = 28.00.
        type("6901");
        type("M6901");
        type("S02");
        assertEquals(3, rows().size());
        assertEquals("可乐", rows().get(1).itemName);
        assertEquals("雪碧", rows().get(2).itemName);
        assertEquals("￥28.00", ((TextView) view(R.id.theTotalAmountTextView)).getText().toString());
    }

    @Test
    public void scaleBarcodesCarryWeightOrAmount() {
        start(ALL_GRANTS);
        // 13 digits: prefix 22, item 12345, amount 01000 (10.00 at 2 decimals), check digit
        String code13 = "221234501000";
        // Check digit with weights 1 and 3 alternating from the left: 2+6+1+6+3+12+5+0+1+0+0+0 =
        // 36, so the digit is (10 - 6) % 10 = 4 and the typed code is 2212345010004.
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (code13.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        type(code13 + ((10 - sum % 10) % 10));
        // 18 digits: prefix 22, item 12345, weight 00150 (1.50 at 2 decimals), amount 03000, check
        type("221234500150030000");
        assertEquals(2, rows().size());
        // The apple is priced 20, so an amount of 10.00 gives qty 0.5 and a weight of 1.50 gives
        // 30.00; freshBit records the barcode length, 13 or 18.
        SaleFlow byAmount = rows().get(0);
        assertEquals(10.0, byAmount.amount, 0.001);
        assertEquals(0.5, byAmount.qty, 0.0001);
        assertEquals(13, byAmount.freshBit);
        SaleFlow byWeight = rows().get(1);
        assertEquals(1.5, byWeight.qty, 0.0001);
        assertEquals(30.0, byWeight.amount, 0.001);
        assertEquals(18, byWeight.freshBit);
    }

    @Test
    public void unknownTypedCodeOffersCloudCreationAndUnknownNameSaysNotFound() {
        start(ALL_GRANTS);
        // With IsAutoBarcode set to Y, an unmatched numeric code leaves the bill empty and opens a
        // dialog whose title holds the code. An unmatched name only reports that nothing matched.
        DbBase.setSysParam("IsAutoBarcode", "Y");
        type("99887766");
        assertEquals(0, rows().size());
        TextView title = latestDialog().findViewById(R.id.theTitleTextView);
        assertTrue(title.getText().toString().contains("99887766"));
        type("不存在的名字");
        title = latestDialog().findViewById(R.id.theTitleTextView);
        assertEquals("没有找到符合条件的商品", title.getText().toString());
    }

    @Test
    public void categoryGridShowsFirstCategoryAndPagesOnLoadMore() {
        start(ALL_GRANTS);
        LinearLayout cls = view(R.id.theClsLayout);
        // One seeded category gives one tab, and the grid starts with one page of
        // getItemInfoPageSize items.
        assertEquals(1, cls.getChildCount());
        assertEquals("饮料", ((TextView) cls.getChildAt(0)).getText().toString());
        GridView grid = view(R.id.swipe_target);
        assertEquals(vm.getItemInfoPageSize(), grid.getAdapter().getCount());
        fragment.onLoadMore();
        // After loading more, all 33 seeded items are present: the three named items plus the 30
        // fillers.
        assertEquals(33, grid.getAdapter().getCount());
        // items come sorted by code: 12345 (weighed), 6901, ...
        assertEquals("6901", ((ItemInfo) grid.getAdapter().getItem(1)).itemCode);
        grid.getAdapter().getView(1, null, grid).performClick();
        idle();
        assertEquals(1, rows().size());
        assertEquals("6901", rows().get(0).itemCode);
    }

    @Test
    public void quantityChangesAndDeleteGoThroughTheRowButtons() {
        start(ALL_GRANTS);
        type("6901");
        fragment.onAddSaleFlowQty(rows().get(0), 0);
        assertEquals(2, rows().get(0).qty, 0.0001);
        assertEquals(20, rows().get(0).amount, 0.001);
        fragment.onDecSaleFlowQty(rows().get(0), 0);
        assertEquals(1, rows().get(0).qty, 0.0001);
        fragment.onAddSaleFlowQty(rows().get(0), 0);
        // The in-memory row is pushed to 100001 before another add; the stored row still reads 2
        // afterwards, so that add leaves DbSale unchanged.
        rows().get(0).qty = 100001;
        fragment.onAddSaleFlowQty(rows().get(0), 0);
        assertEquals(2, DbSale.getSaleFlows(vm.getSaleBillLiveData().getValue().billNo).get(0).qty, 0.0001);
        fragment.onDelete(rows().get(0), 0);
        assertEquals(0, rows().size());
    }

    @Test
    public void giveNeedsGrant8192OrAnotherOperator() {
        // The cashier lacks 8192, so give first asks for confirmation and then opens the empower
        // dialog. Operator 9001 with password 123 authorises it, the row becomes discountType 5
        // and the bill total drops to 0.
        start(ALL_GRANTS & ~8192L);
        type("6901");
        openEditPanelOn(0);
        view(R.id.sale_edit_give).performClick();
        idle();
        clickAlert(R.id.theConfirmButton);
        DialogFragment empower = childDialog(com.sylalin.epos.sale.EmpowerDialogFragment.class);
        assertNotNull(empower);
        ((EditText) empower.getView().findViewById(R.id.theUserEditText)).setText("9001");
        ((EditText) empower.getView().findViewById(R.id.thePasswordEditText)).setText("123");
        empower.getView().findViewById(R.id.theConfirmTextView).performClick();
        idle();
        assertEquals(5, rows().get(0).discountType);
        assertEquals(0, DbSale.getBillTotalAmount(vm.getSaleBillLiveData().getValue().billNo), 0.001);
    }

    @Test
    public void discountWithGrant2AppliesPercentToRow() {
        start(ALL_GRANTS);
        type("6901");
        openEditPanelOn(0);
        view(R.id.sale_edit_discount).performClick();
        idle();
        // With grant 2 no empower step appears; typing 85 on the discount keyboard prices the
        // 10.00 row at 10 × 0.85 = 8.5.
        keyboard(childDialog(com.sylalin.epos.sale.DiscountDialogFragment.class), "85");
        assertEquals(8.5, rows().get(0).price, 0.001);
        assertEquals(2, rows().get(0).discountType);
    }

    @Test
    public void discountWithoutGrantIsRefusedForWrongPassword() {
        // Without grant 2 the empower dialog opens. A wrong password shows the failure title,
        // keeps the empower dialog added for another try and leaves the price at 10.
        start(ALL_GRANTS & ~2L);
        type("6901");
        openEditPanelOn(0);
        view(R.id.sale_edit_discount).performClick();
        idle();
        clickAlert(R.id.theConfirmButton);
        DialogFragment empower = childDialog(com.sylalin.epos.sale.EmpowerDialogFragment.class);
        ((EditText) empower.getView().findViewById(R.id.theUserEditText)).setText("9001");
        ((EditText) empower.getView().findViewById(R.id.thePasswordEditText)).setText("bad");
        empower.getView().findViewById(R.id.theConfirmTextView).performClick();
        idle();
        assertEquals("授权失败", ((TextView) latestDialog().findViewById(R.id.theTitleTextView)).getText().toString());
        assertTrue(empower.isAdded());
        assertEquals(10, rows().get(0).price, 0.001);
    }

    @Test
    public void bargainWithGrant1SetsNewPrice() {
        start(ALL_GRANTS);
        type("6901");
        openEditPanelOn(0);
        view(R.id.sale_edit_bargain).performClick();
        idle();
        // ALL_GRANTS includes grant 1, so the bargain keyboard opens directly; 7.5 becomes the row
        // price with discountType 3.
        keyboard(childDialog(com.sylalin.epos.sale.BargainningDialogFragment.class), "7.5");
        assertEquals(7.5, rows().get(0).price, 0.001);
        assertEquals(3, rows().get(0).discountType);
    }

    @Test
    public void memberAndSalesmanGoOnTheBill() {
        start(ALL_GRANTS);
        type("6901");
        MemberInfo member = new MemberInfo();
        member.ID = 5;
        member.code = "V001";
        member.name = "张三";
        // The member reaches the fragment as a GlobalEvent with code 2; after idle, both the
        // member LiveData and the bill's memberCode carry V001.
        com.sylalin.epos.common.GlobalEvent.post(2, member);
        idle();
        assertEquals("V001", vm.getMemberInfoLiveData().getValue().code);
        assertEquals("V001", vm.getSaleBillLiveData().getValue().memberCode);

        view(R.id.theSaleManButton).performClick();
        idle();
        // Salesman code 77 resolves to the seeded salesman with ID 7, whose name then shows in the
        // bill info line.
        keyboard(childDialog(com.sylalin.epos.sale.InputSaleManDialogFragment.class), "77");
        assertEquals(7, vm.getSaleBillLiveData().getValue().saleManId);
        assertTrue(((TextView) view(R.id.theBillInfoTextView)).getText().toString().contains("小王"));
    }

    @Test
    public void suspendThenResume() {
        start(ALL_GRANTS);
        type("6901");
        String first = vm.getSaleBillLiveData().getValue().billNo;
        // The first press, with a row on the bill, suspends it, clears the screen and shows the
        // suspended count. The second press, on an empty bill, opens the suspended-bill dialog,
        // and confirming it restores the row under the same bill number.
        view(R.id.theSuspendButton).performClick();
        idle();
        sleep();
        assertEquals(0, rows().size());
        assertEquals(1, DbSale.getSuspendBillNum());
        assertEquals(View.VISIBLE, view(R.id.theSuspendBillNumTextView).getVisibility());
        view(R.id.theSuspendButton).performClick();
        idle();
        DialogFragment dlg = childDialog(com.sylalin.epos.sale.SuspendBillDialogFragment.class);
        dlg.getView().findViewById(R.id.theConfirmTextView).performClick();
        idle();
        assertEquals(1, rows().size());
        assertEquals("6901", rows().get(0).itemCode);
        assertEquals(0, DbSale.getSuspendBillNum());
        assertEquals(first, vm.getSaleBillLiveData().getValue().billNo);
    }

    @Test
    public void returnModeNeedsGrant32() {
        start(ALL_GRANTS & ~32L);
        // Refund opens a popup rather than a dialog, so it is found through latestPopup; choosing
        // plain return without grant 32 keeps saleWay 0 and shows the refusal.
        view(R.id.theRefundButton).performClick();
        idle();
        // the popup offers bill return and plain return; plain return is refused without grant 32
        android.widget.PopupWindow popup = latestPopup();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.theReturnTextView).performClick();
        idle();
        assertEquals(0, vm.getSaleBillLiveData().getValue().saleWay);
        assertEquals("你没有退货权限", ((TextView) latestDialog().findViewById(R.id.theTitleTextView)).getText().toString());
    }

    @Test
    public void returnModeSwitchesWithGrant32() {
        start(ALL_GRANTS);
        view(R.id.theRefundButton).performClick();
        idle();
        // With grant 32 the bill switches to saleWay 1 and the status shows the return tag. A
        // 10.00 item typed afterwards counts as -10.00.
        latestPopup().getContentView().findViewById(R.id.theReturnTextView).performClick();
        idle();
        assertEquals(1, vm.getSaleBillLiveData().getValue().saleWay);
        assertEquals("[退货]", ((TextView) view(R.id.theSaleStatusTextView)).getText().toString());
        type("6901");
        assertEquals("￥-10.00", ((TextView) view(R.id.theTotalAmountTextView)).getText().toString());
    }

    @Test
    public void cancelWholeBillNeedsGrant131072() {
        // Without 131072 the whole-bill delete shows a refusal and leaves the row; with it,
        // confirming the alert empties both the rows and the stored total.
        start(ALL_GRANTS & ~131072L);
        type("6901");
        view(R.id.theBillDeleteButton).performClick();
        idle();
        assertEquals("你没有整单取消权限", ((TextView) latestDialog().findViewById(R.id.theTitleTextView)).getText().toString());
        assertEquals(1, rows().size());
    }

    @Test
    public void cancelWholeBillClearsRows() {
        start(ALL_GRANTS);
        type("6901");
        view(R.id.theBillDeleteButton).performClick();
        idle();
        clickAlert(R.id.theConfirmButton);
        assertEquals(0, rows().size());
        assertEquals(0, DbSale.getBillTotalAmount(vm.getSaleBillLiveData().getValue().billNo), 0.001);
    }

    @Test
    public void itemPromotionPricesTheRowAndPayBacksUpRows() {
        start(ALL_GRANTS);
        // A special price of 6 for item 1, valid from today to today. Typing 6901 then prices the
        // row at 6 with discountType 4, and pressing pay stores a backup of the bill's rows.
        PromotionItem p = new PromotionItem();
        p.ID = 1;
        p.branchId = 1;
        p.itemId = 1;
        p.itemCode = "6901";
        p.modeType = 20;
        p.memberCategoryId = -1;
        p.specialPrice = 6;
        p.beginDate = ExtFunc.getDateStr(new Date(), "yyyyMMdd");
        p.endDate = p.beginDate;
        p.week = 127;
        ArrayList<PromotionItem> ps = new ArrayList<>();
        ps.add(p);
        DbBase.insertPromotionItems(ps);
        type("6901");
        assertEquals(6, rows().get(0).price, 0.001);
        assertEquals(4, rows().get(0).discountType);
        view(R.id.thePayButton).performClick();
        idle();
        assertTrue(DbSale.existsBackupSaleFlows(vm.getSaleBillLiveData().getValue().billNo));
    }

    @Test
    public void xyWholeBillReductionPlanAppliesAtPay() {
        start(ALL_GRANTS);
        // Sets productType 10 and adds a whole-bill plan with amt 20 and ex_amt 5. Two 10.00 cola
        // rows reach 20, so pay lowers the stored total to 20 - 5 = 15 and marks rows with
        // discountType 7. Posting event 5 then puts the total back to 20 and clears that mark.
        DbBase.setSysParam("productType", "10");
        PubPlanMaster plan = new PubPlanMaster();
        plan.plan_no = "P1";
        plan.plan_name = "满20减5";
        plan.rule_no = "MJ";
        plan.range_flag = "A";
        plan.approve_flag = "1";
        plan.amt = 20;
        plan.ex_amt = 5;
        plan.time_begin = "00:00:00";
        plan.time_end = "23:59:59";
        ArrayList<PubPlanMaster> plans = new ArrayList<>();
        plans.add(plan);
        DbBase.addPubPlanMasters(plans);
        type("6901");
        type("M6901");
        view(R.id.thePayButton).performClick();
        idle();
        String billNo = vm.getSaleBillLiveData().getValue().billNo;
        assertEquals(15, DbSale.getBillTotalAmount(billNo), 0.001);
        assertEquals(7, rows().get(0).discountType);
        com.sylalin.epos.common.GlobalEvent.post(5, null);
        idle();
        assertEquals(20, DbSale.getBillTotalAmount(billNo), 0.001);
        assertFalse(rows().get(0).discountType == 7);
    }
}
