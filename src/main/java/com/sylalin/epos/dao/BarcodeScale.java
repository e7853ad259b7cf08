package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.PrimaryKey;
import com.sylalin.epos.annotation.Table;

import java.io.Serializable;

/**
 * A barcode scale set up on this till (t_rm_barcode_scale). The checked scale decides how item
 * codes become scale hot keys.
 */
@Table("t_rm_barcode_scale")
public class BarcodeScale implements Serializable {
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

    /** Network address of the scale (it listens on UDP port 5002). */
    @Column
    public String ip;

    /** What the scale's barcode carries: 0 the weight, 1 the amount. */
    @Column
    public int dataFormat;

    /** The name sent to the scale: 0 the item's full name, 1 its short name. */
    @Column
    public int nameType;

    public BarcodeScale() {
    }
}
