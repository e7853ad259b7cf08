/*
 * Holds one brand row; each field is a column of t_bd_brand, and Gson fills it from the server's
 * Id, Code or Name key.
 */
package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * An item brand (t_bd_brand), downloaded from client/clientitems/brands.
 */
@Table("t_bd_brand")
public class Brand {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    public Brand() {
    }
}
