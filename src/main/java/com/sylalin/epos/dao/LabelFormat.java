package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * Where and how one field is printed on a price label (t_rm_label_format); the label settings
 * screen seeds and edits the rows.
 */
@Table("t_rm_label_format")
public class LabelFormat {
    /** Shown name, e.g. 品名; the rows are matched by it. */
    @Column
    public String name;

    /** ItemInfo field printed, e.g. itemName. */
    @Column
    public String field;

    /** Print the name before the value. */
    @Column
    public boolean hasPrefix;

    @Column
    public boolean isPrint;

    /** Fixed text for a text row. */
    @Column
    public String text;

    /** "column" for an item field. */
    @Column
    public String type;

    @Column
    public int x;

    @Column
    public int y;

    @Column
    public int xScale;

    @Column
    public int yScale;

    public LabelFormat() {
    }
}
