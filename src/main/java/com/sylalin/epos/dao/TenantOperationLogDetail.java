package com.sylalin.epos.dao;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * How often a menu was used (t_rm_operator_log), counted by DbBase.addOperatorLog and uploaded
 * to the platform at login.
 */
@Table("t_rm_operator_log")
public class TenantOperationLogDetail {
    @Column
    public String menuName;

    @Column
    public int qty;

    /** yyyy-MM-dd HH:mm:ss */
    @Column
    public String firstClickDate;

    /** yyyy-MM-dd HH:mm:ss */
    @Column
    public String lastClickDate;

    public TenantOperationLogDetail() {
    }
}
