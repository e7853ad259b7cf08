package com.sylalin.weight;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;

/**
 * The scale set in the settings (GCFunc.getWeightScale(), 0 none), on the serial port set there
 * (GCFunc.getWeightScaleCom()). Readings go to the listener given to read() until cancel(): each
 * positive weight the scale sends is read with {@link DaHuaWeight}, then the next one is awaited.
 */
public class WeightScaleManager {
    public interface Listener {
        /** A reading in kilograms. */
        void onReadData(double weight);

        void onError(String error);
    }

    /** Pause before the next read after a weight, and after a read that got none. */
    private static final long NEXT_READ_MS = 200;
    private static final long RETRY_MS = 1000;

    private static WeightScaleManager sInstance;
    private Listener mListener;
    private DaHuaWeight mScale;
    /** Bumped by each read() and cancel(), so that an older read's result is dropped. */
    private int mSession;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized WeightScaleManager shareInstance() {
        if (sInstance == null) {
            sInstance = new WeightScaleManager();
        }
        return sInstance;
    }

    /** Starts delivering readings of the configured scale to the listener. */
    public void read(Listener listener) {
        cancel();
        mListener = listener;
        if (listener == null) {
            return;
        }
        if (GCFunc.getWeightScale() == 0) {
            listener.onError("未设置电子秤");
            return;
        }
        String com = GCFunc.getWeightScaleCom();
        if (TextUtils.isEmpty(com) || com.equalsIgnoreCase("NONE") || com.contains("../")) {
            listener.onError("未设置电子秤串口");
            return;
        }
        readNext(mSession);
    }

    private void readNext(final int session) {
        if (session != mSession || mListener == null) {
            return;
        }
        DaHuaWeight scale = new DaHuaWeight();
        mScale = scale;
        scale.readWeight((success, weight, errMessage) -> {
            if (session != mSession) {
                return;
            }
            // No weight within the scale's read window (an empty plate, or no scale) is not an
            // error: the next read is tried after a pause.
            if (success && weight != null) {
                deliver(weight);
            }
            mMainHandler.postDelayed(() -> readNext(session), success ? NEXT_READ_MS : RETRY_MS);
        });
    }

    /** Stops delivering readings. */
    public void cancel() {
        mListener = null;
        mSession++;
        if (mScale != null) {
            mScale.cancel();
            mScale = null;
        }
    }

    /** Hands a reading (kilograms) to the current listener. */
    void deliver(double weight) {
        Listener listener = mListener;
        if (listener != null) listener.onReadData(weight);
    }
}
