package com.sylalin.http;

/**
 * 下载进度回调
 */
public interface ProgressBlock {
    /**
     * @param receivedBytes 已经收到的字节数
     */
    void didReceived(int receivedBytes);
}
