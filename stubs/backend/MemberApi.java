// Stand-in for the app's cloud back end: client/clientmember (member query and check, charge
// rules, top-ups and their reversal, saving and consumption details) and the stored service sheets
// (client/clientmemberservicemattersheet, client/clientmemberservicepackagematter).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MemberApi {
    private MemberApi() {
    }

    static void register(BackendServer s) {
        s.route("client/clientmember/membercategories",
                r -> SystemApi.page(r.tenant().table("memberCategories"), r.body, "Categories", J::copy));
        s.route("client/clientmember/memberquery", MemberApi::query);
        s.route("client/clientmember/membercheck", MemberApi::check);
        s.route("client/clientmember/memberchargerule", MemberApi::chargeRules);
        s.route("client/clientmember/membersaving", MemberApi::saving);
        s.route("client/clientmember/UpdateRefundStatus", MemberApi::updateRefundStatus);
        s.route("client/clientmember/MemberSavingDetailQuery", MemberApi::savingDetails);
        s.route("client/clientmember/MemberConsumptionDetailQuery", MemberApi::consumptionDetails);
        s.route("client/clientmemberservicemattersheet/add", r -> serviceSheet(r, "item"));
        s.route("client/clientmemberservicepackagematter/add", r -> serviceSheet(r, "package"));
        s.route("client/clientmemberservicematterplan/list", r -> named(r, "servicePlans"));
        s.route("client/clientmemberservicepackage/list", r -> named(r, "servicePackages"));
        s.route("client/clientmemberservicemattersheet/query", r -> sheetQuery(r, "item"));
        s.route("client/clientmemberservicepackagematter/query", r -> sheetQuery(r, "package"));
        s.route("client/clientmemberservicemattertype/list", MemberApi::serviceTypes);
        s.route("client/clientmemberservicemattersheet/use", MemberApi::useServiceItem);
    }

    // ---- finding members ----

    static JsonObject memberById(Tenant t, long id) {
        return id > 0 ? t.byId("members", id) : null;
    }

    /** The member found; fails the request when there is none. */
    private static JsonObject existing(JsonObject m) {
        if (m == null) {
            throw new ApiException("会员不存在");
        }
        return m;
    }

    /** The member with this code, card number or phone; null when none. */
    static JsonObject memberByKey(Tenant t, String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        key = key.trim();
        for (String field : new String[] {"Code", "CardNo", "Phone"}) {
            JsonObject m = t.find("members", field, key);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** The member a bill names by MemberId, HexMemberId or MemberCode; null when none. */
    static JsonObject memberOfBill(Tenant t, JsonObject bill) {
        JsonObject m = memberById(t, J.lng(bill, "MemberId"));
        if (m == null && !J.str(bill, "HexMemberId").isEmpty()) {
            m = memberByHex(t, J.str(bill, "HexMemberId"));
        }
        if (m == null) {
            m = memberByKey(t, J.str(bill, "MemberCode"));
        }
        return m;
    }

    static JsonObject memberByHex(Tenant t, String hex) {
        try {
            return memberById(t, Long.parseLong(hex.trim(), 16));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A member as the app reads it: the payment password left out (HasPassword tells whether one
     * is set) and its category attached as Category, with CategoryCode.
     */
    static JsonObject memberView(Tenant t, JsonObject m) {
        JsonObject v = m.deepCopy();
        boolean hasPassword = !J.str(m, "Password").isEmpty();
        v.remove("Password");
        J.set(v, "HasPassword", hasPassword);
        J.set(v, "SavingRemainAmt", String.valueOf(J.money(J.num(m, "SavingRemainAmt"))));
        JsonObject category = t.byId("memberCategories", J.lng(m, "MemberCategoryId"));
        if (category != null) {
            J.set(v, "Category", category.deepCopy());
            J.set(v, "CategoryCode", J.str(category, "Code"));
        }
        return v;
    }

    /** Query: a member's code, card number or phone. Answer: Member. */
    private static JsonObject query(Request r) {
        Tenant t = r.tenant();
        JsonObject m = existing(memberByKey(t, J.str(r.body, "Query")));
        JsonObject out = new JsonObject();
        out.add("Member", memberView(t, m));
        return out;
    }

    /**
     * Checks a member before a stored-value or score payment: the card must be in use (Status
     * "0"), Password (Encrypt()ed) must match the member's when one is set, and the balance and
     * score must cover PayAmount and PayScore. Nothing is booked here; the bill commit books it.
     */
    private static JsonObject check(Request r) {
        Tenant t = r.tenant();
        JsonObject m = existing(memberById(t, J.lng(r.body, "MemberId")));
        if (J.has(m, "Status") && !J.str(m, "Status").equals("0")) {
            throw new ApiException("会员卡状态非正常，不能支付");
        }
        String password = J.str(m, "Password");
        if (!password.isEmpty() && !password.equals(r.decrypted("Password"))) {
            throw new ApiException("会员密码错误");
        }
        double payAmount = J.num(r.body, "PayAmount");
        if (payAmount > 0 && J.num(m, "SavingRemainAmt") + 0.0001 < payAmount) {
            throw new ApiException("会员储值余额不足，余额：" + J.money(J.num(m, "SavingRemainAmt")));
        }
        double payScore = J.num(r.body, "PayScore");
        if (payScore > 0 && J.num(m, "RemainScore") + 0.0001 < payScore) {
            throw new ApiException("会员积分不足，积分：" + J.money(J.num(m, "RemainScore")));
        }
        JsonObject out = new JsonObject();
        out.add("Member", memberView(t, m));
        return out;
    }

    /**
     * The charge rules of the tenant's memberChargeRules that apply to the member's category (a
     * rule without MemberCategoryId, or with 0, applies to all), largest payAmount first, so the
     * first rule an amount reaches is the best one.
     */
    private static JsonObject chargeRules(Request r) {
        Tenant t = r.tenant();
        JsonObject m = existing(memberById(t, J.lng(r.body, "MemberId")));
        long category = J.lng(m, "MemberCategoryId");
        List<JsonObject> rules = new ArrayList<>();
        for (JsonObject rule : t.table("memberChargeRules")) {
            long c = J.lng(rule, "MemberCategoryId");
            if (c == 0 || c == category) {
                rules.add(rule);
            }
        }
        rules.sort(Comparator.comparingDouble((JsonObject o) -> J.num(o, "payAmount")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject rule : rules) {
            JsonObject v = rule.deepCopy();
            v.remove("MemberCategoryId");
            a.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("Rules", a);
        return out;
    }

    // ---- stored value ----

    /** A saving flow of the member, added to savingFlows with the next id; the caller fills amounts. */
    static JsonObject newSavingFlow(Tenant t, JsonObject member, String billNo, String transType) {
        List<JsonObject> flows = t.table("savingFlows");
        long id = 1;
        for (JsonObject f : flows) {
            id = Math.max(id, J.lng(f, "savingFlowId") + 1);
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("savingFlowId", id);
        flow.addProperty("memberId", J.lng(member, "Id"));
        flow.addProperty("memberCode", J.str(member, "Code"));
        flow.addProperty("billNo", billNo);
        flow.addProperty("transType", transType);
        flow.addProperty("operDate", J.now());
        flow.addProperty("refundStatus", 0);
        flow.addProperty("sourceId", 0);
        flows.add(flow);
        return flow;
    }

    /**
     * A top-up, or with SourceSavingFlowId the reversal of one. Paybillno (or BillNo) names it
     * and must be new; HexMemberId the member; PaymentId a payment of the tenant; RealAmount
     * (paid) and SavingRemainAmt (credited, gift included) are Encrypt()ed. The balance must not
     * go below zero. A reversal needs a top-up not yet reversed (refundStatus 0), marks it 1 with
     * sourceId = the new flow. Answer: RemainSavingAmount, RetSavingFlowId (the new flow).
     */
    private static JsonObject saving(Request r) {
        Tenant t = r.tenant();
        String billNo = J.str(r.body, "Paybillno", "BillNo");
        if (billNo.isEmpty()) {
            throw new ApiException("充值单号不能为空");
        }
        for (JsonObject f : t.table("savingFlows")) {
            if (J.str(f, "billNo").equalsIgnoreCase(billNo)) {
                throw new ApiException("充值单号已存在：" + billNo);
            }
        }
        JsonObject m = existing(memberByHex(t, J.str(r.body, "HexMemberId")));
        long paymentId = J.lng(r.body, "PaymentId");
        JsonObject payment = t.byId("payments", paymentId);
        if (payment == null) {
            throw new ApiException("付款方式不存在：" + paymentId);
        }
        double real = parseAmount(r.decrypted("RealAmount"));
        double credited = parseAmount(r.decrypted("SavingRemainAmt"));
        long sourceId = J.lng(r.body, "SourceSavingFlowId");
        JsonObject source = null;
        if (sourceId > 0) {
            source = savingFlow(t, sourceId);
            if (source == null || J.lng(source, "memberId") != J.lng(m, "Id")) {
                throw new ApiException("原充值记录不存在：" + sourceId);
            }
            if (J.integer(source, "refundStatus") != 0) {
                throw new ApiException("原充值单已退单");
            }
            if (credited > 0) {
                throw new ApiException("退充值金额必须为负数");
            }
        } else if (credited <= 0 && real <= 0) {
            throw new ApiException("充值金额必须大于0");
        }
        double balance = J.num(m, "SavingRemainAmt") + credited;
        if (balance < -0.0001) {
            throw new ApiException("会员储值余额不足，余额：" + J.money(J.num(m, "SavingRemainAmt")));
        }
        J.set(m, "SavingRemainAmt", J.money(balance));

        JsonObject flow = newSavingFlow(t, m, billNo, source != null ? "退储值" : "充值");
        flow.addProperty("paymentId", paymentId);
        flow.addProperty("paymentCode", J.str(payment, "Code"));
        flow.addProperty("payCardNo", J.str(r.body, "PayCardNo"));
        flow.addProperty("payCardType", J.str(r.body, "PayCardType"));
        flow.addProperty("payChannel", J.str(r.body, "PayChannel"));
        flow.addProperty("ruleId", J.lng(r.body, "RuleId"));
        flow.addProperty("realAmount", J.money(real));
        flow.addProperty("savingAmount", J.money(credited));
        flow.addProperty("giveAmount", J.money(credited - real));
        flow.addProperty("memo", J.str(r.body, "Memo"));
        if (!J.str(r.body, "OperDate").isEmpty()) {
            flow.addProperty("operDate", J.str(r.body, "OperDate"));
        }
        if (source != null) {
            flow.addProperty("sourceSavingFlowId", sourceId);
            J.set(source, "refundStatus", 1);
            J.set(source, "sourceId", J.lng(flow, "savingFlowId"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("RemainSavingAmount", J.money(balance));
        out.addProperty("RetSavingFlowId", J.lng(flow, "savingFlowId"));
        out.addProperty("SavingFlowId", J.lng(flow, "savingFlowId"));
        return out;
    }

    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("金额格式错误：" + text);
        }
    }

    static JsonObject savingFlow(Tenant t, long id) {
        for (JsonObject f : t.table("savingFlows")) {
            if (J.lng(f, "savingFlowId") == id) {
                return f;
            }
        }
        return null;
    }

    /**
     * Marks the top-up SourceSavingFlowId refunded (refundStatus 2), noting RetPaymentId,
     * RetPayCardNo, RetPayCardType and RetSavingFlowId. Refused for a top-up already refunded.
     */
    private static JsonObject updateRefundStatus(Request r) {
        Tenant t = r.tenant();
        JsonObject source = savingFlow(t, J.lng(r.body, "SourceSavingFlowId"));
        if (source == null) {
            throw new ApiException("原充值记录不存在：" + J.lng(r.body, "SourceSavingFlowId"));
        }
        if (J.integer(source, "refundStatus") == 2) {
            throw new ApiException("原充值单已退款");
        }
        J.set(source, "refundStatus", 2);
        J.set(source, "retPaymentId", J.lng(r.body, "RetPaymentId"));
        J.set(source, "retPayCardNo", J.str(r.body, "RetPayCardNo"));
        J.set(source, "retPayCardType", J.str(r.body, "RetPayCardType"));
        long ret = J.lng(r.body, "RetSavingFlowId");
        if (ret > 0) {
            J.set(source, "sourceId", ret);
        }
        J.set(source, "refundDate", J.now());
        JsonObject out = new JsonObject();
        out.addProperty("Data", J.lng(source, "savingFlowId"));
        return out;
    }

    private static JsonObject memberOfCard(Request r) {
        return existing(memberByKey(r.tenant(), J.str(r.body, "CardNo")));
    }

    private static boolean inRange(Request r, String operDate) {
        String begin = J.str(r.body, "BeginDate");
        String end = J.str(r.body, "EndDate");
        return (begin.isEmpty() || operDate.compareTo(begin) >= 0) && (end.isEmpty() || operDate.compareTo(end) <= 0);
    }

    /**
     * The member's (CardNo: code, card number or phone) saving flows dated BeginDate..EndDate,
     * newest first, each with remainSavingAmount = the member's balance now.
     */
    private static JsonObject savingDetails(Request r) {
        Tenant t = r.tenant();
        JsonObject m = memberOfCard(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : t.table("savingFlows")) {
            if (J.lng(f, "memberId") == J.lng(m, "Id") && inRange(r, J.str(f, "operDate"))) {
                JsonObject v = f.deepCopy();
                v.addProperty("remainSavingAmount", J.money(J.num(m, "SavingRemainAmt")));
                rows.add(v);
            }
        }
        rows.sort((a, b) -> J.str(b, "operDate").compareTo(J.str(a, "operDate")));
        JsonObject out = new JsonObject();
        out.add("MemberSavingDetailList", J.array(rows));
        return out;
    }

    /** The sale flows of the member's bills dated BeginDate..EndDate, newest first. */
    private static JsonObject consumptionDetails(Request r) {
        Tenant t = r.tenant();
        JsonObject m = memberOfCard(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bill : t.table("bills")) {
            if (memberOfBill(t, bill) != m || !inRange(r, J.str(bill, "OperDate"))) {
                continue;
            }
            for (JsonObject sf : J.objects(J.arr(bill, "SaleFlows"))) {
                JsonObject row = new JsonObject();
                row.addProperty("billNo", J.str(bill, "BillNo"));
                row.addProperty("operDate", J.str(bill, "OperDate"));
                row.addProperty("saleWay", J.integer(bill, "SaleWay"));
                row.addProperty("itemCode", J.str(sf, "ItemCode"));
                row.addProperty("itemName", J.str(sf, "ItemName"));
                row.addProperty("qty", J.money(J.num(sf, "Qty")));
                row.addProperty("price", J.money(J.num(sf, "Price")));
                row.addProperty("amount", J.money(J.num(sf, "Amount")));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> J.str(b, "operDate").compareTo(J.str(a, "operDate")));
        JsonObject out = new JsonObject();
        out.add("MemberConsumptionDetaillList", J.array(rows));
        return out;
    }

    // ---- stored service sheets ----

    /**
     * Keeps a service sheet (DtoEntity): "item" for a stored service item (SheetNo a string,
     * MemberServicePlanId), "package" for a service package (SheetNo a list, PackageSheetNo). A
     * sheet number already held is refused, as is a MemberId that names no member. An item sheet
     * gets RemainQty (SavingQty + OtherQty) for later uses, a package sheet its PackageName. Paid
     * with SAV, RealAmount leaves the member's balance (refused when it does not cover it). Answer:
     * Data with Id and SheetNo.
     */
    private static JsonObject serviceSheet(Request r, String kind) {
        Tenant t = r.tenant();
        JsonObject dto = J.obj(r.body, "DtoEntity");
        if (dto == null) {
            throw new ApiException("缺少DtoEntity");
        }
        List<String> numbers = new ArrayList<>();
        JsonElement sheetNo = J.get(dto, "SheetNo");
        if (sheetNo != null && sheetNo.isJsonArray()) {
            for (JsonElement e : sheetNo.getAsJsonArray()) {
                numbers.add(e.getAsString());
            }
        } else if (sheetNo != null && !sheetNo.isJsonNull()) {
            numbers.add(sheetNo.getAsString());
        }
        if (!J.str(dto, "PackageSheetNo").isEmpty()) {
            numbers.add(J.str(dto, "PackageSheetNo"));
        }
        if (numbers.isEmpty()) {
            throw new ApiException("单号不能为空");
        }
        for (JsonObject held : t.table("serviceSheets")) {
            for (String n : numbers) {
                if (held.getAsJsonArray("numbers").contains(new com.google.gson.JsonPrimitive(n))) {
                    throw new ApiException("单号已存在：" + n);
                }
            }
        }
        String planKey = kind.equals("item") ? "MemberServicePlanId" : "Id";
        String plans = kind.equals("item") ? "servicePlans" : "servicePackages";
        if (!t.table(plans).isEmpty() && t.byId(plans, J.lng(dto, planKey)) == null) {
            throw new ApiException("服务项目不存在：" + J.lng(dto, planKey));
        }
        long memberId = J.lng(dto, "MemberId");
        if (memberId > 0 && memberById(t, memberId) == null) {
            throw new ApiException("会员不存在：" + memberId);
        }
        JsonObject payment = t.byId("payments", J.lng(dto, "PaymentId"));
        if (payment == null) {
            throw new ApiException("付款方式不存在：" + J.lng(dto, "PaymentId"));
        }
        // Paid from stored value: the member (MemberId, else the card in PayCardNo) must cover
        // RealAmount, which leaves the balance as a "储值消费" flow.
        JsonObject payer = null;
        double realAmount = J.num(dto, "RealAmount");
        if (J.str(payment, "Code").equalsIgnoreCase("SAV")) {
            payer = memberById(t, memberId);
            if (payer == null) {
                payer = memberByKey(t, J.str(dto, "PayCardNo"));
            }
            if (payer == null) {
                throw new ApiException("储值支付缺少会员");
            }
            if (J.num(payer, "SavingRemainAmt") + 0.0001 < realAmount) {
                throw new ApiException("会员储值余额不足，余额：" + J.money(J.num(payer, "SavingRemainAmt")));
            }
        }
        JsonObject sheet = dto.deepCopy();
        JsonArray nums = new JsonArray();
        numbers.forEach(nums::add);
        sheet.addProperty("Kind", kind);
        sheet.add("numbers", nums);
        if (kind.equals("item")) {
            // Times left to use: the times sold plus the times given; SavingQty 0 = not counted.
            sheet.addProperty("RemainQty", J.integer(dto, "SavingQty") + J.integer(dto, "OtherQty"));
            sheet.add("Uses", new JsonArray());
        } else {
            JsonObject pkg = t.byId("servicePackages", J.lng(dto, "Id"));
            if (pkg != null && J.str(sheet, "PackageName").isEmpty()) {
                sheet.addProperty("PackageName", J.str(pkg, "name"));
            }
        }
        if (payer != null) {
            J.set(payer, "SavingRemainAmt", J.money(J.num(payer, "SavingRemainAmt") - realAmount));
            JsonObject flow = newSavingFlow(t, payer, numbers.get(0), "储值消费");
            J.set(flow, "savingAmount", J.money(-realAmount));
            J.set(flow, "realAmount", J.money(-realAmount));
            J.set(flow, "giveAmount", 0);
            J.set(flow, "paymentId", J.lng(payment, "Id", "ID"));
            J.set(flow, "paymentCode", "SAV");
            J.set(flow, "memo", kind.equals("item") ? "项目充值" : "套餐充值");
        }
        long id = 1;
        for (JsonObject held : t.table("serviceSheets")) {
            id = Math.max(id, J.lng(held, "SheetId") + 1);
        }
        sheet.addProperty("SheetId", id);
        sheet.addProperty("ReceivedAt", J.now());
        t.table("serviceSheets").add(sheet);
        // A package keeps an item sheet per service of the suit under the SheetNo of the same
        // place, counted as the detail's qty times PackagesQty, for later uses.
        JsonObject pkg = kind.equals("package") ? t.byId("servicePackages", J.lng(dto, "Id")) : null;
        List<JsonObject> details = pkg == null ? new ArrayList<>() : J.objects(J.arr(pkg, "detailItem"));
        for (int i = 0; i < details.size() && i < numbers.size() - 1; i++) {
            JsonObject item = new JsonObject();
            int qty = J.integer(details.get(i), "qty") * J.integer(dto, "PackagesQty");
            JsonArray own = new JsonArray();
            own.add(numbers.get(i));
            item.addProperty("Kind", "item");
            item.addProperty("SheetNo", numbers.get(i));
            item.add("numbers", own);
            item.addProperty("MemberServiceMatterPlanName", J.str(details.get(i), "name"));
            item.addProperty("SavingQty", qty);
            item.addProperty("RemainQty", qty);
            item.add("Uses", new JsonArray());
            for (String k : new String[] {"MemberId", "ShopperCode", "OperDate", "PackageSheetNo"}) {
                item.add(k, J.get(dto, k));
            }
            item.addProperty("ShopperName", J.str(dto, "MemberName"));
            item.addProperty("ShopperPhone", J.str(dto, "MemberPhone"));
            item.addProperty("SheetId", id + 1 + i);
            item.addProperty("ReceivedAt", J.now());
            t.table("serviceSheets").add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Id", id);
        data.addProperty("SheetNo", numbers.get(0));
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    /** The service plans or packages of the tenant whose name (or code) contains Query; all without. */
    private static JsonObject named(Request r, String table) {
        String q = J.str(r.body, "Query").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : r.tenant().table(table)) {
            if (q.isEmpty() || J.str(o, "name").toLowerCase().contains(q) || J.str(o, "code").toLowerCase().contains(q)) {
                found.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Data", J.array(found));
        return out;
    }

    /**
     * The service sheets of one kind held, narrowed by OperDate within BeginDate..EndDate and by
     * Query (shopper code, name or phone, or a sheet number), newest first. Answer: Data.
     */
    private static JsonObject sheetQuery(Request r, String kind) {
        String q = J.str(r.body, "Query").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sheet : r.tenant().table("serviceSheets")) {
            if (!J.str(sheet, "Kind").equals(kind) || !inRange(r, J.str(sheet, "OperDate"))) {
                continue;
            }
            boolean match = q.isEmpty();
            for (String k : new String[] {"ShopperCode", "ShopperName", "ShopperPhone", "MemberName", "MemberPhone"}) {
                match |= !q.isEmpty() && J.str(sheet, k).toLowerCase().contains(q);
            }
            for (JsonElement n : J.arr(sheet, "numbers")) {
                match |= !q.isEmpty() && n.getAsString().equalsIgnoreCase(q);
            }
            if (match) {
                found.add(sheet);
            }
        }
        found.sort((a, b) -> J.str(b, "OperDate").compareTo(J.str(a, "OperDate")));
        JsonObject out = new JsonObject();
        out.add("Data", J.array(found));
        return out;
    }

    /** The service types of the tenant's serviceTypes ({ID, name}), which service plans name. Answer: Data. */
    private static JsonObject serviceTypes(Request r) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject o : r.tenant().table("serviceTypes")) {
            types.add(o.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("Data", J.array(types));
        return out;
    }

    /**
     * Uses UseQty times of the service item sheet SheetNo: past its ValidDateEnd it is refused, and
     * a counted sheet (SavingQty above 0) must have the times left. Each use is kept in the sheet's
     * Uses (UseQty, Salesman, Memo, OperDate). Answer: Data with SheetNo and RemainQty.
     */
    private static JsonObject useServiceItem(Request r) {
        Tenant t = r.tenant();
        String sheetNo = J.str(r.body, "SheetNo");
        JsonObject sheet = null;
        for (JsonObject held : t.table("serviceSheets")) {
            if (J.str(held, "Kind").equals("item") && J.str(held, "SheetNo").equalsIgnoreCase(sheetNo)) {
                sheet = held;
            }
        }
        if (sheet == null) {
            throw new ApiException("服务单不存在：" + sheetNo);
        }
        int useQty = J.integer(r.body, "UseQty");
        if (useQty <= 0) {
            throw new ApiException("使用次数必须大于0");
        }
        String end = J.str(sheet, "ValidDateEnd");
        if (!end.isEmpty() && end.compareTo(J.now().substring(0, 10)) < 0) {
            throw new ApiException("服务已过有效期：" + end);
        }
        boolean counted = J.integer(sheet, "SavingQty") > 0;
        int remain = J.integer(sheet, "RemainQty");
        if (counted && useQty > remain) {
            throw new ApiException("剩余次数不足，剩余：" + remain);
        }
        if (counted) {
            J.set(sheet, "RemainQty", remain - useQty);
        }
        JsonObject use = new JsonObject();
        use.addProperty("UseQty", useQty);
        use.addProperty("SalesmanId", J.lng(r.body, "SalesmanId"));
        use.addProperty("Salesman", J.str(r.body, "Salesman"));
        use.addProperty("Memo", J.str(r.body, "Memo"));
        use.addProperty("OperDate", J.str(r.body, "OperDate").isEmpty() ? J.now() : J.str(r.body, "OperDate"));
        if (!J.has(sheet, "Uses")) {
            sheet.add("Uses", new JsonArray());
        }
        J.arr(sheet, "Uses").add(use);
        JsonObject data = new JsonObject();
        data.addProperty("SheetNo", J.str(sheet, "SheetNo"));
        data.addProperty("RemainQty", J.integer(sheet, "RemainQty"));
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }
}
