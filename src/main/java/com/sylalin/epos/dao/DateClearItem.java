package com.sylalin.epos.dao;

/**
 * A line of a date clearance (daily clear-out) sheet.
 */
public class DateClearItem {
    public double qty;

    public DateClearItem() {
    }
}
