package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A province for the item package screens (t_bd_province), from
 * client/ClientItemPackage/ProvinceDownload.
 */
@Table("t_bd_province")
public class Province {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    public Province() {
    }
}
