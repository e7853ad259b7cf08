package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.pojo.ItemDetail;

import java.util.ArrayList;

/**
 * An item (t_bd_item_info), downloaded from client/clientitems/items and the item package
 * endpoints. The stored fields carry the server's JSON keys; the fields after barcodeKey belong
 * to the screens that show or edit items and are not stored.
 */
@Table("t_bd_item_info")
public class ItemInfo implements Cloneable {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("TenantId")
    public long tenantId;

    @Column
    @SerializedName("ItemCode")
    public String itemCode;

    @Column
    @SerializedName("ItemName")
    public String itemName;

    @Column
    @SerializedName("ShortName")
    public String shortName;

    @Column
    @SerializedName("Mnemonic")
    public String mnemonic;

    @Column
    @SerializedName("Specification")
    public String specification;

    @Column
    @SerializedName("UnitId")
    public int unitId;

    @Column
    @SerializedName("UnitName")
    public String unitName;

    @Column
    @SerializedName("CategoryId")
    public int categoryId;

    @Column
    @SerializedName("CategoryCode")
    public String categoryCode;

    @Column
    @SerializedName("BrandId")
    public int brandId;

    /** Filled from t_bd_brand when stored. */
    @Column
    @SerializedName("BrandCode")
    public String brandCode;

    @Column
    @SerializedName("PurcPrice")
    public double purcPrice;

    @Column
    @SerializedName("SalePrice")
    public double salePrice;

    @Column
    @SerializedName("VipPrice")
    public double vipPrice;

    @Column
    @SerializedName("VipPrice2")
    public double vipPrice2;

    @Column
    @SerializedName("VipPrice3")
    public double vipPrice3;

    @Column
    @SerializedName("VipPrice4")
    public double vipPrice4;

    @Column
    @SerializedName("VipPrice5")
    public double vipPrice5;

    @Column
    @SerializedName("MinPrice")
    public double minPrice;

    @Column
    @SerializedName("IsDiscount")
    public String isDiscount;

    @Column
    @SerializedName("ItemType")
    public String itemType;

    @Column
    @SerializedName("PackFactor")
    public double packFactor;

    @Column
    @SerializedName("ValidityDays")
    public int validityDays;

    @Column
    @SerializedName("DeductType")
    public String deductType;

    @Column
    @SerializedName("DeductValue")
    public double deductValue;

    /** "Y" when the branch keeps stock of the item. */
    @Column
    @SerializedName("IsStock")
    public String isStock;

    /** Lookups leave out status '3'; the category lists show '0' and '1'. */
    @Column
    @SerializedName("Status")
    public String status;

    @Column
    @SerializedName("ImagePath")
    public String imagePath;

    @Column
    @SerializedName("Descript")
    public String descript;

    /** "Z" weighed, "S" counted at the scale, else a plain item. */
    @Column
    @SerializedName("MeasureFlag")
    public String measureFlag;

    /** "Y" when the item earns score. */
    @Column
    @SerializedName("IsScore")
    public String isScore;

    @Column
    @SerializedName("ScoreValue")
    public int scoreValue;

    @Column
    @SerializedName("FirstPinYin9Code")
    public String firstPinYin9Code;

    @Column
    @SerializedName("PinYin9Code")
    public String pinYin9Code;

    @Column
    @SerializedName("Producer")
    public String producer;

    @Column
    @SerializedName("ProductionDate")
    public String productionDate;

    @Column
    @SerializedName("AllowMemberDiscount")
    public boolean allowMemberDiscount;

    @Column
    @SerializedName("AllowPromotion")
    public boolean allowPromotion;

    @Column
    @SerializedName("AllowDiscount")
    public boolean allowDiscount;

    @Column
    @SerializedName("AllowGive")
    public boolean allowGive;

    @Column
    @SerializedName("AllowChangePrice")
    public boolean allowChangePrice;

    @Column
    @SerializedName("IsJuicing")
    public boolean isJuicing;

    @Column
    @SerializedName("IsDailyClear")
    public boolean isDailyClear;

    @Column
    @SerializedName("SelfCode")
    public String selfCode;

    /** Hot key of the item on a barcode scale. */
    @Column
    public String barcodeKey;

    /** Labels to print of this item on the label print screen. */
    public int labelPrintNum;

    /** Sample id when the item came from the AI scale's recognition result. */
    public String aiSid;

    /** Stock quantity as last asked from the server. */
    public double stockQty;

    /** New sale price of a quick price adjustment. */
    public double toPrice;

    /** Parts of a suit item. */
    public ArrayList<ItemDetail> suitDetails = new ArrayList<>();

    /** Parts removed from a suit item while it was edited. */
    public ArrayList<ItemDetail> deleteSuitDetails = new ArrayList<>();

    public ItemInfo() {
    }

    /**
     * A copy whose suit lists are new lists holding the same parts.
     */
    @Override
    public ItemInfo clone() {
        try {
            ItemInfo copy = (ItemInfo) super.clone();
            copy.suitDetails = new ArrayList<>(suitDetails);
            copy.deleteSuitDetails = new ArrayList<>(deleteSuitDetails);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
