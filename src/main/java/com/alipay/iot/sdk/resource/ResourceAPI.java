package com.alipay.iot.sdk.resource;

import com.alipay.iot.api.pojo.ResourceEventInfo;
import com.alipay.iot.sdk.IoTAPI;

/**
 * <p>资产推送接口类</p>
 */
public interface ResourceAPI extends IoTAPI {

    /**
     * <p>获取资产</p>
     *
     * @param resourceName 资产名称，eg:"user.abc"
     * @param callback     获取资产结果回调，回调协议 {@link GetResourceCallback}
     * @return 结果码 0代表成功，其他代表失败
     */
    int getResource(String resourceName,
                    GetResourceCallback callback);

    /**
     * <p>取消获取资产</p>
     *
     * @param resourceName 资产名称，eg:"user.abc"
     * @param callback     获取资产结果回调，回调协议 {@link GetResourceCallback}
     * @return 结果码 0代表成功，其他代表失败
     */
    int cancelGetResource(String resourceName,
                          GetResourceCallback callback);

    /**
     * <p>注册资产下发通知</p>
     *
     * @param resourceName 资产名称，eg:"user.abc"
     * @param callback     资产下发回调，回调协议 {@link ResourceDeliveryCallback}
     * @return 结果码 0代表成功，其他代表失败
     */
    int registerResourceDeliveryNotification(String resourceName,
                                              ResourceDeliveryCallback callback);


    /**
     * <p>解注册资产下发通知</p>
     *
     * @param resourceName 资产名称，eg:"user.abc"
     * @return 结果码 0代表成功，其他代表失败
     */
    int unregisterResourceDeliveryNotification(String resourceName);

    /**
     * <p>上报资产事件状态到ResourceManager</p>
     *
     * @param info 资产事件状态的信息
     * @return 返回码 0代表成功，其他代表失败
     */
    int reportResourceEventState(ResourceEventInfo info);
}
