package com.sylalin.epos.dao;

/**
 * A member coupon used to pay (payment way YHJ).
 */
public class CouponInfo {
    public String couponCode;

    public CouponInfo() {
    }
}
