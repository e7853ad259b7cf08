package com.sylalin.epos.ArtificialVM;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payments through the aggregated pay service (WeChat, Alipay and UnionPay codes with one
 * account), via the tenant back end. A trade is created with createTrans; while it waits for the
 * payer, queryTransState is asked again until it ends.
 */
public class VMSylaLinPay {

    /** Outcome of a create or query request. WAITING: not ended yet (or not known), ask again. */
    public enum ResultCode {
        SUCCESS,
        FAILED,
        WAITING
    }

    /** The trade as the back end answers it. trade_time is yyyy-MM-dd HH:mm:ss. */
    public static class TradeResponse {
        public String out_trade_no;
        public String trade_no;
        public String trade_time;
        public String pay_way;
    }

    /** Called on the main thread; data is set for SUCCESS only. */
    public interface TransCompleteBlock {
        void onComplete(ResultCode code, TradeResponse data, String message);
    }

    /**
     * Builds the trade for the current bill, or returns null when the service is not set up in
     * the back end. payWay is "WX", "ALI" or "UNIONPAY".
     */
    public static SylaLinPayRequestParam makePayRequestParam(Context context, String outTradeNo, double amount,
                                                             String payWay, String goodsDetail, String authCode) {
        SylaLinPayParam param = SylaLinPayParam.getInstance();
        if (param == null) {
            return null;
        }
        SylaLinPayRequestParam request = new SylaLinPayRequestParam();
        request.app_id = param.app_id;
        request.device_id = param.device_id;
        request.out_trade_no = outTradeNo;
        request.total_amount = ExtFunc.round(amount, 2);
        request.pay_way = payWay;
        request.auth_code = authCode;
        request.goods_detail = ExtFunc.setEmptyIfNull(goodsDetail);
        return request;
    }

    public static void createTrans(SylaLinPayRequestParam request, TransCompleteBlock completeBlock) {
        try {
            post("client/clientpay/sxpay/pay", new JSONObject(request.toJson()), completeBlock);
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(ResultCode.FAILED, null, ExtFunc.getExceptionTrace(e));
        }
    }

    public static void queryTransState(SylaLinPayRequestParam request, TransCompleteBlock completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("app_id", request.app_id);
            param.put("out_trade_no", request.out_trade_no);
            post("client/clientpay/sxpay/query", param, completeBlock);
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(ResultCode.FAILED, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * A refused request (Code != 0) fails; a network error leaves the trade state open, so the
     * caller asks again.
     */
    private static void post(String path, JSONObject param, TransCompleteBlock completeBlock) {
        Http.asyncPost(ApplicationEx.fullUrl(path), param, true, (code, data, message) -> {
            if (code == HttpResultCode.SUCCESS) {
                String status = data.optString("TradeStatus", "");
                if (status.equalsIgnoreCase("SUCCESS")) {
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<TradeResponse>()).create();
                    completeBlock.onComplete(ResultCode.SUCCESS, gson.fromJson(data.toString(), TradeResponse.class), null);
                } else if (status.equalsIgnoreCase("FAILED")) {
                    completeBlock.onComplete(ResultCode.FAILED, null, data.optString("Message", "交易失败"));
                } else {
                    completeBlock.onComplete(ResultCode.WAITING, null, data.optString("Message", "等待用户付款"));
                }
            } else if (code == HttpResultCode.FAILED) {
                completeBlock.onComplete(ResultCode.FAILED, null, message);
            } else {
                completeBlock.onComplete(ResultCode.WAITING, null, message);
            }
        });
    }
}
