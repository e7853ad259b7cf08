// Stand-in for the Sunmi built-in scale library (com.sunmi.scalelibrary.ScaleManager); the library is not served by Maven Central.
package com.sunmi.scalelibrary;

import android.content.Context;
import android.os.RemoteException;

import com.sunmi.electronicscaleservice.ScaleCallback;

/**
 * The built-in scale, answering from a stand-in weight: {@link #standInPlace(int)} puts a gross
 * weight (grams) on the plate. While a getData callback is registered it receives a reading every
 * 200 ms on a background thread, as the device's service does: net = gross - zero - tare.
 * A reading is stable when it equals the previous one.
 */
public class ScaleManager {
    private static ScaleManager sInstance;
    private static volatile int sGross;

    private int mZero;
    private int mTare;
    private Thread mReader;

    private ScaleManager() {
    }

    public static synchronized ScaleManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScaleManager();
        }
        return sInstance;
    }

    /** Puts a gross weight, in grams, on the stand-in plate. */
    public static void standInPlace(int grossGrams) {
        sGross = grossGrams;
    }

    private synchronized int net() {
        return sGross - mZero - mTare;
    }

    private synchronized int tareValue() {
        return mTare;
    }

    public void getData(GetDataCallback callback) throws RemoteException {
        start(new Reading() {
            @Override
            public void deliver(int net, int tare, boolean stable) {
                callback.OnDataReceived(String.valueOf(net), "g", stable);
            }
        });
    }

    public void getData(ScaleCallback callback) throws RemoteException {
        start(new Reading() {
            @Override
            public void deliver(int net, int tare, boolean stable) throws RemoteException {
                callback.getData(net, tare, stable ? 1 : 0);
            }
        });
    }

    public synchronized void cancelGetData() throws RemoteException {
        if (mReader != null) {
            mReader.interrupt();
            mReader = null;
        }
    }

    /** Takes the weight on the plate as tare. */
    public synchronized void tare() throws RemoteException {
        mTare = sGross - mZero;
    }

    /** Sets the tare, in grams; 0 clears it. */
    public synchronized void digitalTare(int grams) throws RemoteException {
        mTare = grams;
    }

    /** Takes the empty plate's weight as zero; refused while a tare is set. */
    public synchronized void zero() throws RemoteException {
        if (mTare != 0) {
            throw new RemoteException("clear the tare before zeroing");
        }
        mZero = sGross;
    }

    private interface Reading {
        void deliver(int net, int tare, boolean stable) throws RemoteException;
    }

    private synchronized void start(Reading reading) throws RemoteException {
        cancelGetData();
        Thread t = new Thread(() -> {
            Integer last = null;
            while (!Thread.currentThread().isInterrupted()) {
                int net = net();
                try {
                    reading.deliver(net, tareValue(), last != null && last == net);
                    last = net;
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                } catch (RemoteException e) {
                    return;
                }
            }
        }, "scale-stand-in");
        t.setDaemon(true);
        mReader = t;
        t.start();
    }
}
