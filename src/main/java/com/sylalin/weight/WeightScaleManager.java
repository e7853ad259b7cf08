package com.sylalin.weight;

import com.sylalin.epos.common.GCFunc;

/**
 * The scale set in the settings (GCFunc.getWeightScale(), 0 none). Readings go to the listener
 * given to read() until cancel().
 */
public class WeightScaleManager {
    public interface Listener {
        /** A reading in kilograms. */
        void onReadData(double weight);

        void onError(String error);
    }

    private static WeightScaleManager sInstance;
    private Listener mListener;

    public static synchronized WeightScaleManager shareInstance() {
        if (sInstance == null) {
            sInstance = new WeightScaleManager();
        }
        return sInstance;
    }

    /** Starts delivering readings of the configured scale to the listener. */
    public void read(Listener listener) {
        mListener = listener;
        if (GCFunc.getWeightScale() == 0 && listener != null) {
            listener.onError("未设置电子秤");
        }
    }

    /** Stops delivering readings. */
    public void cancel() {
        mListener = null;
    }

    /** Hands a reading (kilograms) to the current listener. */
    void deliver(double weight) {
        Listener listener = mListener;
        if (listener != null) listener.onReadData(weight);
    }
}
