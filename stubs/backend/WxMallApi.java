// Stand-in for the app's cloud back end: the tenant's WeChat mall orders (client/ClientWechatMall
// order query and cancel), read by the app's WeChat order dialog.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class WxMallApi {
    /** Status of a cancelled order; 0 is a new one. */
    static final int CANCELLED = 2;

    private WxMallApi() {
    }

    static void register(BackendServer s) {
        s.route("client/ClientWechatMall/OrderQuery", WxMallApi::orderQuery);
        s.route("client/ClientWechatMall/OrderCancel", WxMallApi::orderCancel);
    }

    /**
     * Orders: the tenant's wechatMallOrders that are open (not cancelled, and no bill held carries
     * the order as its WechatMallSheetNo): the one whose billNo is OrderNo when it is given, else
     * those whose operDate lies in BeginDate..EndDate ("yyyy-MM-dd HH:mm:ss", either may be
     * empty). Each order as the data file holds it: billNo, operDate, memberName, memberCode,
     * phone, amount, davAmount, realAmount, dealType, dealTime, address, expressAmount and
     * saleFlows (rows with the bill row keys ItemCode, ItemName, Price, Qty, Amount).
     */
    private static JsonObject orderQuery(Request r) {
        Tenant t = r.tenant();
        String orderNo = J.str(r.body, "OrderNo").trim();
        String begin = J.str(r.body, "BeginDate").trim();
        String end = J.str(r.body, "EndDate").trim();
        JsonArray orders = new JsonArray();
        for (JsonObject order : t.table("wechatMallOrders")) {
            if (!isOpen(t, order)) {
                continue;
            }
            if (!orderNo.isEmpty()) {
                if (!J.str(order, "billNo").equalsIgnoreCase(orderNo)) {
                    continue;
                }
            } else {
                String date = J.str(order, "operDate");
                if (!begin.isEmpty() && date.compareTo(begin) < 0) {
                    continue;
                }
                if (!end.isEmpty() && date.compareTo(end) > 0) {
                    continue;
                }
            }
            orders.add(order.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("Orders", orders);
        return out;
    }

    /** Cancels the open order OrderNo; an unknown, cancelled or settled order is refused. */
    private static JsonObject orderCancel(Request r) {
        Tenant t = r.tenant();
        String orderNo = J.str(r.body, "OrderNo").trim();
        JsonObject order = t.find("wechatMallOrders", "billNo", orderNo);
        if (order == null) {
            throw new ApiException("订单不存在：" + orderNo);
        }
        if (J.integer(order, "status") == CANCELLED) {
            throw new ApiException("订单已取消：" + orderNo);
        }
        if (!isOpen(t, order)) {
            throw new ApiException("订单已结算，不能取消：" + orderNo);
        }
        J.set(order, "status", CANCELLED);
        J.set(order, "cancelDate", J.now());
        return new JsonObject();
    }

    private static boolean isOpen(Tenant t, JsonObject order) {
        if (J.integer(order, "status") == CANCELLED) {
            return false;
        }
        String no = J.str(order, "billNo");
        for (JsonObject bill : t.table("bills")) {
            if (J.str(bill, "WechatMallSheetNo").equalsIgnoreCase(no)) {
                return false;
            }
        }
        return true;
    }
}
