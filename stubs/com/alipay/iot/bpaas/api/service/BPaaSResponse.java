// Stand-in for the Alipay IoT BPaaS API (com.alipay.iot.bpaas.api.service.BPaaSResponse), which no registry serves.
package com.alipay.iot.bpaas.api.service;

import android.os.Bundle;

/** The answer of a BPaaS service: a code, a message and a result bundle (may be null). */
public class BPaaSResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

    private final int mCode;
    private final String mMessage;
    private final Bundle mResult;

    public BPaaSResponse(int code, String message, Bundle result) {
        mCode = code;
        mMessage = message;
        mResult = result;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Bundle getResult() {
        return mResult;
    }

    @Override
    public String toString() {
        return "BPaaSResponse{code=" + mCode + ", message=" + mMessage + "}";
    }
}
