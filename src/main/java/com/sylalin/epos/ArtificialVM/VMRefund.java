/*
 * Sends a refund request for an electronic payment to the tenant back end. It first picks the app
 * id of the payment's pay service from the stored back-end configuration, then posts the trade and
 * refund details. The whole answer JSON goes to the completion block on success.
 */
package com.sylalin.epos.ArtificialVM;

import android.content.Context;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.pojo.AlipayParamV2;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.WxPayParam;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;

import org.json.JSONObject;

/**
 * Pays money back to the account an electronic payment came from, through the tenant back end.
 */
public class VMRefund {

    /**
     * Refunds refundAmount of the trade srcBillNo (trade number payCardNo, made at tradeTime) that
     * was paid with payment over channel payCardType. refundNo identifies this refund. The pay
     * service of the payment must be set up, else nothing is sent.
     */
    public static void refund(Context context, Payment payment, String payCardType, String refundNo, double refundAmount,
                              String srcBillNo, String payCardNo, String tradeTime, AsyncCompleteBlock<JSONObject> completeBlock) {
        try {
            String appId = "";
            // Upper-cased for matching only, so "zfb" matches; a null payment.code throws here and
            // is reported by the catch at the end.
            String code = payment.code.toUpperCase();
            if (code.equals("ZFB")) {
                AlipayParamV2 param = AlipayParamV2.getInstance();
                if (param == null) {
                    completeBlock.onComplete(false, null, "后台未正确配置支付宝参数");
                    return;
                }
                appId = param.app_id;
            } else if (code.equals("WX")) {
                WxPayParam param = WxPayParam.getInstance();
                if (param == null) {
                    completeBlock.onComplete(false, null, "后台未正确配置微信支付参数");
                    return;
                }
                appId = param.wzf_appid;
            } else if (code.startsWith("SXP")) {
                SylaLinPayParam param = SylaLinPayParam.getInstance();
                if (param == null) {
                    completeBlock.onComplete(false, null, "后台未正确配置思迅Pay参数");
                    return;
                }
                appId = param.app_id;
            }

            // For a code matching none of the three branches, appId stays "" and the request is
            // still sent.
            JSONObject request = new JSONObject();
            // The original-case code is sent, not the upper-cased copy used for matching.
            request.put("PaymentCode", payment.code);
            request.put("AppId", appId);
            request.put("PayChannel", ExtFunc.setEmptyIfNull(payCardType));
            request.put("OutRefundNo", refundNo);
            // Rounded to two decimals so float noise from earlier arithmetic is not sent.
            request.put("RefundAmount", ExtFunc.round(refundAmount, 2));
            request.put("OutTradeNo", srcBillNo);
            // Null optional fields go as "" rather than being left out of the JSON.
            request.put("TradeNo", ExtFunc.setEmptyIfNull(payCardNo));
            request.put("TradeTime", ExtFunc.setEmptyIfNull(tradeTime));
            Http.asyncPost(ApplicationEx.fullUrl("client/clientpay/refund"), request, true, (resultCode, data, message) -> {
                if (resultCode != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, message);
                } else {
                    // Only the HTTP result code is checked here; the answer body is handed over
                    // without further interpretation.
                    completeBlock.onComplete(true, data, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }
}
