/*
 * Writes RF-module log lines to Android logcat and appends them to one file per day under external
 * storage in an "RfLog" folder. LogInit must run first: it creates the lock, sets the time zone on
 * both date formats, reads the two switches and creates the folder. The level methods route
 * through log, which honours both switches, while e and write go straight to the file writer.
 * Writing and deleting share one lock, so appends and cleanup on the date-named files never
 * overlap.
 */
package com.example.longfly_sdk_rf;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 專門給RF模組用的log。
 */
public class Lf_rf_log {
    private static char LOG_TYPE = 'v';
    private static Boolean LOG_SWITCH = true;
    private static Boolean LOG_WRITE_TO_FILE = true;
    /**
     * Retention in days; getDateBefore subtracts it from today to find the one daily file that
     * delFile removes.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 3;
    private static String LOGFILENAME = "RfLog.txt";//日志文件的名字
    private static String LOG_PATH_SDCARD_DIR = "";//定义文件路径

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat LogSdf = new SimpleDateFormat("");

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Stays null until LogInit runs, so calling any file-writing or delete method before LogInit
     * fails at tryLock.
     */
    private static ReentrantLock myTimeLock = null;

    /**
     * 不向邏輯CAT打日誌。
     * @param log_content 日誌內容。
     */
    public static void write(String package_name,String log_content) {
        // Goes only to the file, tagged 'e', and ignores both LOG_SWITCH and LOG_WRITE_TO_FILE.
        writeLogtoFile(String.valueOf('e'), package_name, log_content);
    }


    /**
     * 警告。
     */
    public static void w(String className,String log_content){
        log(className,log_content,'w');
    }


    /**
     * 錯誤。
     */
    public static void e(String className,String log_content){
        // Does not pass through log, so this reaches logcat and the file even when both switches
        // are off.
        Log.e(className,log_content);
        writeLogtoFile(String.valueOf('e'), className, log_content);
    }


    /**
     * debug。
     */
    public static void d(String className,String log_content){
        log(className,log_content,'d');
    }


    /**
     * 常規。
     */
    public static void i(String className,String log_content){
        log(className,log_content,'i');
    }


    /**
     * 常規。
     */
    public static void v(String className,String log_content){
        log(className,log_content,'v');
    }


    /**
     * LOG_SWITCH controls only the logcat output; any letter other than i, e, w or d falls through
     * to verbose.
     */
    private static void log(String className,String log_content,char log_type){
        if (LOG_SWITCH) {
            if ('i' == log_type) {
                Log.i(className, log_content);
            } else if ('e' == log_type) {
                // e 級別在這裡不輸出到logcat
            } else if ('w' == log_type) {
                Log.w(className, log_content);
            } else if ('d' == log_type) {
                Log.d(className, log_content);
            } else {
                Log.v(className, log_content);
            }
        }
        // Checked separately from LOG_SWITCH, so a level can reach the file while logcat is off,
        // or the reverse.
        if (LOG_WRITE_TO_FILE)
            writeLogtoFile(String.valueOf(log_type), className, log_content);
    }


    private static void writeLogtoFile(String mylogtype, String tag, String text) { // 新建或打开日志文件
        Date nowtime = null;
        String needWriteFiel = null;
        String needWriteMessage = null;
        try {
            // Waits up to three seconds. The formatting below also runs under this lock, because
            // the shared SimpleDateFormat fields are not safe to use from several threads at once.
            if(myTimeLock.tryLock(3, TimeUnit.SECONDS)){
                try {
                    nowtime = new Date();
                    needWriteFiel = logfile.format(nowtime);
                    needWriteMessage = LogSdf.format(nowtime) + " " + mylogtype + " " + tag + " " + text;
                    // The file name is the yyyy-MM-dd date followed by RfLog.txt, so a new file
                    // starts at each GMT+08:00 midnight.
                    File file = new File(LOG_PATH_SDCARD_DIR, "/" + needWriteFiel + LOGFILENAME);
                    // Passing true opens the file in append mode, so each call adds one line at
                    // the end of the day's file.
                    FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
                    BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                    bufWriter.write(needWriteMessage);
                    bufWriter.newLine();
                    bufWriter.close();
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    myTimeLock.unlock();
                }
            }else{
                // On timeout this entry is dropped and an error is reported instead.
                e("writeLogtoFile", "GetLock Time Out");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除文件。
     */
    public static void delFile() { // 删除日志文件
        String needDelFiel = null;
        try {
            if (myTimeLock.tryLock(3, TimeUnit.SECONDS)) {
                try {
                    // Only the file exactly SDCARD_LOG_FILE_SAVE_DAYS old is deleted. Files older
                    // than that stay unless a delete ran on the day each one reached that age.
                    needDelFiel = logfile.format(getDateBefore());
                    File file = new File(LOG_PATH_SDCARD_DIR, "/" + needDelFiel + LOGFILENAME);
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    myTimeLock.unlock();
                }
            } else {
                e("delFile", "GetLock Time Out");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 得到保存天數之前的日期。
     */
    private static Date getDateBefore() {
        Date nowTime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowTime);
        // Example: day 10 with 3 days gives day 7. Day 2 gives -1, which Calendar rolls back into
        // the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);// 保存天数
        return now.getTime();
    }

    public static void LogInit(Boolean log, Boolean wLOGFile) {
        // Must come before delFile below, which locks it.
        myTimeLock = new ReentrantLock();
        // Fixed offset, so file dates follow GMT+08:00 rather than the device's time zone.
        logfile.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        LogSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        LOG_SWITCH = log;
        LOG_WRITE_TO_FILE = wLOGFile;
        LOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory() + "/RfLog";
        // The folder has to exist before any FileWriter can create a file inside it.
        DirIsExists();
        delFile();
    }

    private static void DirIsExists() {
        File fileDir = new File(LOG_PATH_SDCARD_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

}
