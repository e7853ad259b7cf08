package com.sylalin.epos.pojo;

/**
 * A service plan of the stored services (member service items), picked in the service charge
 * dialog.
 */
public class StorageItem {
    public int id;
    public String name;
    /** Name of the service type, matched against the type list. */
    public String typeName;
    /** Times left on the plan; 0 or below means charged by amount. */
    public int remainQty;
    public double remainAmount;
    /** true: validity counts from the first use, false: from the charge. */
    public boolean validDateFromUsingBegin;
    public int defaultValidityDays;
}
