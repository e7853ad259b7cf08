package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A gift of a promotion plan (t_pub_plan_sendext). Text fields start empty because they are
 * stored without null checks.
 */
@Table("t_pub_plan_sendext")
public class PubPlanSendExt {
    @Column
    public String plan_no = "";

    @Column
    public int row_id;

    @Column
    public String item_flag = "";

    @Column
    public String item_no = "";

    @Column
    public double qty;

    @Column
    public double amt;

    @Column
    public String valid_day_mode = "";

    @Column
    public double valid_day;

    @Column
    public String valid_begin_date = "";

    @Column
    public String valid_end_date = "";

    @Column
    public String item_name = "";

    @Column
    public double sale_price;

    public PubPlanSendExt() {
    }
}
