package com.sylalin.epos.dao;

/**
 * A line of a date clearance (daily clear-out) sheet.
 */
public class DateClearItem {
    public int itemId;

    public String itemCode;

    public String itemName;

    public String unitName;

    public double price;

    /** The stock the server held when the item was added. */
    public double stockQty;

    /** The quantity cleared out. */
    public double qty;

    public DateClearItem() {
    }
}
