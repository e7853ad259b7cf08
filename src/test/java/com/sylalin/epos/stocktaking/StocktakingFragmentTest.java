package com.sylalin.epos.stocktaking;

import static com.sylalin.epos.stocktaking.FreshMainHost.clickRow;
import static com.sylalin.epos.stocktaking.FreshMainHost.idle;
import static com.sylalin.epos.stocktaking.FreshMainHost.lastAlertTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.StocktakingDetail;
import com.sylalin.epos.frame.FreshSaleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

import android_serialport_api.LongflyScaleStandIn;

/**
 * Quick stocktaking (GlobalEvent 15) and quick loss report (17), opened from the fresh main screen
 * on a terminal with the built-in scale (the stand-in module), against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class StocktakingFragmentTest {
    private FreshMainHost host;
    private StocktakingFragment fragment;
    private StocktakingViewModel vm;

    @Before
    public void setUp() throws Exception {
        // a Longfly terminal: the weight view is on and the built-in scale is read
        ShadowBuild.setManufacturer("longfly");
        ShadowBuild.setModel("A130");
        // The scale is reset before and after each test, so a weight placed in one test is not
        // read in the next.
        LongflyScaleStandIn.reset();
        host = new FreshMainHost();
    }

    @After
    public void tearDown() {
        host.close();
        LongflyScaleStandIn.reset();
    }

    private void open(int code) {
        fragment = host.open(code, StocktakingFragment.class);
        // Reads the StocktakingViewModel from the activity's ViewModelStore, then waits for the
        // item grid to be filled from the downloaded data, so that taps and scans can find their
        // items.
        vm = new ViewModelProvider(host.activity).get(StocktakingViewModel.class);
        BackendFixture.waitUntil(() -> !vm.getItemInfoLiveData().getValue().isEmpty());
    }

    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    private ArrayList<StocktakingDetail> lines() {
        return vm.getStocktakingDetailLiveData().getValue();
    }

    /**
     * Returns the first line whose name starts with the given text, or null when there is none.
     */
    private StocktakingDetail line(String itemName) {
        for (StocktakingDetail d : lines()) {
            if (d.itemName.startsWith(itemName)) {
                return d;
            }
        }
        return null;
    }

    /** A code as the scanner sends it: typed into the filter field, then Enter. */
    private void scan(String code) {
        EditText filter = view(R.id.theFilterEditText);
        filter.setText(code);
        // Calls the fragment's scan handler directly instead of sending an Enter key.
        fragment.onScanSuccess();
        idle();
    }

    /**
     * The most recently added child fragment is the open editor; null means the editor has closed.
     */
    private Fragment editor() {
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    /**
     * Presses the keys in order, then confirm: for example R.id.btn5 followed by confirm enters 5.
     */
    private static void typeOnKeyboard(View editorView, int... keys) {
        for (int key : keys) {
            editorView.findViewById(key).performClick();
        }
        editorView.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    private JsonObject item(long id) {
        for (JsonObject item : host.backend.server.items()) {
            if (item.get("Id").getAsLong() == id) {
                return item;
            }
        }
        throw new AssertionError("no item " + id);
    }

    @Test
    public void aCountEnteredByGridScanAndScaleIsSubmittedAndBooked() {
        open(15);
        assertEquals("快速盘点", ((TextView) view(R.id.theBranchNameTextView)).getText().toString());

        // the grid shows the first category (食品饮料): a tap counts one 可乐
        assertTrue(vm.getItemInfoLiveData().getValue().get(0).itemName.startsWith("可乐"));
        // Row 0 is the first item of the first category; tapping it counts one cola.
        clickRow(view(R.id.theItemInfoRecyclerView), 0);
        // a scanned code, twice: the quantity accumulates on one line
        scan("6902083881405");
        scan("6902083881405");
        // The repeated scan adds to the water line, so there are two lines: cola 1 and water 2.
        assertEquals(2, lines().size());
        assertEquals(2.0, line("纯净水").checkQty, 0);

        // a weighed item waits for the next stable reading of the scale
        LongflyScaleStandIn.place(1234);
        TextView net = view(R.id.theNetTextView);
        BackendFixture.waitUntil(() -> "1.23".equals(net.getText().toString()));
        scan("10001");
        BackendFixture.waitUntil(() -> line("红富士苹果") != null);
        assertEquals(1.23, line("红富士苹果").checkQty, 0);
        // The total is 1 + 2 + 1.23 = 4.23.
        assertEquals("4.23", ((TextView) view(R.id.theTotalQtyTextView)).getText().toString());

        // a line is chosen and its count typed in the editor beside the sheet
        clickRow(view(R.id.theSaleFlowRecyclerView), 0);
        Fragment editor = editor();
        assertTrue(editor instanceof StocktakingEditFragment);
        typeOnKeyboard(editor.getView(), R.id.btn5);
        assertEquals(5.0, line("可乐").checkQty, 0);
        // The editor closes by itself after confirm.
        BackendFixture.waitUntil(() -> editor() == null);

        // submitted: the server books the counts and the sheet starts empty
        view(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> lines().isEmpty());
        assertEquals("提交成功", lastAlertTitle());
        // Stocktaking is booked as a single sheet, type 0 with the PD prefix, with one detail per
        // line. Each item's stock is then set to the counted quantity: 5, 2 and 1.23.
        assertEquals(1, host.backend.server.stockSheets().size());
        JsonObject sheet = host.backend.server.stockSheets().get(0);
        assertEquals(0, sheet.get("SheetType").getAsInt());
        assertTrue(sheet.get("SheetNo").getAsString().startsWith("PD"));
        assertEquals(3, sheet.getAsJsonArray("Details").size());
        assertEquals(5.0, item(1).get("StockQty").getAsDouble(), 0);
        assertEquals(2.0, item(2).get("StockQty").getAsDouble(), 0);
        assertEquals(1.23, item(4).get("StockQty").getAsDouble(), 0);

        // back returns to the sale screen
        host.activity.onBackPressed();
        BackendFixture.waitUntil(() -> host.activity.mCurrentFragment instanceof FreshSaleFragment);
    }

    @Test
    public void aLossReportIsSubmittedAsSheetType1WithItsReason() {
        open(17);
        assertEquals("快速报损", ((TextView) view(R.id.theBranchNameTextView)).getText().toString());
        scan("6901234567892");
        clickRow(view(R.id.theSaleFlowRecyclerView), 0);
        Fragment editor = editor();
        assertTrue(editor instanceof LossReportEditFragment);
        ((EditText) editor.getView().findViewById(R.id.theMemoEditText)).setText("破损");
        typeOnKeyboard(editor.getView(), R.id.btn3);
        assertEquals(3.0, line("可乐").checkQty, 0);

        // back first closes the editor, then leaves the screen
        clickRow(view(R.id.theSaleFlowRecyclerView), 0);
        // With the editor open again, back closes only the editor, and the stocktaking screen
        // stays current.
        host.activity.onBackPressed();
        BackendFixture.waitUntil(() -> editor() == null);
        assertTrue(host.activity.mCurrentFragment instanceof StocktakingFragment);

        view(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> lines().isEmpty());
        JsonObject sheet = host.backend.server.stockSheets().get(0);
        assertEquals(1, sheet.get("SheetType").getAsInt());
        assertTrue(sheet.get("SheetNo").getAsString().startsWith("BS"));
        JsonObject detail = sheet.getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals("破损", detail.get("Memo").getAsString());
        // The loss of 3 is taken from cola's sample stock, which leaves 117.
        assertEquals(117.0, item(1).get("StockQty").getAsDouble(), 0);

        host.activity.onBackPressed();
        BackendFixture.waitUntil(() -> host.activity.mCurrentFragment instanceof FreshSaleFragment);
    }

    @Test
    public void withoutAccumulationARepeatedItemKeepsItsLineAndCount() {
        open(15);
        // the second segment turns accumulation off, and the choice is kept
        ViewGroup modes = view(R.id.theAutoAccSegmentControl);
        // Tapping the second segment switches accumulation off and stores the choice in GCFunc.
        modes.getChildAt(1).performClick();
        assertFalse(GCFunc.isStocktakingAutoAcc());

        scan("6901234567892");
        scan("6901234567892");
        // With accumulation off, the second scan neither adds a line nor raises the count.
        assertEquals(1, lines().size());
        assertEquals(1.0, line("可乐").checkQty, 0);

        // a weighed item counted once keeps its weight when it comes again
        LongflyScaleStandIn.place(800);
        TextView net = view(R.id.theNetTextView);
        BackendFixture.waitUntil(() -> "0.8".equals(net.getText().toString()));
        scan("10001");
        BackendFixture.waitUntil(() -> line("红富士苹果") != null);
        LongflyScaleStandIn.place(300);
        BackendFixture.waitUntil(() -> "0.3".equals(net.getText().toString()));
        scan("10001");
        // Nothing changes here, so there is no state to wait for: the looper simply runs for 500
        // ms so the second weighing can be handled.
        long end = System.currentTimeMillis() + 500;
        BackendFixture.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(2, lines().size());
        assertEquals(0.8, line("红富士苹果").checkQty, 0);
        // The current line is index 1, the apple line, which keeps its first weight of 0.8.
        assertEquals(1, vm.getCurrentSaleFlowIndex());
    }

    @Test
    public void removingALineAboveTheCurrentOneKeepsThatLineCurrent() {
        open(15);
        scan("6901234567892");
        scan("6902083881405");
        scan("6903148000017");
        RecyclerView sheet = view(R.id.theSaleFlowRecyclerView);
        // Selects water at row 1, then removes cola at row 0. The current index must move from 1
        // to 0 so that it still points at water.
        clickRow(sheet, 1);
        sheet.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.theRemoveImageButton).performClick();
        idle();
        assertEquals(2, lines().size());
        assertTrue(lines().get(vm.getCurrentSaleFlowIndex()).itemName.startsWith("纯净水"));
    }

    @Test
    public void aSheetTheServerDoesNotTakeStaysToBeSubmittedAgain() {
        open(17);
        scan("6901234567892");
        // With the back end stopped, the submission fails, the failure alert is shown, and the
        // sheet keeps its line.
        host.backend.stop();
        view(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> "提交失败".equals(lastAlertTitle()));
        assertEquals(1, lines().size());
        assertEquals(0, host.backend.server.stockSheets().size());
    }
}
