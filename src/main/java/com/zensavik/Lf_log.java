package com.zensavik;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Log of the scale driver. i/e go to logcat while the log switch is on, and to the day's log file
 * while the file switch is on; write goes to the file only. BD records the scale's orders
 * (zero, calibration, lock time-outs) in its own day file whatever the switches say, so a
 * calibration can always be traced. Files live in ScaleLog/ on external storage and are kept for
 * three days.
 */
public class Lf_log {
    private static final int SAVE_DAYS = 3;
    private static final String LOG_FILE_NAME = "ScaleLog.txt";
    private static final String BD_FILE_NAME = "ScaleBdLog.txt";

    private static boolean sLogSwitch = false;
    private static boolean sWriteToFile = false;
    private static File sDir;

    private static final SimpleDateFormat sLineFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final SimpleDateFormat sFileFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Sets the logcat and file switches, makes the log folder and deletes the day files that have
     * passed their keeping time.
     */
    public static synchronized void LogInit(Boolean log, Boolean wLOGFile) {
        sLogSwitch = log != null && log;
        sWriteToFile = wLOGFile != null && wLOGFile;
        sLineFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        sFileFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        sDir = new File(Environment.getExternalStorageDirectory(), "ScaleLog");
        if (!sDir.exists() && !sDir.mkdirs()) {
            Log.e("Lf_log", "cannot create " + sDir);
        }
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -SAVE_DAYS);
        String day = sFileFormat.format(old.getTime());
        File[] files = sDir.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                String suffix = name.endsWith(BD_FILE_NAME) ? BD_FILE_NAME
                        : name.endsWith(LOG_FILE_NAME) ? LOG_FILE_NAME : null;
                if (suffix != null) {
                    String prefix = name.substring(0, name.length() - suffix.length());
                    if (prefix.length() == day.length() && prefix.compareTo(day) <= 0) {
                        f.delete();
                    }
                }
            }
        }
    }

    public static void i(String className, String logContent) {
        if (sLogSwitch) {
            Log.i(className, logContent);
        }
        if (sWriteToFile) {
            append(LOG_FILE_NAME, "i", className, logContent);
        }
    }

    public static void e(String className, String logContent) {
        if (sLogSwitch) {
            Log.e(className, logContent);
        }
        if (sWriteToFile) {
            append(LOG_FILE_NAME, "e", className, logContent);
        }
    }

    /** To the log file only, never to logcat. */
    public static void write(String className, String logContent) {
        if (sWriteToFile) {
            append(LOG_FILE_NAME, "w", className, logContent);
        }
    }

    /**
     * An order record: to logcat at the given level ('e', 'w', 'd', 'v', else 'i') and always to
     * the order file.
     */
    public static void BD(String className, String logContent, char type) {
        switch (type) {
            case 'e':
                Log.e(className, logContent);
                break;
            case 'w':
                Log.w(className, logContent);
                break;
            case 'd':
                Log.d(className, logContent);
                break;
            case 'v':
                Log.v(className, logContent);
                break;
            default:
                Log.i(className, logContent);
                break;
        }
        append(BD_FILE_NAME, String.valueOf(type), className, logContent);
    }

    private static synchronized void append(String fileName, String type, String tag, String text) {
        if (sDir == null) {
            return;
        }
        Date now = new Date();
        File file = new File(sDir, sFileFormat.format(now) + fileName);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
            writer.write(sLineFormat.format(now) + " " + type + " " + tag + " " + text);
            writer.newLine();
        } catch (IOException e) {
            Log.e("Lf_log", "write " + file + ": " + e);
        }
    }
}
