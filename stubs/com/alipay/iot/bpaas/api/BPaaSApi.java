// Stand-in for the Alipay IoT BPaaS API (com.alipay.iot.bpaas.api.BPaaSApi), which no registry serves: the BPaaS service is not present here.
package com.alipay.iot.bpaas.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.iot.bpaas.api.service.BPaaSCallback;
import com.alipay.iot.bpaas.api.service.BPaaSResponse;
import com.sylalin.util.Log;

/**
 * Entry of the BPaaS service of an Alipay IoT device (customer-side template pages). There is no
 * such service here: init reports failure, so the app's template-page paths stay off, and a
 * service request is answered with a failed response.
 */
public class BPaaSApi {
    private static final BPaaSApi INSTANCE = new BPaaSApi();

    private BPaaSApi() {
    }

    public static BPaaSApi getInstance() {
        return INSTANCE;
    }

    /** Connects as the given app; the callback is told the service is missing. */
    public void init(Context context, String appId, String appVersion, Bundle extInfo, BPaaSInitCallback callback) {
        Log.debug("BPaaSApi.init(" + appId + ", " + appVersion + "): BPaaS service not present");
        if (callback != null) {
            callback.onFail("BPaaS service not present");
        }
    }

    /** Starts a service of the app; answered with a failed response, as there is no service. */
    public void startBPaaSService(String appId, String serviceCode, Bundle params, BPaaSCallback callback) {
        if (callback != null) {
            callback.onResponse(new BPaaSResponse(BPaaSResponse.CODE_FAIL, "BPaaS service not present", null));
        }
    }
}
