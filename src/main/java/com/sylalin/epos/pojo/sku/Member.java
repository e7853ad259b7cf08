package com.sylalin.epos.pojo.sku;

/**
 * The member shown on the customer-side sku page (values as formatted text).
 */
public class Member {
    public String no;
    public String phoneNo;
    public String point;
    public String balance;

    /** Clears the values of the previous member. */
    public void reset() {
        no = null;
        phoneNo = null;
        point = null;
        balance = null;
    }
}
