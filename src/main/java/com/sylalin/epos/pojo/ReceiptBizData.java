package com.sylalin.epos.pojo;

import com.sylalin.epos.pojo.sku.Good;

import java.util.List;

/**
 * The order part of a Receipt; amounts in cents.
 */
public class ReceiptBizData {
    public String out_trade_id;
    public String out_biz_id;
    public String trade_id;
    public long origin_amount;
    public long merchant_discount_amount;
    public long actual_pay_amount;
    public long change_amount;
    public String currency;
    public String actual_pay_time;
    /** "face", "barcode" or "other". */
    public String trade_source;
    public String pay_status;
    public String info;
    public List<Good> skus;
}
