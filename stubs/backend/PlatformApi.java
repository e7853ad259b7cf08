// Stand-in for the app's cloud back end: the platform calls (WebApiImpl.getPlatformApi() +
// "platform/api/..."): sign-in handshake, version check, release notice, agreement links, domain
// list, operation logs and IoT orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class PlatformApi {
    private PlatformApi() {
    }

    static void register(BackendServer s) {
        s.route("platform/api/clientsystem/shakehands", r -> shakehands(s, r));
        s.route("platform/api/clientsystem/versionnew", r -> versionNew(s, r));
        s.route("platform/api/Tenant/GetRecentReleaseRecord", r -> releaseRecord(s, r));
        s.route("platform/api/Agreement/GetAgreementLink", r -> agreementLink(s));
        s.route("platform/api/Domain/GetDomainList", r -> domainList(s));
        s.route("platform/api/Tenant/AddTenantOperationLog", r -> operationLog(s, r));
        s.route("platform/api/IOT/SendOrder", r -> iotOrder(s, r));
        s.route("platform/api/Agreement/AgreementLogQuery", r -> agreementLog(s, r));
    }

    /**
     * Request: PKV (the install's key), TenantCode = Encrypt("merchant\tuser"). An empty merchant
     * is a quick login: the user is an operator's account (its "account" or "phone"), searched in
     * every tenant, and HexOperatorId names that operator. Answer: Shakehands (the session token),
     * HostName (this server, for fullUrl), RabbitPushServer, ProductType.
     */
    private static JsonObject shakehands(BackendServer s, Request r) {
        byte[] key = Crypto.keyFromPkv(J.str(r.body, "PKV"));
        if (key == null) {
            throw new ApiException("握手失败：缺少或无效的PKV");
        }
        String tenantCode = Crypto.decrypt(key, J.str(r.body, "TenantCode"));
        int tab = tenantCode.indexOf('\t');
        String merchant = tab < 0 ? tenantCode : tenantCode.substring(0, tab);
        String user = tab < 0 ? "" : tenantCode.substring(tab + 1);

        Tenant tenant;
        JsonObject quickOperator = null;
        if (!merchant.isEmpty()) {
            tenant = s.tenantByCode(merchant);
            if (tenant == null) {
                throw new ApiException("商户号[" + merchant + "]不存在");
            }
        } else {
            tenant = null;
            for (Tenant t : s.tenants) {
                for (JsonObject op : t.table("operators")) {
                    if ((!J.str(op, "account").isEmpty() && J.str(op, "account").equalsIgnoreCase(user))
                            || (!J.str(op, "phone").isEmpty() && J.str(op, "phone").equals(user))) {
                        tenant = t;
                        quickOperator = op;
                        break;
                    }
                }
                if (tenant != null) {
                    break;
                }
            }
            if (tenant == null) {
                throw new ApiException("账号[" + user + "]不存在");
            }
        }

        Session session = s.newSession(key, tenant, quickOperator);
        JsonObject out = new JsonObject();
        out.addProperty("Shakehands", session.token);
        out.addProperty("HostName", s.platformUrl());
        out.addProperty("RabbitPushServer", J.str(s.platform, "rabbitPushServer"));
        out.addProperty("ProductType", productType(s, tenant));
        if (quickOperator != null) {
            out.addProperty("HexOperatorId", Long.toHexString(J.lng(quickOperator, "ID", "Id")));
        }
        return out;
    }

    static int productType(BackendServer s, Tenant t) {
        if (t != null && J.has(t.info, "productType")) {
            return J.integer(t.info, "productType");
        }
        return J.has(s.platform, "productType") ? J.integer(s.platform, "productType") : 2;
    }

    /**
     * The newest version this server offers: the data file's platform "appVersion" object
     * (version, message, url, fileLength, inReview) when it has one; else "no newer version": the
     * answer repeats the request's AppVersion, with no message, download url or length.
     */
    private static JsonObject versionNew(BackendServer s, Request r) {
        JsonObject offered = J.obj(s.platform, "appVersion");
        if (offered != null) {
            return offered.deepCopy();
        }
        JsonObject out = new JsonObject();
        out.addProperty("version", J.str(r.body, "AppVersion"));
        out.addProperty("message", "");
        out.addProperty("url", "");
        out.addProperty("fileLength", 0);
        out.addProperty("inReview", false);
        return out;
    }

    /** The newest release notice of the requested ProductType (by its releaseDate), or data null. */
    private static JsonObject releaseRecord(BackendServer s, Request r) {
        int productType = J.integer(r.body, "ProductType");
        JsonObject newest = null;
        for (JsonObject n : J.objects(J.arr(s.platform, "releaseNotices"))) {
            if (J.has(n, "productType") && J.integer(n, "productType") != productType) {
                continue;
            }
            if (newest == null || J.str(n, "releaseDate").compareTo(J.str(newest, "releaseDate")) > 0) {
                newest = n;
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", newest == null ? null : newest.deepCopy());
        return out;
    }

    /** Links to the agreement pages this server serves from the data file's agreements texts. */
    private static JsonObject agreementLink(BackendServer s) {
        JsonObject data = new JsonObject();
        data.addProperty("PrivacyUrl", s.baseUrl() + "/agreement/privacy");
        data.addProperty("BusinessUrl", s.baseUrl() + "/agreement/business");
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    /**
     * Whether the operator (TenantCode, OperatorCode) has opened the agreement: IsRead turns true
     * once the page at Link (the business agreement, naming them) has been fetched.
     */
    private static JsonObject agreementLog(BackendServer s, Request r) {
        String tenant = J.str(r.body, "TenantCode");
        String operator = J.str(r.body, "OperatorCode");
        boolean read = false;
        for (JsonObject o : s.shared("agreementReads")) {
            read |= J.str(o, "TenantCode").equalsIgnoreCase(tenant) && J.str(o, "OperatorCode").equalsIgnoreCase(operator);
        }
        JsonObject data = new JsonObject();
        data.addProperty("IsRead", read);
        data.addProperty("Link", s.baseUrl() + "/agreement/business?TenantCode=" + encode(tenant) + "&OperatorCode=" + encode(operator));
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    private static String encode(String v) {
        return java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The agreement page for a GET of agreement/privacy or agreement/business, else null. A
     * fetch naming TenantCode and OperatorCode is noted as read.
     */
    static BackendServer.Page page(BackendServer s, String route, JsonObject query) {
        if (!route.startsWith("agreement/")) {
            return null;
        }
        String which = route.substring("agreement/".length());
        JsonObject texts = J.obj(s.platform, "agreements");
        if (texts == null || !J.has(texts, which)) {
            throw new ApiException(404, "协议不存在：" + which);
        }
        String text = J.str(texts, which);
        if (!J.str(query, "OperatorCode").isEmpty()) {
            synchronized (s.lock) {
                JsonObject read = new JsonObject();
                read.addProperty("TenantCode", J.str(query, "TenantCode"));
                read.addProperty("OperatorCode", J.str(query, "OperatorCode"));
                read.addProperty("ReadAt", J.now());
                s.shared("agreementReads").add(read);
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + which + "</title></head><body><pre>"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</pre></body></html>";
        return new BackendServer.Page("text/html; charset=utf-8", html);
    }

    private static JsonObject domainList(BackendServer s) {
        JsonArray domains = J.arr(s.platform, "domains");
        JsonObject out = new JsonObject();
        out.add("Data", domains.deepCopy());
        return out;
    }

    /**
     * Keeps an operation-log upload (sendQty, operDate, logDetails, tenantId, msg_signature). The
     * signature is MD5 over "operDate=..&sendQty=..&tenantId=..&key=" + the platform's
     * logSignKey (GCFunc.createSign); without a logSignKey in the data file only its presence is
     * checked. A bad signature, or a sendQty that differs from the logDetails count, is refused
     * with status "error" so the app keeps its logs.
     */
    private static JsonObject operationLog(BackendServer s, Request r) {
        JsonArray details = J.arr(r.body, "logDetails");
        JsonObject out = new JsonObject();
        String signature = J.str(r.body, "msg_signature");
        String signKey = J.str(s.platform, "logSignKey");
        boolean signed = !signature.isEmpty();
        if (signed && !signKey.isEmpty()) {
            String text = "operDate=" + J.str(r.body, "operDate") + "&sendQty=" + J.str(r.body, "sendQty")
                    + "&tenantId=" + J.str(r.body, "tenantId") + "&key=" + signKey;
            signed = Crypto.md5(text).equalsIgnoreCase(signature);
        }
        if (!signed || J.integer(r.body, "sendQty") != details.size()) {
            out.addProperty("status", "error");
            out.addProperty("Code", 1);
            out.addProperty("Message", "日志签名缺失或条数不符");
            return out;
        }
        JsonObject log = r.body.deepCopy();
        log.addProperty("receivedAt", J.now());
        List<JsonObject> logs = s.shared("operationLogs");
        logs.add(log);
        out.addProperty("status", "success");
        out.addProperty("count", details.size());
        return out;
    }

    /** Keeps a receipt reported by the IoT (face-pay device) path and answers its sequence number. */
    private static JsonObject iotOrder(BackendServer s, Request r) {
        List<JsonObject> orders = s.shared("iotOrders");
        JsonObject order = r.body.deepCopy();
        order.addProperty("receivedAt", J.now());
        orders.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.addProperty("OrderId", orders.size());
        return out;
    }
}
