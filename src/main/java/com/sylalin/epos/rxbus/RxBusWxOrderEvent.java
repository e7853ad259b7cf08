package com.sylalin.epos.rxbus;

/**
 * 微信订单事件：触发对待处理的微信订单收款
 */
public class RxBusWxOrderEvent {
}
