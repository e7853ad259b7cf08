package com.sylalin.epos.dao;

/**
 * An item on the prepackage screen, with the weight or count to pack and the labels to print.
 */
public class PrepackageItem {
    /** The item's ID in t_bd_item_info. */
    public int ID;

    public String itemCode;

    public String itemName;

    public String unitName;

    public String measureFlag;

    /** The unit price the amount is reckoned at. */
    public double price;

    public double qty;

    public double amount;

    public int labelPrintNum;

    public PrepackageItem() {
    }
}
