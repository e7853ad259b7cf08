package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A special price or discount of an item (t_bd_promotion_item), downloaded from
 * client/clientitems/promotionitems. A row applies on its days (beginDate to endDate, yyyyMMdd),
 * weekdays (week, bit 0 Sunday to bit 6 Saturday) and hours (beginTime to endTime, HHmm; both 0
 * for the whole day).
 */
@Table("t_bd_promotion_item")
public class PromotionItem {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("BranchId")
    public int branchId;

    @Column
    @SerializedName("ItemId")
    public int itemId;

    @Column
    @SerializedName("ItemCode")
    public String itemCode;

    /** 20 special price, 21 discount. */
    @Column
    @SerializedName("ModeType")
    public int modeType;

    /** -1 everyone, -2 customers, 0 non-customers, else one member category. */
    @Column
    @SerializedName("MemberCategoryId")
    public int memberCategoryId;

    @Column
    @SerializedName("SpecialPrice")
    public double specialPrice;

    @Column
    @SerializedName("Discount")
    public double discount;

    @Column
    @SerializedName("BeginDate")
    public String beginDate;

    @Column
    @SerializedName("EndDate")
    public String endDate;

    @Column
    @SerializedName("Week")
    public int week;

    @Column
    @SerializedName("BeginTime")
    public int beginTime;

    @Column
    @SerializedName("EndTime")
    public int endTime;

    public PromotionItem() {
    }
}
