package com.alipay.iot.sdk.resource;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alipay.iot.api.pojo.ResourceEventInfo;
import com.alipay.iot.sdk.utils.AlipayIoTLogger;
import com.alipay.iot.service.IWorker2ServiceInterface;
import com.alipay.iot.service.resource.IResourceInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards each call over a binder to the resource manager service, passing this app's package
 * name. It returns -102 while no interface is connected, and -101 for an empty package name or a
 * RemoteException.
 */
public class ResourceAPIImpl implements ResourceAPI {
    private final static String TAG = "ResourceAPIImpl";
    private static final int MAX_RECONNECT_COUNT = 10;

    private Context mContext;
    private IResourceInterface mResourceInterface;
    /**
     * Holds the last callback per resource name so that reconnect can register them again on a new
     * binder. Registering the same name again replaces the earlier callback.
     */
    private Map<String, ResourceDeliveryCallback> mResourceHandleCallback = new HashMap<String, ResourceDeliveryCallback>();

    @Override
    public int getResource(String resourceName, GetResourceCallback callback) {
        if (mResourceInterface == null) {
            return -102;
        }
        String idProviderPkgName = mContext.getPackageName();
        if (TextUtils.isEmpty(idProviderPkgName)) {
            return -101;
        }
        try {
            return mResourceInterface.getResource(resourceName, idProviderPkgName, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -101;
    }

    @Override
    public int cancelGetResource(String resourceName, GetResourceCallback callback) {
        if (mResourceInterface == null) {
            return -102;
        }
        String idProviderPkgName = mContext.getPackageName();
        if (TextUtils.isEmpty(idProviderPkgName)) {
            return -101;
        }
        try {
            return mResourceInterface.cancelGetResource(resourceName, idProviderPkgName, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -101;
    }

    @Override
    public int registerResourceDeliveryNotification(String resourceName, ResourceDeliveryCallback callback) {
        try {
            // Stored before the connection check, so a registration made while disconnected
            // returns -102 but is still replayed by reconnect.
            mResourceHandleCallback.put(resourceName, callback);
            if (mResourceInterface == null) {
                return -102;
            }
            String idProviderPkgName = mContext.getPackageName();
            if (TextUtils.isEmpty(idProviderPkgName)) {
                return -101;
            }
            return mResourceInterface.registerResourceDeliveryNotification(resourceName,
                    idProviderPkgName,
                    callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -101;
    }

    @Override
    public int unregisterResourceDeliveryNotification(String resourceName) {
        if (mResourceInterface == null) {
            return -102;
        }
        String idProviderPkgName = mContext.getPackageName();
        if (TextUtils.isEmpty(idProviderPkgName)) {
            return -101;
        }
        try {
            // The stored callback is dropped only when the service answers 0. Otherwise it stays
            // and is registered again on the next reconnect. The method returns the service's
            // answer once the remote call completes.
            int ret = mResourceInterface.unregisterResourceDeliveryNotification(resourceName, idProviderPkgName);
            if (ret == 0) {
                if (mResourceHandleCallback.containsKey(resourceName)) {
                    mResourceHandleCallback.remove(resourceName);
                }
            }
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -101;
    }

    @Override
    public int reportResourceEventState(ResourceEventInfo info) {
        if (mResourceInterface == null) {
            return -102;
        }
        String idProviderPkgName = mContext.getPackageName();
        if (TextUtils.isEmpty(idProviderPkgName)) {
            return -101;
        }
        try {
            return mResourceInterface.reportResourceEventState(idProviderPkgName, info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -101;
    }

    @Override
    public void initialize(Context context, String productKey) {
        mContext = context;

    }

    /**
     * After this, mContext is null, so calls that get past the interface check must not be made.
     */
    @Override
    public void finallize() {
        mContext = null;
    }

    /**
     * Returns true only when the wrapped interface is non-null. On an exception it returns false
     * and keeps whatever mResourceInterface was last assigned.
     */
    private boolean connectResourceManager(IWorker2ServiceInterface iwsi) {
        boolean result = false;
        try {
            AlipayIoTLogger.i(TAG, "connectAppDistribution");
            IBinder binder = iwsi.queryBinder(1020);
            mResourceInterface = IResourceInterface.Stub.asInterface(binder);
            if (mResourceInterface != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes up to 10 attempts 500 ms apart, blocking the caller for about 5 s at most. It then
     * re-registers every stored delivery callback.
     */
    public void reconnect(IWorker2ServiceInterface iwsi) {
        try {
            for (int i = 0; i < MAX_RECONNECT_COUNT; ++i) {
                if (connectResourceManager(iwsi)) {
                    AlipayIoTLogger.i(TAG, "reconnect success ");
                    break;
                }
                Thread.sleep(500);
            }
            // Runs even when every attempt failed. In that case each re-registration returns -102,
            // but the entries stay stored for the next reconnect.
            if (!mResourceHandleCallback.isEmpty()) {
                AlipayIoTLogger.d(TAG, "resource reconnect callbacks");
                for (Map.Entry<String, ResourceDeliveryCallback> e : mResourceHandleCallback.entrySet()) {
                    registerResourceDeliveryNotification(e.getKey(), e.getValue());
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
