package com.sylalin.http;

/**
 * 异步操作完成回调
 *
 * @param <T> 结果类型
 */
public interface AsyncCompleteBlock<T> {
    void onComplete(boolean success, T data, String errMessage);
}
