package com.sylalin.epos.pojo;

/**
 * A service plan inside a service package, with the times it grants.
 */
public class StorageSuitDetail {
    public String name;
    public int qty;
}
