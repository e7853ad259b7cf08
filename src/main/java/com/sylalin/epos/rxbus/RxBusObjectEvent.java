/*
 * Bus event pairing an int code with any payload; both fields are public and mutable.
 */
package com.sylalin.epos.rxbus;

/**
 * 通用事件，code 为 0 表示收到新的微信订单
 */
public class RxBusObjectEvent {
    public int code;
    public Object object;

    public RxBusObjectEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }
}
