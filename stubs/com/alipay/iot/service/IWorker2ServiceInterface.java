// Stand-in for the Alipay IoT service's binder interface com.alipay.iot.service.IWorker2ServiceInterface: only the
// member ResourceAPIImpl calls, which hands out the binder of one of the service's parts.
package com.alipay.iot.service;

import android.os.IBinder;
import android.os.RemoteException;

public interface IWorker2ServiceInterface {
    IBinder queryBinder(int type) throws RemoteException;
}
