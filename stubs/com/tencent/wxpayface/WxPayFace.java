// Stand-in for the Tencent WeChat face-pay SDK entry point (com.tencent.wxpayface.WxPayFace); the SDK is not served by Maven Central.
package com.tencent.wxpayface;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in of the face-pay service: there is no camera or face-pay service here, so every
 * call answers at once, on the calling thread, with return_code "SUCCESS" and fixed values.
 */
public class WxPayFace {
    private static final WxPayFace sInstance = new WxPayFace();

    private boolean mInitialized;

    public static WxPayFace getInstance() {
        return sInstance;
    }

    /** Starts the service; answers SUCCESS. */
    public void initWxpayface(Context context, Map info, IWxPayfaceCallback callback) {
        mInitialized = true;
        Map<String, Object> result = new HashMap<>();
        result.put("return_code", "SUCCESS");
        result.put("return_msg", "stand-in");
        callback.response(result);
    }

    /** Answers the raw data to exchange for an authinfo; FAIL before initWxpayface. */
    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        Map<String, Object> result = new HashMap<>();
        if (!mInitialized) {
            result.put("return_code", "FAIL");
            result.put("return_msg", "not initialized");
        } else {
            result.put("return_code", "SUCCESS");
            result.put("return_msg", "stand-in");
            result.put("rawdata", "STANDIN-RAWDATA");
        }
        callback.response(result);
    }

    /**
     * Shows the face-pay screen and answers the face code to charge with: here, at once, a fixed
     * code in the WeChat pay-code form; FAIL before initWxpayface or without an authinfo.
     */
    public void getWxpayfaceCode(Map params, IWxPayfaceCallback callback) {
        Map<String, Object> result = new HashMap<>();
        Object authinfo = params == null ? null : params.get("authinfo");
        if (!mInitialized || authinfo == null || String.valueOf(authinfo).isEmpty()) {
            result.put("return_code", "FAIL");
            result.put("return_msg", "not initialized or no authinfo");
        } else {
            result.put("return_code", "SUCCESS");
            result.put("return_msg", "stand-in");
            result.put("face_code", "134567890123456789");
            result.put("openid", "stand-in-openid");
        }
        callback.response(result);
    }
}
