package com.sylalin.epos.pojo.payresult;

import com.sylalin.epos.pojo.sku.DiscountInfo;

import java.util.List;

/**
 * The payment shown on the customer-side pay result page (amounts as formatted text).
 */
public class PosDefaultPayResult {
    public String payChannel;
    /** "face", "bar_code" or "Other". */
    public String payType;
    public String ftoken;
    public String bar_code;
    public String alipayTradeNo;
    public String transactionId;
    public String totalAmount;
    public String actualAmount;
    public String changeAmount;
    public List<DiscountInfo> discountList;
}
