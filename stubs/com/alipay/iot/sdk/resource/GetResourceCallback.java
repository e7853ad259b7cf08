// Stand-in for the Alipay IoT SDK's GetResourceCallback (com.alipay.iot.sdk.resource.GetResourceCallback); only passed through ResourceAPI, no member of it is called.
package com.alipay.iot.sdk.resource;

public interface GetResourceCallback {
}
