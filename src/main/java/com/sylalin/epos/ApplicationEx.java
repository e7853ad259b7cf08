/*
 * Application subclass that holds process-wide state. On create it stores itself as the static
 * instance, reads the install channel, opens the databases, logs the start and, for one
 * card-reader setting, starts face-pay initialisation. Static accessors give out that instance as
 * a Context, build cloud URLs from the handshake host and lazily create one session crypto helper
 * seeded from the saved session. The face-pay flag is set later by an asynchronous callback, so it
 * reads false until that callback reports success.
 */
package com.sylalin.epos;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.sunmi.scalelibrary.ScaleManager;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.pojo.SessionInfo;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LibUtil;
import com.sylalin.util.Log;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApplicationEx extends Application {
    /**
     * Set in onCreate; getContext returns null and getLibUtil passes null to LibUtil if either is
     * called before that.
     */
    private static ApplicationEx sInstance;
    /**
     * Volatile for the double-checked locking in getLibUtil, so a thread that sees it non-null
     * sees the helper after all its Set calls.
     */
    private static volatile LibUtil sLibUtil;
    /**
     * Written only by the face-pay init callback; volatile so readers on other threads see that
     * write.
     */
    private static volatile boolean sInitWxpayfaceSuccess;

    /**
     * 安装包渠道（如 "ali"、"longfly"），取自 AndroidManifest 中 application 的 meta-data "CHANNEL"，
     * 没有时为 ""
     */
    public static String sChannel = "";

    private ScaleManager mScaleManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Read before the start-up log entry, which includes the channel.
        sChannel = readChannel();

        // 所有数据库在使用前必须先打开
        DbBase.init(this);
        DbSale.init(this);
        DbLocal.init(this);
        DbLog.writeLog("启动", "", "应用启动，版本：" + ExtFunc.getAppVersion(this) + "，渠道：" + sChannel);

        // 读卡器为"键盘+扫脸(微信)"时初始化刷脸支付
        if (GCFunc.getCardReader() == 1) {
            // Returns before initialisation finishes; the outcome is known only once the callback
            // runs.
            initWxpayface();
        }
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * 租户云端接口的完整地址
     *
     * @param path 相对路径，如 "client/clientsystem/login"
     * @return 握手得到的主机地址 + path
     */
    public static String fullUrl(String path) {
        // Plain concatenation with no separator added, so path is given without a leading slash,
        // as in the example.
        return GCFunc.getHostName() + path;
    }

    /**
     * 会话加密工具。首次取用时创建，并恢复上次登录保存的会话值。
     */
    public static LibUtil getLibUtil() {
        if (sLibUtil == null) {
            synchronized (ApplicationEx.class) {
                if (sLibUtil == null) {
                    // The helper is built and seeded in a local variable and published only at the
                    // end, so no other thread gets a half-seeded helper.
                    LibUtil libUtil = new LibUtil(sInstance);
                    SessionInfo sessionInfo = GCFunc.getSessionInfo();
                    // With no saved session the helper is returned unseeded.
                    if (sessionInfo != null) {
                        libUtil.SetShakehands(sessionInfo.shakehands);
                        libUtil.SetUserKey(sessionInfo.userKey);
                        libUtil.SetCheckCode(sessionInfo.checkCode);
                        libUtil.SetOperatorCode(sessionInfo.operatorCode);
                        libUtil.SetBranchCode(sessionInfo.branchCode);
                    }
                    sLibUtil = libUtil;
                }
            }
        }
        return sLibUtil;
    }

    /**
     * 外部存储根目录（安装包下载等）
     */
    public static File getSdCard() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 刷脸支付是否初始化成功
     */
    public static boolean isInitWxpayfaceSuccess() {
        return sInitWxpayfaceSuccess;
    }

    /**
     * 商米内置秤
     */
    public synchronized ScaleManager getScaleManager() {
        // The method is synchronized, so getInstance is called only once even under concurrent
        // first calls.
        if (mScaleManager == null) {
            mScaleManager = ScaleManager.getInstance(this);
        }
        return mScaleManager;
    }

    /**
     * WinTec 设备的外设服务。只在该品牌设备上需要；其它设备上什么也不做。
     */
    public void initWinTecService() {
        // Case-insensitive substring match, so "WINTEC" or "WinTec Ltd" both pass.
        if (!Build.MANUFACTURER.toLowerCase().contains("wintec")) {
            return;
        }
        Log.debug("WinTec device: peripheral service not available in this build");
    }

    private void initWxpayface() {
        Map<String, String> info = new HashMap<>();
        WxPayFace.getInstance().initWxpayface(this, info, new IWxPayfaceCallback() {
            @Override
            public void response(Map result) {
                // A null result or a missing return_code leaves the flag false, because
                // "SUCCESS".equals(null) is false.
                Object code = result == null ? null : result.get("return_code");
                sInitWxpayfaceSuccess = "SUCCESS".equals(code);
                Log.debug("initWxpayface: " + result);
            }
        });
    }

    private String readChannel() {
        try {
            // Any failure, such as the package not being found, is only logged, and the channel
            // becomes "".
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null && metaData.get("CHANNEL") != null) {
                // Android stores a numeric meta-data value as a number, so String.valueOf turns
                // 123 into "123".
                return String.valueOf(metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            Log.debug("readChannel: " + e);
        }
        return "";
    }
}
