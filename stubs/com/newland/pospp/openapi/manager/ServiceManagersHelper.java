// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.manager.ServiceManagersHelper), which no registry serves.
package com.newland.pospp.openapi.manager;

import android.content.Context;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * Binds to the payment service of a Newland terminal. There is no such service here, so every
 * manager request is answered with an error (the app shows it and records no payment).
 */
public class ServiceManagersHelper {
    private final Context mContext;

    public ServiceManagersHelper(Context context) {
        mContext = context;
    }

    public void getTransactionManager(INewlandManagerCallback.INewlandTransactionCallback callback) {
        callback.onError(new NewlandError(-1, "未找到新大陆支付服务"));
    }
}
