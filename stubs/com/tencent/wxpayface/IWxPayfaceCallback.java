// Stand-in for the Tencent WeChat face-pay SDK callback (com.tencent.wxpayface.IWxPayfaceCallback); the SDK is not served by Maven Central.
package com.tencent.wxpayface;

import java.util.Map;

/**
 * Receives one answer map from the face-pay service (return_code, return_msg and the call's own fields).
 */
public abstract class IWxPayfaceCallback {
    public abstract void response(Map info);
}
