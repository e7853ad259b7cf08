/*
 * Keeps an ordered list of platform addresses and picks the one requests go to. getDomains
 * rebuilds the list on every call: the normalized settings address comes first, then the parsed
 * backup addresses, with repeats skipped. getPlatformApi returns the stored current address only
 * while it is in that list, and otherwise the first entry. changeDomain moves the stored address
 * along the list, and setupAdditionDomains reloads the backups. Every public method locks the
 * class.
 */
package com.sylalin.epos.common;

import android.text.TextUtils;

import com.sylalin.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 云平台地址。
 * <p>
 * 通道 1 是设置中的平台地址（{@link GCFunc#getPlatformDomain()}），其后是平台下发的备用地址
 * （{@link GCFunc#getAdditionDomains()}，JSON 数组，元素为地址字符串或带 Domain 字段的对象）。
 * 当前使用的地址保存在 {@link GCFunc#getCurrentDomain()}。没有固定地址：未设置时返回 ""。
 */
public class WebApiImpl {
    /**
     * Parsed backup addresses, null until the first getDomains or setupAdditionDomains call; only
     * setupAdditionDomains parses them again afterwards.
     */
    private static List<String> sAdditionDomains;

    /**
     * 当前平台地址，以 "/" 结尾
     *
     * @return 地址；未设置平台地址时为 ""
     */
    public static synchronized String getPlatformApi() {
        List<String> domains = getDomains();
        String current = normalize(GCFunc.getCurrentDomain());
        // A stored address that has dropped out of the list is ignored, e.g. after the settings
        // address is edited, so callers never get an address outside the channels.
        if (!TextUtils.isEmpty(current) && domains.contains(current)) {
            return current;
        }
        return domains.isEmpty() ? "" : domains.get(0);
    }

    /**
     * 切换到下一个通道（最后一个之后回到通道 1）
     *
     * @return 切换后的通道号，从 1 开始；没有任何地址时为 0
     */
    public static synchronized int changeDomain() {
        List<String> domains = getDomains();
        if (domains.isEmpty()) {
            return 0;
        }
        int index = domains.indexOf(getPlatformApi());
        // getPlatformApi always returns a list entry here, so index is at least 0; with three
        // addresses and index 2, next is (2+1)%3 = 0 and channel 1 is returned.
        int next = (index + 1) % domains.size();
        GCFunc.setCurrentDomain(domains.get(next));
        Log.debug("changeDomain to " + (next + 1) + ": " + domains.get(next));
        return next + 1;
    }

    /**
     * 重新读取备用地址。当前地址不在新的列表中时回到通道 1。
     */
    public static synchronized void setupAdditionDomains() {
        sAdditionDomains = parseDomains(GCFunc.getAdditionDomains());
        List<String> domains = getDomains();
        String current = normalize(GCFunc.getCurrentDomain());
        // An empty current address is left as it is, because getPlatformApi already falls back to
        // the first entry.
        if (!TextUtils.isEmpty(current) && !domains.contains(current)) {
            GCFunc.setCurrentDomain(domains.isEmpty() ? "" : domains.get(0));
        }
    }

    /**
     * The settings address goes first so that it is channel 1, and a backup equal to it adds no
     * second channel.
     */
    private static List<String> getDomains() {
        if (sAdditionDomains == null) {
            sAdditionDomains = parseDomains(GCFunc.getAdditionDomains());
        }
        List<String> domains = new ArrayList<>();
        String primary = normalize(GCFunc.getPlatformDomain());
        if (!TextUtils.isEmpty(primary)) {
            domains.add(primary);
        }
        for (String d : sAdditionDomains) {
            if (!domains.contains(d)) {
                domains.add(d);
            }
        }
        return domains;
    }

    private static List<String> parseDomains(String json) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                // Objects give their Domain field and anything else its string form; a JSON null
                // becomes "null", which normalize turns into "".
                String domain = item instanceof JSONObject
                        ? ((JSONObject) item).optString("Domain", "")
                        : String.valueOf(item);
                domain = normalize(domain);
                if (!TextUtils.isEmpty(domain) && !result.contains(domain)) {
                    result.add(domain);
                }
            }
        } catch (Exception e) {
            // Entries read before the bad element stay in result, so a partly valid array still
            // yields its leading addresses.
            Log.debug("additionDomains invalid: " + json);
        }
        return result;
    }

    /**
     * 补全协议并以 "/" 结尾，例如 "host:8080" 变为 "http://host:8080/"
     */
    static String normalize(String domain) {
        if (domain == null) {
            return "";
        }
        domain = domain.trim();
        // The literal text "null" counts as no address, as a stored null would.
        if (domain.isEmpty() || domain.equals("null")) {
            return "";
        }
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "http://" + domain;
        }
        if (!domain.endsWith("/")) {
            domain = domain + "/";
        }
        return domain;
    }
}
