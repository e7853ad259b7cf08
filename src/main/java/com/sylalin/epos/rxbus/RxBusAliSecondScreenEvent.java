/*
 * Bus event carrying a JSON message for the second screen; getParam returns the very object passed
 * in.
 */
package com.sylalin.epos.rxbus;

import com.alibaba.fastjson.JSONObject;

/**
 * 发给支付宝副屏的消息（code、data、message）
 */
public class RxBusAliSecondScreenEvent {
    private final JSONObject mParam;

    public RxBusAliSecondScreenEvent(JSONObject param) {
        this.mParam = param;
    }

    public JSONObject getParam() {
        return mParam;
    }
}
