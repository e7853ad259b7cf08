package com.sylalin.epos.pojo.sku;

/**
 * A named discount line on the customer-side pay result page.
 */
public class DiscountInfo {
    public String name;
    public String amount;
}
