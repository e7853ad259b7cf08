package com.sylalin.epos.pojo;

import java.util.ArrayList;

/**
 * A service package (a set of service plans sold together), picked in the package charge dialog.
 */
public class StorageSuit {
    public int id;
    public String code;
    public String name;
    /** Price of one package. */
    public double amount;
    public ArrayList<StorageSuitDetail> detailItem = new ArrayList<>();
}
