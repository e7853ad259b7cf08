package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;

/**
 * A registration for a stored-service charge, picked on the charge dialog. A memberId above 0
 * means the shopper is a member.
 */
public class StorageItemChargeRegister {
    @SerializedName("MemberId")
    public int memberId;

    @SerializedName("ShopperCode")
    public String shopperCode;

    @SerializedName("ShopperName")
    public String shopperName;

    @SerializedName("ShopperPhone")
    public String shopperPhone;

    public StorageItemChargeRegister() {
    }
}
