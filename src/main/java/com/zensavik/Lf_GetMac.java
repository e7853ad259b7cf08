package com.zensavik;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The terminal's MAC address, for the scale's system information.
 */
public class Lf_GetMac {
    /**
     * The hardware address of eth0, else wlan0, else of the first interface that has one, as
     * upper-case hex pairs joined by ':'; an empty string when none can be read.
     */
    public static String Lf_GetMacInfo(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (String name : new String[]{"eth0", "wlan0", null}) {
                for (NetworkInterface ni : interfaces) {
                    if (name != null && !name.equalsIgnoreCase(ni.getName())) {
                        continue;
                    }
                    byte[] mac = ni.getHardwareAddress();
                    if (mac == null || mac.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format("%02X", b & 0xFF));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
