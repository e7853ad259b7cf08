package com.sylalin.http;

/**
 * Http请求结果代码
 */
public final class HttpResultCode {
    /** 成功：HTTP 2xx 且返回的 Code 为空或 0 */
    public static final int SUCCESS = 0;
    /** 失败：HTTP 状态码 >= 300，或返回的 Code 不为 0 */
    public static final int FAILED = 1;
    /** 网络异常：连接、读写失败，或返回的不是JSON而是网页 */
    public static final int NETWORK_EXCEPTION = 2;
    /** 其它异常（如返回内容无法解析） */
    public static final int EXCEPTION = 3;

    private HttpResultCode() {
    }
}
