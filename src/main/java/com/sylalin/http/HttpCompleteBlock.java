package com.sylalin.http;

import org.json.JSONObject;

/**
 * Http异步请求完成回调
 */
public interface HttpCompleteBlock {
    /**
     * @param resultCode   {@link HttpResultCode} 中的值
     * @param responseData 服务器返回的JSON，网络异常时为null
     * @param errMessage   错误信息，成功时为null
     */
    void onComplete(int resultCode, JSONObject responseData, String errMessage);
}
