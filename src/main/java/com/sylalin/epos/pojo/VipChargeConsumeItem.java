package com.sylalin.epos.pojo;

/**
 * A stored-value flow of a member (client/clientmember/MemberSavingDetailQuery, list
 * MemberSavingDetailList).
 */
public class VipChargeConsumeItem {
    public String billNo;
    /** yyyy-MM-dd HH:mm:ss */
    public String operDate;
    /** "充值", "退储值", ... */
    public String transType;
    public int paymentId;
    /** Pay channel of an electronic payment ("WX", "ALI", ...), empty otherwise. */
    public String payCardType;
    public String payCardNo;
    /** Amount credited by the charge. */
    public double savingAmount;
    public double giveAmount;
    /** Amount paid. */
    public double realAmount;
    /** Balance of the member now. */
    public double remainSavingAmount;
    /** 0 not refunded, 1 reversed but not paid back, 2 refunded. */
    public int refundStatus;
    public int savingFlowId;
    /** Flow id of the reverse charge, when there is one. */
    public int sourceId;
}
