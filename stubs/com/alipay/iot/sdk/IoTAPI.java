// Stand-in for the Alipay IoT SDK's IoTAPI (com.alipay.iot.sdk.IoTAPI), the common parent of its API interfaces: only
// the members ResourceAPIImpl implements.
package com.alipay.iot.sdk;

import android.content.Context;

public interface IoTAPI {
    void initialize(Context context, String productKey);

    void finallize();
}
