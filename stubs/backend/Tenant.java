// Stand-in for the app's cloud back end: one tenant (merchant) of the replacement server and the
// records it holds, loaded from the data file and grown by what the app posts.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every array in the tenant's part of the data file becomes a table of the same name (the names
 * the handlers use); posted records go to tables of their own (bills,
 * savingFlows, serviceSheets, ...). Callers hold the server's lock.
 */
final class Tenant {
    final JsonObject info;
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Item id to the change stamp of its last change, for the items download's Timestamp. */
    final Map<Long, Long> itemStamps = new HashMap<>();

    Tenant(JsonObject source, long loadStamp) {
        JsonObject tenantInfo = J.obj(source, "tenant");
        this.info = tenantInfo != null ? tenantInfo : new JsonObject();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            if (e.getValue().isJsonArray()) {
                tables.put(e.getKey(), J.objects(e.getValue().getAsJsonArray()));
            }
        }
        for (JsonObject item : table("items")) {
            itemStamps.put(J.lng(item, "ID", "Id"), loadStamp);
        }
    }

    long id() {
        return J.lng(info, "tenantId", "TenantId");
    }

    String code() {
        return J.str(info, "tenantCode", "TenantCode");
    }

    /**
     * The tenant's key handed back by login as TenantKey: the app salts operator passwords with
     * it (LibUtil.P1) and sends it Encrypt()ed as TenantCode. The data file's TenantKey, else one
     * derived from the tenant's code and id, so it stays the same across logins and restarts.
     */
    String key() {
        String k = J.str(info, "TenantKey");
        return k.isEmpty() ? Crypto.md5("tenant-key:" + code() + ":" + id()) : k;
    }

    /** The named table, created empty on first use. Names are matched ignoring case. */
    List<JsonObject> table(String name) {
        for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        List<JsonObject> list = new ArrayList<>();
        tables.put(name, list);
        return list;
    }

    /** The record of the table whose ID (or Id) equals id, or null. */
    JsonObject byId(String table, long id) {
        for (JsonObject o : table(table)) {
            if (J.lng(o, "ID", "Id") == id && J.has(o, "ID", "Id")) {
                return o;
            }
        }
        return null;
    }

    /** The first record whose key equals value, ignoring case; null when none. */
    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : table(table)) {
            if (J.has(o, key) && J.str(o, key).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest ID (or Id) in the table; 1 for an empty table. */
    long nextId(String table) {
        long max = 0;
        for (JsonObject o : table(table)) {
            max = Math.max(max, J.lng(o, "ID", "Id"));
        }
        return max + 1;
    }

    JsonObject branch(long branchId) {
        JsonObject b = byId("branches", branchId);
        if (b == null) {
            for (JsonObject o : table("branches")) {
                if (J.lng(o, "branchId") == branchId) {
                    return o;
                }
            }
        }
        return b;
    }

    JsonObject firstBranch() {
        List<JsonObject> branches = table("branches");
        return branches.isEmpty() ? new JsonObject() : branches.get(0);
    }
}
