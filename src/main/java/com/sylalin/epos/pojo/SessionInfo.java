package com.sylalin.epos.pojo;

/**
 * The values of the current sign-in session, kept Base64-encoded in the sys param "sessionInfo"
 * (GCFunc.getSessionInfo / setSessionInfo) and given to LibUtil after each login.
 */
public class SessionInfo {
    /** Token answered by the platform shakehands request. */
    public String shakehands;
    /** TenantKey of the login answer. */
    public String userKey;
    /** LoginCode of the login answer. */
    public String checkCode;
    public String operatorCode;
    public String branchCode;
}
