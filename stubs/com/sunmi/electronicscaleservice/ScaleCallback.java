// Stand-in for the Sunmi scale service's AIDL callback (com.sunmi.electronicscaleservice.ScaleCallback); the service library is not served by Maven Central.
package com.sunmi.electronicscaleservice;

import android.os.RemoteException;

/** One reading: net and tare in grams, and a status (1 stable, 0 moving). */
public interface ScaleCallback {
    void getData(int net, int tare, int status) throws RemoteException;

    /** The base class the app extends, as with an AIDL stub. */
    abstract class Stub implements ScaleCallback {
    }
}
