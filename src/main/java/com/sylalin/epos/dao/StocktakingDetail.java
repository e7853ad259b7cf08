package com.sylalin.epos.dao;

/**
 * A line of a stocktaking sheet.
 */
public class StocktakingDetail {
    public int itemId;

    public String itemCode;

    public String itemName;

    public String unitName;

    /** The item's measure flag; "Z" for weighed goods. */
    public String measureFlag;

    public double price;

    /** The counted quantity (stocktaking) or the quantity lost (loss report). */
    public double checkQty;

    /** The reason given for a loss line. */
    public String memo;

    public StocktakingDetail() {
    }
}
