/*
 * Drives the date clearance screen through FreshMainHost, which opens DateClearFragment and shares
 * its host activity with the test. scan types a code into the filter field and calls
 * onScanSuccess; the line is added only after an asynchronous stock lookup, so the tests poll the
 * ViewModel's LiveData with waitUntil. They cover the 50-line cap, removing lines, the total
 * quantity, saving to the server, a stopped server, a line with zero stock and keeping the current
 * row when a line above it goes.
 */
package com.sylalin.epos.DateClear;

import static com.sylalin.epos.stocktaking.FreshMainHost.lastAlertTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylalin.epos.R;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.dao.DateClearItem;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.stocktaking.FreshMainHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The date clearance sheet (GlobalEvent 28 of the fresh main screen), against the back-end stand-in:
 * each item's stock is asked of the server before its line is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class DateClearFragmentTest {
    /**
     * Opened per test in setUp and closed in tearDown; its backend field holds the server the
     * screen talks to.
     */
    private FreshMainHost host;
    private DateClearFragment fragment;
    private DateClearViewModel vm;

    @Before
    public void setUp() throws Exception {
        host = new FreshMainHost();
        fragment = host.open(28, DateClearFragment.class);
        // Takes the ViewModel from the host activity's store; the test reads the sheet's lines and
        // current index from it.
        vm = new ViewModelProvider(host.activity).get(DateClearViewModel.class);
        // Scanning is only tried once the item list has loaded and is non-empty.
        BackendFixture.waitUntil(() -> !vm.getItemInfoLiveData().getValue().isEmpty());
    }

    @After
    public void tearDown() {
        host.close();
    }

    private ArrayList<DateClearItem> lines() {
        // The live list itself, not a copy, so its size changes as the ViewModel adds and removes
        // lines.
        return vm.getDateClearItemLiveData().getValue();
    }

    private void scan(String code) {
        // Sets the code in the filter field and then calls onScanSuccess, the same path a scanner
        // takes.
        EditText filter = fragment.getView().findViewById(R.id.theFilterEditText);
        filter.setText(code);
        fragment.onScanSuccess();
    }

    /**
     * Looks up a server item by Id and fails the test when none matches.
     */
    private JsonObject item(long id) {
        for (JsonObject item : host.backend.server.items()) {
            if (item.get("Id").getAsLong() == id) {
                return item;
            }
        }
        throw new AssertionError("no item " + id);
    }

    @Test
    public void itemsAreAddedWithTheirServerStockAtMostFiftyAndTheSheetIsSaved() {
        assertEquals("日清单", ((TextView) fragment.getView().findViewById(R.id.theBranchNameTextView)).getText().toString());
        // No scale keys on this screen.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.weightArea).getVisibility());

        // 香蕉: its line comes only once the server has told its stock (30)
        scan("10002");
        // Right after the scan the list is still empty because the stock lookup has not answered
        // yet.
        assertTrue(lines().isEmpty());
        BackendFixture.waitUntil(() -> lines().size() == 1);
        assertEquals("香蕉", lines().get(0).itemName);
        assertEquals(30.0, lines().get(0).qty, 0);

        // a full sheet: 49 more lines, then the 51st item is refused after its lookup
        for (int i = 0; i < 49; i++) {
            ItemInfo filler = new ItemInfo();
            filler.ID = 1000 + i;
            filler.itemName = "填充" + i;
            filler.stockQty = 1;
            // addDateClearItem returns true while the sheet has room.
            assertTrue(vm.addDateClearItem(filler));
        }
        scan("6901234567892");
        // The 51st item is still looked up on the server first, so the refusal arrives as an alert
        // after the answer.
        BackendFixture.waitUntil(() -> lastAlertTitle().equals("一单最多支持录入50个商品"));
        assertEquals(50, lines().size());

        // room again: 可乐 comes with its stock of 120
        for (DateClearItem line : new ArrayList<>(lines())) {
            if (line.itemId >= 1000) {
                vm.removeDateClearItem(line);
            }
        }
        scan("6901234567892");
        BackendFixture.waitUntil(() -> lines().size() == 2);
        // The first line added stays at index 0, so the new line lands at 1.
        assertEquals(120.0, lines().get(1).qty, 0);
        // The total is the sum of line quantities: 30 + 120 = 150.
        assertEquals("150", ((TextView) fragment.getView().findViewById(R.id.theTotalQtyTextView)).getText().toString());

        // saved: the stock leaves the server and the sheet starts empty
        fragment.getView().findViewById(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> lines().isEmpty());
        assertEquals("提交成功", lastAlertTitle());
        // Exactly one sheet was stored, holding both lines, and the server stock of items 5 and 1
        // drops to zero once cleared.
        assertEquals(1, host.backend.server.dateClearSheets().size());
        JsonObject sheet = host.backend.server.dateClearSheets().get(0);
        assertTrue(sheet.get("SheetNo").getAsString().startsWith("RQ"));
        JsonArray items = sheet.getAsJsonArray("Items");
        assertEquals(2, items.size());
        assertEquals(0.0, item(5).get("StockQty").getAsDouble(), 0);
        assertEquals(0.0, item(1).get("StockQty").getAsDouble(), 0);
    }

    @Test
    public void anItemIsNotAddedWhenItsStockCannotBeAsked() {
        // With the server stopped the stock lookup fails, so the line is never added and a failure
        // alert shows.
        host.backend.stop();
        scan("10002");
        BackendFixture.waitUntil(() -> "增加日清商品失败".equals(lastAlertTitle()));
        assertTrue(lines().isEmpty());
    }

    @Test
    public void aLineWithoutStockIsNotSaved() {
        // 全麦面包 keeps no stock: nothing to clear out
        scan("6903148000017");
        BackendFixture.waitUntil(() -> lines().size() == 1);
        // The line is still added, with a quantity of zero.
        assertEquals(0.0, lines().get(0).qty, 0);
        fragment.getView().findViewById(R.id.theSaveButton).performClick();
        BackendFixture.waitUntil(() -> "提交失败".equals(lastAlertTitle()));
        // Saving is refused: the line stays on the sheet and the server holds no sheet.
        assertEquals(1, lines().size());
        assertTrue(host.backend.server.dateClearSheets().isEmpty());
    }

    @Test
    public void removingALineAboveTheCurrentOneKeepsItCurrent() {
        for (int i = 0; i < 3; i++) {
            ItemInfo item = new ItemInfo();
            item.ID = 1000 + i;
            item.itemName = "品" + i;
            item.stockQty = 1;
            assertTrue(vm.addDateClearItem(item));
        }
        // Example: lines are 品0, 品1, 品2 with index 1 current; removing 品0 leaves 品1, 品2, so the
        // index must move to 0 for 品1 to stay current.
        DateClearItem current = lines().get(1);
        vm.setCurrentSaleFlowIndexNotRefresh(1);
        vm.removeDateClearItem(lines().get(0));
        assertEquals(current, lines().get(vm.getCurrentSaleFlowIndex()));
    }
}
