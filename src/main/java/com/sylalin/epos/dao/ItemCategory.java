package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

import java.util.ArrayList;

/**
 * An item category (t_bd_item_category). Categories form a tree through parentId, 0 at the top.
 * level, isCheck and subCategories are for the category screens and are not stored.
 */
@Table("t_bd_item_category")
public class ItemCategory {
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
    @SerializedName("ParentId")
    public int parentId;

    @Column
    @SerializedName("SortNo")
    public int sortNo;

    /** Depth in the tree, 1 for a top category; 0 for the synthetic "all" entry. */
    public int level;

    /** Marked for a batch action. */
    public boolean isCheck;

    public ArrayList<ItemCategory> subCategories = new ArrayList<>();

    public ItemCategory() {
    }
}
