package com.sylalin.epos.pojo;

/**
 * A member top-up rule (client/clientmember/memberchargerule): paying payAmount credits
 * donateAmount on top; with isAccumulate the gift counts once per full payAmount.
 */
public class VipChargeRule {
    public Long id;
    public double payAmount;
    public double donateAmount;
    public boolean isAccumulate;
    public String ruleDescription;
}
