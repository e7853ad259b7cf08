/*
 * Connects the POS app to a BPaaS template-POS service and shows payment and toast pages through
 * it. `init` brings up the IoT SDK first and then `BPaaSApi`, and sets a static flag only when
 * both succeed. `startTemplatePos` checks that flag and drops every request made before it is set.
 * `startTemplatePos` packs a page, an operation type and JSON params into a Bundle and forwards
 * the service's responses and events to an optional callback. The show methods build payTrade,
 * config and payInfo JSON for the pay-result page. `reportTrans` gathers a bill's pay flows and
 * totals from the local database, posts a receipt to the platform API, and then shows the success
 * page from the post's callback.
 */
package com.sylalin.epos.vm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.iot.bpaas.api.BPaaSApi;
import com.alipay.iot.bpaas.api.BPaaSInitCallback;
import com.alipay.iot.bpaas.api.service.BPaaSCallback;
import com.alipay.iot.bpaas.api.service.BPaaSResponse;
import com.alipay.iot.sdk.APIManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.WebApiImpl;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.pojo.Receipt;
import com.sylalin.epos.pojo.ReceiptBizData;
import com.sylalin.epos.pojo.TemplatePosPage;
import com.sylalin.epos.pojo.payresult.PayConfig;
import com.sylalin.epos.pojo.payresult.PosDefaultPayResult;
import com.sylalin.epos.pojo.sku.DiscountInfo;
import com.sylalin.epos.pojo.sku.PayTrade;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ABCPProvider {
    public static final String ABCP_APPLICATION_APPID = "YOUR_ABCP_APP_ID";
    public static final String ABCP_APPLICATION_VERSION = "1.0.0.1";

    private static final String TEMPLATE_POS_SERVICE_CODE = "BPaaSTemplatePosV1";
    /**
     * Becomes true only in the BPaaS `onSuccess` callback and is never reset, so after one
     * successful init later `init` calls return at once.
     */
    private static boolean sInit = false;
    public static boolean isInit() {
        return sInit;
    }

    /**
     * Same as the two-argument `init` with no completion callback.
     */
    public static void init(Context context){
        init(context, null);
    }

    /**
     * `completeBlock` gets `(true, "", "")` when already initialized or when both SDK stages
     * succeed. It gets `(false, "", reason)` when either stage fails or `initialize` throws. The
     * flag is set asynchronously, so the outcome is known only through the callback.
     */
    public static void init(Context context, AsyncCompleteBlock<String> completeBlock) {
        if (sInit){
            Log.debug("ABCPProvider - already init ABCP");
            if(completeBlock != null){
                completeBlock.onComplete(true, "", "");
            }
            return;
        }

        try{
            // BPaaS init is started only from inside the IoT SDK success callback, so the two
            // stages always run in that order.
            APIManager.getInstance().initialize(context, ABCP_APPLICATION_APPID, success -> {
                if (success) {
                    Log.debug("ABCPProvider - init IoT SDK success");

                    BPaaSApi.getInstance().init(context, ABCP_APPLICATION_APPID, ABCP_APPLICATION_VERSION, null,
                            new BPaaSInitCallback() {
                                @Override
                                public void onSuccess() {
                                    // Must be set before the bind request below, because
                                    // `startTemplatePos` returns without sending anything while
                                    // `sInit` is false.
                                    sInit = true;
                                    Log.debug("ABCPProvider - init ABCP success");
                                    // post a bind message to abcp
                                    JSONObject object = new JSONObject();
                                    // Sends the `serviceBox` page a "bind" operation whose params
                                    // are an empty JSON object, `{}`, with no callback.
                                    startTemplatePos(TemplatePosPage.serviceBox, "bind", object.toString(), null);

                                    if(completeBlock != null){
                                        completeBlock.onComplete(true, "", "");
                                    }
                                }

                                @Override
                                public void onFail(String reason) {
                                    Log.debug("ABCPProvider - init ABCP fail reason:" + reason);

                                    if(completeBlock != null){
                                        completeBlock.onComplete(false, "", "BPaaSApi初始化失败：" + reason);
                                    }
                                }
                            });

                } else {
                    Log.debug("ABCPProvider - init IoT SDK fail");

                    if(completeBlock != null){
                        completeBlock.onComplete(false, "", "IoT SDK初始化失败");
                    }
                }
            });
        }catch (Exception error){
            Log.debug("ABCPProvider - APIManager initialize error"+ ExtFunc.getExceptionTrace(error));
            if(completeBlock != null){
                completeBlock.onComplete(false, "", "IoT SDK初始化出现异常：" + error.getLocalizedMessage());
            }
        }
    }

    /**
     * Does nothing before init succeeds, and in that case `callback` is never invoked. `callback`
     * may be null, and then responses and events are only logged.
     */
    public static void startTemplatePos(TemplatePosPage page,
                                        String operateType,
                                        String params,
                                        BPaaSCallback callback){
        if (!sInit) {
            return ;
        }

        final Bundle bundle = new Bundle();

        bundle.putString("page", page.name());
        bundle.putString("operateType", operateType);
        bundle.putString("params", params);
        // The bundle carries an IPC timeout of 5 * 60 * 1000 = 300000 alongside the page,
        // operation and params.
        bundle.putLong("__bpaas_ipc_timeout__", 5 * 60 * 1000);
        Log.debug("ABCPProvider - request startTemplatePos " + bundle);
        BPaaSApi.getInstance().startBPaaSService(ABCP_APPLICATION_APPID, TEMPLATE_POS_SERVICE_CODE, bundle, new BPaaSCallback() {
            @Override
            public void onResponse(BPaaSResponse response) {
                // Logs the result Bundle through `dumpBundle` so nested bundles are expanded, and
                // prints "null" when there is no result.
                Log.debug("ABCPProvider - onResponse() called with: response = [" + response + "] with result "
                        + (response.getResult() == null ? "null" : dumpBundle(response.getResult())) + " page "
                        + page.name() + " operateType " + operateType);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onEvent(String eventId, String data, Bundle ext) {
                Log.debug("ABCPProvider - onEvent() called with: eventId = [" + eventId + "], data = [" + data + "], ext = [" + ext + "]");
                if (callback != null) {
                    callback.onEvent(eventId, data, ext);
                }
            }
        });
    }

    /**
     * Shows the pay-result page in its success state (`payStatus` 0; `showBPaaSLoading` uses 1 and
     * `showBPaaSFail` uses 2). A non-empty `ftoken` makes it a face payment carrying the token;
     * otherwise it is a bar_code payment carrying `bar_code`.
     */
    public static void showBPaaSSuccess(String tradeNo,
                                        String alipayTradeNo,
                                        double actualAmount,
                                        double changeAmount,
                                        double merchantDiscount,
                                        double activityDiscount,
                                        String ftoken,
                                        String bar_code){
        // Skipped unless the channel equals "ali" ignoring case and init has succeeded; the same
        // guard opens `showBPaaSFail`, `showBPaaSLoading`, `reportTrans` and `reportBPaaSTrans`.
        if (!ApplicationEx.sChannel.equalsIgnoreCase("ali") || !isInit()){
            return ;
        }

        PayTrade payTrade = new PayTrade();
        payTrade.tradeNo = tradeNo;
        payTrade.payStatus = 0;
        // Both null and empty ftoken select bar_code here, as in reportBPaaSTrans.
        String paymentType = TextUtils.isEmpty(ftoken) ? "bar_code" : "face";

        List<DiscountInfo> discountInfos = new ArrayList<>();
        // Only positive discounts are listed, so merchantDiscount 2.5 with activityDiscount 0
        // yields a one-entry list.
        if(merchantDiscount > 0){
            DiscountInfo discountInfo = new DiscountInfo();
            discountInfo.amount = ExtFunc.formatDoubleValueEx(merchantDiscount);
            discountInfo.name = "商家优惠";
            discountInfos.add(discountInfo);
        }

        if(activityDiscount > 0){
            DiscountInfo discountInfo = new DiscountInfo();
            discountInfo.amount = ExtFunc.formatDoubleValueEx(activityDiscount);
            discountInfo.name = "活动优惠";
            discountInfos.add(discountInfo);
        }

        PosDefaultPayResult payInfo = new PosDefaultPayResult();
        payInfo.payChannel = "pos_offline";
        if ("face".equals(paymentType)) {
            payInfo.payType = "face";
            payInfo.ftoken = ftoken;
            payInfo.alipayTradeNo = alipayTradeNo;
        } else if ("bar_code".equals(paymentType)) {
            payInfo.payType = "bar_code";
            payInfo.bar_code = bar_code;
            payInfo.alipayTradeNo = alipayTradeNo;
        } else {
            payInfo.payType = "Other";
        }
        payInfo.actualAmount = ExtFunc.formatDoubleValueEx(actualAmount);
        payInfo.changeAmount = ExtFunc.formatDoubleValueEx(changeAmount);
        // `totalAmount` is filled from `actualAmount` too, so both fields show the same value.
        payInfo.totalAmount = ExtFunc.formatDoubleValueEx(actualAmount);
        payInfo.discountList = discountInfos;
        payInfo.transactionId = tradeNo;

        PayConfig config = new PayConfig();
        // A 30 timeout with loading off; `showBPaaSLoading` sends the same timeout with loading
        // on.
        config.timeout = 30;
        config.isOpenLoading = false;

        JSONObject object = new JSONObject();
        object.put("payTrade", JSON.toJSON(payTrade));
        object.put("config", JSON.toJSON(config));
        object.put("payInfo", JSON.toJSON(payInfo));

        startTemplatePos(TemplatePosPage.payResult, "show", object.toString(),null);
    }

    /**
     * Sends the pay-result page a failed trade (`payStatus` 2) with the given sub code and
     * message. It sends no payInfo and a `PayConfig` with its default field values.
     */
    public static void showBPaaSFail(String subCode, String subMsg){
        if (!ApplicationEx.sChannel.equalsIgnoreCase("ali") || !isInit()){
            return ;
        }

        PayTrade payTrade = new PayTrade();
        payTrade.payStatus = 2;
        payTrade.subCode = subCode;
        payTrade.subMsg = subMsg;
        PayConfig config = new PayConfig();
        JSONObject object = new JSONObject();
        object.put("payTrade", JSON.toJSON(payTrade));
        object.put("config", JSON.toJSON(config));

        startTemplatePos(TemplatePosPage.payResult, "show", object.toString(),null);
    }

    /**
     * Puts the pay-result page into its waiting state for the given trade, with the loading
     * indicator enabled.
     */
    public static void showBPaaSLoading(String tradeNo){
        if (!ApplicationEx.sChannel.equalsIgnoreCase("ali") || !isInit()){
            return ;
        }

        PayTrade payTrade = new PayTrade();
        payTrade.tradeNo = tradeNo;
        payTrade.payStatus = 1;

        PayConfig config = new PayConfig();
        config.timeout = 30;
        config.isOpenLoading = true;

        JSONObject object = new JSONObject();
        object.put("payTrade", JSON.toJSON(payTrade));
        object.put("config", JSON.toJSON(config));

        startTemplatePos(TemplatePosPage.payResult, "show", object.toString(),null);
    }

    /**
     * Summarises one bill, identified by `out_biz_id`, as a receipt and posts it to the platform's
     * SendOrder endpoint. After the post completes, it shows the matching success page.
     */
    public static void reportTrans(String out_biz_id) {
        if (!ApplicationEx.sChannel.equalsIgnoreCase("ali") || !isInit()){
            return ;
        }
        boolean isAlipayPayment = false;
        boolean isWechatPayment = false;
        PayFlow alipayFlow = null;
        org.json.JSONObject userInfo = null;

        PayFlow cashFlow = null;

        List<PayFlow> payFlows = DbLocal.getPayFlows(out_biz_id);
        for(PayFlow payFlow : payFlows){
            // A flow counts as Alipay for code ZFB, for SXP with an order number starting "ALI",
            // or for SXP_ALI. The last such flow wins, and its `userInfo` JSON is parsed.
            if (payFlow.paymentCode.equalsIgnoreCase("ZFB")
             || (payFlow.paymentCode.equalsIgnoreCase("SXP") && payFlow.payOrderNo.startsWith("ALI"))
             || payFlow.paymentCode.equalsIgnoreCase("SXP_ALI")){
                 isAlipayPayment = true;
                 alipayFlow = payFlow;
                 try{
                     // If parsing throws, `userInfo` keeps its earlier value: null for the first
                     // Alipay flow, or an earlier flow's data otherwise.
                     userInfo = new org.json.JSONObject(alipayFlow.userInfo);
                 }catch (JSONException ex){
                     ex.printStackTrace();
                 }

                 // Skips the WeChat and cash checks, so an Alipay flow is never also counted as
                 // WeChat or cash.
                 continue;
            }

            if (payFlow.paymentCode.equalsIgnoreCase("WX")
             || (payFlow.paymentCode.equalsIgnoreCase("SXP") && payFlow.payOrderNo.startsWith("WX"))
             || payFlow.paymentCode.equalsIgnoreCase("SXP_WX")){
                isWechatPayment = true;
                continue;
            }

            // Only a cash flow with `payFlag` 2 is kept (the last one if several); its amount
            // becomes the change below.
            if(payFlow.paymentCode.equalsIgnoreCase("CAS")){
                if(payFlow.payFlag == 2){
                    cashFlow = payFlow;
                }
            }
        }

        Receipt receipt = new Receipt();
        receipt.biztid = APIManager.getInstance().getDeviceAPI().getDeviceId();
        // Alipay takes priority over WeChat, which takes priority over others when a bill mixes
        // payment kinds.
        receipt.pay_channel =
            isAlipayPayment ? "alipay" : isWechatPayment ? "wechat" : "others";
        if(alipayFlow != null && userInfo!= null){
            // `isNull` is true for both a missing key and an explicit JSON null, and either case
            // gives an empty uid.
            receipt.alipay_uid = userInfo.isNull("alipayUid") ? "" : userInfo.optString("alipayUid", "");
        }else{
            receipt.alipay_uid = "";
        }

        receipt.biz_app_id = ABCP_APPLICATION_APPID;
        receipt.source = "SMART-POS";

        ReceiptBizData data = new ReceiptBizData();
        // Prefers the `outTradeNo` recorded with the Alipay flow and falls back to the bill id
        // when it is absent or there is no parsed user info.
        data.out_trade_id = (alipayFlow != null && userInfo != null)
                ? userInfo.optString("outTradeNo", out_biz_id) : out_biz_id;
        data.out_biz_id = out_biz_id;
        data.trade_id = (alipayFlow != null && userInfo != null)
                ? userInfo.optString("tradeNo", "") : "";
        // Amounts are sent in cents: round to 2 places, then multiply through `BigDecimal.valueOf`
        // (which uses the double's decimal text), so 12.34 becomes exactly 1234; `longValue` drops
        // any remaining fraction.
        BigDecimal bigDecimal100 = BigDecimal.valueOf(100);
        double total = ExtFunc.round(DbLocal.getBillSrcTotalAmount(out_biz_id), 2);
        data.origin_amount = BigDecimal.valueOf(total).multiply(bigDecimal100).longValue();
        total = ExtFunc.round(DbLocal.getBillPromotionAmount(out_biz_id), 2);
        data.merchant_discount_amount = BigDecimal.valueOf(total).multiply(bigDecimal100).longValue();
        total = ExtFunc.round(DbLocal.getBillTotalAmount(out_biz_id), 2);
        data.actual_pay_amount = BigDecimal.valueOf(total).multiply(bigDecimal100).longValue();
        // Change is the absolute cash amount in cents, without the 2-place rounding used above; a
        // payAmt of -5.5 gives 550, and no kept cash flow gives 0.
        data.change_amount = cashFlow == null ? 0 : BigDecimal.valueOf(Math.abs(cashFlow.payAmt)).multiply(bigDecimal100).longValue();
        data.currency = "CNY";
        data.actual_pay_time = alipayFlow == null ? "" : alipayFlow.operDate;
        // Alipay is "face" when the stored `faceToken` is non-empty, otherwise "barcode"; WeChat
        // is always "barcode" and anything else "other".
        if(alipayFlow != null){
            if(userInfo != null && !TextUtils.isEmpty(userInfo.optString("faceToken"))){
                data.trade_source = "face";
            }else{
                data.trade_source = "barcode";
            }
        }else{
            if(isWechatPayment){
                data.trade_source = "barcode";
            }else{
                data.trade_source = "other";
            }
        }
        data.pay_status = "success";
        data.info = "";
        data.skus = null;
        receipt.biz_data = data;

        // Gson, with `NullStringToEmptyAdapterFactory` registered, serializes the receipt, and the
        // text is reparsed as an org.json object for the post. If reparsing throws, `object` stays
        // null and is posted as null.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
        org.json.JSONObject object = null;

        try {
            object = new org.json.JSONObject(gson.toJson(receipt));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // `userInfo` is reassigned in the loop, so the lambda captures this effectively-final copy
        // instead.
        org.json.JSONObject userInfoExt = userInfo;
        String url = String.format("%s%s", WebApiImpl.getPlatformApi(), "platform/api/IOT/SendOrder");
        // The callback ignores `code`, `response` and `message`, so the success page is shown
        // whether or not the post succeeded.
        Http.asyncPost(url, object, true, (code, response, message) -> {
            // Alipay bills go through `reportBPaaSTrans`, which adds a paymentType field. Cents
            // are turned back into yuan by dividing by 100.0 (1234 gives 12.34), and the activity
            // discount comes from `remote_discount_amount`, defaulting to 0.
            if(receipt.pay_channel.equalsIgnoreCase("alipay")){
                reportBPaaSTrans(out_biz_id,
                        userInfoExt != null ? userInfoExt.optString("tradeNo", "") : "",
                        receipt.biz_data.actual_pay_amount / 100.0,
                        receipt.biz_data.change_amount / 100.0,
                        receipt.biz_data.merchant_discount_amount / 100.0,
                        userInfoExt != null ? userInfoExt.optDouble("remote_discount_amount", 0) : 0,
                        userInfoExt != null ? userInfoExt.optString("faceToken") : "",
                        userInfoExt != null ? userInfoExt.optString("barcode") : "");
            }else{
                showBPaaSSuccess(out_biz_id,
                        userInfoExt != null ? userInfoExt.optString("tradeNo", "") : "",
                        receipt.biz_data.actual_pay_amount / 100.0,
                        receipt.biz_data.change_amount / 100.0,
                        receipt.biz_data.merchant_discount_amount / 100.0,
                        userInfoExt != null ? userInfoExt.optDouble("remote_discount_amount", 0) : 0,
                        userInfoExt != null ? userInfoExt.optString("faceToken") : "",
                        userInfoExt != null ? userInfoExt.optString("barcode") : "");
            }
        });
    }

    // 订单上报后再显示小程序的支付成功页面
    public static void reportBPaaSTrans(String transactionId,
                                        String alipayTradeNo,
                                        double actualAmount,
                                        double changeAmount,
                                        double merchantDiscount,
                                        double activityDiscount,
                                        String ftoken,
                                        String bar_code){
        // Unlike `showBPaaSSuccess`, the payTrade carries no trade number, the config keeps its
        // defaults, and a callback logs the service response.
        if (!ApplicationEx.sChannel.equalsIgnoreCase("ali") || !isInit()){
            return ;
        }

        List<DiscountInfo> discountInfos = new ArrayList<>();
        if(merchantDiscount > 0){
            DiscountInfo discountInfo = new DiscountInfo();
            discountInfo.amount = ExtFunc.formatDoubleValueEx(merchantDiscount);
            discountInfo.name = "商家优惠";
            discountInfos.add(discountInfo);
        }

        if(activityDiscount > 0){
            DiscountInfo discountInfo = new DiscountInfo();
            discountInfo.amount = ExtFunc.formatDoubleValueEx(activityDiscount);
            discountInfo.name = "活动优惠";
            discountInfos.add(discountInfo);
        }

        // Only "face" or "bar_code" can result: a null or empty `ftoken` selects "bar_code".
        String paymentType = TextUtils.isEmpty(ftoken) ? "bar_code" : "face";

        PosDefaultPayResult payInfo = new PosDefaultPayResult();
        payInfo.payChannel = "pos_offline";
        if ("face".equals(paymentType)) {
            payInfo.payType = "face";
            payInfo.ftoken = ftoken;
            payInfo.alipayTradeNo = alipayTradeNo;
        } else if ("bar_code".equals(paymentType)) {
            payInfo.payType = "bar_code";
            payInfo.bar_code = bar_code;
            payInfo.alipayTradeNo = alipayTradeNo;
        } else {
            payInfo.payType = "Other";
        }
        payInfo.actualAmount = ExtFunc.formatDoubleValueEx(actualAmount);
        payInfo.changeAmount = ExtFunc.formatDoubleValueEx(changeAmount);
        payInfo.totalAmount = ExtFunc.formatDoubleValueEx(actualAmount);
        payInfo.discountList = discountInfos;
        payInfo.transactionId = transactionId;

        PayConfig config = new PayConfig();

        PayTrade payTrade = new PayTrade();
        payTrade.payStatus = 0;

        JSONObject object = new JSONObject();
        object.put("payTrade", JSON.toJSON(payTrade));
        object.put("config", JSON.toJSON(config));
        object.put("payInfo", JSON.toJSON(payInfo));
        // Adds a top-level paymentType: "AlipayFace" for face payments and "Other" for every
        // bar_code payment.
        object.put("paymentType", "face".equals(paymentType) ? "AlipayFace" : "Other");

        startTemplatePos(TemplatePosPage.payResult, "show", object.toString(), new BPaaSCallback() {
            @Override
            public void onResponse(BPaaSResponse response) {
                Log.debug("ABCPProvider - " + response.toString());
            }

            @Override
            public void onEvent(String eventId, String data, Bundle bundle) {

            }
        });
    }

    /**
     * Has no channel check, but like every sender it is dropped by `startTemplatePos` until init
     * succeeds.
     */
    public static void showToast(String message, int duration){
        JSONObject object = new JSONObject();
        object.put("message", message);
        object.put("duration", duration);

        startTemplatePos(TemplatePosPage.toast, "show", object.toString(),null);
    }

    /**
     * Renders a Bundle recursively for logging, in `keySet` order. A bundle holding a=1 and
     * b={c=x} becomes "Bundle{a: 1, b: Bundle{c: x}}"; non-Bundle values are appended with their
     * `toString`, and a null bundle gives "null".
     */
    public static String dumpBundle(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Bundle{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(key).append(": ");
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                sb.append(dumpBundle((Bundle) value));
            } else {
                sb.append(value);
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
