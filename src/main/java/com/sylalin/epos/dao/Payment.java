package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A payment way (t_bd_payment), downloaded from client/clientitems/payments. The code names the
 * way ("CAS" cash, "ZFB" Alipay, "WX" WeChat, "SAV" member savings, "SCO" score, "ODD" change,
 * ...); paymentType 1 marks a way the tenant defined.
 */
@Table("t_bd_payment")
public class Payment {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    @Column
    @SerializedName("PaymentType")
    public int paymentType;

    @Column
    @SerializedName("CurrencyId")
    public int currencyId;

    @Column
    @SerializedName("CurrencyCode")
    public String currencyCode;

    @Column
    @SerializedName("CurrencyName")
    public String currencyName;

    @Column
    @SerializedName("CurrencyRate")
    public double currencyRate;

    public Payment() {
    }

    /**
     * True when this is the payment way with the given code, ignoring case.
     */
    public boolean isPayment(String paymentCode) {
        return code != null && code.equalsIgnoreCase(paymentCode);
    }
}
