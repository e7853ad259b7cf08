package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * The signed-in user as the login request answers it, kept as the single row of
 * t_sys_user_login_info (DbBase.setUserLoginInfo) so that the next start can fill the login form
 * and sign in offline. The server fields carry the answer's JSON keys; the login* fields are set
 * on the device.
 */
@Table("t_sys_user_login_info")
public class UserLoginInfo {
    @Column
    @SerializedName("TenantId")
    public long tenantId;

    @Column
    @SerializedName("TenantCode")
    public String tenantCode;

    @Column
    @SerializedName("BranchId")
    public int branchId;

    @Column
    @SerializedName("BranchCode")
    public String branchCode;

    @Column
    @SerializedName("BranchName")
    public String branchName;

    @Column
    @SerializedName("OperatorCode")
    public String operatorCode;

    @Column
    @SerializedName("OperatorName")
    public String operatorName;

    /** Grant bits of the operator, tested with Operator.hasGrant. */
    @Column
    @SerializedName("PosGrant")
    public long posGrant;

    /** Set from the answer's IsCashier ("Y"/"N") after parsing. */
    @Column
    public boolean isCashier;

    /** Last day of the cloud service, yyyy-MM-dd. */
    @Column
    @SerializedName("CloudValidDate")
    public String cloudValidDate;

    @Column
    @SerializedName("AgentName")
    public String agentName;

    @Column
    @SerializedName("AgentPhone")
    public String agentPhone;

    @Column
    public String storeId;

    /** 1 after an ordinary login, 0 after a quick login. */
    @Column
    public int recentLoginMode;

    @Column
    public String ordinaryLoginStoreId;

    @Column
    public String ordinaryLoginUser;

    /** AES-encrypted with LibUtil.P(). */
    @Column
    public String ordinaryLoginPassword;

    @Column
    public String quickLoginUser;

    /** AES-encrypted with LibUtil.P(). */
    @Column
    public String quickLoginPassword;

    public UserLoginInfo() {
    }
}
