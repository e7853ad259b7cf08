package com.sylalin.epos.dao;

/**
 * An item on the prepackage screen, with the weight or count to pack and the labels to print.
 */
public class PrepackageItem {
    /** The item's ID in t_bd_item_info. */
    public int ID;

    public String measureFlag;

    public double qty;

    public double amount;

    public int labelPrintNum;

    public PrepackageItem() {
    }
}
