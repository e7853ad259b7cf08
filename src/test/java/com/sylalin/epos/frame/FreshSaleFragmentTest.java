/*
 * Drives the fresh sale screen of FreshMainActivity through its real views, with a fresh
 * FreshTestSupport per test that is closed after it. Each test calls launch() first, which fills
 * the activity, fragment and view-model fields that the helpers read. Taps and keys change the
 * bill in SaleViewModel, and assertions read its live data, the shown text, the last alert, the
 * local database or the back end's kept bills. Waits come in two kinds: BackendFixture.waitUntil
 * for work that goes through the back end, and awaitClock for timed screen work such as scale
 * readings.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.FreshTestSupport.answerAlert;
import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.frame.FreshTestSupport.find;
import static com.sylalin.epos.frame.FreshTestSupport.findByText;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.FreshTestSupport.lastAlert;
import static com.sylalin.epos.frame.FreshTestSupport.sale;
import static com.sylalin.epos.frame.FreshTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentWeighRoundBinding;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.VipDialogFragment;
import com.sylalin.weight.WeightRoundDialogFragment;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.pay.PayDialogFragment;
import com.sylalin.epos.sale.fresh.SaleFlowEditFragment;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;

import android_serialport_api.LongflyScaleStandIn;

/**
 * The fresh sale screen as FreshMainActivity shows it, on the sample tenant of the back-end
 * stand-in (operator 01 holds every grant): items from the category pages and the scanner, the
 * row panel, and checkout through the pay screen to a bill the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class FreshSaleFragmentTest {
    /**
     * Item codes known to the sample tenant; FreshSaleGrantsTest scans them too.
     */
    static final String COLA = "6901234567892";
    static final String WATER = "6902083881405";

    /**
     * Owns the back end, the bound upload service and every launched activity; tearDown closes
     * them in that order.
     */
    private FreshTestSupport t;
    private FreshMainActivity activity;
    private FreshSaleFragment fragment;
    private SaleViewModel vm;

    @Before
    public void setUp() throws Exception {
        t = new FreshTestSupport();
    }

    @After
    public void tearDown() {
        t.close();
    }

    /**
     * The view model comes from the activity's provider, so it is the same instance the sale
     * fragment binds to, and rows() and the live data reflect what the screen shows.
     */
    private void launch() {
        activity = t.launch();
        fragment = sale(activity);
        vm = new ViewModelProvider(activity).get(SaleViewModel.class);
    }

    private <V extends View> V view(int id) {
        return fragment.getView().findViewById(id);
    }

    private ArrayList<SaleFlow> rows() {
        return vm.getSaleFlowLiveData().getValue();
    }

    /**
     * Uses the category's index in the live data as the adapter position, so this relies on the
     * list showing categories in live-data order; an unknown name fails the test.
     */
    private void selectCategory(String name) {
        ArrayList<ItemCategory> categories = vm.getCategoryLiveData().getValue();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).name.equals(name)) {
                tapRow(view(R.id.theCategoryRecyclerView), i);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Taps the item with code in the item grid. */
    private void tapItem(String code) {
        // The item grid is looked up by its live-data index the same way; the lookup reads the
        // live data anew on every pass.
        for (int i = 0; i < vm.getItemInfoLiveData().getValue().size(); i++) {
            if (vm.getItemInfoLiveData().getValue().get(i).itemCode.equals(code)) {
                tapRow(view(R.id.theItemInfoRecyclerView), i);
                return;
            }
        }
        throw new AssertionError("item " + code + " not in the grid");
    }

    /**
     * The scanner path reads the filter field, so the code is put there before onScanSuccess is
     * called; idle() then lets the posted work finish.
     */
    private void scan(String code) {
        EditText filter = view(R.id.theFilterEditText);
        filter.setText(code);
        fragment.onScanSuccess();
        idle();
    }

    /** Switches to the search keys and types code on them, then 确定, as a person does. */
    private void typeCode(String code) {
        // click() waits past the double-tap guard before each key, so typing a long code takes
        // real time.
        click(view(R.id.theChangeCategoryAreaButton));
        View keys = view(R.id.theFilterKeyboard);
        assertEquals(View.VISIBLE, keys.getVisibility());
        for (char c : code.toCharArray()) {
            click(findByText(keys, String.valueOf(c)));
        }
        click(findByText(keys, "确定"));
    }

    /** Selects row index, which opens the row panel, and returns the panel. */
    private SaleFlowEditFragment openRow(int index) {
        // Tapping a row opens the edit panel as a child fragment of the sale fragment; a missing
        // panel fails the test at once.
        tapRow(view(R.id.theSaleFlowRecyclerView), index);
        SaleFlowEditFragment panel = find(fragment.getChildFragmentManager(), SaleFlowEditFragment.class);
        assertNotNull(panel);
        return panel;
    }

    /** Types text on the row panel's pad. */
    private static void typeOnPanel(SaleFlowEditFragment panel, String text) {
        // Pad keys are pressed with performClick directly, without the double-tap pause that
        // click() adds, so digits can follow each other quickly.
        for (char c : text.toCharArray()) {
            View key = findByText(panel.getView().findViewById(R.id.theNumberKeyboard), String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
        idle();
    }

    private static void press(SaleFlowEditFragment panel, int id) {
        // performClick returns true only when a listener ran, so the assert catches a button with
        // no handler.
        assertTrue(panel.getView().findViewById(id).performClick());
        idle();
    }

    private double total() {
        // The total text carries a currency sign, e.g. "￥-2.00" gives -2.0 once the sign is
        // removed.
        String text = ((TextView) view(R.id.theTotalAmountTextView)).getText().toString();
        return ExtFunc.parseDouble(text.replace("￥", ""));
    }

    @Test
    public void sellsFromTheCategoryPageTheSearchKeysAndTheScannerAndPaysToAKeptBill() {
        launch();
        // The first category (食品饮料 with its sub-categories) is on the grid at start.
        assertEquals(3, vm.getItemInfoLiveData().getValue().size());
        // Three items and a single page: the whole first category fits on one page of the grid.
        assertEquals(1, vm.getCategoryPageLiveData().getValue().size());
        tapItem(COLA);
        typeCode(WATER);
        assertEquals(2, rows().size());
        assertEquals("可乐 330ml", rows().get(0).itemName);
        assertEquals("纯净水 596ml", rows().get(1).itemName);
        // A code entered on the search keys clears the filter field after it adds the item.
        assertEquals("", ((EditText) view(R.id.theFilterEditText)).getText().toString());

        // An unknown code is refused by name.
        scan("4711");
        // The part after "|" is the alert message, and it is empty here.
        assertEquals("不存在编码为[4711]的商品|", lastAlert());
        answerAlert(R.id.theConfirmButton);

        // The row panel: 3 on its pad makes the quantity 3.
        SaleFlowEditFragment panel = openRow(0);
        typeOnPanel(panel, "3");
        View confirm = findByText(panel.getView(), "确定");
        confirm.performClick();
        idle();
        assertEquals(3, rows().get(0).qty, 1e-9);
        assertNull(find(fragment.getChildFragmentManager(), SaleFlowEditFragment.class));
        // The cola sells at its special price (2.99 instead of 3.50).
        assertEquals(2.99, rows().get(0).price, 0.001);
        // The water counts once at 2.00, so 3 × 2.99 + 2.00 = 10.97.
        assertEquals(3 * 2.99 + 2.0, total(), 0.001);
        // Taken before paying, because paying opens a new bill with another number.
        String billNo = vm.getSaleBillLiveData().getValue().billNo;

        // Checkout: the pay screen opens for the bill and cash settles it.
        click(view(R.id.thePayButton));
        PayDialogFragment pay = find(fragment.getChildFragmentManager(), PayDialogFragment.class);
        // If the pay screen is missing, the assertion message is the alert that stopped it.
        assertNotNull(lastAlert(), pay);
        ((EditText) pay.getView().findViewById(R.id.theCashInputEditText)).setText("20");
        click(pay.getView().findViewById(R.id.btnPay));
        // Waits for global event code 6, which the support object records, and then for the banner
        // before it reads the kept bill.
        BackendFixture.waitUntil(() -> t.events.contains(6));
        BackendFixture.waitUntil(() -> view(R.id.layoutLatestBill).getVisibility() == View.VISIBLE);

        // The bill is kept here and at the server, a new bill is open and the banner shows the last one.
        SaleBill local = DbLocal.getSaleBill(billNo);
        assertNotNull(local);
        // The cola's special price (2.99) applies at checkout: 3 × 2.99 + 2.00.
        assertEquals(10.97, local.saleMoney, 0.001);
        BackendFixture.waitUntil(() -> serverBill(billNo) != null);
        assertEquals(2, serverBill(billNo).getAsJsonArray("SaleFlows").size());
        // Both rows sit on one server bill, and the screen now holds an empty bill with a new
        // number.
        assertTrue(rows().isEmpty());
        assertFalse(billNo.equals(vm.getSaleBillLiveData().getValue().billNo));
        assertEquals("单号：" + billNo, ((TextView) view(R.id.tvLatestBillNo)).getText().toString());
        // 20.00 paid − 10.97 due = 9.03 change.
        assertEquals("找零：9.03", ((TextView) view(R.id.tvLatestSmallCharge)).getText().toString());
        assertTrue(((TextView) view(R.id.lastBillInfoTextView)).getText().toString().contains("付款:￥20.00"));
    }

    @Test
    public void weighsTheChosenItemOnTheScaleAndRoundsItsAmount() {
        // A Longfly weighing terminal: the built-in scale is the stand-in module.
        LongflyScaleStandIn.reset();
        ShadowBuild.setManufacturer("Longfly");
        ShadowBuild.setModel("A130");
        GCFunc.setWeightRound(2);
        // Enables the round button that the second half presses.
        DbBase.setSysParam("weighRoundEnable", "1");
        try {
            launch();
            assertEquals(View.VISIBLE, view(R.id.weightArea).getVisibility());
            selectCategory("生鲜");
            // The chosen weighed item waits for a stable weight; 1.237 kg is taken as 1.24.
            tapItem("10001");
            assertTrue(rows().isEmpty());
            // 1237 is placed on the scale, and the row's quantity is 1.24, rounded to two places.
            LongflyScaleStandIn.place(1237);
            // No row exists until the scale reports, so the looper runs with real time until one
            // row appears.
            FreshTestSupport.awaitClock(() -> rows().size() == 1);
            SaleFlow row = rows().get(0);
            assertEquals("红富士苹果", row.itemName);
            assertEquals(1.24, row.qty, 1e-9);
            assertEquals(1, row.freshBit);
            // The amount is computed from the rounded weight 1.24.
            assertEquals(15.87, row.amount, 0.001);
            assertEquals("1.24", ((TextView) view(R.id.theNetTextView)).getText().toString());

            // Rounding the amount: the dialog weighs again and makes 15.87 a whole 15.
            click(view(R.id.weighRoundButton));
            FreshTestSupport.awaitClock(() -> find(fragment.getChildFragmentManager(), WeightRoundDialogFragment.class) != null);
            WeightRoundDialogFragment round = find(fragment.getChildFragmentManager(), WeightRoundDialogFragment.class);
            DialogFragmentWeighRoundBinding b = DialogFragmentWeighRoundBinding.bind(round.getView());
            // The dialog weighs again before it fills in its figure, so the test waits until "15"
            // shows.
            FreshTestSupport.awaitClock(() -> "15".equals(b.theCashInputEditText.getText().toString()));
            b.theConfirmButton.performClick();
            idle();
            FreshTestSupport.awaitClock(() -> rows().get(0).amount == 15.0);
            assertEquals(1.24, rows().get(0).qty, 1e-9);
            // The weight stays at 1.24 and the price is derived from the rounded amount: 15 ÷ 1.24
            // ≈ 12.10.
            assertEquals(12.1, rows().get(0).price, 0.001);
            assertEquals(3, rows().get(0).discountType);
        } finally {
            LongflyScaleStandIn.reset();
        }
    }

    @Test
    public void rowPanelGivesAwayDiscountsAndBargains() {
        launch();
        tapItem(COLA);
        // Read before any change, because the discount is taken from the original price and not
        // from the special price the row sells at.
        double originalPrice = rows().get(0).originalPrice;

        SaleFlowEditFragment panel = openRow(0);
        press(panel, R.id.thePresentButton);
        assertEquals(5, rows().get(0).discountType);
        assertEquals(0, rows().get(0).amount, 0.001);
        assertEquals(0, total(), 0.001);
        // Giving a given row away again takes the gift back.
        panel = openRow(0);
        assertEquals("取消赠送", ((TextView) panel.getView().findViewById(R.id.thePresentButton)).getText().toString());
        press(panel, R.id.thePresentButton);
        // A second press takes the gift back, and the row is priced again.
        assertFalse(rows().get(0).discountType == 5);
        assertTrue(rows().get(0).amount > 0);

        // 80 on the pad and the discount key: 80 % of the original price.
        panel = openRow(0);
        typeOnPanel(panel, "80");
        press(panel, R.id.theDiscountButton);
        assertEquals(2, rows().get(0).discountType);
        // 80 on the pad with the discount key gives 80 %: an original 3.50 gives 2.80, rounded to
        // cents.
        assertEquals(ExtFunc.round(originalPrice * 0.8, 2), rows().get(0).price, 0.001);

        // 3 on the pad and the bargain key: the new unit price.
        panel = openRow(0);
        typeOnPanel(panel, "3");
        press(panel, R.id.theBargainingButton);
        assertEquals(3, rows().get(0).discountType);
        assertEquals(3.0, rows().get(0).price, 0.001);

        // An empty pad opens the bargain dialog, whose price is the row's new unit price.
        panel = openRow(0);
        // With nothing typed, the bargain key opens a dialog instead of setting a price.
        press(panel, R.id.theBargainingButton);
        BargainningDialogFragment bargain = find(fragment.getChildFragmentManager(), BargainningDialogFragment.class);
        assertNotNull(bargain);
        // The dialog holds the row to its minimum price (3.00).
        ((EditText) bargain.getView().findViewById(R.id.thePriceEditText)).setText("2.5");
        findByText(bargain.getView().findViewById(R.id.theNumberKeyboard), "确定").performClick();
        idle();
        // 2.5 is below the row's minimum of 3.00, so the dialog refuses it and the price stays
        // unchanged.
        assertEquals("议价后的价格低于最低售价|最低售价：3.00", lastAlert());
        answerAlert(R.id.theConfirmButton);
        ((EditText) bargain.getView().findViewById(R.id.thePriceEditText)).setText("3.2");
        findByText(bargain.getView().findViewById(R.id.theNumberKeyboard), "确定").performClick();
        idle();
        assertEquals(3.2, rows().get(0).price, 0.001);
        // One cola at 3.20 makes the total 3.20.
        assertEquals(3.2, total(), 0.001);
    }

    @Test
    public void memberSaleOrReturnAndWholeBillCancel() {
        launch();
        // A member from the member dialog, and off again.
        click(view(R.id.theVipButton));
        VipDialogFragment vip = find(fragment.getChildFragmentManager(), VipDialogFragment.class);
        assertNotNull(vip);
        ((EditText) vip.getView().findViewById(R.id.theSearchTextEditText)).setText("M0001");
        vip.getView().findViewById(R.id.theQueryButton).performClick();
        // The member query goes to the back end, so the test waits for the found member's name to
        // appear.
        BackendFixture.waitUntil(() -> "张三".contentEquals(((TextView) vip.getView().findViewById(R.id.theNameTextView)).getText()));
        vip.getView().findViewById(R.id.theConfirmTextView).performClick();
        idle();
        assertEquals("M0001", vm.getMemberInfoLiveData().getValue().code);
        assertEquals("会员(M0001)", ((TextView) view(R.id.theVipButton)).getText().toString());
        click(view(R.id.theVipButton));
        assertEquals("取消会员？|", lastAlert());
        answerAlert(R.id.theConfirmButton);
        // Confirming the cancel clears the member, and the button text returns to its plain label.
        assertNull(vm.getMemberInfoLiveData().getValue());
        assertEquals("会员", ((TextView) view(R.id.theVipButton)).getText().toString());

        // With rows on the bill it cannot turn into a return; the whole-bill cancel empties it.
        tapItem(COLA);
        scan(WATER);
        click(view(R.id.theRefundButton));
        // Switching to returns is allowed only on an empty bill.
        assertEquals("已有商品记录，不能切换为退货|", lastAlert());
        answerAlert(R.id.theConfirmButton);
        click(view(R.id.theBillDeleteButton));
        assertEquals("整单取消？|", lastAlert());
        answerAlert(R.id.theConfirmButton);
        assertTrue(rows().isEmpty());
        assertEquals(0, total(), 0.001);

        // An empty bill turns into a return (not by bill), and back.
        click(view(R.id.theRefundButton));
        // The sale/return choice is a popup window, not a fragment, so each window the window
        // manager holds is searched for the return key.
        View returnKey = null;
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.theReturnTextView) != null) {
                returnKey = window.findViewById(R.id.theReturnTextView);
            }
        }
        assertNotNull("the sale/return popup", returnKey);
        returnKey.performClick();
        idle();
        // saleWay 1 marks a return bill, and 0 marks a sale bill.
        assertEquals(1, vm.getSaleBillLiveData().getValue().saleWay);
        assertEquals("[退货]", ((TextView) view(R.id.theSaleStatusTextView)).getText().toString());
        assertEquals("取消退货", ((TextView) view(R.id.theRefundButton)).getText().toString());
        scan(WATER);
        // On a return, a 2.00 item gives a negative total.
        assertEquals("￥-2.00", ((TextView) view(R.id.theTotalAmountTextView)).getText().toString());
        // Suspending is not for returns.
        click(view(R.id.theSuspendButton));
        assertEquals("退货状态不能挂单或取单|", lastAlert());
        answerAlert(R.id.theConfirmButton);
        click(view(R.id.theBillDeleteButton));
        answerAlert(R.id.theConfirmButton);
        // After the bill is emptied, the same key switches back to sale.
        click(view(R.id.theRefundButton));
        assertEquals(0, vm.getSaleBillLiveData().getValue().saleWay);
        assertEquals("[销售]", ((TextView) view(R.id.theSaleStatusTextView)).getText().toString());
    }

    @Test
    public void payIsRefusedOnAClockBehindTheLastHandOver() {
        launch();
        tapItem(COLA);
        // A last handover time far in the future makes the device clock look behind, and pay is
        // refused.
        DbBase.setSysParam("lastHandOverTime", "2999-01-01 00:00:00");
        click(view(R.id.thePayButton));
        assertEquals("系统时间异常|请手动校正", lastAlert());
        answerAlert(R.id.theConfirmButton);
        assertNull(find(fragment.getChildFragmentManager(), PayDialogFragment.class));

        // Once the clock is right again the pay screen opens.
        DbBase.setSysParam("lastHandOverTime", "");
        click(view(R.id.thePayButton));
        assertNotNull(find(fragment.getChildFragmentManager(), PayDialogFragment.class));
    }

    @Test
    public void noItemIsAddedWhileThePayScreenIsOpen() {
        launch();
        tapItem(COLA);
        click(view(R.id.thePayButton));
        assertNotNull(lastAlert(), find(fragment.getChildFragmentManager(), PayDialogFragment.class));
        // A scan while the pay screen is open adds nothing, so the bill keeps its single row.
        scan(WATER);
        assertEquals(1, rows().size());
    }

    @Test
    public void xyEditionChecksTheStockBeforePaying() {
        // Product type and stock mode are set before launch so that the screen starts in the Xy
        // edition with its stock check.
        GCFunc.setProductType(10);
        DbBase.setSysParam("StockCtlMode", "2");
        launch();
        // 130 colas, the server holds 120: the sale is refused.
        tapItem(COLA);
        SaleFlowEditFragment panel = openRow(0);
        typeOnPanel(panel, "130");
        findByText(panel.getView(), "确定").performClick();
        idle();
        // The row panel itself accepts 130; only paying checks the stock.
        assertEquals(130, rows().get(0).qty, 1e-9);
        click(view(R.id.thePayButton));
        // The refusal is awaited rather than read at once, because it appears only after the stock
        // reply.
        BackendFixture.waitUntil(() -> lastAlert().startsWith("以下商品库存不足，不允许销售"));
        assertEquals("以下商品库存不足，不允许销售|可乐 330ml", lastAlert());
        answerAlert(R.id.theConfirmButton);
        assertNull(find(fragment.getChildFragmentManager(), PayDialogFragment.class));

        // 3 colas are in stock: the pay screen opens.
        panel = openRow(0);
        typeOnPanel(panel, "3");
        findByText(panel.getView(), "确定").performClick();
        idle();
        click(view(R.id.thePayButton));
        BackendFixture.waitUntil(() -> find(fragment.getChildFragmentManager(), PayDialogFragment.class) != null);
    }

    @Test
    public void xyEditionLogsADeletedRowWithItsQuantityAndAmount() {
        GCFunc.setProductType(10);
        launch();
        tapItem(COLA);
        // The values are read before the delete, since the row is gone afterwards.
        double qty = rows().get(0).qty, amount = rows().get(0).amount;
        RecyclerView list = view(R.id.theSaleFlowRecyclerView);
        // The row is selected first, and the remove button is then taken from the freshly laid-out
        // row view.
        tapRow(list, 0);
        FreshTestSupport.rowView(list, 0).findViewById(R.id.theRemoveImageButton).performClick();
        idle();
        assertTrue(rows().isEmpty());
        // The delete is logged under the operation name 单品删除, and the memo has the item name with
        // the quantity formatted by formatDoubleValue4.
        try (Cursor c = DbBase.getDb().rawQuery("select amount, memo from t_rm_operator_exception_log where operName = ?",
                new String[]{"单品删除"})) {
            assertTrue(c.moveToFirst());
            assertEquals(amount, c.getDouble(0), 0.001);
            assertEquals("删除商品<可乐 330ml>数量<" + ExtFunc.formatDoubleValue4(qty) + ">", c.getString(1));
        }
    }

    /**
     * Searches the bills the back end has received; it returns null until the upload arrives,
     * which is why callers wait on it.
     */
    private JsonObject serverBill(String billNo) {
        for (JsonObject bill : t.backend.server.bills()) {
            if (billNo.equals(bill.get("BillNo").getAsString())) {
                return bill;
            }
        }
        return null;
    }
}
