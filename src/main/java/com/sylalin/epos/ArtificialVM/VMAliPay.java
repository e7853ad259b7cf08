package com.sylalin.epos.ArtificialVM;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.pojo.AlipayInfoV2;
import com.sylalin.epos.pojo.AlipayParamV2;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alipay barcode and face payments through the tenant back end. A trade is created with
 * createTrans; while it waits for the payer, queryTransState is asked again until it ends.
 */
public class VMAliPay {

    /** Outcome of a create or query request. WAITING: not ended yet (or not known), ask again. */
    public enum ResultCode {
        SUCCESS,
        FAILED,
        WAITING
    }

    /** The trade as the back end answers it. send_pay_date is yyyy-MM-dd HH:mm:ss. */
    public static class TradeResponse {
        public String out_trade_no;
        public String trade_no;
        public String send_pay_date;
        public double total_amount;
    }

    /** Called on the main thread; data is set for SUCCESS only. */
    public interface TransCompleteBlock {
        void onComplete(ResultCode code, TradeResponse data, String message);
    }

    /**
     * Builds the trade for the current bill, or returns null when Alipay is not set up in the back
     * end. A non-empty faceToken makes it a face payment.
     */
    public static AlipayInfoV2 makePayRequestModel(Context context, String outTradeNo, double totalAmount,
                                                   double discountableAmount, double undiscountableAmount,
                                                   String goodsDetail, String authCode, String faceToken, String storeId) {
        AlipayParamV2 param = AlipayParamV2.getInstance();
        if (param == null) {
            return null;
        }
        AlipayInfoV2 info = new AlipayInfoV2();
        info.app_id = param.app_id;
        info.store_id = TextUtils.isEmpty(storeId) ? param.store_id : storeId;
        info.out_trade_no = outTradeNo;
        info.total_amount = ExtFunc.round(totalAmount, 2);
        info.discountable_amount = ExtFunc.round(discountableAmount, 2);
        info.undiscountable_amount = ExtFunc.round(undiscountableAmount, 2);
        info.auth_code = authCode;
        info.face_token = ExtFunc.setEmptyIfNull(faceToken);
        info.scene = TextUtils.isEmpty(faceToken) ? "bar_code" : "security_code";
        info.subject = GCFunc.getBranchName() + "消费";
        info.goods_detail = ExtFunc.setEmptyIfNull(goodsDetail);
        return info;
    }

    public static void createTrans(AlipayInfoV2 info, TransCompleteBlock completeBlock) {
        try {
            post("client/clientpay/alipay/pay", new JSONObject(info.toJson()), completeBlock);
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(ResultCode.FAILED, null, ExtFunc.getExceptionTrace(e));
        }
    }

    public static void queryTransState(AlipayInfoV2 info, TransCompleteBlock completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("app_id", info.app_id);
            param.put("out_trade_no", info.out_trade_no);
            post("client/clientpay/alipay/query", param, completeBlock);
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(ResultCode.FAILED, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * A refused request (Code != 0) fails; a network or parse error leaves the trade state open,
     * so the caller asks again instead of giving up on money that may have been taken.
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
