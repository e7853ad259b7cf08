package com.sylalin.epos.pojo.payresult;

/**
 * Display options of the customer-side pay result page: seconds it stays, and whether it shows a
 * loading state.
 */
public class PayConfig {
    public int timeout;
    public boolean isOpenLoading;
}
