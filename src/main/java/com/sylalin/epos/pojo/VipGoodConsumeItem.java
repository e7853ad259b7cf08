package com.sylalin.epos.pojo;

/**
 * An item bought by a member (client/clientmember/MemberConsumptionDetailQuery, list
 * MemberConsumptionDetaillList).
 */
public class VipGoodConsumeItem {
    public String billNo;
    /** yyyy-MM-dd HH:mm:ss */
    public String operDate;
    public String itemCode;
    public String itemName;
    public double qty;
    public double price;
    public double amount;
}
