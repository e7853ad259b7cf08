package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A payment of a bill (t_rm_payflow), uploaded with the bill.
 */
@Table("t_rm_payflow")
public class PayFlow {
    @Column
    @SerializedName("BillNo")
    public String billNo;

    @Column
    @SerializedName("RowNo")
    public int rowNo;

    /** 0 a payment, 2 the change given. */
    @Column
    @SerializedName("PayFlag")
    public int payFlag;

    @Column
    @SerializedName("PayAmt")
    public double payAmt;

    /** Score used to pay. */
    @Column
    @SerializedName("PayScore")
    public int payScore;

    @Column
    @SerializedName("PayCardNo")
    public String payCardNo;

    @Column
    @SerializedName("PayOrderNo")
    public String payOrderNo;

    @Column
    @SerializedName("Memo")
    public String memo;

    @Column
    @SerializedName("PaymentId")
    public int paymentId;

    @Column
    @SerializedName("CurrencyId")
    public int currencyId;

    @Column
    @SerializedName("CurrencyRate")
    public double currencyRate;

    @Column
    @SerializedName("PaymentCode")
    public String paymentCode;

    @Column
    @SerializedName("PaymentName")
    public String paymentName;

    @Column
    @SerializedName("CurrencyCode")
    public String currencyCode;

    @Column
    @SerializedName("CurrencyName")
    public String currencyName;

    @Column
    @SerializedName("OperDate")
    public String operDate;

    @Column
    @SerializedName("OperatorCode")
    public String operatorCode;

    @SerializedName("TenantId")
    public long tenantId;

    /** Member whose stored value or score the payment uses (VMPay.addPayFlow), 0 for none. */
    @SerializedName("MemberId")
    public int memberId;

    /** JSON of the payer as the payment service answered it (Alipay flows). */
    @SerializedName("UserInfo")
    public String userInfo = "";

    public PayFlow() {
    }
}
