package com.sylalin.epos.ArtificialVM;

import android.content.Context;

import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.util.ExtFunc;

import org.json.JSONObject;

/**
 * Payments through the aggregated pay service (WeChat, Alipay and UnionPay codes with one
 * account), via the tenant back end. A trade is created with createTrans; while it waits for the
 * payer, queryTransState is asked again until it ends.
 */
public class VMSylaLinPay extends ClientPayTrade {

    /** The trade as the back end answers it. trade_time is yyyy-MM-dd HH:mm:ss, total_amount yuan. */
    public static class TradeResponse {
        public String out_trade_no;
        public String trade_no;
        public String trade_time;
        public String pay_way;
        public double total_amount;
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

    public static void createTrans(SylaLinPayRequestParam request, TransCompleteBlock<TradeResponse> completeBlock) {
        post("client/clientpay/sxpay/pay", () -> new JSONObject(request.toJson()), TradeResponse.class, completeBlock);
    }

    public static void queryTransState(SylaLinPayRequestParam request, TransCompleteBlock<TradeResponse> completeBlock) {
        post("client/clientpay/sxpay/query", () -> new JSONObject()
                .put("app_id", request.app_id)
                .put("out_trade_no", request.out_trade_no),
                TradeResponse.class, completeBlock);
    }
}
