package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A member's time card (t_rm_time_card): a number of uses of one item, bought in advance.
 */
@Table("t_rm_time_card")
public class CardItem {
    @Column
    @SerializedName("MemberId")
    public int memberId;

    @Column
    @SerializedName("CardId")
    public String CardId;

    @Column
    @SerializedName("CardName")
    public String CardName;

    @Column
    @SerializedName("ItemCode")
    public String ItemCode;

    /** Uses bought. */
    @Column
    @SerializedName("TotalNum")
    public String TotalNum;

    /** Uses left. */
    @Column
    @SerializedName("UsableNum")
    public String usableNum;

    /** Last day of use, yyyy-MM-dd; empty or 永久有效 for no end. */
    @Column
    @SerializedName("ValidityDate")
    public String validityDate;

    @Column
    @SerializedName("SalePrice")
    public double salePrice;

    /** Cards bought in one purchase. */
    @Column
    @SerializedName("PurCardNum")
    public int purCardNum;

    public CardItem() {
    }
}
