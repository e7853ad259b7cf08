/*
 * Sends debug lines to the platform log under one fixed tag, writing "null" for a null message.
 */
package com.sylalin.util;

/**
 * 应用日志，写到系统日志的 "EPOS" 标签下
 */
public class Log {
    private static final String TAG = "EPOS";

    public static void debug(String message) {
        android.util.Log.d(TAG, message == null ? "null" : message);
    }
}
