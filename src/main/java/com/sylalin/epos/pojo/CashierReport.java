package com.sylalin.epos.pojo;

import java.util.ArrayList;

/**
 * The cashier's hand-over report over a time range (DbLocal.getCashierReport). The v_ fields
 * count member top-ups and time-card sales, the others the sales and returns.
 */
public class CashierReport {
    public int allQty;
    public String firstItemTime = "";
    public String lastItemTime = "";
    public int totalQty;
    public double totalAmount;
    public int totalSaleQty;
    public double totalSaleAmount;
    public int totalReturnQty;
    public double totalReturnAmount;
    public int v_totalQty;
    public double v_totalAmount;
    public int v_totalChargeQty;
    public double v_totalChargeAmount;
    public int v_totalTimeCardQty;
    public double v_totalTimeCardAmount;
    /** The cash total, which the cashier hands over. */
    public double handOverAmount;
    public ArrayList<PaymentSummery> paymentSummeries = new ArrayList<>();
}
