/*
 * Maps one row of t_pub_plan_detail, whose columns carry these exact field names, and belongs to
 * the PubPlanMaster row whose plan_no it shares.
 */
package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A line of a promotion plan (t_pub_plan_detail). Text fields start empty because they are
 * stored without null checks.
 */
@Table("t_pub_plan_detail")
public class PubPlanDetail {
    @Column
    public String plan_no = "";

    /**
     * The table declares no key, so a repeated plan_no and row_id pair is stored rather than
     * rejected; numeric fields stay 0 until set.
     */
    @Column
    public int row_id;

    @Column
    public String range_flag = "";

    @Column
    public String item_no = "";

    @Column
    public double value;

    @Column
    public double extvalue;

    @Column
    public double limit_qty;

    @Column
    public String group_id = "";

    @Column
    public String begin_time = "";

    @Column
    public String end_time = "";

    @Column
    public double num1;

    @Column
    public double num2;

    @Column
    public double num3;

    @Column
    public String other1 = "";

    @Column
    public String other2 = "";

    @Column
    public String other3 = "";

    @Column
    public String item_name = "";

    @Column
    public double member_limited;

    public PubPlanDetail() {
    }
}
