// Stand-in for the JH terminal SDK's scale access (com.dorvilin.jhsdk.ScalesFactory): answers from a stand-in weight instead of a serial scale.
package com.dorvilin.jhsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorvilin.jhsdk.bean.WeightInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * After open, reports a reading to every weight observer five times a second, on the main
 * thread. The gross weight on the pan is the JVM system property {@code jhsdk.weight} in
 * kilograms (0 when unset); net = gross - zero point - tare. A reading is stable when it equals
 * the one before. Tare, clear tare and zero answer true through their observer once open, and an
 * error before open.
 */
public class ScalesFactory {
    private static final String TAG = "ScalesFactory";
    static final String WEIGHT_PROPERTY = "jhsdk.weight";
    private static final long REPORT_INTERVAL_MS = 200;

    private static final ScalesFactory INSTANCE = new ScalesFactory();

    private final List<ResponseObserver<WeightInfo>> mWeightObservers = new CopyOnWriteArrayList<>();
    private final List<ScalesErrorObserver> mErrorObservers = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService mReporter;
    private double mZero;
    private double mTare;
    private String mLastNet;

    private ScalesFactory() {
    }

    public static ScalesFactory getInstance() {
        return INSTANCE;
    }

    public void addWeightObserver(ResponseObserver<WeightInfo> observer) {
        mWeightObservers.add(observer);
    }

    public void addScalesErrorObserver(ScalesErrorObserver observer) {
        mErrorObservers.add(observer);
    }

    /**
     * Opens the scale on the serial port path at baudRate and starts reporting. An empty path or
     * a baud rate of 0 or less is reported to the error observers. Opening again while open keeps
     * the running reporter.
     */
    public synchronized void open(String path, int baudRate) {
        if (path == null || path.isEmpty() || baudRate <= 0) {
            final Throwable error = new IllegalArgumentException("cannot open scale " + path + " at " + baudRate);
            for (ScalesErrorObserver observer : mErrorObservers) {
                mMainHandler.post(() -> observer.onError(error));
            }
            return;
        }
        if (mReporter == null) {
            Log.d(TAG, "open " + path + " @" + baudRate);
            mReporter = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "jh-scale-stand-in");
                t.setDaemon(true);
                return t;
            });
            mReporter.scheduleAtFixedRate(this::report, 0, REPORT_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Sets the scale's reporting mode; the stand-in has one mode, continuous reporting.
     */
    public void setMode(String mode) {
        Log.d(TAG, "mode " + mode);
    }

    /** Takes the current weight on the pan as tare. */
    public synchronized void removeTare(ResponseObserver<Boolean> observer) {
        if (!isOpen(observer)) {
            return;
        }
        mTare = gross() - mZero;
        respond(observer, true);
    }

    /** Sets the tare to kilograms given as text; "0" clears it. */
    public synchronized void setTare(String kilograms, ResponseObserver<Boolean> observer) {
        if (!isOpen(observer)) {
            return;
        }
        try {
            mTare = Double.parseDouble(kilograms);
        } catch (NumberFormatException | NullPointerException e) {
            fail(observer, e);
            return;
        }
        respond(observer, true);
    }

    /** Takes the current weight on the pan as the zero point and clears the tare. */
    public synchronized void zero(ResponseObserver<Boolean> observer) {
        if (!isOpen(observer)) {
            return;
        }
        mZero = gross();
        mTare = 0;
        respond(observer, true);
    }

    private boolean isOpen(ResponseObserver<Boolean> observer) {
        if (mReporter == null) {
            fail(observer, new IllegalStateException("scale not open"));
            return false;
        }
        return true;
    }

    private void respond(ResponseObserver<Boolean> observer, boolean result) {
        if (observer != null) {
            mMainHandler.post(() -> observer.onResponse(result));
        }
    }

    private void fail(ResponseObserver<Boolean> observer, Throwable error) {
        if (observer != null) {
            mMainHandler.post(() -> observer.onError(error));
        }
    }

    private static double gross() {
        try {
            return Double.parseDouble(System.getProperty(WEIGHT_PROPERTY, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized void report() {
        String net = String.format(Locale.US, "%.3f", gross() - mZero - mTare);
        String tare = String.format(Locale.US, "%.3f", mTare);
        boolean stable = net.equals(mLastNet);
        mLastNet = net;
        final WeightInfo info = new WeightInfo(net, tare, stable);
        for (ResponseObserver<WeightInfo> observer : mWeightObservers) {
            mMainHandler.post(() -> observer.onResponse(info));
        }
    }

    /**
     * 错误观察者
     */
    public static abstract class ScalesErrorObserver {
        public void onError(Throwable throwable) {
        }
    }

    /**
     * 响应观察者
     */
    public static abstract class ResponseObserver<T> extends ScalesErrorObserver {
        public void onResponse(T response) {
        }
    }
}
