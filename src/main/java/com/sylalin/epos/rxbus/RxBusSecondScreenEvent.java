package com.sylalin.epos.rxbus;

import android.app.Activity;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;

import java.util.List;

/**
 * 副屏显示事件。
 * action: 0 页面切换，2 销售单明细，3 现金收款信息，4 刷脸支付进行中，5 称重信息，6 清除称重信息。
 */
public class RxBusSecondScreenEvent {
    /** 发出事件的页面 */
    public Activity activity;
    public int action;
    /** 为 true 时副屏必须刷新，即使内容未变 */
    public boolean force;

    // action 2：销售单
    public SaleBill saleBill;
    public List<SaleFlow> saleFlows;
    public double totalAmt;
    public double promotionAmt;
    public double needPayAmt;

    // action 3：现金收款
    public double cash;
    public double oddChg;

    // action 5：称重
    public ItemInfo itemInfo;
    public double weight;
    public boolean isStable;
    public double saveItemPrice;
}
