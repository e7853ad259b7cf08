package com.sylalin.epos.pojo;

import com.sylalin.epos.dao.SaleFlow;

import java.util.ArrayList;

/**
 * An order placed through the WeChat shop, as printed by PrintFun.printWxOrder.
 */
public class WeiXinOrder {
    public String billNo;
    public String operDate;
    public String memberName;
    public String memberCode;
    public String phone;
    public ArrayList<SaleFlow> saleFlows = new ArrayList<>();
    public double amount;
    /** Discount on the order. */
    public double davAmount;
    public double realAmount;
    /** 1 delivery, anything else pickup in the shop. */
    public int dealType;
    public String dealTime;
    public String address;
    public double expressAmount;
}
