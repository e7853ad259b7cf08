// Stand-in for the app's cloud back end: the store sheets of the fresh edition (stocktaking and
// loss sheets, date-clear sheets), kept and booked against item stock, and queried back.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SheetApi {
    /** Lines one date-clear sheet may hold (the app refuses the 51st too). */
    static final int DATE_CLEAR_MAX = 50;

    private SheetApi() {
    }

    static void register(BackendServer s) {
        s.route("client/clientstock/StockSheetCommit", r -> stockCommit(s, r));
        s.route("client/clientstock/StockSheetQuery", r -> query(r, "stockSheets"));
        s.route("client/clientstock/DateClearSheetCommit", r -> dateClearCommit(s, r));
        s.route("client/clientstock/DateClearSheetQuery", r -> query(r, "dateClearSheets"));
    }

    private static void checkNew(Tenant t, String table, String sheetNo) {
        if (sheetNo.isEmpty()) {
            throw new ApiException("单号不能为空");
        }
        if (t.find(table, "SheetNo", sheetNo) != null) {
            throw new ApiException("单号已存在：" + sheetNo);
        }
    }

    /**
     * SheetType 0: a stocktaking sheet, each line's CheckQty becomes the item's stock; SheetType
     * 1: a loss sheet, each line's CheckQty is taken from stock. Details: ItemId, CheckQty (and
     * what else the app sends: ItemCode, ItemName, Price ...). A sheet is booked whole and at
     * once (approved): an empty sheet, an unknown item, an item twice, or a negative count (a loss
     * of 0 or less) is refused. Each stored line gets StockQtyBefore and StockQtyAfter. Answer:
     * Data with Id, SheetNo, ApproveDate.
     */
    private static JsonObject stockCommit(BackendServer s, Request r) {
        Tenant t = r.tenant();
        String sheetNo = J.str(r.body, "SheetNo");
        checkNew(t, "stockSheets", sheetNo);
        int type = J.integer(r.body, "SheetType");
        if (type != 0 && type != 1) {
            throw new ApiException("单据类型错误：" + type);
        }
        List<JsonObject> lines = J.objects(J.arr(r.body, "Details"));
        if (lines.isEmpty()) {
            throw new ApiException("单据没有商品");
        }
        Set<Long> seen = new HashSet<>();
        for (JsonObject line : lines) {
            long itemId = J.lng(line, "ItemId");
            ItemApi.liveItem(t, itemId);
            if (!seen.add(itemId)) {
                throw new ApiException("商品重复：" + itemId);
            }
            double qty = J.num(line, "CheckQty");
            if (type == 0 ? qty < 0 : qty <= 0) {
                throw new ApiException("数量错误：" + J.str(line, "CheckQty"));
            }
        }
        JsonObject sheet = r.body.deepCopy();
        sheet.remove("PKV");
        sheet.remove("SessionKey");
        sheet.remove("TenantCode");
        List<JsonObject> stored = J.objects(J.arr(sheet, "Details"));
        for (JsonObject line : stored) {
            JsonObject item = t.byId("items", J.lng(line, "ItemId"));
            double before = J.num(item, "StockQty");
            double after = type == 0 ? J.num(line, "CheckQty") : before - J.num(line, "CheckQty");
            J.set(item, "StockQty", J.money(after));
            ItemApi.touch(s, t, item);
            line.addProperty("StockQtyBefore", J.money(before));
            line.addProperty("StockQtyAfter", J.money(after));
        }
        return store(t, "stockSheets", sheet);
    }

    /**
     * Items: ItemId and Qty (cleared out), at most 50 lines; the cleared quantity leaves stock.
     * Refused like a loss sheet. Answer: Data with Id, SheetNo, ApproveDate.
     */
    private static JsonObject dateClearCommit(BackendServer s, Request r) {
        Tenant t = r.tenant();
        String sheetNo = J.str(r.body, "SheetNo");
        checkNew(t, "dateClearSheets", sheetNo);
        List<JsonObject> lines = J.objects(J.arr(r.body, "Items"));
        if (lines.isEmpty()) {
            throw new ApiException("单据没有商品");
        }
        if (lines.size() > DATE_CLEAR_MAX) {
            throw new ApiException("一单最多支持录入" + DATE_CLEAR_MAX + "个商品");
        }
        Set<Long> seen = new HashSet<>();
        for (JsonObject line : lines) {
            long itemId = J.lng(line, "ItemId");
            ItemApi.liveItem(t, itemId);
            if (!seen.add(itemId)) {
                throw new ApiException("商品重复：" + itemId);
            }
            if (J.num(line, "Qty") <= 0) {
                throw new ApiException("数量错误：" + J.str(line, "Qty"));
            }
        }
        JsonObject sheet = r.body.deepCopy();
        sheet.remove("PKV");
        sheet.remove("SessionKey");
        sheet.remove("TenantCode");
        for (JsonObject line : J.objects(J.arr(sheet, "Items"))) {
            JsonObject item = t.byId("items", J.lng(line, "ItemId"));
            double before = J.num(item, "StockQty");
            ItemApi.addStock(s, t, J.lng(line, "ItemId"), -J.num(line, "Qty"));
            line.addProperty("StockQtyBefore", J.money(before));
            line.addProperty("StockQtyAfter", J.money(J.num(item, "StockQty")));
        }
        return store(t, "dateClearSheets", sheet);
    }

    private static JsonObject store(Tenant t, String table, JsonObject sheet) {
        long id = t.nextId(table);
        J.set(sheet, "Id", id);
        String now = J.now();
        J.set(sheet, "ApproveDate", now);
        if (J.str(sheet, "OperDate").isEmpty()) {
            J.set(sheet, "OperDate", now);
        }
        t.table(table).add(sheet);
        JsonObject data = new JsonObject();
        data.addProperty("Id", id);
        data.addProperty("SheetNo", J.str(sheet, "SheetNo"));
        data.addProperty("ApproveDate", now);
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    /**
     * The sheets held, narrowed by SheetNo, SheetType and OperDate within BeginDate..EndDate,
     * newest first. Answer: Data (the list).
     */
    private static JsonObject query(Request r, String table) {
        String sheetNo = J.str(r.body, "SheetNo");
        String begin = J.str(r.body, "BeginDate");
        String end = J.str(r.body, "EndDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sheet : r.tenant().table(table)) {
            String date = J.str(sheet, "OperDate");
            if (!sheetNo.isEmpty() && !J.str(sheet, "SheetNo").equalsIgnoreCase(sheetNo)) {
                continue;
            }
            if (J.has(r.body, "SheetType") && J.integer(sheet, "SheetType") != J.integer(r.body, "SheetType")) {
                continue;
            }
            if ((!begin.isEmpty() && date.compareTo(begin) < 0) || (!end.isEmpty() && date.compareTo(end) > 0)) {
                continue;
            }
            found.add(sheet);
        }
        found.sort((a, b) -> J.str(b, "OperDate").compareTo(J.str(a, "OperDate")));
        JsonObject out = new JsonObject();
        out.add("Data", J.array(found));
        return out;
    }
}
