/*
 * Exercises ImportItemRepository's category and item calls against the server BackendFixture
 * starts, after a login and download in setUp. Each repository call takes a BackendFixture.Result
 * whose await blocks until the callback has filled success, message and data. The tests then
 * compare the server's JSON rows with the local rows read through DbBase and the repository.
 * Successful creates, updates and deletes must show in both places, while a refused delete and an
 * update made with the server stopped must leave the local rows as they were.
 */
package com.sylalin.epos.ItemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ImportItemRepository's item and category changes against the back-end stand-in, and the local
 * rows they keep in step.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportItemRepositoryTest {
    private BackendFixture backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendFixture.start();
        backend.loginAndDownload("1001", "01", "1234");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns null once the server no longer holds the category, which is how the tests see a
     * deletion.
     */
    private JsonObject serverCategory(int id) {
        for (JsonObject c : backend.server.categories()) {
            if (c.get("Id").getAsInt() == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Finds a server item by exact code, or null when none matches.
     */
    private JsonObject serverItem(String code) {
        for (JsonObject item : backend.server.items()) {
            if (code.equals(item.get("ItemCode").getAsString())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Searches the tree depth-first through subCategories at any depth; an empty list yields
     * false.
     */
    private static boolean contains(ArrayList<ItemCategory> tree, int id) {
        for (ItemCategory category : tree) {
            if (category.ID == id || contains(category.subCategories, id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void categoryCreateUpdateDelete() {
        ItemCategory category = new ItemCategory();
        category.name = "测试类别";
        category.parentId = 0;
        // Passed in as the callback; await returns the same object, so its fields are read
        // straight after.
        BackendFixture.Result<Object> added = new BackendFixture.Result<>();
        ImportItemRepository.addItemCategory(category, added);
        // The server's message is the assertion text, so a refusal shows why.
        assertTrue(added.await().message, added.success);
        // The id the server assigns is written back into the passed object and is used for every
        // later lookup.
        assertTrue(category.ID > 0);
        assertEquals("测试类别", serverCategory(category.ID).get("Name").getAsString());
        // The local row is written as well, so getItemParentCategory finds the new name.
        assertEquals("测试类别", ImportItemRepository.getItemParentCategory(category.ID).name);

        category.name = "测试类别二";
        BackendFixture.Result<Object> updated = new BackendFixture.Result<>();
        ImportItemRepository.updateItemCategory(category, updated);
        assertTrue(updated.await().message, updated.success);
        assertEquals("测试类别二", serverCategory(category.ID).get("Name").getAsString());
        assertEquals("测试类别二", ImportItemRepository.getItemParentCategory(category.ID).name);

        // The tree is built from the local rows and is the same list the delete call is later
        // given.
        ArrayList<ItemCategory> tree = ImportItemRepository.getItemCategories();
        assertTrue(contains(tree, category.ID));
        ItemCategory checked = null;
        for (ItemCategory c : tree) {
            if (c.ID == category.ID) {
                // isCheck marks the selection; the category was created with parent 0, so it sits
                // at the top level of the tree.
                c.isCheck = true;
                checked = c;
            }
        }
        assertNotNull(checked);
        BackendFixture.Result<Object> deleted = new BackendFixture.Result<>();
        // Passes both the whole tree and the selection; on success the category also leaves the
        // tree, as the last assertion checks.
        ImportItemRepository.batchDeleteItemCategories(tree, new ArrayList<>(Collections.singletonList(checked)), deleted);
        assertTrue(deleted.await().message, deleted.success);
        assertNull(serverCategory(category.ID));
        assertNull(ImportItemRepository.getItemParentCategory(category.ID));
        assertFalse(contains(tree, category.ID));
    }

    @Test
    public void refusedCategoryDeleteKeepsLocalRows() {
        // A category that still holds items is refused by the server; nothing local goes.
        ItemInfo item = DbBase.getItemInfo(backend.server.items().get(0).get("ItemCode").getAsString());
        ArrayList<ItemCategory> tree = ImportItemRepository.getItemCategories();
        ItemCategory holder = null;
        for (ItemCategory c : tree) {
            if (c.ID == item.categoryId) {
                holder = c;
            }
            for (ItemCategory sub : c.subCategories) {
                if (sub.ID == item.categoryId) {
                    holder = sub;
                }
            }
        }
        assertNotNull(holder);
        holder.isCheck = true;
        BackendFixture.Result<Object> deleted = new BackendFixture.Result<>();
        ImportItemRepository.batchDeleteItemCategories(tree, new ArrayList<>(Collections.singletonList(holder)), deleted);
        // The server refuses because the category still holds an item, and the server row, the
        // local row and the tree entry all stay.
        assertFalse(deleted.await().success);
        assertNotNull(serverCategory(holder.ID));
        assertNotNull(ImportItemRepository.getItemParentCategory(holder.ID));
        assertTrue(contains(tree, holder.ID));
    }

    @Test
    public void itemCreateUpdateDelete() {
        ItemInfo created = new ItemInfo();
        created.itemCode = "TEST0001";
        created.itemName = "测试商品";
        created.unitName = "个";
        created.salePrice = 9.9;
        BackendFixture.Result<Object> imported = new BackendFixture.Result<>();
        // Imports a single new item under the category name given, with null as the first
        // argument.
        ImportItemRepository.importPackageItemInfos(null, "导入类别", new ArrayList<>(Collections.singletonList(created)), imported);
        assertTrue(imported.await().message, imported.success);
        assertNotNull(serverItem("TEST0001"));

        BackendFixture.Result<ImportItemRepository.PageItemInfo> found = new BackendFixture.Result<>();
        // Asks for page 1 with 20 rows per page, searching by the new code.
        ImportItemRepository.fetchItemInfoWithSearchStr("TEST0001", 1, 20, found);
        assertTrue(found.await().message, found.success);
        assertEquals(1, found.data.itemInfos.size());
        assertEquals("测试商品", found.data.itemInfos.get(0).itemName);

        // Updates one of the downloaded items rather than the one just imported.
        String code = backend.server.items().get(0).get("ItemCode").getAsString();
        ItemInfo item = DbBase.getItemInfo(code);
        item.salePrice = 4.2;
        BackendFixture.Result<Object> updated = new BackendFixture.Result<>();
        ImportItemRepository.updateItemInfo(item, updated);
        assertTrue(updated.await().message, updated.success);
        // The new price must appear on the server and in the local row alike.
        assertEquals(4.2, serverItem(code).get("SalePrice").getAsDouble(), 0.0001);
        assertEquals(4.2, DbBase.getItemInfo(code).salePrice, 0.0001);

        BackendFixture.Result<Object> deleted = new BackendFixture.Result<>();
        ImportItemRepository.batchDeleteItemInfo(new ArrayList<>(Collections.singletonList(item)), deleted);
        assertTrue(deleted.await().message, deleted.success);
        BackendFixture.Result<ImportItemRepository.PageItemInfo> gone = new BackendFixture.Result<>();
        // After the delete, the search still succeeds but returns an empty page.
        ImportItemRepository.fetchItemInfoWithSearchStr(code, 1, 20, gone);
        assertTrue(gone.await().success);
        assertTrue(gone.data.itemInfos.isEmpty());
    }

    @Test
    public void failedItemUpdateKeepsLocalPrice() {
        String code = backend.server.items().get(0).get("ItemCode").getAsString();
        double price = DbBase.getItemInfo(code).salePrice;
        // Stopped before the update, so the server call cannot succeed.
        backend.stop();

        ItemInfo item = DbBase.getItemInfo(code);
        item.salePrice = price + 1;
        BackendFixture.Result<Object> updated = new BackendFixture.Result<>();
        ImportItemRepository.updateItemInfo(item, updated);
        assertFalse(updated.await().success);
        // The local price is unchanged, so the local row is only written when the server accepts
        // the update.
        assertEquals(price, DbBase.getItemInfo(code).salePrice, 0.0001);
    }
}
