package com.sylalin.epos.ArtificialVM;

import android.content.Context;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.pojo.WxPayInfo;
import com.sylalin.epos.pojo.WxPayParam;
import com.sylalin.util.ExtFunc;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * WeChat Pay micropay (payment code or face code) through the tenant back end. A trade is created
 * with createTrans; while it waits for the payer, queryTransState is asked again until it ends.
 */
public class VMWxPay extends ClientPayTrade {

    /** The trade as the back end answers it. time_end is yyyyMMddHHmmss, total_fee cents. */
    public static class TradeResponse {
        public String out_trade_no;
        public String transaction_id;
        public String time_end;
        public int total_fee;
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

    public static void createTrans(WxPayInfo info, TransCompleteBlock<TradeResponse> completeBlock) {
        post("client/clientpay/wxpay/pay", () -> new JSONObject(info.toJson()), TradeResponse.class, completeBlock);
    }

    public static void queryTransState(WxPayInfo info, TransCompleteBlock<TradeResponse> completeBlock) {
        post("client/clientpay/wxpay/query", () -> new JSONObject()
                .put("appid", info.appid)
                .put("mch_id", info.mch_id)
                .put("sub_mch_id", info.sub_mch_id)
                .put("out_trade_no", info.out_trade_no),
                TradeResponse.class, completeBlock);
    }
}
