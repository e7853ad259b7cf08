package com.sylalin.epos.pojo;

/**
 * One row of itemAdjustPriceRequests in client/ClientItems/BatchItemAdjustPrice.
 */
public class QuickAdjustPriceRequest {
    public int ItemId;
    public double SalePrice;
    public double VipPrice;
    public double MinPrice;
}
