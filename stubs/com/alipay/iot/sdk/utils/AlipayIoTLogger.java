// Stand-in for the Alipay IoT SDK's logger under the name ResourceAPIImpl imports
// (com.alipay.iot.sdk.utils.AlipayIoTLogger): the same logger as com.alipay.iot.util.AlipayIoTLogger.
package com.alipay.iot.sdk.utils;

public class AlipayIoTLogger extends com.alipay.iot.util.AlipayIoTLogger {
    private AlipayIoTLogger() {
    }
}
