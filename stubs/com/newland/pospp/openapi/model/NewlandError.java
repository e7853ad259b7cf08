// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.model.NewlandError), which no registry serves.
package com.newland.pospp.openapi.model;

/** An error of the payment service: a code and its reason. */
public class NewlandError {
    private final int mCode;
    private final String mReason;

    public NewlandError(int code, String reason) {
        mCode = code;
        mReason = reason;
    }

    public int getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }
}
