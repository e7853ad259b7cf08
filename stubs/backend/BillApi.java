// Stand-in for the app's cloud back end: client/clientbill (bill commit, bill check, write-off
// check) and the WeChat mall coupon write-off.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

final class BillApi {
    private BillApi() {
    }

    static void register(BackendServer s) {
        s.route("client/clientbill/commit", r -> commit(s, r));
        s.route("client/clientbill/billcheckquery", BillApi::checkQuery);
        s.route("client/clientbill/checkwriteoffbill", BillApi::checkWriteOff);
        s.route("client/ClientWechatMall/UseCoupon", BillApi::useCoupon);
    }

    /**
     * Bill: the sale bill (SaleWay 0 sale, 1 refund; refund amounts arrive negative) with
     * SaleFlows and PayFlows. The server keeps it and books it: stock of stock-kept items goes down
     * by each flow's Qty (suits by their details); a stored-value payment (SAV) takes PayAmt from
     * the member's SavingRemainAmt, refused when the balance is short, and is kept as a saving
     * flow; score paid (SCO) comes off RemainScore, or the bill's RemainScore becomes the member's
     * when the app counted points. A BillNo already held is answered as before and booked once.
     * Answer: OperDate, RemainSavingAmount and RemainScore of the member (0 without one).
     */
    private static JsonObject commit(BackendServer s, Request r) {
        Tenant t = r.tenant();
        JsonObject posted = J.obj(r.body, "Bill");
        if (posted == null) {
            throw new ApiException("缺少单据信息");
        }
        String billNo = J.str(posted, "BillNo");
        if (billNo.isEmpty()) {
            throw new ApiException("单据号不能为空");
        }
        JsonObject held = t.find("bills", "BillNo", billNo);
        if (held != null) {
            return commitAnswer(t, held);
        }
        List<JsonObject> saleFlows = J.objects(J.arr(posted, "SaleFlows"));
        List<JsonObject> payFlows = J.objects(J.arr(posted, "PayFlows"));
        JsonObject member = MemberApi.memberOfBill(t, posted);

        double savPaid = 0;
        double scoPaid = 0;
        for (JsonObject pf : payFlows) {
            if (J.str(pf, "PaymentCode").equalsIgnoreCase("SAV")) {
                savPaid += J.num(pf, "PayAmt");
            } else if (J.str(pf, "PaymentCode").equalsIgnoreCase("SCO")) {
                scoPaid += J.num(pf, "PayScore");
            }
        }
        if ((savPaid != 0 || scoPaid != 0) && member == null) {
            throw new ApiException("储值或积分支付的单据缺少会员");
        }
        if (member != null && savPaid > 0 && J.num(member, "SavingRemainAmt") + 0.0001 < savPaid) {
            throw new ApiException("会员储值余额不足，余额：" + J.money(J.num(member, "SavingRemainAmt")));
        }
        if (member != null && scoPaid > 0 && J.num(member, "RemainScore") + 0.0001 < scoPaid) {
            throw new ApiException("会员积分不足，积分：" + J.money(J.num(member, "RemainScore")));
        }

        JsonObject bill = posted.deepCopy();
        String operDate = J.now();
        J.set(bill, "OperDate", operDate);
        J.set(bill, "UploadDate", operDate);
        J.set(bill, "BillCommitStatus", J.integer(r.body, "BillCommitStatus"));

        for (JsonObject sf : saleFlows) {
            long itemId = J.lng(sf, "ItemId");
            double qty = J.num(sf, "Qty");
            boolean suit = false;
            for (JsonObject d : t.table("itemDetails")) {
                if (J.lng(d, "SuitItemId") == itemId) {
                    suit = true;
                    ItemApi.addStock(s, t, J.lng(d, "ID", "Id"), -qty * J.num(d, "Qty"));
                }
            }
            if (!suit) {
                ItemApi.addStock(s, t, itemId, -qty);
            }
        }

        if (member != null) {
            double before = J.num(member, "RemainScore");
            double remain = J.num(posted, "RemainScore");
            double after = remain > 0 ? remain : before - scoPaid;
            J.set(member, "RemainScore", J.money(after));
            double earned = after - before + scoPaid;
            if (earned > 0) {
                J.set(member, "AccountScore", J.money(J.num(member, "AccountScore") + earned));
            }
            if (savPaid != 0) {
                double balance = J.num(member, "SavingRemainAmt") - savPaid;
                J.set(member, "SavingRemainAmt", J.money(balance));
                JsonObject flow = MemberApi.newSavingFlow(t, member, billNo, savPaid > 0 ? "储值消费" : "退货返还");
                J.set(flow, "savingAmount", J.money(-savPaid));
                J.set(flow, "realAmount", J.money(-savPaid));
                J.set(flow, "giveAmount", 0);
                J.set(flow, "paymentId", savPayment(payFlows));
                J.set(flow, "paymentCode", "SAV");
                J.set(flow, "memo", J.num(posted, "SaleWay") == 1 ? "退货退回储值" : "储值消费");
                J.set(flow, "operDate", operDate);
            }
            J.set(bill, "SavingRemainAmt", J.money(J.num(member, "SavingRemainAmt")));
        }
        t.table("bills").add(bill);
        return commitAnswer(t, bill);
    }

