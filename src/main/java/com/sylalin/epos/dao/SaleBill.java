package com.sylalin.epos.dao;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.database.DbBase;

/**
 * A sale or return bill (t_rm_sale_bill in the sale and the local database). It is uploaded as
 * JSON (client/clientbill/commit), so the fields carry the server's keys.
 */
@Table("t_rm_sale_bill")
public class SaleBill {
    @Column
    @SerializedName("HexId")
    public String hexId;

    @Column
    @SerializedName("BillNo")
    public String billNo;

    @Column
    @SerializedName("ClientCode")
    public String clientCode;

    /** 0 sale, 1 return. */
    @Column
    @SerializedName("SaleWay")
    public int saleWay;

    @Column
    @SerializedName("SaleMoney")
    public double saleMoney;

    @Column
    @SerializedName("MemberId")
    public int memberId;

    @Column
    @SerializedName("SaleManId")
    public int saleManId;

    @Column
    @SerializedName("HexMemberId")
    public String hexMemberId;

    @Column
    @SerializedName("MemberCode")
    public String memberCode;

    /** Member score after this bill. */
    @Column
    @SerializedName("RemainScore")
    public double remainScore;

    /** Member savings after this bill, as the server answered. */
    @Column
    @SerializedName("SavingRemainAmt")
    public double savingRemainAmt;

    @Column
    @SerializedName("SourceBillId")
    public int sourceBillId;

    @Column
    @SerializedName("SourceHexId")
    public String sourceHexId;

    /** The sale bill a return refers to. */
    @Column
    @SerializedName("SourceBillNo")
    public String sourceBillNo;

    @Column
    @SerializedName("OperatorCode")
    public String operatorCode;

    /** yyyy-MM-dd HH:mm:ss */
    @Column
    @SerializedName("OperDate")
    public String operDate;

    @Column
    @SerializedName("Memo")
    public String memo;

    /** 0 for the bill being sold (DbSale.getCurrentSaleBill); DbLocal keeps 65535 on a bill not yet uploaded. */
    @Column
    @SerializedName("Status")
    public int status;

    @Column
    @SerializedName("SaleManName")
    public String saleManName;

    /** Order number when the bill settles a WeChat shop order. */
    @Column
    @SerializedName("WechatMallSheetNo")
    public String wechatMallSheetNo;

    @Column
    @SerializedName("MemberName")
    public String memberName;

    /** JSON of the WeChat shop coupon paid with. */
    @Column
    @SerializedName("WsdCouponInfo")
    public String wsdCouponInfo;

    /** "Y" when the bill's member earns score, set by setMemberInfo from the member category. */
    public transient String isCountScore = "N";

    public SaleBill() {
    }

    /**
     * Puts the member on the bill: id, hex id, code and name, and whether the member's category
     * earns score. The category is looked up by code when the member does not carry it; a member
     * whose category is unknown or says nothing earns score.
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        memberId = memberInfo.ID;
        hexMemberId = String.format("%x", memberInfo.ID);
        memberCode = memberInfo.code;
        memberName = memberInfo.name;

        MemberCategory category = memberInfo.category;
        if (category == null && !TextUtils.isEmpty(memberInfo.categoryCode)) {
            category = DbBase.getMemberCategory(memberInfo.categoryCode);
        }
        if (category != null && !TextUtils.isEmpty(category.isCountScore)) {
            isCountScore = category.isCountScore;
        } else {
            isCountScore = "Y";
        }
    }
}
