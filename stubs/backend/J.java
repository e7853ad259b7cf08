// Stand-in for the app's cloud back end: JSON helpers of the replacement server (keys are looked up
// without regard to case, since the app posts Gson field names and the back end's own PascalCase keys).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Small helpers over Gson's tree model. */
final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) {
            throw new ApiException(400, "请求内容不是JSON对象");
        }
        return e.getAsJsonObject();
    }

    /** The value under key, matched exactly first and then ignoring case; null when absent. */
    static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e != null) {
            return e;
        }
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The first of the keys that is present and not null. */
    static JsonElement first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = get(o, k);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        }
        return null;
    }

    static boolean has(JsonObject o, String... keys) {
        return first(o, keys) != null;
    }

    static String str(JsonObject o, String... keys) {
        JsonElement e = first(o, keys);
        if (e == null) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static double num(JsonObject o, String... keys) {
        JsonElement e = first(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean() ? 1 : 0;
        }
        try {
            return Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static long lng(JsonObject o, String... keys) {
        return (long) num(o, keys);
    }

    static int integer(JsonObject o, String... keys) {
        return (int) num(o, keys);
    }

    static JsonObject obj(JsonObject o, String... keys) {
        JsonElement e = first(o, keys);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String... keys) {
        JsonElement e = first(o, keys);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Sets key, replacing a key that differs only in case so a record never holds both. */
    static void set(JsonObject o, String key, JsonElement value) {
        String existing = null;
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                existing = entry.getKey();
                break;
            }
        }
        o.add(existing != null ? existing : key, value == null ? JsonNull.INSTANCE : value);
    }

    static void set(JsonObject o, String key, String value) {
        set(o, key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    static void set(JsonObject o, String key, Number value) {
        set(o, key, new JsonPrimitive(value));
    }

    static void set(JsonObject o, String key, boolean value) {
        set(o, key, new JsonPrimitive(value));
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** Rounds money to 2 places and keeps whole values as integers, e.g. 12.0 becomes 12. */
    static Number money(double v) {
        double r = Math.round(v * 100.0) / 100.0;
        if (r == Math.rint(r) && Math.abs(r) < 1e15) {
            return (long) r;
        }
        return r;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
