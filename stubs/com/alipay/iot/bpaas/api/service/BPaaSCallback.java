// Stand-in for the Alipay IoT BPaaS API (com.alipay.iot.bpaas.api.service.BPaaSCallback), which no registry serves.
package com.alipay.iot.bpaas.api.service;

import android.os.Bundle;

/** Told the response of a started service and the events it sends meanwhile. */
public interface BPaaSCallback {
    void onResponse(BPaaSResponse response);

    void onEvent(String eventId, String data, Bundle ext);
}
