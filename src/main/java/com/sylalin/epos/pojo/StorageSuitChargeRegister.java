package com.sylalin.epos.pojo;

/**
 * The customer picked from the package charge register; memberId is 0 for a customer who is no
 * member.
 */
public class StorageSuitChargeRegister {
    public Integer memberId = 0;
    public String shopperCode;
    public String shopperName;
    public String shopperPhone;
}
