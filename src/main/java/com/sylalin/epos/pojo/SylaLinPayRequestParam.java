package com.sylalin.epos.pojo;

import com.google.gson.Gson;

/**
 * A trade with the aggregated pay service as sent to client/clientpay/sxpay/pay (VMSylaLinPay).
 */
public class SylaLinPayRequestParam {
    public String app_id;
    public String device_id;
    public String out_trade_no;
    public double total_amount;
    /** "WX", "ALI" or "UNIONPAY". */
    public String pay_way;
    public String auth_code;
    /** The sale lines as a JSON array text. */
    public String goods_detail;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
