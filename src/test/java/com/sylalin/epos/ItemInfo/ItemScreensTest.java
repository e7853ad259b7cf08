/*
 * Opens the item screens through MainActivity's navigation using MainActivityFixture, which seeds
 * a login bound to a local server with all grants and launches the activity. openItems seeds with
 * 2 and writes the local category tree before launch, then waits for the first page of six items;
 * the Xy test seeds with 10, skips the categories and gets XyItemInfoFragment instead. Edits go
 * through ItemInfoFragment.editItem and answerInput, given each dialog's title and the text to
 * enter. Results are checked on the fragment's public lists and on the server's item JSON.
 */
package com.sylalin.epos.ItemInfo;

import static com.sylalin.epos.frame.MainActivityFixture.ALL_GRANTS;
import static com.sylalin.epos.frame.MainActivityFixture.answerInput;
import static com.sylalin.epos.frame.MainActivityFixture.awaitAlert;
import static com.sylalin.epos.frame.MainActivityFixture.clickNav;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.frame.MainActivity;
import com.sylalin.epos.frame.MainActivityFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The item screens of both editions, opened from MainActivity's navigation, against the back-end
 * stand-in's sample tenant (6 items; categories 食品饮料 > 饮料/烘焙, 生鲜 > 水果/禽蛋).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class ItemScreensTest {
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
     * Builds one local category row; a parent id of 0 marks a top category.
     */
    private static ItemCategory category(int id, String code, String name, int parentId) {
        ItemCategory c = new ItemCategory();
        c.ID = id;
        c.code = code;
        c.name = name;
        c.parentId = parentId;
        return c;
    }

    /** The local category tree as the download stores it. */
    private static void seedCategories() {
        ArrayList<ItemCategory> categories = new ArrayList<>();
        categories.add(category(1, "01", "食品饮料", 0));
        categories.add(category(2, "0101", "饮料", 1));
        categories.add(category(3, "0102", "烘焙", 1));
        categories.add(category(4, "02", "生鲜", 0));
        categories.add(category(5, "0201", "水果", 4));
        categories.add(category(6, "0202", "禽蛋", 4));
        // Written before launch so the screen finds the tree when it opens.
        DbBase.insertItemCategories(categories);
    }

    private ItemInfoFragment openItems() throws Exception {
        f.seedLoginWithBackend(2, ALL_GRANTS);
        seedCategories();
        MainActivity activity = f.launch();
        clickNav(activity, "商品");
        // The fragment is found by its tag once the 商品 navigation item has been clicked.
        ItemInfoFragment items = (ItemInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("ItemInfoFragment");
        // Items arrive asynchronously, so the test waits until all six are listed.
        BackendFixture.waitUntil(() -> items.mItems.size() == 6);
        return items;
    }

    private static String codes(ArrayList<ItemInfo> items) {
        StringBuilder sb = new StringBuilder();
        for (ItemInfo item : items) sb.append(item.itemCode).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void browsesByCategoryAndSearches() throws Exception {
        ItemInfoFragment items = openItems();
        // Six items fit on a single page.
        assertEquals(1, items.mPageCount);
        assertEquals("所有类别", items.mCategoryRows.get(0).name);
        // Seven rows: the all-categories row followed by the six seeded categories.
        assertEquals(7, items.mCategoryRows.size());

        // Rows run parent then children: 所有类别, 食品饮料, 饮料, 烘焙, 生鲜, so 生鲜 sits at index 4.
        ItemCategory fresh = items.mCategoryRows.get(4);
        assertEquals("生鲜", fresh.name);
        items.onCategoryClicked(fresh);
        // A top category holds the items of its subcategories.
        BackendFixture.waitUntil(() -> items.mItems.size() == 3);
        // The three items filed under 水果 and 禽蛋.
        assertEquals("10001 10002 10003", codes(items.mItems));

        EditText input = items.getView().findViewById(R.id.theInputEditText);
        input.setText("苹果");
        items.getView().findViewById(R.id.theSearchButton).performClick();
        BackendFixture.waitUntil(() -> items.mItems.size() == 1);
        assertEquals("10001", items.mItems.get(0).itemCode);
    }

    @Test
    public void editingAnItemChangesItInTheArchive() throws Exception {
        ItemInfoFragment items = openItems();
        ItemInfo apple = null;
        for (ItemInfo item : items.mItems) {
            if (item.itemCode.equals("10001")) apple = item;
        }
        // The empty callback means only the item and the server are checked afterwards.
        ItemInfoFragment.editItem(items.getActivity(), apple, () -> { });
        // The name dialog is answered first and the price dialog after it, in that order.
        answerInput("商品名称（10001）", "精品苹果");
        answerInput("售价", "15.5");
        ItemInfo edited = apple;
        // The edit is asynchronous and writes into this same ItemInfo, so the test waits for its
        // price to change.
        BackendFixture.waitUntil(() -> edited.salePrice == 15.5);
        JsonObject held = null;
        for (JsonObject item : f.server.items()) {
            if (item.get("ItemCode").getAsString().equals("10001")) held = item;
        }
        assertEquals("精品苹果", held.get("ItemName").getAsString());
        assertEquals(15.5, held.get("SalePrice").getAsDouble(), 0.001);
    }

    @Test
    public void aBadPriceIsRefusedAndNothingChanges() throws Exception {
        ItemInfoFragment items = openItems();
        ItemInfo first = items.mItems.get(0);
        double before = first.salePrice;
        ItemInfoFragment.editItem(items.getActivity(), first, () -> { });
        answerInput("商品名称（" + first.itemCode + "）", first.itemName);
        // A non-numeric price raises the alert and leaves the item's price as it was.
        answerInput("售价", "abc");
        awaitAlert("请输入正确的售价");
        assertEquals(before, first.salePrice, 0.0001);
    }

    @Test
    public void batchPriceChangeReachesTheArchive() throws Exception {
        ItemInfoFragment items = openItems();
        // Select mode must be on for the batch; it switches off when the batch finishes, which
        // serves as the completion signal.
        items.setSelectMode(true);
        ArrayList<ItemInfo> chosen = new ArrayList<>(items.mItems.subList(0, 2));
        items.onBatchPrice(chosen);
        answerInput("新售价", "9.9");
        BackendFixture.waitUntil(() -> !items.mSelectMode);
        int changed = 0;
        for (JsonObject item : f.server.items()) {
            if (Math.abs(item.get("SalePrice").getAsDouble() - 9.9) < 0.001) changed++;
        }
        // Exactly two server rows now carry the price 9.9.
        assertEquals(2, changed);
    }

    @Test
    public void addingACategoryStoresItLocally() throws Exception {
        ItemInfoFragment items = openItems();
        // Selecting 生鲜 first makes the new category its child, as the dialog title and the
        // parentId 4 check show.
        items.onCategoryClicked(items.mCategoryRows.get(4));
        items.onAddCategory();
        answerInput("在[生鲜]下新增类别", "蔬菜");
        // Eight rows: the earlier seven plus the new one.
        BackendFixture.waitUntil(() -> items.mCategoryRows.size() == 8);
        boolean found = false;
        for (ItemCategory c : items.mCategoryRows) {
            // OR-accumulates over every row, so a single match anywhere is enough.
            found |= c.name.equals("蔬菜") && c.parentId == 4;
        }
        assertTrue(found);
    }

    @Test
    public void xyEditionListsAllItemsAndSearches() throws Exception {
        // Seeded with 10 and no local category tree, which brings up XyItemInfoFragment with all
        // six items.
        f.seedLoginWithBackend(10, ALL_GRANTS);
        MainActivity activity = f.launch();
        clickNav(activity, "商品");
        XyItemInfoFragment items = (XyItemInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("XyItemInfoFragment");
        BackendFixture.waitUntil(() -> items.mItems.size() == 6);

        EditText input = items.getView().findViewById(R.id.theInputEditText);
        input.setText("香蕉");
        items.getView().findViewById(R.id.theSearchButton).performClick();
        BackendFixture.waitUntil(() -> items.mItems.size() == 1);
        assertEquals("10002", items.mItems.get(0).itemCode);
        idle();
    }
}
