// Stand-in for the Alipay IoT SDK's IoTAPI (com.alipay.iot.sdk.IoTAPI), the common parent of its API interfaces; no member of it is called.
package com.alipay.iot.sdk;

public interface IoTAPI {
}
