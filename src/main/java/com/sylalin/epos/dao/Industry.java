/*
 * Holds one industry row; each field is a column of t_bd_industry, and Gson fills it from the
 * server's Id, Code and Name keys.
 */
package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * An industry for the item package screens (t_bd_industry), from
 * client/ClientItemPackage/IndustryDownload.
 */
@Table("t_bd_industry")
public class Industry {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    public Industry() {
    }
}
