// Stand-in for the Alipay IoT SDK's ResourceDeliveryCallback (com.alipay.iot.sdk.resource.ResourceDeliveryCallback); only passed through ResourceAPI, no member of it is called.
package com.alipay.iot.sdk.resource;

public interface ResourceDeliveryCallback {
}
