// Stand-in for the app's cloud back end: client/clientsystem (terminal registration, operator
// login, settings) and the operator and salesman downloads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

final class SystemApi {
    private SystemApi() {
    }

    static void register(BackendServer s) {
        s.route("client/clientsystem/clientinfo", SystemApi::clientInfo);
        s.route("client/clientsystem/login", r -> login(s, r));
        s.route("client/clientsystem/clientsetting",
                r -> page(r.tenant().table("settings"), r.body, "Settings", o -> setting(s, o)));
        s.route("client/clientitems/Operators",
                r -> page(r.tenant().table("operators"), r.body, "Operators", o -> operatorView(r.tenant(), o)));
        s.route("client/clientbill/salesmangetlist",
                r -> page(r.tenant().table("saleMans"), r.body, "SalesmanList", J::copy));
    }

    /**
     * Registers the terminal by its GUID (the same GUID gets the same answer) and gives a new one
     * the next two-digit ClientCode of the tenant. HasMemberSavingGrant is "Y" unless the tenant's
     * memberSavingGrant is "N" or the GUID is listed in its savingDeniedClients.
     */
    private static JsonObject clientInfo(Request r) {
        Tenant t = r.tenant();
        String guid = J.str(r.body, "GUID");
        if (guid.isEmpty()) {
            throw new ApiException("缺少设备标识GUID");
        }
        List<JsonObject> clients = t.table("clients");
        JsonObject client = t.find("clients", "GUID", guid);
        if (client == null) {
            long id = t.nextId("clients");
            client = new JsonObject();
            client.addProperty("Id", id);
            client.addProperty("GUID", guid);
            client.addProperty("ClientName", J.str(r.body, "ClientName"));
            client.addProperty("ClientCode", String.format("%02d", id));
            client.addProperty("PosId", id);
            client.addProperty("RegisterDate", J.now());
            clients.add(client);
        } else {
            J.set(client, "ClientName", J.str(r.body, "ClientName"));
        }
        boolean denied = J.str(t.info, "memberSavingGrant").equalsIgnoreCase("N");
        for (com.google.gson.JsonElement e : J.arr(t.info, "savingDeniedClients")) {
            if (e.isJsonPrimitive() && e.getAsString().equalsIgnoreCase(guid)) {
                denied = true;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("ClientCode", J.str(client, "ClientCode"));
        out.addProperty("PosId", J.lng(client, "PosId"));
        out.addProperty("ClientName", J.str(client, "ClientName"));
        out.addProperty("HasMemberSavingGrant", denied ? "N" : "Y");
        return out;
    }

    /**
     * Request: OperatorCode = Encrypt("N" + operator code) or Encrypt("Y" + HexOperatorId from a
     * quick-login shakehands), Password = Encrypt(password), SessionKey = the shakehands token.
     * The password must equal the operator's Password in the data file. Answer: the user login
     * info, IsCashier, CloudValidDate, AgentName, AgentPhone, TenantKey (the tenant's key, see
     * Tenant.key) and LoginCode (new for each login; it also names the session).
     */
    private static JsonObject login(BackendServer s, Request r) {
        Session session = r.session();
        if (session == null) {
            throw new ApiException("会话已失效，请重新登录");
        }
        Tenant t = session.tenant;
        String operatorCode = r.decrypted("OperatorCode");
        String password = r.decrypted("Password");
        JsonObject op = null;
        if (operatorCode.startsWith("N")) {
            op = t.find("operators", "Code", operatorCode.substring(1));
        } else if (operatorCode.startsWith("Y")) {
            try {
                op = t.byId("operators", Long.parseLong(operatorCode.substring(1), 16));
            } catch (NumberFormatException e) {
                op = null;
            }
            if (op != null && session.quickOperator != null && op != session.quickOperator) {
                op = null;
            }
        }
        if (op == null || !J.str(op, "Password").equals(password)) {
            throw new ApiException("操作员或密码错误");
        }
        if (J.str(op, "Status").equals("1") || J.str(op, "Status").equalsIgnoreCase("disabled")) {
            throw new ApiException("操作员已停用");
        }

        JsonObject branch = J.has(op, "BranchId") ? t.branch(J.lng(op, "BranchId")) : null;
        if (branch == null) {
            branch = t.firstBranch();
        }
        session.operator = op;
        session.loginCode = Crypto.token(8);
        s.indexSession(session.loginCode, session);

        JsonObject out = new JsonObject();
        out.addProperty("TenantId", t.id());
        out.addProperty("TenantCode", t.code());
        out.addProperty("TenantName", J.str(t.info, "TenantName"));
        out.addProperty("BranchId", J.lng(branch, "Id", "BranchId"));
        out.addProperty("BranchCode", J.str(branch, "Code", "BranchCode"));
        out.addProperty("BranchName", J.str(branch, "Name", "BranchName"));
        out.addProperty("OperatorId", J.lng(op, "Id"));
        out.addProperty("OperatorCode", J.str(op, "Code"));
        out.addProperty("OperatorName", J.str(op, "Name"));
        out.addProperty("PosGrant", J.lng(op, "PosGrant"));
        out.addProperty("IsCashier", J.str(op, "IsCashier").equalsIgnoreCase("N") ? "N" : "Y");
        out.addProperty("CloudValidDate", J.str(t.info, "CloudValidDate"));
        out.addProperty("AgentName", J.str(t.info, "AgentName"));
        out.addProperty("AgentPhone", J.str(t.info, "AgentPhone"));
        out.addProperty("TenantKey", t.key());
        out.addProperty("LoginCode", session.loginCode);
        return out;
    }

    /**
     * A setting as stored, except that "{server}" in its Value becomes this server's
     * "127.0.0.1:port" (e.g. wzf_wxpay_serverip, the face-pay auth server the gateway stands in for).
     */
    private static JsonObject setting(BackendServer s, JsonObject o) {
        JsonObject v = o.deepCopy();
        String value = J.str(o, "Value");
        if (value.contains("{server}")) {
            J.set(v, "Value", value.replace("{server}", "127.0.0.1:" + s.port()));
        }
        return v;
    }

    /**
     * An operator as the Operators download gives it: Password is MD5 of LibUtil.P1(password) =
     * MD5(TenantKey + password) in upper-case hex like ExtFunc.MD5, which the app compares for an
     * offline login; the quick-login
     * account, branch and cashier flag stay on the server.
     */
    private static JsonObject operatorView(Tenant t, JsonObject op) {
        JsonObject v = op.deepCopy();
        v.remove("Account");
        v.remove("Phone");
        v.remove("BranchId");
        v.remove("IsCashier");
        J.set(v, "Password", Crypto.md5(t.key() + J.str(op, "Password")).toUpperCase());
        return v;
    }

    /**
     * The paging the downloads use: records with an Id above the request's StartId, in Id order,
     * at most RequestCount of them; Count tells how many, so a full page asks for the next. A
     * record without Id pages by its position (1, 2, ...).
     */
    static JsonObject page(List<JsonObject> records, JsonObject req, String root, Function<JsonObject, JsonObject> view) {
        long startId = J.lng(req, "StartId");
        long requestCount = J.has(req, "RequestCount") ? J.lng(req, "RequestCount") : 1000;
        if (requestCount <= 0) {
            requestCount = 1000;
        }
        List<long[]> order = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JsonObject o = records.get(i);
            long id = J.has(o, "Id", "ID") ? J.lng(o, "Id", "ID") : i + 1;
            order.add(new long[] {id, i});
        }
        order.sort(Comparator.comparingLong(a -> a[0]));
        JsonArray out = new JsonArray();
        for (long[] e : order) {
            if (e[0] <= startId) {
                continue;
            }
            if (out.size() >= requestCount) {
                break;
            }
            out.add(view.apply(records.get((int) e[1])));
        }
        JsonObject answer = new JsonObject();
        answer.add(root, out);
        answer.addProperty("Count", out.size());
        return answer;
    }
}
