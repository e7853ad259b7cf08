/*
 * Manages the item catalogue of a point-of-sale client: it reads the local category tree from
 * SQLite and calls server endpoints to add, rename and delete categories, page through items,
 * change prices and categories, edit items, and download or import package items. Every remote
 * method follows one path: it builds a JSONObject of parameters, sends it with Http.asyncPost,
 * checks the result code against HttpResultCode.SUCCESS in the callback, mirrors the change into
 * the local database through DbBase only on success, and then reports through
 * completeBlock.onComplete(success, result, message). Paged results come back in PageItemInfo,
 * whose tag carries a caller-supplied value back with the page.
 */
package com.sylalin.epos.ItemInfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.dao.Industry;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.pojo.ItemDetail;
import com.sylalin.epos.pojo.QuickAdjustPriceRequest;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; no field is shared between calls, so the only state is the
 * local database reached through DbBase and the objects the caller passes in, which several
 * methods change in place.
 */
public class ImportItemRepository {
    /**
     * Returns a list whose first element is a synthetic entry with ID 0 and level 0, followed by
     * every root category (parentId = 0). Second-level and third-level categories are not in the
     * list itself; they hang from the subCategories of their parent. One query runs per parent
     * row, so a tree with 10 roots and 30 second-level rows issues 1 + 10 + 30 queries. Each level
     * has its own catch, so a failed child query leaves that parent's children incomplete while
     * the outer loop goes on to the next root.
     */
    public static ArrayList<ItemCategory> getItemCategories()
    {
        ArrayList<ItemCategory> itemCategories = new ArrayList<>();
        {
            ItemCategory allCategory = new ItemCategory();
            // ID 0 is the value fetchItemInfoWithCategory treats as "no category filter", where it
            // sends an empty CategoryIds array.
            allCategory.ID = 0;
            allCategory.name = "所有类别";
            allCategory.level = 0;
            itemCategories.add(allCategory);
        }

        SQLiteDatabase db = DbBase.getDb();
        // Root rows are read with parentId = 0. The root objects never have parentId or level
        // assigned here, so they keep whatever ItemCategory sets by default.
        try (Cursor cursor = db.rawQuery("select * from t_bd_item_category where parentId = 0 ", null)) {
            while (cursor.moveToNext())
            {
                ItemCategory category1 = new ItemCategory();
                category1.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                category1.code = cursor.getString(cursor.getColumnIndex("code"));
                category1.name = cursor.getString(cursor.getColumnIndex("name"));
                category1.sortNo = cursor.getInt(cursor.getColumnIndex("sortNo"));
                itemCategories.add(category1);

                try (Cursor cursor1 = db.rawQuery("select * from t_bd_item_category where parentId = ?", new String[] {String.valueOf(category1.ID)})) {
                    while (cursor1.moveToNext())
                    {
                        ItemCategory category2 = new ItemCategory();
                        category2.ID = cursor1.getInt(cursor1.getColumnIndex("ID"));
                        category2.code = cursor1.getString(cursor1.getColumnIndex("code"));
                        category2.name = cursor1.getString(cursor1.getColumnIndex("name"));
                        category2.sortNo = cursor1.getInt(cursor1.getColumnIndex("sortNo"));
                        // parentId and level are taken from the loop rather than from the row, so
                        // a child always points at the object it is attached to.
                        category2.parentId = category1.ID;
                        category2.level = 2;
                        category1.subCategories.add(category2);

                        try (Cursor cursor2 = db.rawQuery("select * from t_bd_item_category where parentId = ?", new String[] {String.valueOf(category2.ID)})) {
                            while (cursor2.moveToNext())
                            {
                                ItemCategory category3 = new ItemCategory();
                                category3.ID = cursor2.getInt(cursor2.getColumnIndex("ID"));
                                category3.code = cursor2.getString(cursor2.getColumnIndex("code"));
                                category3.name = cursor2.getString(cursor2.getColumnIndex("name"));
                                category3.sortNo = cursor2.getInt(cursor2.getColumnIndex("sortNo"));
                                category3.parentId = category2.ID;
                                category3.level = 3;
                                category2.subCategories.add(category3);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return itemCategories;
    }
    /**
     * Renames a category on the server first and changes the local row only after the server
     * reports success. Only the name column is updated locally, so a changed parentId is sent to
     * the server but not stored in t_bd_item_category here.
     */
    public static void updateItemCategory(ItemCategory itemCategory, AsyncCompleteBlock<?> completeBlock)
    {
        try {
            JSONObject params = new JSONObject();
            // Sending Id is what separates this call from addItemCategory, which posts to the same
            // endpoint without an Id.
            params.put("Id", itemCategory.ID);
            params.put("Name", itemCategory.name);
            params.put("ParentCategoryId", itemCategory.parentId);
            Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/CategoryAddOrUpdate"), params, true, (code, data, msg) -> {
                if(code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, msg);
                    return;
                }
                // This runs inside the HTTP callback, so the local rename happens strictly after
                // the server has accepted it; on failure the local name is left unchanged.
                DbBase.getDb().execSQL("update t_bd_item_category set name = ? where ID = ?", new Object[]{itemCategory.name, itemCategory.ID});
                completeBlock.onComplete(true, null, null);
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Creates a category on the server, copies the server-assigned Id, Code and SortNo into the
     * caller's object, and stores it locally through DbBase.writeModel. The caller's object is
     * changed in place, so after success it holds the new ID.
     */
    public static void addItemCategory(ItemCategory itemCategory, AsyncCompleteBlock<?> completeBlock)
    {
        try {
            JSONObject params = new JSONObject();
            params.put("Name", itemCategory.name);
            params.put("ParentCategoryId", itemCategory.parentId);
            Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/CategoryAddOrUpdate"), params, true, (code, data, msg) -> {
                if(code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, msg);
                    return;
                }
                try {
                    // Missing fields fall back to defaults: Id becomes 0, Code becomes an empty
                    // string and SortNo becomes Integer.MAX_VALUE.
                    itemCategory.ID = data.getJSONObject("Data").optInt("Id", 0);
                    itemCategory.code = data.getJSONObject("Data").optString("Code", "");
                    itemCategory.sortNo = data.getJSONObject("Data").optInt("SortNo", Integer.MAX_VALUE);

                    SQLiteDatabase db = DbBase.getDb();
                    DbBase.writeModel(db, itemCategory);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Success is reported once the server has accepted the category, even if reading
                // the response or writing the local row threw inside the try above.
                completeBlock.onComplete(true, null, null);
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads one category by its ID from the local table. It returns null when no row matches or
     * the query throws. Only ID, code, name and sortNo are filled; parentId, level and
     * subCategories are not loaded.
     */
    public static ItemCategory getItemParentCategory(int parentId)
    {
        ItemCategory category = null;

        try (Cursor cursor = DbBase.getDb().rawQuery("select * from t_bd_item_category where ID = ?", new String[] {String.valueOf(parentId)})){
            if (cursor.moveToNext())
            {
                category = new ItemCategory();
                category.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                category.code = cursor.getString(cursor.getColumnIndex("code"));
                category.name = cursor.getString(cursor.getColumnIndex("name"));
                category.sortNo = cursor.getInt(cursor.getColumnIndex("sortNo"));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * Sends the IDs from deleteCategories to the server. On success it removes from the database
     * and from the tree every node whose isCheck flag is set. The server list and the local
     * removal come from two separate inputs, so the caller must keep deleteCategories and the
     * isCheck flags in agreement.
     */
    public static void batchDeleteItemCategories(ArrayList<ItemCategory> itemCategories, ArrayList<ItemCategory> deleteCategories, AsyncCompleteBlock<?> completeBlock)
    {
        JSONObject params = new JSONObject();
        try{
            ArrayList<Integer> delIds = new ArrayList<Integer>();
            for (ItemCategory category : deleteCategories)
            {
                // Only the IDs are collected, so deleting a parent does not add its children to
                // the request unless they are in deleteCategories too.
                delIds.add(category.ID);
            }
            // Gson turns the list into text such as "[3,8]", which JSONArray then parses into a
            // real array value instead of a quoted string.
            params.put("CategoryIds", new JSONArray(new Gson().toJson(delIds)));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/CategoryDelete"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS)
            {
                // Each loop runs from the last index down, so remove(i) only shifts elements that
                // have already been visited. For example, in [A, B, C] removing index 2 and then
                // index 1 leaves index 0 still valid.
                for(int i = itemCategories.size() - 1; i >= 0; i--)
                {
                    ItemCategory category1 = itemCategories.get(i);
                    for (int j = category1.subCategories.size() - 1; j >= 0; j--)
                    {
                        ItemCategory category2 = category1.subCategories.get(j);
                        for (int k = category2.subCategories.size() - 1; k >= 0; k--)
                        {
                            ItemCategory category3 = category2.subCategories.get(k);
                            // Children are handled before their parent, so checked third-level and
                            // second-level nodes are removed from the database individually even
                            // when their parent is checked and removed as well.
                            if(category3.isCheck)
                            {
                                DbBase.removeItemCategory(category3);
                                category2.subCategories.remove(k);
                            }
                        }

                        if(category2.isCheck)
                        {
                            DbBase.removeItemCategory(category2);
                            category1.subCategories.remove(j);
                        }
                    }

                    if(category1.isCheck)
                    {
                        DbBase.removeItemCategory(category1);
                        itemCategories.remove(i);
                    }
                }
                completeBlock.onComplete(true, null, null);
            }else{
                completeBlock.onComplete(false, null, msg);
            }
        });
    }
    /**
     * Requests one page of items for the user's branch, filtered to a single category unless the
     * category ID is 0. A PageItemInfo is passed to the callback on every path, with tag set to
     * the requested category, so the caller can match a response to the category it asked for.
     */
    public static void fetchItemInfoWithCategory(ItemCategory category, int pageIndex, int pageSize, AsyncCompleteBlock<PageItemInfo> completeBlock)
    {
        try{
            // The branch comes from the stored login; if DbBase returns no login, the exception
            // from dereferencing it is caught below and the callback is never called.
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            JSONObject params = new JSONObject();
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("BranchId", userLoginInfo.branchId);
            ArrayList<Integer> cids = new ArrayList<Integer>();
            if(category.ID != 0)
                cids.add(category.ID);
            params.put("CategoryIds", new JSONArray(new Gson().toJson(cids)));

            // The adapter factory is registered for ItemInfo so that null strings in the response
            // are mapped to empty strings during parsing.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemInfo>())
                    .create();

            Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/GetItemInfo"), params, true, (code, data, msg) -> {
                PageItemInfo pageItemInfo = new PageItemInfo();
                pageItemInfo.tag = category;
                if(code == HttpResultCode.SUCCESS)
                {
                    try
                    {
                        JSONArray itemInfoArr = data.getJSONObject("Data").getJSONArray("ItemInfo");
                        // Gson returns a List; copying it gives the ArrayList type that
                        // PageItemInfo.itemInfos declares.
                        pageItemInfo.itemInfos = new ArrayList<ItemInfo>(new ArrayList<>(gson.fromJson(itemInfoArr.toString(), new TypeToken<List<ItemInfo>>(){}.getType())));
                        pageItemInfo.index = pageIndex;
                        // count holds total pages. A missing TotalPages gives 1, and a reported 0
                        // is raised to 1, so an empty result still counts as one page.
                        pageItemInfo.count = data.getJSONObject("Data").optInt("TotalPages", 1);
                        if(pageItemInfo.count == 0)
                            pageItemInfo.count = 1;
                        completeBlock.onComplete(true, pageItemInfo, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // On a parse failure the callback still receives the PageItemInfo with its
                        // tag set, but itemInfos stays null.
                        completeBlock.onComplete(false, pageItemInfo, ExtFunc.getExceptionTrace(e));
                    }
                }
                else{
                    completeBlock.onComplete(false, pageItemInfo, msg);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same request as fetchItemInfoWithCategory, but filtered by a free-text Query with an empty
     * CategoryIds array. Unlike the category version, every failure passes null as the result, and
     * on success tag keeps its default value of 0.
     */
    public static void fetchItemInfoWithSearchStr(String searchStr, int pageIndex, int pageSize, AsyncCompleteBlock<PageItemInfo> completeBlock)
    {
        try{
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            JSONObject params = new JSONObject();
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("BranchId", userLoginInfo.branchId);
            params.put("Query", searchStr);
            params.put("CategoryIds", new JSONArray());

            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemInfo>())
                    .create();

            Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/GetItemInfo"), params, true, (code, data, msg) -> {
                if(code == HttpResultCode.SUCCESS)
                {
                    try
                    {
                        JSONArray itemInfoArr = data.getJSONObject("Data").getJSONArray("ItemInfo");
                        ArrayList<ItemInfo> itemInfos = new ArrayList<ItemInfo>(new ArrayList<>(gson.fromJson(itemInfoArr.toString(), new TypeToken<List<ItemInfo>>(){}.getType())));
                        PageItemInfo pageItemInfo = new PageItemInfo();
                        pageItemInfo.itemInfos = itemInfos;
                        pageItemInfo.index = pageIndex;
                        pageItemInfo.count = data.getJSONObject("Data").optInt("TotalPages", 1);
                        if(pageItemInfo.count == 0)
                            pageItemInfo.count = 1;
                        completeBlock.onComplete(true, pageItemInfo, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                    }
                }
                else{
                    completeBlock.onComplete(false, null, msg);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends each item's toPrice as its new sale price, together with its current vipPrice and
     * minPrice, under one adjustment sheet number. On success each item's salePrice takes toPrice
     * and the item is saved locally.
     */
    public static void batchQuickAdjustPrice(ArrayList<ItemInfo> itemInfos, AsyncCompleteBlock<?> completeBlock)
    {
        ArrayList<QuickAdjustPriceRequest> requests = new ArrayList<>();
        for (ItemInfo itemInfo : itemInfos)
        {
            QuickAdjustPriceRequest request = new QuickAdjustPriceRequest();
            request.ItemId = itemInfo.ID;
            request.SalePrice = itemInfo.toPrice;
            request.VipPrice = itemInfo.vipPrice;
            request.MinPrice = itemInfo.minPrice;
            requests.add(request);
        }
        try {
            // The sheet number is "AD", then the client code, then the current time as
            // yyyyMMddHHmmss with its first two digits dropped, which leaves 12 digits
            // (yyMMddHHmmss). Two batches from the same client within the same second get the same
            // number.
            String sheetNo = String.format("AD%s%s", DbBase.getClientInfo().clientCode, ExtFunc.getDateStr(new Date(), "yyyyMMddHHmmss").substring(2));
            JSONObject params = new JSONObject();
            params.put("SheetNo", sheetNo);
            params.put("itemAdjustPriceRequests", new JSONArray(new Gson().toJson(requests)));
            Http.asyncPost(ApplicationEx.fullUrl("/client/ClientItems/BatchItemAdjustPrice"), params, true, (code, data, msg) -> {
                if(code == HttpResultCode.SUCCESS)
                {
                    for (ItemInfo itemInfo : itemInfos)
                    {
                        // salePrice is only changed after the server has accepted the batch, so a
                        // failed request leaves the local prices as they were.
                        itemInfo.salePrice = itemInfo.toPrice;
                        DbBase.updateItemInfo(itemInfo);
                    }
                    completeBlock.onComplete(true, null, null);
                }
                else{
                    completeBlock.onComplete(false, null, msg);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete the given items by ID. No local row and no list is changed here,
     * so the caller has to remove the items from its own data.
     */
    public static void batchDeleteItemInfo(ArrayList<ItemInfo> itemInfos, AsyncCompleteBlock<?> completeBlock)
    {
        JSONObject params = new JSONObject();
        try{
            ArrayList<Integer> productIds = new ArrayList<Integer>();
            for(ItemInfo itemInfo : itemInfos)
            {
                productIds.add(itemInfo.ID);
            }
            params.put("ItemIds", new JSONArray(new Gson().toJson(productIds)));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/ItemBatchDelete"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS)
            {
                completeBlock.onComplete(true, null, null);
            }else{
                completeBlock.onComplete(false, null, msg);
            }
        });
    }

    /**
     * Moves the given items to one category on the server. On success it copies the category's ID
     * and code into each item and saves each item locally through DbBase.updateItemInfo.
     */
    public static void batchSetCategory(ArrayList<ItemInfo> itemInfos, ItemCategory itemCategory, AsyncCompleteBlock<?> completeBlock)
    {
        JSONObject params = new JSONObject();
        try{
            params.put("CategoryId", itemCategory.ID);
            ArrayList<Integer> productIds = new ArrayList<Integer>();
            for (ItemInfo itemInfo : itemInfos)
            {
                productIds.add(itemInfo.ID);
            }
            params.put("ItemIds", new JSONArray(new Gson().toJson(productIds)));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/ItemCategoryUpdate"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS)
            {
                for (ItemInfo itemInfo : itemInfos)
                {
                    itemInfo.categoryId = itemCategory.ID;
                    itemInfo.categoryCode = itemCategory.code;
                    DbBase.updateItemInfo(itemInfo);
                }
                completeBlock.onComplete(true, null, null);
            }else {
                completeBlock.onComplete(false, null, msg);
            }
        });
    }

    /**
     * Sends the whole item serialized by Gson, together with a combined ItemDetail array, and
     * saves the item locally only after the server succeeds.
     */
    public static void updateItemInfo(ItemInfo itemInfo, AsyncCompleteBlock<?> completeBlock)
    {
        JSONObject params = new JSONObject();
        try {
            Gson gson = new Gson();

            JSONObject jsonObject = new JSONObject(gson.toJson(itemInfo));
            params.put("Item", jsonObject);
            JSONArray jsonArray = new JSONArray();
            // Removed suit details are written first and carry only Id and Qty; the current
            // suitDetails that follow are serialized in full.
            for (ItemDetail detail : itemInfo.deleteSuitDetails)
            {
                JSONObject obj = new JSONObject();
                obj.put("Id", detail.ID);
                obj.put("Qty", detail.qty);
                jsonArray.put(obj);
            }
            for (ItemDetail suitDetail : itemInfo.suitDetails)
            {
                jsonArray.put(new JSONObject(gson.toJson(suitDetail)));
            }
            params.put("ItemDetail", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }

        // The local row is written from the same itemInfo object that was sent, so the database
        // holds exactly what the server accepted.
        Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/UpdateItems"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS)
            {
                DbBase.updateItemInfo(itemInfo);
                completeBlock.onComplete(true, null, null);
            }else {
                completeBlock.onComplete(false, null, msg);
            }
        });
    }

    /**
     * Loads an item's suit details from the server and stores them in itemInfo.suitDetails, so the
     * callback's result is always null and the caller reads the list from the item itself.
     */
    public static void fetchItemSuitDetail(ItemInfo itemInfo, AsyncCompleteBlock<?> completeBlock)
    {
        JSONObject params = new JSONObject();
        try{
            params.put("ItemId", itemInfo.ID);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemDetail>())
                .create();
        Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/ItemDetailQuery"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS)
            {
                try {
                    JSONArray dataArr = data.getJSONArray("Data");
                    // Parsing finishes before clear() runs, so a malformed response leaves the
                    // item's current details untouched.
                    ArrayList<ItemDetail> suitDetails = new ArrayList<>(gson.fromJson(dataArr.toString(), new TypeToken<ArrayList<ItemDetail>>(){}.getType()));
                    itemInfo.suitDetails.clear();
                    itemInfo.suitDetails.addAll(suitDetails);
                    completeBlock.onComplete(true, null, null);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                }
            }else{
                completeBlock.onComplete(false, null, msg);
            }
        });
    }

    /**
     * Downloads the package categories for an industry and builds a two-level tree from the flat
     * list. Only root categories (level 1) are returned; each child (level 2) is attached to the
     * subCategories of the root whose ID equals its parentId.
     */
    public static void fetchPackageItemCategories(Industry industry, AsyncCompleteBlock<ArrayList<ItemCategory>> completeBlock)
    {
        JSONObject params = new JSONObject();
        try{
            params.put("IndustryId", industry.ID);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemCategory>()).create();
        Http.asyncPost(ApplicationEx.fullUrl("client/ClientItemPackage/ItemPackageCategoryDownload"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS)
            {
                try {
                    JSONArray dataArr = data.getJSONArray("Data");
                    ArrayList<ItemCategory> itemCategories = new ArrayList<>(gson.fromJson(dataArr.toString(), new TypeToken<ArrayList<ItemCategory>>(){}.getType()));
                    ArrayList<ItemCategory> notParentCategories = new ArrayList<>();
                    for (ItemCategory category : itemCategories)
                    {
                        // A parentId of 0 or below marks a root. A child is matched only against
                        // roots already seen, so the array must list each parent before its
                        // children. For example, [{ID 5, parentId 0}, {ID 7, parentId 5}] yields
                        // root 5 with child 7, but in the reverse order child 7 is dropped.
                        if(category.parentId <= 0)
                        {
                            category.level = 1;
                            notParentCategories.add(category);
                        }
                        else{
                            category.level = 2;
                            for (int i = 0; i < notParentCategories.size(); i++)
                            {
                                if(notParentCategories.get(i).ID == category.parentId)
                                {
                                    notParentCategories.get(i).subCategories.add(category);
                                }
                            }
                        }
                    }
                    completeBlock.onComplete(true, notParentCategories, null);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                }
            }else{
                completeBlock.onComplete(false, null, msg);
            }
        });
    }

    /**
     * Requests one page of package items for an industry and category. The caller's tag is stored
     * in the PageItemInfo on every path, and unlike the branch item fetches, totalItems is filled
     * as well.
     */
    public static void fetchPackageItemInfos(long tag, Industry industry, int provinceId, int categoryId, int type, int pageIndex, int pageSize, AsyncCompleteBlock<PageItemInfo> completeBlock)
    {
        try {
            JSONObject params = new JSONObject();
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("IndustryId", industry.ID);
            params.put("CategoryId", categoryId);
            // For industries whose code is 902 or 903, neither Type nor ProvinceId is sent. For
            // every other industry Type is always sent, and ProvinceId is added only when type is
            // 1.
            if(!industry.code.equalsIgnoreCase("902") && !industry.code.equalsIgnoreCase("903"))
            {
                if(type == 1)
                {
                    params.put("ProvinceId", provinceId);
                }
                params.put("Type", type);
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemInfo>())
                    .create();

            Http.asyncPost(ApplicationEx.fullUrl("client/ClientItemPackage/ItemPackageDownload"), params, true, (code, data, msg) -> {
                PageItemInfo pageItemInfo = new PageItemInfo();
                pageItemInfo.tag = tag;
                if(code == HttpResultCode.SUCCESS)
                {
                    try
                    {
                        JSONArray itemInfoArr = data.getJSONObject("Data").getJSONArray("ItemPackage");
                        pageItemInfo.itemInfos = new ArrayList<ItemInfo>(new ArrayList<>(gson.fromJson(itemInfoArr.toString(), new TypeToken<List<ItemInfo>>(){}.getType())));
                        pageItemInfo.index = pageIndex;
                        pageItemInfo.count = data.getJSONObject("Data").optInt("TotalPages", 1);
                        if(pageItemInfo.count == 0)
                            pageItemInfo.count = 1;
                        // totalItems defaults to 0 when the server omits TotalItems; unlike count,
                        // it is not raised to a minimum.
                        pageItemInfo.totalItems = data.getJSONObject("Data").optInt("TotalItems", 0);
                        completeBlock.onComplete(true, pageItemInfo, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        completeBlock.onComplete(false, pageItemInfo, ExtFunc.getExceptionTrace(e));
                    }
                }
                else{
                    completeBlock.onComplete(false, pageItemInfo, msg);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Text-search variant of fetchPackageItemInfos. It sends Query instead of CategoryId and
     * applies the same industry-code rule for Type and ProvinceId. It takes no tag, and every
     * failure passes null as the result.
     */
    public static void fetchPackageItemInfosWithQueryStr(Industry industry, int provinceId, String queryStr, int type, int pageIndex, int pageSize, AsyncCompleteBlock<PageItemInfo> completeBlock)
    {
        try {
            JSONObject params = new JSONObject();
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("IndustryId", industry.ID);
            params.put("Query", queryStr);
            if(!industry.code.equalsIgnoreCase("902") && !industry.code.equalsIgnoreCase("903"))
            {
                if(type == 1)
                {
                    params.put("ProvinceId", provinceId);
                }
                params.put("Type", type);
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemInfo>())
                    .create();

            Http.asyncPost(ApplicationEx.fullUrl("client/ClientItemPackage/ItemPackageDownload"), params, true, (code, data, msg) -> {
                if(code == HttpResultCode.SUCCESS)
                {
                    try
                    {
                        JSONArray itemInfoArr = data.getJSONObject("Data").getJSONArray("ItemPackage");
                        ArrayList<ItemInfo> itemInfos = new ArrayList<ItemInfo>(new ArrayList<>(gson.fromJson(itemInfoArr.toString(), new TypeToken<List<ItemInfo>>(){}.getType())));
                        PageItemInfo pageItemInfo = new PageItemInfo();
                        pageItemInfo.itemInfos = itemInfos;
                        pageItemInfo.index = pageIndex;
                        pageItemInfo.count = data.getJSONObject("Data").optInt("TotalPages", 1);
                        if(pageItemInfo.count == 0)
                            pageItemInfo.count = 1;
                        pageItemInfo.totalItems = data.getJSONObject("Data").optInt("TotalItems", 0);
                        completeBlock.onComplete(true, pageItemInfo, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                    }
                }
                else{
                    completeBlock.onComplete(false, null, msg);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates the given package items on the server under the named category. No local data is
     * changed, and the callback only reports success or the server message.
     */
    public static void importPackageItemInfos(String parentCategoryName, String categoryName, ArrayList<ItemInfo> itemInfos, AsyncCompleteBlock<?> completeBlock)
    {
        JSONObject params = new JSONObject();
        try
        {
            // ParentCategoryName is left out of the request when it is null or empty, and
            // CategoryName is always included.
            if(!TextUtils.isEmpty(parentCategoryName))
                params.put("ParentCategoryName", parentCategoryName);
            params.put("CategoryName", categoryName);
            params.put("Item", new JSONArray(new Gson().toJson(itemInfos)));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        Http.asyncPost(ApplicationEx.fullUrl("client/ClientItemPackage/ItemBatchCreate"), params, true, (code, data, msg) -> {
            if(code == HttpResultCode.SUCCESS) {
                completeBlock.onComplete(true, null, null);
            } else {
                completeBlock.onComplete(false, null, msg);
            }
        });
    }
    /**
     * One page of an item query, filled by the fetch methods before they call the callback.
     */
    public static class PageItemInfo {
        /**
         * Total number of pages; after any successful fetch it is at least 1.
         */
        int count;
        /**
         * Items on this page. It stays null when the callback reports failure, even when a
         * PageItemInfo is passed.
         */
        ArrayList<ItemInfo> itemInfos;
        /**
         * The pageIndex that was requested, copied back unchanged.
         */
        int index;
        /**
         * Filled only by the package fetches; the branch item fetches leave it at 0.
         */
        int totalItems;
        /**
         * The literal 0 is boxed to an Integer. fetchItemInfoWithCategory replaces it with the
         * ItemCategory, fetchPackageItemInfos with its long tag boxed as a Long, and the search
         * variants leave it as Integer 0.
         */
        Object tag = 0;
    }
}
