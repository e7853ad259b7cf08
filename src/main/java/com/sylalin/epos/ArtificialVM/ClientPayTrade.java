package com.sylalin.epos.ArtificialVM;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The create-and-query exchange that the back end's client-pay calls share (VMAliPay, VMWxPay,
 * VMSylaLinPay): each call answers a TradeStatus, and a trade that has not ended is asked again.
 */
public abstract class ClientPayTrade {

    /** Outcome of a create or query request. WAITING: not ended yet (or not known), ask again. */
    public enum ResultCode {
        SUCCESS,
        FAILED,
        WAITING
    }

    /** Called on the main thread; data is set for SUCCESS only. */
    public interface TransCompleteBlock<T> {
        void onComplete(ResultCode code, T data, String message);
    }

    /** Makes the request body; may throw while building it. */
    interface RequestParam {
        JSONObject make() throws JSONException;
    }

    /**
     * Posts the request to the tenant back end. A refused request (Code != 0) or one that cannot
     * be built fails; a network or parse error leaves the trade state open, so the caller asks
     * again instead of giving up on money that may have been taken. A SUCCESS answer is read as
     * a responseType.
     */
    static <T> void post(String path, RequestParam requestParam, Class<T> responseType,
                         TransCompleteBlock<T> completeBlock) {
        JSONObject param;
        try {
            param = requestParam.make();
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(ResultCode.FAILED, null, ExtFunc.getExceptionTrace(e));
            return;
        }
        Http.asyncPost(ApplicationEx.fullUrl(path), param, true, (code, data, message) -> {
            if (code == HttpResultCode.SUCCESS) {
                String status = data.optString("TradeStatus", "");
                if (status.equalsIgnoreCase("SUCCESS")) {
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();
                    completeBlock.onComplete(ResultCode.SUCCESS, gson.fromJson(data.toString(), responseType), null);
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
