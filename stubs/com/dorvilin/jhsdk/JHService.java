// Stand-in for the JH terminal SDK's device-info service (com.dorvilin.jhsdk.JHService).
package com.dorvilin.jhsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Answers the terminal's device information. A JH terminal reports keys such as "brand",
 * "scales_path" and "scales_baud_rate"; the stand-in reports the JVM system properties named
 * {@code jhsdk.info.<key>} (for example -Djhsdk.info.brand=YSScale), and nothing when none is set,
 * as on a terminal that is not a JH one.
 */
public class JHService {
    static final String INFO_PREFIX = "jhsdk.info.";

    private static final JHService INSTANCE = new JHService();

    private JHService() {
    }

    public static JHService getInstance() {
        return INSTANCE;
    }

    /**
     * A fresh map of the device information; values are strings.
     */
    public Map<String, Object> getInfo() {
        Map<String, Object> info = new HashMap<>();
        Properties props = System.getProperties();
        for (String name : props.stringPropertyNames()) {
            if (name.startsWith(INFO_PREFIX)) {
                info.put(name.substring(INFO_PREFIX.length()), props.getProperty(name));
            }
        }
        return info;
    }
}
