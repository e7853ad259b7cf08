package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.PrimaryKey;
import com.sylalin.epos.annotation.Table;

/**
 * A barcode scale set up on this till (t_rm_barcode_scale). The checked scale decides how item
 * codes become scale hot keys.
 */
@Table("t_rm_barcode_scale")
public class BarcodeScale {
    /** Assigned by SQLite when the scale is added; -1 until then. */
    @Column
    @PrimaryKey(autoincrement = true)
    public int id = -1;

    @Column
    public String name;

    /** Scale type; type 1 uses the whole five-digit item code as hot key. */
    @Column
    public int type;

    /** The scale in use. */
    @Column
    public boolean isChecked;

    public BarcodeScale() {
    }
}
