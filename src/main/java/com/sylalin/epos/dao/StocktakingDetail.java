package com.sylalin.epos.dao;

/**
 * A line of a stocktaking sheet.
 */
public class StocktakingDetail {
    public int itemId;

    public double checkQty;

    public StocktakingDetail() {
    }
}
