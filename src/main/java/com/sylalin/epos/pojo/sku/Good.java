package com.sylalin.epos.pojo.sku;

/**
 * A sale line shown on the customer-side sku page. price and finPrice (original unit price and
 * line total) are set only when the line was repriced.
 */
public class Good {
    public String name;
    public String price;
    public String finPrice;
    public String actualPrice;
    public String finActualPrice;
    public String number;
}
