package com.sylalin.epos.pojo;

import com.google.gson.Gson;

/**
 * A WeChat Pay micropay trade as sent to client/clientpay/wxpay/pay (VMWxPay).
 */
public class WxPayInfo {
    public String appid;
    public String mch_id;
    public String sub_mch_id;
    public String out_trade_no;
    /** In cents. */
    public int total_fee;
    public String auth_code;
    public String body;
    public String attach;
    public String device_info;
    /** The sale lines as a JSON array text. */
    public String goods_detail;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
