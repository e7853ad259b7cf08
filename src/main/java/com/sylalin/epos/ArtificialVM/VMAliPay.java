package com.sylalin.epos.ArtificialVM;

import android.content.Context;
import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.pojo.AlipayInfoV2;
import com.sylalin.epos.pojo.AlipayParamV2;
import com.sylalin.util.ExtFunc;

import org.json.JSONObject;

/**
 * Alipay barcode and face payments through the tenant back end. A trade is created with
 * createTrans; while it waits for the payer, queryTransState is asked again until it ends.
 */
public class VMAliPay extends ClientPayTrade {

    /** The trade as the back end answers it. send_pay_date is yyyy-MM-dd HH:mm:ss. */
    public static class TradeResponse {
        public String out_trade_no;
        public String trade_no;
        public String send_pay_date;
        public double total_amount;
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

    public static void createTrans(AlipayInfoV2 info, TransCompleteBlock<TradeResponse> completeBlock) {
        post("client/clientpay/alipay/pay", () -> new JSONObject(info.toJson()), TradeResponse.class, completeBlock);
    }

    public static void queryTransState(AlipayInfoV2 info, TransCompleteBlock<TradeResponse> completeBlock) {
        post("client/clientpay/alipay/query", () -> new JSONObject()
                .put("app_id", info.app_id)
                .put("out_trade_no", info.out_trade_no),
                TradeResponse.class, completeBlock);
    }
}
