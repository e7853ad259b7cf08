package com.sylalin.epos.dao;

/**
 * A WeChat shop coupon used to pay (payment way WSDYHQ). It is kept on the bill as JSON
 * (SaleBill.wsdCouponInfo) and sent back when the coupon is written off, so the field names are
 * the shop's keys.
 */
public class WxShopCouponInfo {
    public long Id;

    public String code;

    public int shopid;

    public WxShopCouponInfo() {
    }
}
