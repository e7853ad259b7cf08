/*
 * Bus event telling listeners whether gift selection is still waiting.
 */
package com.sylalin.epos.rxbus;

/**
 * 促销方案赠品选择的等待状态：false 表示选择已结束
 */
public class RxBusWaitPubPlanSelectItem {
    public boolean waiting;

    public RxBusWaitPubPlanSelectItem(boolean waiting) {
        this.waiting = waiting;
    }
}
