package com.sylalin.epos.pojo.sku;

/**
 * The trade state on the customer-side pay result page: payStatus 0 paid, 1 paying, 2 failed
 * (with subCode and subMsg).
 */
public class PayTrade {
    public String tradeNo;
    public int payStatus;
    public String subCode;
    public String subMsg;
}
