package com.sylalin.epos.pojo;

/**
 * Counts and totals of one payment way in the cashier report (DbLocal.getCashierReport).
 */
public class PaymentSummery {
    public String paymentCode;
    public String paymentName;
    public int totalQty;
    public double totalAmount;
    public int totalSaleQty;
    public double totalSaleAmount;
    public int totalReturnQty;
    public double totalReturnAmount;
    public int totalChargeQty;
    public double totalChargeAmount;
    public int totalTimeCardQty;
    public double totalTimeCardAmount;
}
