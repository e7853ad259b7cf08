// Stand-in for the Alipay IoT SDK's APIManager (com.alipay.iot.sdk.APIManager), which no registry serves: the IoT service is not present here.
package com.alipay.iot.sdk;

import android.content.Context;

import com.sylalin.util.Log;

/**
 * Entry of the IoT SDK. Here the IoT service of an Alipay device is never present: the
 * environment check says no, initialize reports failure, and the device has no IoT id, so the
 * app's IoT paths (customer screen, template pages, IoT order reports) stay off.
 */
public class APIManager {
    private static final APIManager INSTANCE = new APIManager();

    private final DeviceAPI mDeviceAPI = () -> "";

    /** Told once whether initialize succeeded. */
    public interface InitCallback {
        void onInitFinished(boolean success);
    }

    /** The device part of the SDK. */
    public interface DeviceAPI {
        /** The IoT id of this device; "" when the device has none. */
        String getDeviceId();
    }

    private APIManager() {
    }

    public static APIManager getInstance() {
        return INSTANCE;
    }

    /** Whether the IoT service the SDK talks to is installed and running: never here. */
    public boolean isIoTSDKEnvReady(Context context) {
        return false;
    }

    /** Connects to the IoT service as the given app; the callback is told false, as there is none. */
    public void initialize(Context context, String appId, InitCallback callback) {
        Log.debug("APIManager.initialize(" + appId + "): IoT service not present");
        if (callback != null) {
            callback.onInitFinished(false);
        }
    }

    /** Releases the connection made by initialize; nothing is held here. */
    public void deinitialize() {
    }

    public DeviceAPI getDeviceAPI() {
        return mDeviceAPI;
    }
}
