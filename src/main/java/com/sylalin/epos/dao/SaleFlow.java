package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A line of a bill (t_rm_saleflow, and its suspend and backup copies), uploaded with the bill.
 */
@Table("t_rm_saleflow")
public class SaleFlow {
    @Column
    @SerializedName("BillNo")
    public String billNo;

    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("HexId")
    public String hexId;

    /** 1-based line number within the bill. */
    @Column
    @SerializedName("RowNo")
    public int rowNo;

    @Column
    @SerializedName("ItemId")
    public int itemId;

    @Column
    @SerializedName("HexItemId")
    public String hexItemId;

    @Column
    @SerializedName("OriginalPrice")
    public double originalPrice;

    @Column
    @SerializedName("Price")
    public double price;

    @Column
    @SerializedName("Qty")
    public double qty;

    @Column
    @SerializedName("Amount")
    public double amount;

    /** Type 5 lines are left out of the bill total. */
    @Column
    @SerializedName("DiscountType")
    public int discountType;

    @Column
    @SerializedName("SalesmanId")
    public int salesmanId;

    @Column
    @SerializedName("SalesmanAmt")
    public double salesmanAmt;

    @Column
    @SerializedName("ReturnQty")
    public double returnQty;

    @Column
    @SerializedName("CategoryId")
    public int categoryId;

    @Column
    @SerializedName("Discount")
    public int discount;

    @Column
    @SerializedName("ItemCode")
    public String itemCode;

    @Column
    @SerializedName("ItemName")
    public String itemName;

    @Column
    @SerializedName("DiscountAble")
    public boolean discountAble;

    @Column
    @SerializedName("MinPrice")
    public double minPrice;

    @Column
    @SerializedName("MemberTimesCardId")
    public String memberTimesCardId;

    @Column
    @SerializedName("AllowMemberDiscount")
    public boolean allowMemberDiscount;

    @Column
    @SerializedName("AllowPromotion")
    public boolean allowPromotion;

    @Column
    @SerializedName("AllowGive")
    public boolean allowGive;

    @Column
    @SerializedName("AllowChangePrice")
    public boolean allowChangePrice;

    @Column
    @SerializedName("ClsNo")
    public String clsNo;

    @Column
    @SerializedName("BrandNo")
    public String brandNo;

    @Column
    @SerializedName("FreshPrice")
    public double freshPrice;

    /** How a fresh line was entered, e.g. 13 and 18 for a fresh barcode. */
    @Column
    @SerializedName("FreshBit")
    public int freshBit;

    /** Promotion plan applied to the line. */
    @Column
    @SerializedName("plan_no")
    public String plan_no;

    /** Amount of a line read from a fresh barcode, before any change on the screen. */
    public double freshAmount;

    public SaleFlow() {
    }
}
