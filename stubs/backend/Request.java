// Stand-in for the app's cloud back end: one request to the replacement server, with the session
// and tenant it belongs to.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** What a handler sees: the route, the JSON body (or the query of a GET), and who sent it. */
final class Request {
    final String method;
    /** The normalised route, lower case, e.g. "client/clientbill/commit". */
    final String route;
    final JsonObject body;
    final Map<String, String> headers;
    final BackendServer server;
    private Session session;
    private boolean sessionResolved;

    Request(BackendServer server, String method, String route, JsonObject body, Map<String, String> headers) {
        this.server = server;
        this.method = method;
        this.route = route;
        this.body = body;
        this.headers = headers;
    }

    String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The session named by the body's SessionKey (a shakehands token or a login key), or null. */
    Session session() {
        if (!sessionResolved) {
            sessionResolved = true;
            session = server.findSession(J.str(body, "SessionKey"));
        }
        return session;
    }

    /**
     * The tenant the request belongs to: its session's (SessionKey), else the one whose key the
     * TenantCode field carries Encrypt()ed (LibUtil.RequestTenantCode), else the one named by the
     * TenantId header (sent once the app holds a login), else by a plain TenantCode, else the only
     * tenant.
     */
    Tenant tenant() {
        Session s = session();
        if (s != null && s.tenant != null) {
            return s.tenant;
        }
        Tenant t = null;
        String tenantCode = J.str(body, "TenantCode");
        byte[] key = key();
        if (!tenantCode.isEmpty() && key != null) {
            try {
                String tenantKey = Crypto.decrypt(key, tenantCode);
                for (Tenant x : server.tenants) {
                    if (x.key().equals(tenantKey)) {
                        t = x;
                    }
                }
            } catch (ApiException notEncrypted) {
                t = null;
            }
        }
        if (t == null) {
            t = server.tenantById(header("TenantId"));
        }
        if (t == null) {
            t = server.tenantByCode(tenantCode);
        }
        if (t == null) {
            t = server.onlyTenant();
        }
        if (t == null) {
            throw new ApiException(401, "未登录或会话已失效，请重新登录");
        }
        return t;
    }

    /** The AES key for Encrypt()ed fields: the session's, else the PKV the request carries. */
    byte[] key() {
        Session s = session();
        if (s != null && s.key != null) {
            return s.key;
        }
        return Crypto.keyFromPkv(J.str(body, "PKV"));
    }

    /** The plain text of an Encrypt()ed field. */
    String decrypted(String field) {
        String value = J.str(body, field);
        if (value.isEmpty()) {
            return "";
        }
        return Crypto.decrypt(key(), value);
    }
}
