package com.sylalin.epos.rxbus;

/**
 * 返回键事件：Activity 把返回键交给当前页面处理
 */
public class RxBusBackPressedEvent {
}
