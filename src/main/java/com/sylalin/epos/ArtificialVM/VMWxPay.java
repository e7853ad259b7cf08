package com.sylalin.epos.ArtificialVM;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.pojo.WxPayInfo;
import com.sylalin.epos.pojo.WxPayParam;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay micropay (payment code or face code) through the tenant back end. A trade is created
 * with createTrans; while it waits for the payer, queryTransState is asked again until it ends.
 */
public class VMWxPay {

    /** Outcome of a create or query request. WAITING: not ended yet (or not known), ask again. */
    public enum ResultCode {
        SUCCESS,
        FAILED,
        WAITING
    }

    /** The trade as the back end answers it. time_end is yyyyMMddHHmmss. */
    public static class TradeResponse {
        public String out_trade_no;
        public String transaction_id;
        public String time_end;
    }

    /** Called on the main thread; data is set for SUCCESS only. */
    public interface TransCompleteBlock {
        void onComplete(ResultCode code, TradeResponse data, String message);
    }

    /**
     * Builds the trade for the current bill, or returns null when WeChat Pay is not set up in the
     * back end. totalFee is in yuan and goes out in cents.
     */
    public static WxPayInfo makePayRequestModel(Context context, String outTradeNo, double totalFee, String authCode,
                                                String body, String attach, String deviceInfo, String goodsDetail) {
        WxPayParam param = WxPayParam.getInstance();
        if (param == null) {
            return null;
        }
        WxPayInfo info = new WxPayInfo();
        info.appid = param.wzf_appid;
        info.mch_id = param.wzf_mch_id;
        info.sub_mch_id = param.wzf_sub_mch_id;
        info.out_trade_no = outTradeNo;
        // BigDecimal keeps 0.29 yuan at 29 cents, where 0.29 * 100 would truncate to 28.
        info.total_fee = BigDecimal.valueOf(ExtFunc.round(totalFee, 2)).multiply(BigDecimal.valueOf(100)).intValue();
        info.auth_code = authCode;
        info.body = body == null || body.isEmpty() ? GCFunc.getBranchName() + "消费" : body;
        info.attach = ExtFunc.setEmptyIfNull(attach);
        info.device_info = deviceInfo == null || deviceInfo.isEmpty() ? ExtFunc.uuid() : deviceInfo;
        info.goods_detail = ExtFunc.setEmptyIfNull(goodsDetail);
        return info;
    }

    public static void createTrans(WxPayInfo info, TransCompleteBlock completeBlock) {
        try {
            post("client/clientpay/wxpay/pay", new JSONObject(info.toJson()), completeBlock);
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(ResultCode.FAILED, null, ExtFunc.getExceptionTrace(e));
        }
    }

    public static void queryTransState(WxPayInfo info, TransCompleteBlock completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("appid", info.appid);
            param.put("mch_id", info.mch_id);
            param.put("sub_mch_id", info.sub_mch_id);
            param.put("out_trade_no", info.out_trade_no);
            post("client/clientpay/wxpay/query", param, completeBlock);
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
