// Stand-in for the JH terminal SDK's scale reading (com.dorvilin.jhsdk.bean.WeightInfo).
package com.dorvilin.jhsdk.bean;

/**
 * One scale reading: net and tare weight as kilogram text ("1.250") and whether it is stable.
 */
public class WeightInfo {
    private final String netWeight;
    private final String tareWeight;
    private final boolean stb;

    public WeightInfo(String netWeight, String tareWeight, boolean stb) {
        this.netWeight = netWeight;
        this.tareWeight = tareWeight;
        this.stb = stb;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public boolean isStb() {
        return stb;
    }
}
