// Stand-in for the Alipay IoT SDK's logger (com.alipay.iot.util.AlipayIoTLogger): writes to android.util.Log.
package com.alipay.iot.util;

import android.util.Log;

public class AlipayIoTLogger {
    protected AlipayIoTLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
