/*
 * Maps one row of t_pub_plan_master, whose columns DbBaseOpenHelper creates with exactly these
 * field names, so renaming a field means renaming its column too. The detail and gift rows of the
 * same plan carry its plan_no. Numeric fields stay 0 until set.
 */
package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A promotion plan (t_pub_plan_master) of the Xy edition, downloaded from
 * client/clientitems/androidpromotion with its details (plan_detail) and gifts (plan_sendex).
 * The fields carry the answer's keys; text fields start empty because they are stored without
 * null checks.
 */
@Table("t_pub_plan_master")
public class PubPlanMaster {
    /**
     * This is the only link to the PubPlanDetail and PubPlanSendExt rows of the plan. The table
     * declares no key, so two rows may share a plan_no.
     */
    @Column
    public String plan_no = "";

    @Column
    public String plan_name = "";

    @Column
    public String plan_memo = "";

    @Column
    public String begin_date = "";

    @Column
    public String end_date = "";

    @Column
    public String week = "";

    @Column
    public String vip_type = "";

    @Column
    public String oper_date = "";

    @Column
    public String oper_man = "";

    @Column
    public String confirm_date = "";

    @Column
    public String confirm_man = "";

    @Column
    public String stop_date = "";

    @Column
    public String stop_man = "";

    @Column
    public String approve_flag = "";

    @Column
    public String rule_no = "";

    @Column
    public String range_flag = "";

    @Column
    public String oper_branch = "";

    @Column
    public String multiple_flag = "";

    /**
     * Doubles go to decimal(16,4) columns. SQLite gives those columns numeric affinity rather than
     * a fixed four-place scale, so a value such as 1.23456 is stored as it is.
     */
    @Column
    public double amt;

    @Column
    public double ex_amt;

    @Column
    public String is_time = "";

    /** HH:mm:ss; blank is stored as 00:00:00. */
    @Column
    public String time_begin = "";

    /** HH:mm:ss; blank is stored as 23:59:59. */
    @Column
    public String time_end = "";

    @Column
    public String card_limit = "";

    @Column
    public String cross_flag = "";

    @Column
    public double sale_price;

    @Column
    public double ex_amt1;

    @Column
    public String notacc_flag = "";

    @Column
    public String gift_type = "";

    @Column
    public String sect_dis = "";

    @Column
    public String over_nodis = "";

    @Column
    public double et_give_qty;

    @Column
    public String orgi_cond = "";

    @Column
    public String orgi_compute = "";

    @Column
    public String pub_flag = "";

    @Column
    public String other1 = "";

    @Column
    public String other2 = "";

    @Column
    public String other3 = "";

    @Column
    public String other4 = "";

    @Column
    public String other5 = "";

    /**
     * A long stored in an integer column; SQLite integers hold 64 bits, so the full long range
     * survives a round trip.
     */
    @Column
    public long time_stamp;

    /**
     * An int in an integer column; it stays 0 when never set.
     */
    @Column
    public int include_promotion_item;

    public PubPlanMaster() {
    }
}
