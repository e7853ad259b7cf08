/*
 * Bus event holding the raw JSON text received from the second screen, unparsed.
 */
package com.sylalin.epos.rxbus;

/**
 * 从支付宝副屏收到的消息（JSON 文本）
 */
public class RxBusReceiveAliBuddyEvent {
    private final String mParam;

    public RxBusReceiveAliBuddyEvent(String param) {
        this.mParam = param;
    }

    public String getParam() {
        return mParam;
    }
}
