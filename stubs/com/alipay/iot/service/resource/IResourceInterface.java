// Stand-in for the Alipay IoT service's resource manager binder interface
// com.alipay.iot.service.resource.IResourceInterface: only the members ResourceAPIImpl calls.
package com.alipay.iot.service.resource;

import android.os.IBinder;
import android.os.RemoteException;

import com.alipay.iot.api.pojo.ResourceEventInfo;
import com.alipay.iot.sdk.resource.GetResourceCallback;
import com.alipay.iot.sdk.resource.ResourceDeliveryCallback;

public interface IResourceInterface {
    int getResource(String resourceName, String pkgName, GetResourceCallback callback) throws RemoteException;

    int cancelGetResource(String resourceName, String pkgName, GetResourceCallback callback) throws RemoteException;

    int registerResourceDeliveryNotification(String resourceName, String pkgName, ResourceDeliveryCallback callback) throws RemoteException;

    int unregisterResourceDeliveryNotification(String resourceName, String pkgName) throws RemoteException;

    int reportResourceEventState(String pkgName, ResourceEventInfo info) throws RemoteException;

    abstract class Stub {
        /** The interface the binder holds in this process; null for none (no IoT service is present). */
        public static IResourceInterface asInterface(IBinder binder) {
            return binder == null ? null : (IResourceInterface) binder.queryLocalInterface(IResourceInterface.class.getName());
        }
    }
}
