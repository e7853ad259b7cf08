// Stand-in for the Alipay IoT BPaaS API (com.alipay.iot.bpaas.api.BPaaSInitCallback), which no registry serves.
package com.alipay.iot.bpaas.api;

/** Told whether {@link BPaaSApi#init} succeeded. */
public interface BPaaSInitCallback {
    void onSuccess();

    void onFail(String reason);
}
