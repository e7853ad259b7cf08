package com.sylalin.http;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Http同步请求的结果
 */
public class HttpSyncResult {
    /** {@link HttpResultCode} 中的值 */
    public int resultCode = HttpResultCode.EXCEPTION;
    public String errMessage;
    /** POST 返回的JSON */
    public JSONObject responseData;
    /** GET 返回的原始数据 */
    public ByteArrayOutputStream data;
}
