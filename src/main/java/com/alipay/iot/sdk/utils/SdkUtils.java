package com.alipay.iot.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkUtils {
    private static final String TAG = "SdkUtils";

    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Reads only the first line of .sofa_config under the logger root. Returns "" when the file is
     * missing, empty or unreadable, or when the line is longer than 128 characters.
     */
    public static String getSofaConfig() {
        String sofaConfig = null;
        try {
            String sofaConfigPath = SystemUtils.getLoggerRoot() + "/.sofa_config";
            BufferedReader bufr = new BufferedReader(new FileReader(sofaConfigPath));
            sofaConfig = bufr.readLine();
            if (sofaConfig == null) {
                bufr.close();
                com.alipay.iot.util.AlipayIoTLogger.e(TAG, "Unable to read sofagroup");
                return "";
            }
            if (sofaConfig.length() > 128) {
                bufr.close();
                com.alipay.iot.util.AlipayIoTLogger.e(TAG, "Sofagroup is too long");
                return "";
            }
            bufr.close();
        } catch (IOException ignored) {
            com.alipay.iot.util.AlipayIoTLogger.e(TAG, "Unable to read sofagroup");
            return "";
        }
        com.alipay.iot.util.AlipayIoTLogger.d(TAG, "sofaConfig: " + sofaConfig);
        // Removes every whitespace character, so " ab c\t" becomes "abc".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(sofaConfig);
        String normalSofa = m.replaceAll("");
        com.alipay.iot.util.AlipayIoTLogger.d(TAG, "normalSofa: " + normalSofa);
        return normalSofa;
    }

    /**
     * True when the package named by uri is installed. A NameNotFoundException means it is not.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
