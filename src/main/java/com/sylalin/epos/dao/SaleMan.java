package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A salesman who can be set on a bill (t_bd_sale_man), downloaded from
 * client/clientbill/salesmangetlist.
 */
@Table("t_bd_sale_man")
public class SaleMan {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    public SaleMan() {
    }
}
