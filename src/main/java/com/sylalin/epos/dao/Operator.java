package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A cashier of the branch (t_bd_operator), downloaded from client/clientitems/Operators.
 */
@Table("t_bd_operator")
public class Operator {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    /** MD5 of LibUtil.P1(password), compared for offline login. */
    @Column
    @SerializedName("Password")
    public String password;

    /** Grant bits; each right is one bit, e.g. 1 bargaining, 2 discount, 8192 gifts. */
    @Column
    @SerializedName("PosGrant")
    public long posGrant;

    public Operator() {
    }

    /**
     * True when every bit of grant is set in this operator's grants.
     */
    public boolean hasGrant(long grant) {
        return hasGrant(posGrant, grant);
    }

    /**
     * True when every bit of grant is set in grants, e.g. grants 6 has grant 2 and grant 4 but
     * not grant 1. A grant of 0 asks for nothing and is always held.
     */
    public static boolean hasGrant(long grants, long grant) {
        return (grants & grant) == grant;
    }
}
