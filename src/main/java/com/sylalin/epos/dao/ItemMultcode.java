package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * An extra code (barcode) of an item (t_bd_item_multcode); DbBase.getItemInfo finds items by it
 * when the code is no item code.
 */
@Table("t_bd_item_multcode")
public class ItemMultcode {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("ItemId")
    public int itemId;

    @Column
    @SerializedName("Code")
    public String code;

    public ItemMultcode() {
    }
}
