package com.sylalin.epos.pojo;

import com.google.gson.Gson;

/**
 * An Alipay barcode/face trade as sent to client/clientpay/alipay/pay (VMAliPay).
 */
public class AlipayInfoV2 {
    public String app_id;
    public String store_id;
    public String out_trade_no;
    public double total_amount;
    public double discountable_amount;
    public double undiscountable_amount;
    public String auth_code;
    /** "bar_code" for a payment code, "security_code" for a face token. */
    public String scene;
    public String face_token;
    public String subject;
    /** The sale lines as a JSON array text. */
    public String goods_detail;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
