package com.sylalin.epos.pojo.sku;

/**
 * Bill totals shown on the customer-side sku page (amounts as formatted text).
 */
public class Trade {
    public String totalAmount;
    public String totalDiscount;
    public String actualAmount;

    /** Clears the values of the previous bill. */
    public void reset() {
        totalAmount = null;
        totalDiscount = null;
        actualAmount = null;
    }
}
