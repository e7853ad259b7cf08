// Stand-in for the Alipay IoT SDK's ResourceEventInfo (com.alipay.iot.api.pojo.ResourceEventInfo); only passed through ResourceAPI, no member of it is called.
package com.alipay.iot.api.pojo;

public class ResourceEventInfo {
}
