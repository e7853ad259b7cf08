// Stand-in for the app's cloud back end: client/clientitems and client/ClientItemPackage, i.e. the
// base-data downloads (categories, brands, items, multi-codes, payments, promotions), the item and
// category maintenance the app posts, stock queries and the item package library.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ItemApi {
    /** Status of a deleted item; the app's item queries skip it. */
    static final String DELETED = "3";

    private ItemApi() {
    }

    static void register(BackendServer s) {
        s.route("client/clientitems/categories",
                r -> SystemApi.page(r.tenant().table("categories"), r.body, "Categories", J::copy));
        s.route("client/clientitems/brands",
                r -> SystemApi.page(r.tenant().table("brands"), r.body, "Brands", J::copy));
        s.route("client/clientitems/items", r -> items(s, r));
        s.route("client/clientitems/itemmultcodes",
                r -> SystemApi.page(r.tenant().table("itemMultcodes"), r.body, "ItemMultcodes", J::copy));
        s.route("client/clientitems/payments",
                r -> SystemApi.page(r.tenant().table("payments"), r.body, "Payments", J::copy));
        s.route("client/clientitems/promotionitems",
                r -> SystemApi.page(r.tenant().table("promotionItems"), r.body, "Items", J::copy));
        s.route("client/clientitems/androidpromotion", ItemApi::plans);

        s.route("client/clientitems/CategoryAddOrUpdate", ItemApi::categoryAddOrUpdate);
        s.route("client/clientitems/CategoryDelete", r -> categoryDelete(s, r));
        s.route("client/clientitems/GetItemInfo", ItemApi::getItemInfo);
        s.route("client/ClientItems/BatchItemAdjustPrice", r -> adjustPrice(s, r));
        s.route("client/clientitems/ItemBatchDelete", r -> batchDelete(s, r));
        s.route("client/clientitems/ItemCategoryUpdate", r -> categoryUpdate(s, r));
        s.route("client/clientitems/UpdateItems", r -> updateItems(s, r));
        s.route("client/clientitems/ItemDetailQuery", ItemApi::detailQuery);
        s.route("client/clientitems/ItemStockCheck", ItemApi::stockCheck);
        s.route("client/ClientItems/GetStockQtyByItemId", ItemApi::stockQty);
        s.route("client/clientitems/CloudItemQuery", r -> cloudItem(s, r));

        s.route("client/ClientItemPackage/ProvinceDownload", r -> data(s.shared("provinces")));
        s.route("client/ClientItemPackage/IndustryDownload", r -> data(s.shared("industries")));
        s.route("client/ClientItemPackage/ItemPackageCategoryDownload", r -> packageCategories(s, r));
        s.route("client/ClientItemPackage/ItemPackageDownload", r -> packageItems(s, r));
        s.route("client/ClientItemPackage/ItemBatchCreate", r -> batchCreate(s, r));
    }

    private static JsonObject data(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            a.add(o.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("Data", a);
        return out;
    }

    // ---- downloads ----

    /**
     * Paged like the other downloads. Without Timestamp it gives the live items (deleted ones
     * left out); with Timestamp only the items changed after it, deleted ones included (Status
     * "3"), so a resumed download learns of deletions. Timestamp in the answer is the server's
     * current change stamp.
     */
    private static JsonObject items(BackendServer s, Request r) {
        Tenant t = r.tenant();
        long since = J.lng(r.body, "Timestamp");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject item : t.table("items")) {
            Long stamp = t.itemStamps.get(J.lng(item, "Id"));
            if (since > 0) {
                if (stamp != null && stamp > since) {
                    chosen.add(item);
                }
            } else if (!DELETED.equals(J.str(item, "Status"))) {
                chosen.add(item);
            }
        }
        JsonObject out = SystemApi.page(chosen, r.body, "Items", J::copy);
        out.addProperty("Timestamp", s.currentStamp());
        return out;
    }

    /** The promotion plans (each with plan_detail and plan_sendex) that are not stopped. */
    private static JsonObject plans(Request r) {
        JsonArray plans = new JsonArray();
        for (JsonObject p : r.tenant().table("promotionPlans")) {
            if (!J.str(p, "stop_date").isEmpty()) {
                continue;
            }
            JsonObject v = p.deepCopy();
            if (!v.has("plan_detail")) {
                v.add("plan_detail", new JsonArray());
            }
            if (!v.has("plan_sendex")) {
                v.add("plan_sendex", new JsonArray());
            }
            plans.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("Plans", plans);
        return out;
    }

    // ---- categories ----

    /**
     * With an Id above 0 renames that category (and moves it under ParentCategoryId when given);
     * without, adds one under ParentCategoryId (0 = top level). A new category gets the next Id,
     * a Code of its parent's code plus a two-digit number, and the next SortNo among its siblings.
     * A name already used by a sibling is refused. Answer: Data with Id, Code, Name, ParentId,
     * SortNo.
     */
    private static JsonObject categoryAddOrUpdate(Request r) {
        JsonObject out = new JsonObject();
        out.add("Data", saveCategory(r.tenant(), r.body).deepCopy());
        return out;
    }

    private static JsonObject saveCategory(Tenant t, JsonObject body) {
        String name = J.str(body, "Name").trim();
        if (name.isEmpty()) {
            throw new ApiException("类别名称不能为空");
        }
        long id = J.lng(body, "Id");
        long parentId = J.lng(body, "ParentCategoryId");
        JsonObject parent = null;
        if (parentId > 0) {
            parent = t.byId("categories", parentId);
            if (parent == null) {
                throw new ApiException("上级类别不存在：" + parentId);
            }
        }
        List<JsonObject> categories = t.table("categories");
        for (JsonObject c : categories) {
            if (J.lng(c, "ParentId") == parentId && J.str(c, "Name").equals(name) && J.lng(c, "Id") != id) {
                throw new ApiException("同级类别中已存在名称[" + name + "]");
            }
        }
        JsonObject category;
        if (id > 0) {
            category = t.byId("categories", id);
            if (category == null) {
                throw new ApiException("类别不存在：" + id);
            }
            J.set(category, "Name", name);
            if (J.has(body, "ParentCategoryId") && parentId != id) {
                J.set(category, "ParentId", parentId);
            }
        } else {
            String prefix = parent == null ? "" : J.str(parent, "Code");
            int maxSeq = 0;
            long maxSort = 0;
            for (JsonObject c : categories) {
                if (J.lng(c, "ParentId") != parentId) {
                    continue;
                }
                maxSort = Math.max(maxSort, J.lng(c, "SortNo"));
                String code = J.str(c, "Code");
                if (code.startsWith(prefix) && code.length() > prefix.length()) {
                    try {
                        maxSeq = Math.max(maxSeq, Integer.parseInt(code.substring(prefix.length())));
                    } catch (NumberFormatException ignored) {
                        // a hand-made code takes no part in numbering
                    }
                }
            }
            category = new JsonObject();
            category.addProperty("Id", t.nextId("categories"));
            category.addProperty("Code", prefix + String.format("%02d", maxSeq + 1));
            category.addProperty("Name", name);
            category.addProperty("ParentId", parentId);
            category.addProperty("SortNo", maxSort + 1);
            categories.add(category);
        }
        return category;
    }

    /**
     * Deletes the categories of CategoryIds with all their sub-categories. Refused, deleting
     * nothing, while a live item still belongs to one of them.
     */
    private static JsonObject categoryDelete(BackendServer s, Request r) {
        Tenant t = r.tenant();
        Set<Long> ids = new HashSet<>();
        for (JsonElement e : J.arr(r.body, "CategoryIds")) {
            long id = e.getAsLong();
            if (t.byId("categories", id) == null) {
                throw new ApiException("类别不存在：" + id);
            }
            ids.addAll(withDescendants(t, id));
        }
        for (JsonObject item : t.table("items")) {
            if (!DELETED.equals(J.str(item, "Status")) && ids.contains(J.lng(item, "CategoryId"))) {
                throw new ApiException("类别下存在商品[" + J.str(item, "ItemName") + "]，不能删除");
            }
        }
        t.table("categories").removeIf(c -> ids.contains(J.lng(c, "Id")));
        JsonObject out = new JsonObject();
        out.addProperty("Data", ids.size());
        return out;
    }

    static Set<Long> withDescendants(Tenant t, long id) {
        Set<Long> ids = new HashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : t.table("categories")) {
                if (ids.contains(J.lng(c, "ParentId")) && ids.add(J.lng(c, "Id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    // ---- item queries and maintenance ----

    /**
     * Live items, optionally of CategoryIds (each with its sub-categories) or matching Query (in
     * code, name, mnemonic, self code or a multi-code), ordered by ItemCode. PageIndex counts from
     * 1 (0 is taken as 1), PageSize defaults to 20. Answer: Data with ItemInfo, TotalPages,
     * TotalItems.
     */
    private static JsonObject getItemInfo(Request r) {
        Tenant t = r.tenant();
        Set<Long> categories = new HashSet<>();
        for (JsonElement e : J.arr(r.body, "CategoryIds")) {
            categories.addAll(withDescendants(t, e.getAsLong()));
        }
        String query = J.str(r.body, "Query").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : t.table("items")) {
            if (DELETED.equals(J.str(item, "Status"))) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(J.lng(item, "CategoryId"))) {
                continue;
            }
            if (!query.isEmpty() && !matches(t, item, query)) {
                continue;
            }
            found.add(item);
        }
        found.sort(Comparator.comparing(o -> J.str(o, "ItemCode")));
        return pageOf(found, r.body, "ItemInfo");
    }

    static boolean matches(Tenant t, JsonObject item, String lowerQuery) {
        for (String k : new String[] {"ItemCode", "ItemName", "Mnemonic", "SelfCode", "ShortName"}) {
            if (J.str(item, k).toLowerCase().contains(lowerQuery)) {
                return true;
            }
        }
        long id = J.lng(item, "Id");
        for (JsonObject m : t.table("itemMultcodes")) {
            if (J.lng(m, "ItemId") == id && J.str(m, "Code").toLowerCase().contains(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject pageOf(List<JsonObject> found, JsonObject req, String root) {
        int pageSize = J.integer(req, "PageSize");
        if (pageSize <= 0) {
            pageSize = 20;
        }
        int pageIndex = Math.max(1, J.integer(req, "PageIndex"));
        int total = found.size();
        int pages = (total + pageSize - 1) / pageSize;
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(total, pageIndex * pageSize); i++) {
            list.add(found.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add(root, list);
        data.addProperty("TotalPages", pages);
        data.addProperty("TotalItems", total);
        data.addProperty("PageIndex", pageIndex);
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    static JsonObject liveItem(Tenant t, long id) {
        JsonObject item = t.byId("items", id);
        if (item == null || DELETED.equals(J.str(item, "Status"))) {
            throw new ApiException("商品不存在：" + id);
        }
        return item;
    }

    static void touch(BackendServer s, Tenant t, JsonObject item) {
        t.itemStamps.put(J.lng(item, "Id"), s.nextStamp());
    }

    /**
     * Sets SalePrice, VipPrice and MinPrice of each item of itemAdjustPriceRequests and keeps the
     * sheet; a SheetNo already used, or a sale price below the minimum price, is refused.
     */
    private static JsonObject adjustPrice(BackendServer s, Request r) {
        Tenant t = r.tenant();
        String sheetNo = J.str(r.body, "SheetNo");
        if (sheetNo.isEmpty() || t.find("priceSheets", "SheetNo", sheetNo) != null) {
            throw new ApiException("调价单号为空或已存在：" + sheetNo);
        }
        List<JsonObject> requests = J.objects(J.arr(r.body, "itemAdjustPriceRequests"));
        for (JsonObject q : requests) {
            liveItem(t, J.lng(q, "ItemId"));
            if (J.num(q, "MinPrice") > 0 && J.num(q, "SalePrice") < J.num(q, "MinPrice")) {
                throw new ApiException("商品[" + J.lng(q, "ItemId") + "]售价低于最低售价");
            }
        }
        for (JsonObject q : requests) {
            JsonObject item = liveItem(t, J.lng(q, "ItemId"));
            J.set(item, "SalePrice", J.num(q, "SalePrice"));
            J.set(item, "VipPrice", J.num(q, "VipPrice"));
            J.set(item, "MinPrice", J.num(q, "MinPrice"));
            touch(s, t, item);
        }
        JsonObject sheet = r.body.deepCopy();
        sheet.addProperty("OperDate", J.now());
        t.table("priceSheets").add(sheet);
        JsonObject out = new JsonObject();
        out.addProperty("Data", requests.size());
        return out;
    }

    /** Marks the items of ItemIds deleted (Status "3"). */
    private static JsonObject batchDelete(BackendServer s, Request r) {
        Tenant t = r.tenant();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : J.arr(r.body, "ItemIds")) {
            items.add(liveItem(t, e.getAsLong()));
        }
        for (JsonObject item : items) {
            J.set(item, "Status", DELETED);
            touch(s, t, item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("Data", items.size());
        return out;
    }

    /** Moves the items of ItemIds to CategoryId (CategoryCode follows). */
    private static JsonObject categoryUpdate(BackendServer s, Request r) {
        Tenant t = r.tenant();
        JsonObject category = t.byId("categories", J.lng(r.body, "CategoryId"));
        if (category == null) {
            throw new ApiException("类别不存在：" + J.lng(r.body, "CategoryId"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : J.arr(r.body, "ItemIds")) {
            items.add(liveItem(t, e.getAsLong()));
        }
        for (JsonObject item : items) {
            J.set(item, "CategoryId", J.lng(category, "Id"));
            J.set(item, "CategoryCode", J.str(category, "Code"));
            touch(s, t, item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("Data", items.size());
        return out;
    }

    /**
     * Item: the whole item as the app holds it; an Id of an existing item changes it, Id 0 adds
     * a new one (its ItemCode must be new). ItemDetail: the suit's component rows (ID = the
     * component item, qty); a row sent as only Id and Qty is removed, a whole row is added or
     * replaced. Answer: Data with the item as stored.
     */
    private static JsonObject updateItems(BackendServer s, Request r) {
        Tenant t = r.tenant();
        JsonObject posted = J.obj(r.body, "Item");
        if (posted == null) {
            throw new ApiException("缺少商品信息");
        }
        String code = J.str(posted, "ItemCode").trim();
        if (code.isEmpty() || J.str(posted, "ItemName").trim().isEmpty()) {
            throw new ApiException("商品编码和名称不能为空");
        }
        long id = J.lng(posted, "Id", "ID");
        JsonObject item = id > 0 ? t.byId("items", id) : null;
        for (JsonObject other : t.table("items")) {
            if (other != item && !DELETED.equals(J.str(other, "Status")) && J.str(other, "ItemCode").equalsIgnoreCase(code)) {
                throw new ApiException("商品编码[" + code + "]已存在");
            }
        }
        if (J.has(posted, "CategoryId") && J.lng(posted, "CategoryId") > 0
                && t.byId("categories", J.lng(posted, "CategoryId")) == null) {
            throw new ApiException("类别不存在：" + J.lng(posted, "CategoryId"));
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("Id", t.nextId("items"));
            item.addProperty("TenantId", t.id());
            item.addProperty("Status", "1");
            item.addProperty("StockQty", 0);
            t.table("items").add(item);
        }
        for (java.util.Map.Entry<String, JsonElement> e : posted.entrySet()) {
            String k = e.getKey();
            if (k.equalsIgnoreCase("Id") || k.equalsIgnoreCase("ID") || k.equalsIgnoreCase("StockQty")
                    || k.equalsIgnoreCase("TenantId") || e.getValue().isJsonArray() || e.getValue().isJsonObject()) {
                continue;
            }
            J.set(item, k, e.getValue().deepCopy());
        }
        touch(s, t, item);

        long itemId = J.lng(item, "Id");
        List<JsonObject> details = t.table("itemDetails");
        for (JsonObject d : J.objects(J.arr(r.body, "ItemDetail"))) {
            // A removed row is sent as exactly {"Id", "Qty"}; a kept row as the whole ItemDetail
            // ({"ID", "qty"}), whose ID is the component item.
            boolean removal = d.size() == 2 && d.has("Id") && d.has("Qty");
            long componentId = J.lng(d, "Id", "ID");
            if (componentId <= 0 || (!removal && t.byId("items", componentId) == null)) {
                throw new ApiException("组合商品明细的商品不存在：" + componentId);
            }
            details.removeIf(x -> J.lng(x, "SuitItemId") == itemId && J.lng(x, "ID", "Id") == componentId);
            if (!removal) {
                JsonObject detail = d.deepCopy();
                J.set(detail, "SuitItemId", itemId);
                details.add(detail);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Data", item.deepCopy());
        return out;
    }

    /** The suit's component rows of ItemId (ID = component item, qty). */
    private static JsonObject detailQuery(Request r) {
        Tenant t = r.tenant();
        long itemId = J.lng(r.body, "ItemId");
        liveItem(t, itemId);
        JsonArray a = new JsonArray();
        for (JsonObject d : t.table("itemDetails")) {
            if (J.lng(d, "SuitItemId") == itemId) {
                a.add(d.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("Data", a);
        return out;
    }

    /**
     * ItemList: ItemId and ItemQty (to sell). For stock-kept items (IsStock "Y") whose stock would
     * go below zero, the answer lists ItemId with ItemQty = the stock held, and sets
     * existNegativeStockItem.
     */
    private static JsonObject stockCheck(Request r) {
        Tenant t = r.tenant();
        JsonArray negative = new JsonArray();
        for (JsonObject line : J.objects(J.arr(r.body, "ItemList"))) {
            JsonObject item = t.byId("items", J.lng(line, "ItemId"));
            if (item == null || !J.str(item, "IsStock").equalsIgnoreCase("Y")) {
                continue;
            }
            double stock = J.num(item, "StockQty");
            if (stock - J.num(line, "ItemQty") < 0) {
                JsonObject o = new JsonObject();
                o.addProperty("ItemId", J.lng(item, "Id"));
                o.addProperty("ItemQty", J.money(stock));
                negative.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("existNegativeStockItem", negative.size() > 0);
        out.add("ItemList", negative);
        return out;
    }

    private static JsonObject stockQty(Request r) {
        JsonObject item = liveItem(r.tenant(), J.lng(r.body, "ItemId"));
        JsonObject out = new JsonObject();
        out.addProperty("Data", J.money(J.num(item, "StockQty")));
        return out;
    }

    /** Adds qty (negative to take away) to a stock-kept item's StockQty. */
    static void addStock(BackendServer s, Tenant t, long itemId, double qty) {
        JsonObject item = t.byId("items", itemId);
        if (item == null || !J.str(item, "IsStock").equalsIgnoreCase("Y")) {
            return;
        }
        J.set(item, "StockQty", J.money(J.num(item, "StockQty") + qty));
        touch(s, t, item);
    }

    /**
     * Looks Barcode up: a live item of the tenant with that code (or multi-code) is answered as
     * it is; else the cloud library's item (itemPackages.cloudItems) is created in the tenant,
     * under the category whose Code equals its CategoryCode or else the first category. Answer:
     * createdItem, null when the library has no such barcode.
     */
    private static JsonObject cloudItem(BackendServer s, Request r) {
        Tenant t = r.tenant();
        String barcode = J.str(r.body, "Barcode").trim();
        if (barcode.isEmpty()) {
            throw new ApiException("条码不能为空");
        }
        JsonObject found = null;
        for (JsonObject item : t.table("items")) {
            if (!DELETED.equals(J.str(item, "Status")) && J.str(item, "ItemCode").equalsIgnoreCase(barcode)) {
                found = item;
            }
        }
        if (found == null) {
            JsonObject multcode = t.find("itemMultcodes", "Code", barcode);
            if (multcode != null) {
                JsonObject item = t.byId("items", J.lng(multcode, "ItemId"));
                if (item != null && !DELETED.equals(J.str(item, "Status"))) {
                    found = item;
                }
            }
        }
        if (found == null) {
            JsonObject library = null;
            for (JsonObject o : s.shared("cloudItems")) {
                if (J.str(o, "ItemCode").equalsIgnoreCase(barcode)) {
                    library = o;
                }
            }
            if (library != null) {
                JsonObject category = t.find("categories", "Code", J.str(library, "CategoryCode"));
                if (category == null && !t.table("categories").isEmpty()) {
                    category = t.table("categories").get(0);
                }
                found = library.deepCopy();
                J.set(found, "Id", t.nextId("items"));
                J.set(found, "TenantId", t.id());
                J.set(found, "CategoryId", category == null ? 0 : J.lng(category, "Id"));
                J.set(found, "CategoryCode", category == null ? "" : J.str(category, "Code"));
                J.set(found, "Status", "1");
                J.set(found, "StockQty", 0);
                t.table("items").add(found);
                touch(s, t, found);
            }
        }
        JsonObject out = new JsonObject();
        out.add("createdItem", found == null ? null : found.deepCopy());
        if (found == null) {
            out.addProperty("Message", "云端商品库中没有条码[" + barcode + "]");
        }
        return out;
    }

    // ---- item package library (shared by all tenants) ----

    /** The library's categories of IndustryId, parents before children. */
    private static JsonObject packageCategories(BackendServer s, Request r) {
        long industry = J.lng(r.body, "IndustryId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.shared("packageCategories")) {
            if (J.lng(c, "IndustryId") == industry) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingLong(c -> J.lng(c, "ParentId") <= 0 ? 0 : 1));
        return data(found);
    }

    /**
     * The library's items of IndustryId, narrowed by CategoryId (with its sub-categories), Query,
     * and Type (1: the items of ProvinceId; 0: the nationwide items, ProvinceId 0). Paged like
     * GetItemInfo; answer: Data with ItemPackage, TotalPages, TotalItems.
     */
    private static JsonObject packageItems(BackendServer s, Request r) {
        long industry = J.lng(r.body, "IndustryId");
        long categoryId = J.lng(r.body, "CategoryId");
        Set<Long> categories = new HashSet<>();
        if (categoryId > 0) {
            categories.add(categoryId);
            for (JsonObject c : s.shared("packageCategories")) {
                if (J.lng(c, "ParentId") == categoryId) {
                    categories.add(J.lng(c, "Id"));
                }
            }
        }
        String query = J.str(r.body, "Query").trim().toLowerCase();
        boolean byType = J.has(r.body, "Type");
        int type = J.integer(r.body, "Type");
        long province = J.lng(r.body, "ProvinceId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : s.shared("packageItems")) {
            if (J.lng(item, "IndustryId") != industry) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(J.lng(item, "CategoryId"))) {
                continue;
            }
            if (!query.isEmpty() && !J.str(item, "ItemCode").toLowerCase().contains(query)
                    && !J.str(item, "ItemName").toLowerCase().contains(query)) {
                continue;
            }
            if (byType && (type == 1 ? J.lng(item, "ProvinceId") != province : J.lng(item, "ProvinceId") != 0)) {
                continue;
            }
            found.add(item);
        }
        found.sort(Comparator.comparing(o -> J.str(o, "ItemCode")));
        return pageOf(found, r.body, "ItemPackage");
    }

    /**
     * Imports library items into the tenant: finds or adds the top-level category
     * ParentCategoryName (when given) and CategoryName under it, then adds each item whose
     * ItemCode the tenant does not have yet. Answer: Data with Created and Skipped (codes).
     */
    private static JsonObject batchCreate(BackendServer s, Request r) {
        Tenant t = r.tenant();
        String categoryName = J.str(r.body, "CategoryName").trim();
        if (categoryName.isEmpty()) {
            throw new ApiException("类别名称不能为空");
        }
        long parentId = 0;
        String parentName = J.str(r.body, "ParentCategoryName").trim();
        if (!parentName.isEmpty()) {
            parentId = J.lng(categoryNamed(t, parentName, 0), "Id");
        }
        JsonObject category = categoryNamed(t, categoryName, parentId);

        int created = 0;
        JsonArray skipped = new JsonArray();
        for (JsonObject posted : J.objects(J.arr(r.body, "Item"))) {
            String code = J.str(posted, "ItemCode").trim();
            boolean exists = code.isEmpty();
            for (JsonObject other : t.table("items")) {
                if (!DELETED.equals(J.str(other, "Status")) && J.str(other, "ItemCode").equalsIgnoreCase(code)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                skipped.add(code);
                continue;
            }
            JsonObject item = posted.deepCopy();
            for (Iterator<java.util.Map.Entry<String, JsonElement>> it = item.entrySet().iterator(); it.hasNext(); ) {
                java.util.Map.Entry<String, JsonElement> e = it.next();
                if (e.getValue().isJsonArray() || e.getValue().isJsonObject()) {
                    it.remove();
                }
            }
            J.set(item, "Id", t.nextId("items"));
            J.set(item, "TenantId", t.id());
            J.set(item, "CategoryId", J.lng(category, "Id"));
            J.set(item, "CategoryCode", J.str(category, "Code"));
            J.set(item, "Status", "1");
            J.set(item, "StockQty", 0);
            t.table("items").add(item);
            touch(s, t, item);
            created++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("Created", created);
        data.add("Skipped", skipped);
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    private static JsonObject categoryNamed(Tenant t, String name, long parentId) {
        for (JsonObject c : t.table("categories")) {
            if (J.lng(c, "ParentId") == parentId && J.str(c, "Name").equals(name)) {
                return c;
            }
        }
        JsonObject req = new JsonObject();
        req.addProperty("Name", name);
        req.addProperty("ParentCategoryId", parentId);
        return saveCategory(t, req);
    }
}
