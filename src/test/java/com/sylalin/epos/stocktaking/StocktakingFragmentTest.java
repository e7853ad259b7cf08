package com.sylalin.epos.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.R;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.StocktakingDetail;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android_serialport_api.LongflyScaleStandIn;
import io.reactivex.disposables.Disposable;

/**
 * Quick stocktaking and quick loss report, hosted as FreshMainActivity hosts them, on a terminal
 * with the built-in scale (the stand-in module), against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StocktakingFragmentTest {
    private BackendFixture backend;
    private FragmentActivity activity;
    private StocktakingFragment fragment;
    private StocktakingViewModel vm;
    private final List<Integer> events = new ArrayList<>();
    private Disposable eventObserver;

    @Before
    public void setUp() throws Exception {
        // a Longfly terminal: the weight view is on and the built-in scale is read
        ShadowBuild.setManufacturer("longfly");
        ShadowBuild.setModel("A130");
        LongflyScaleStandIn.reset();
        backend = BackendFixture.start();
        backend.loginAndDownload("1001", "01", "1234");
        eventObserver = GlobalEvent.addObserve(e -> events.add(e.code));
    }

    @After
    public void tearDown() {
        GlobalEvent.removeObserve(eventObserver);
        if (activity != null) {
            activity.finish();
        }
        LongflyScaleStandIn.reset();
        backend.stop();
    }

    private void host(StocktakingFragment f) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = f;
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "StocktakingFragment").commitNow();
        BackendFixture.waitUntil(() -> fragment.getView() != null);
        vm = new ViewModelProvider(activity).get(StocktakingViewModel.class);
        BackendFixture.waitUntil(() -> !vm.getItemInfoLiveData().getValue().isEmpty());
    }

    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    private ArrayList<StocktakingDetail> lines() {
        return vm.getStocktakingDetailLiveData().getValue();
    }

    private StocktakingDetail line(String itemName) {
        for (StocktakingDetail d : lines()) {
            if (d.itemName.startsWith(itemName)) {
                return d;
            }
        }
        return null;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        BackendFixture.waitUntil(() -> true);
    }

    /** A code as the scanner sends it: typed into the filter field, then Enter. */
    private void scan(String code) {
        EditText filter = view(R.id.theFilterEditText);
        filter.setText(code);
        fragment.onScanSuccess();
        BackendFixture.waitUntil(() -> true);
    }

    private Fragment editor() {
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    private void typeOnKeyboard(View editorView, int... keys) {
        for (int key : keys) {
            editorView.findViewById(key).performClick();
        }
        editorView.findViewById(R.id.btnConfirm).performClick();
        BackendFixture.waitUntil(() -> true);
    }

    private String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.theTitleTextView);
        return title == null ? "" : title.getText().toString();
    }

    private static JsonObject item(BackendFixture backend, long id) {
        for (JsonObject item : backend.server.items()) {
            if (item.get("Id").getAsLong() == id) {
                return item;
            }
        }
        throw new AssertionError("no item " + id);
    }

    @Test
    public void aCountEnteredByGridScanAndScaleIsSubmittedAndBooked() {
        host(new StocktakingFragment());
        assertEquals("快速盘点", ((TextView) view(R.id.theBranchNameTextView)).getText().toString());

        // the grid shows the first category (食品饮料): a tap counts one 可乐
        RecyclerView grid = view(R.id.theItemInfoRecyclerView);
        assertTrue(vm.getItemInfoLiveData().getValue().get(0).itemName.startsWith("可乐"));
        clickRow(grid, 0);
        // a scanned code, twice: the quantity accumulates on one line
        scan("6902083881405");
        scan("6902083881405");
        assertEquals(2, lines().size());
        assertEquals(2.0, line("纯净水").checkQty, 0);

        // a weighed item waits for the next stable reading of the scale
        LongflyScaleStandIn.place(1234);
        TextView net = view(R.id.theNetTextView);
        BackendFixture.waitUntil(() -> "1.23".equals(net.getText().toString()));
        scan("10001");
        BackendFixture.waitUntil(() -> line("红富士苹果") != null);
        assertEquals(1.23, line("红富士苹果").checkQty, 0);
        assertEquals("4.23", ((TextView) view(R.id.theTotalQtyTextView)).getText().toString());

        // a line is chosen and its count typed in the editor beside the sheet
        clickRow(view(R.id.theSaleFlowRecyclerView), 0);
        Fragment editor = editor();
        assertTrue(editor instanceof StocktakingEditFragment);
        typeOnKeyboard(editor.getView(), R.id.btn5);
        assertEquals(5.0, line("可乐").checkQty, 0);
        BackendFixture.waitUntil(() -> editor() == null);

        // submitted: the server books the counts and the sheet starts empty
        view(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> lines().isEmpty());
        assertEquals("提交成功", latestDialogTitle());
        assertEquals(1, backend.server.stockSheets().size());
        JsonObject sheet = backend.server.stockSheets().get(0);
        assertEquals(0, sheet.get("SheetType").getAsInt());
        assertTrue(sheet.get("SheetNo").getAsString().startsWith("PD"));
        assertEquals(3, sheet.getAsJsonArray("Details").size());
        assertEquals(5.0, item(backend, 1).get("StockQty").getAsDouble(), 0);
        assertEquals(2.0, item(backend, 2).get("StockQty").getAsDouble(), 0);
        assertEquals(1.23, item(backend, 4).get("StockQty").getAsDouble(), 0);

        // back leaves for the sale screen
        events.clear();
        RxBus.getInstance().post(new RxBusBackPressedEvent());
        BackendFixture.waitUntil(() -> events.contains(16));
    }

    @Test
    public void aLossReportIsSubmittedAsSheetType1WithItsReason() {
        host(StocktakingFragment.newInstance(1));
        assertEquals("快速报损", ((TextView) view(R.id.theBranchNameTextView)).getText().toString());
        scan("6901234567892");
        clickRow(view(R.id.theSaleFlowRecyclerView), 0);
        Fragment editor = editor();
        assertTrue(editor instanceof LossReportEditFragment);
        ((EditText) editor.getView().findViewById(R.id.theMemoEditText)).setText("破损");
        typeOnKeyboard(editor.getView(), R.id.btn3);
        assertEquals(3.0, line("可乐").checkQty, 0);

        view(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> lines().isEmpty());
        JsonObject sheet = backend.server.stockSheets().get(0);
        assertEquals(1, sheet.get("SheetType").getAsInt());
        assertTrue(sheet.get("SheetNo").getAsString().startsWith("BS"));
        JsonObject detail = sheet.getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals("破损", detail.get("Memo").getAsString());
        assertEquals(117.0, item(backend, 1).get("StockQty").getAsDouble(), 0);
    }

    @Test
    public void withoutAccumulationARepeatedItemKeepsItsLineAndCount() {
        host(new StocktakingFragment());
        // the second segment turns accumulation off, and the choice is kept
        ViewGroup modes = view(R.id.theAutoAccSegmentControl);
        modes.getChildAt(1).performClick();
        assertFalse(GCFunc.isStocktakingAutoAcc());

        scan("6901234567892");
        scan("6901234567892");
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
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        BackendFixture.waitUntil(() -> true);
        assertEquals(2, lines().size());
        assertEquals(0.8, line("红富士苹果").checkQty, 0);
        assertEquals(1, vm.getCurrentSaleFlowIndex());
    }

    @Test
    public void aSheetTheServerDoesNotTakeStaysToBeSubmittedAgain() {
        host(StocktakingFragment.newInstance(1));
        scan("6901234567892");
        backend.stop();
        view(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> "提交失败".equals(latestDialogTitle()));
        assertEquals(1, lines().size());
        assertEquals(0, backend.server.stockSheets().size());
    }
}
