package com.sylalin.epos.pojo;

/**
 * Order report posted to platform/api/IOT/SendOrder after an Alipay-channel sale.
 */
public class Receipt {
    public String biztid;
    /** "alipay", "wechat" or "others". */
    public String pay_channel;
    public String alipay_uid;
    public String biz_app_id;
    public String source;
    public ReceiptBizData biz_data;
}