    private static long savPayment(List<JsonObject> payFlows) {
        for (JsonObject pf : payFlows) {
            if (J.str(pf, "PaymentCode").equalsIgnoreCase("SAV")) {
                return J.lng(pf, "PaymentId");
            }
        }
        return 0;
    }

    private static JsonObject commitAnswer(Tenant t, JsonObject bill) {
        JsonObject member = MemberApi.memberOfBill(t, bill);
        JsonObject out = new JsonObject();
        out.addProperty("BillNo", J.str(bill, "BillNo"));
        out.addProperty("OperDate", J.str(bill, "OperDate"));
        out.addProperty("RemainSavingAmount", member == null ? 0 : J.money(J.num(member, "SavingRemainAmt")));
        out.addProperty("RemainScore", member == null ? 0 : J.money(J.num(member, "RemainScore")));
        return out;
    }

    /** Bill: the bill held under BillNo, or null. */
    private static JsonObject checkQuery(Request r) {
        JsonObject bill = r.tenant().find("bills", "BillNo", J.str(r.body, "BillNo"));
        JsonObject out = new JsonObject();
        out.add("Bill", bill == null ? null : bill.deepCopy());
        return out;
    }

    /**
     * Refused ("订单已存在") when a bill held already carries TenantRealBillNo as its BillNo, its
     * WechatMallSheetNo or a pay flow's PayOrderNo; answered with Code 0 otherwise.
     */
    private static JsonObject checkWriteOff(Request r) {
        String no = J.str(r.body, "TenantRealBillNo");
        for (JsonObject bill : r.tenant().table("bills")) {
            boolean same = J.str(bill, "BillNo").equalsIgnoreCase(no) || J.str(bill, "WechatMallSheetNo").equalsIgnoreCase(no);
            for (JsonObject pf : J.objects(J.arr(bill, "PayFlows"))) {
                same |= J.str(pf, "PayOrderNo").equalsIgnoreCase(no);
            }
            if (same) {
                throw new ApiException("订单已存在：" + J.str(bill, "BillNo"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("Message", "订单不存在");
        return out;
    }

    /**
     * Writes off a coupon of the tenant's wechatMallCoupons: Code is the coupon code, ShopId the
     * shop, BillNo the sale. Unknown, already used, expired (EndDate) or other-shop coupons are
     * refused.
     */
    private static JsonObject useCoupon(Request r) {
        Tenant t = r.tenant();
        String code = J.str(r.body, "Code");
        JsonObject coupon = t.find("wechatMallCoupons", "Code", code);
        if (coupon == null) {
            throw new ApiException("优惠券不存在：" + code);
        }
        if (J.integer(coupon, "Status") != 0) {
            throw new ApiException("优惠券已使用，单号：" + J.str(coupon, "BillNo"));
        }
        if (J.has(coupon, "ShopId") && J.has(r.body, "ShopId") && J.lng(coupon, "ShopId") != J.lng(r.body, "ShopId")) {
            throw new ApiException("优惠券不属于该店铺");
        }
        String end = J.str(coupon, "EndDate");
        if (!end.isEmpty() && J.now().substring(0, 10).compareTo(end.substring(0, Math.min(10, end.length()))) > 0) {
            throw new ApiException("优惠券已过期");
        }
        J.set(coupon, "Status", 1);
        J.set(coupon, "BillNo", J.str(r.body, "BillNo"));
        J.set(coupon, "UseDate", J.now());
        JsonObject out = new JsonObject();
        out.add("Data", coupon.deepCopy());
        return out;
    }
}
