package com.sylalin.weight;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dorvilin.jhsdk.JHService;
import com.dorvilin.jhsdk.ScalesFactory;
import com.dorvilin.jhsdk.bean.WeightInfo;
import com.sunmi.electronicscaleservice.ScaleCallback;
import com.sunmi.scalelibrary.ScaleManager;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.zensavik.Longfly_Scale;

/**
 * The terminal's scale, whichever kind it is, for a screen that shows the weight all the time.
 * {@link #install()} starts the readings, which reach the listener on the main thread until
 * {@link #uninstall()}; the zero and tare commands go to the scale, and their failures come back
 * through {@link ReadListener#onReadError(String)}.
 * <p>
 * Devices ({@link #device()}): 0 none (the weight is typed), 1 the SUNMI S2's built-in scale,
 * 2 the Longfly built-in scale, 3 the YS scale of a JH terminal, 4 the serial scale set in the
 * settings (weight only: no stable flag, tare or zero). Weights are kilograms rounded to the
 * weight digits (GCFunc.getWeightRound()), or catties (two to the kilogram) when
 * GCFunc.isKgToCatty().
 */
public class WeightComponent {
    /** Told each reading and each failure of the scale. */
    public interface ReadListener {
        /**
         * @param weight   net weight
         * @param tare     tare weight
         * @param isStable the scale reports the weight as settled
         * @param isZero   the net weight is zero
         */
        void onReadWeight(double weight, double tare, boolean isStable, boolean isZero);

        void onReadError(String error);
    }

    public static final int DEVICE_NONE = 0;
    public static final int DEVICE_SUNMI = 1;
    public static final int DEVICE_LONGFLY = 2;
    public static final int DEVICE_YS = 3;
    public static final int DEVICE_SERIAL = 4;

    /** Longfly_Scale's message for a new reading. */
    private static final int LONGFLY_READING = 100;

    /** The YS scale takes observers but never lets them go: one serves the installed component. */
    private static boolean sYsObserverAdded;
    private static WeightComponent sYsTarget;
    /** A scale has one reader: the component installed last holds it. */
    private static WeightComponent sCurrent;

    private final Context mContext;
    private final ReadListener mListener;
    private final int mDevice;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mInstalled;
    private Longfly_Scale mLongflyScale;
    private ScaleManager mScaleManager;
    private int mLastLongflyState;
    private boolean mKgToCatty;
    private int mWeightRound;

    public WeightComponent(Context context, ReadListener listener) {
        mContext = context;
        mListener = listener;
        mDevice = device();
    }

    /** The kind of scale this terminal has (see the class notes); 0 when it has none. */
    public static int device() {
        if (GCFunc.isLongflyWeightDevice()) {
            return DEVICE_LONGFLY;
        }
        if (Build.BRAND.contains("SUNMI") && Build.MODEL.equals("S2")) {
            return DEVICE_SUNMI;
        }
        if (GCFunc.isYsWeightDevice()) {
            return DEVICE_YS;
        }
        if (GCFunc.getWeightScale() != 0) {
            return DEVICE_SERIAL;
        }
        return DEVICE_NONE;
    }

    public int getDevice() {
        return mDevice;
    }

    /** Weights are shown in catties rather than kilograms. */
    public boolean isIsKgToCatty() {
        return GCFunc.isKgToCatty();
    }

    /**
     * Starts the readings; a second install while installed does nothing. Another component
     * still installed (a screen under a weighing dialog) is uninstalled first, as the scale
     * serves one reader.
     */
    public void install() {
        if (mInstalled) {
            return;
        }
        WeightComponent previous = sCurrent;
        if (previous != null && previous != this) {
            previous.uninstall();
        }
        sCurrent = this;
        mInstalled = true;
        mLastLongflyState = 0;
        mKgToCatty = isIsKgToCatty();
        mWeightRound = GCFunc.getWeightRound();
        switch (mDevice) {
            case DEVICE_SUNMI:
                installSunmi();
                break;
            case DEVICE_LONGFLY:
                try {
                    // Longfly_Scale opens the port and starts its reader at once; its own handler
                    // binds to the calling thread, which must be the main thread.
                    mLongflyScale = new Longfly_Scale(mContext, new Handler(Looper.getMainLooper(), msg -> {
                        if (msg.what == LONGFLY_READING) {
                            onLongflyReading();
                        }
                        return true;
                    }));
                } catch (Exception e) {
                    Log.debug("WeightComponent longfly: " + ExtFunc.getExceptionTrace(e));
                    reportError("打开电子秤失败");
                }
                break;
            case DEVICE_YS:
                installYs();
                break;
            case DEVICE_SERIAL:
                WeightScaleManager.shareInstance().read(new WeightScaleManager.Listener() {
                    @Override
                    public void onReadData(double weight) {
                        deliver(weight, 0, true);
                    }

                    @Override
                    public void onError(String error) {
                        reportError(error);
                    }
                });
                break;
            default:
                break;
        }
    }

    /** Stops the readings and lets the scale go, so that another screen can open it. */
    public void uninstall() {
        if (!mInstalled) {
            return;
        }
        mInstalled = false;
        if (sCurrent == this) {
            sCurrent = null;
        }
        switch (mDevice) {
            case DEVICE_SUNMI: {
                final ScaleManager scaleManager = mScaleManager;
                mScaleManager = null;
                if (scaleManager != null) {
                    GCD.dispatch_async_in_thread(() -> {
                        try {
                            scaleManager.cancelGetData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                break;
            }
            case DEVICE_LONGFLY:
                if (mLongflyScale != null) {
                    try {
                        mLongflyScale.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLongflyScale = null;
                }
                break;
            case DEVICE_YS:
                synchronized (WeightComponent.class) {
                    if (sYsTarget == this) {
                        sYsTarget = null;
                    }
                }
                break;
            case DEVICE_SERIAL:
                WeightScaleManager.shareInstance().cancel();
                break;
            default:
                break;
        }
    }

    /** Takes the weight on the scale as tare. */
    public void setTareAuto() {
        if (!mInstalled) {
            return;
        }
        switch (mDevice) {
            case DEVICE_SUNMI:
                try {
                    mScaleManager.tare();
                } catch (Exception e) {
                    reportError("去皮失败");
                }
                break;
            case DEVICE_LONGFLY:
                if (mLongflyScale != null && mLongflyScale.Order_Tare() < 0) {
                    reportError("去皮失败，请在重量稳定后去皮");
                }
                break;
            case DEVICE_YS:
                ScalesFactory.getInstance().removeTare(booleanObserver("去皮失败"));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the tare to a weight typed in the shown unit (kilograms, or catties).
     */
    public void setTare(double tare) {
        if (!mInstalled) {
            return;
        }
        if (tare < 0) {
            reportError("皮重不能小于0");
            return;
        }
        double kg = mKgToCatty ? tare / 2 : tare;
        int grams = (int) Math.round(kg * 1000);
        switch (mDevice) {
            case DEVICE_SUNMI:
                try {
                    mScaleManager.digitalTare(grams);
                } catch (Exception e) {
                    reportError("去皮失败");
                }
                break;
            case DEVICE_LONGFLY:
                if (mLongflyScale != null && mLongflyScale.Order_DigitalTare(grams) < 0) {
                    reportError("去皮失败");
                }
                break;
            case DEVICE_YS:
                ScalesFactory.getInstance().setTare(String.valueOf(grams / 1000.0), booleanObserver("去皮失败"));
                break;
            default:
                break;
        }
    }

    /** Clears the tare. */
    public void clearTare() {
        if (!mInstalled) {
            return;
        }
        switch (mDevice) {
            case DEVICE_SUNMI:
                try {
                    mScaleManager.digitalTare(0);
                } catch (Exception e) {
                    reportError("清皮失败");
                }
                break;
            case DEVICE_LONGFLY:
                if (mLongflyScale != null && mLongflyScale.Order_Cancel_Tare() < 0) {
                    reportError("清皮失败");
                }
                break;
            case DEVICE_YS:
                ScalesFactory.getInstance().setTare("0", booleanObserver("清皮失败"));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the scale's zero point to the weight on it. The Longfly scale answers within three
     * seconds, so its order runs off the main thread; it refuses while a tare is set.
     */
    public void setZero() {
        if (!mInstalled) {
            return;
        }
        switch (mDevice) {
            case DEVICE_SUNMI:
                try {
                    mScaleManager.zero();
                } catch (Exception e) {
                    reportError("清零失败，请先清皮");
                }
                break;
            case DEVICE_LONGFLY: {
                final Longfly_Scale scale = mLongflyScale;
                if (scale == null) {
                    return;
                }
                GCD.dispatch_async_in_thread(() -> {
                    int result = scale.Order_Clear_Zero();
                    if (result == -2) {
                        reportError("清零失败，请先清皮");
                    } else if (result < 0) {
                        reportError("清零失败，请清空秤盘后重试");
                    }
                });
                break;
            }
            case DEVICE_YS:
                ScalesFactory.getInstance().zero(booleanObserver("清零失败"));
                break;
            default:
                break;
        }
    }

    private void installSunmi() {
        Context appContext = mContext.getApplicationContext();
        final ScaleManager scaleManager = appContext instanceof ApplicationEx
                ? ((ApplicationEx) appContext).getScaleManager() : ScaleManager.getInstance(appContext);
        mScaleManager = scaleManager;
        if (scaleManager == null) {
            reportError("电子秤服务未连接");
            return;
        }
        GCD.dispatch_async_in_thread(() -> {
            try {
                scaleManager.cancelGetData();
                scaleManager.getData(new ScaleCallback.Stub() {
                    @Override
                    public void getData(int net, int tare, int status) {
                        // grams, off the main thread
                        mMainHandler.post(() -> {
                            if (mScaleManager == scaleManager) {
                                deliver(net / 1000.0, tare / 1000.0, status == 1);
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                reportError("读取电子秤失败");
            }
        });
    }

    private void installYs() {
        synchronized (WeightComponent.class) {
            sYsTarget = this;
            if (!sYsObserverAdded) {
                sYsObserverAdded = true;
                ScalesFactory.getInstance().addWeightObserver(new ScalesFactory.ResponseObserver<WeightInfo>() {
                    @Override
                    public void onResponse(WeightInfo info) {
                        WeightComponent target = sYsTarget;
                        if (target != null) {
                            target.deliver(ExtFunc.parseDouble(info.getNetWeight()), ExtFunc.parseDouble(info.getTareWeight()), info.isStb());
                        }
                    }
                });
                ScalesFactory.getInstance().addScalesErrorObserver(new ScalesFactory.ScalesErrorObserver() {
                    @Override
                    public void onError(Throwable throwable) {
                        WeightComponent target = sYsTarget;
                        if (target != null) {
                            target.reportError("电子秤错误：" + throwable.getMessage());
                        }
                    }
                });
            }
        }
        String path = (String) JHService.getInstance().getInfo().get("scales_path");
        if (TextUtils.isEmpty(path)) {
            path = "/dev/ttyS4";
        }
        String baudRate = (String) JHService.getInstance().getInfo().get("scales_baud_rate");
        if (TextUtils.isEmpty(baudRate)) {
            baudRate = "9600";
        }
        ScalesFactory.getInstance().open(path, ExtFunc.parseInt(baudRate));
        ScalesFactory.getInstance().setMode("10");
    }

    /**
     * Longfly_Scale's state codes: 0 fine, -1 under zero (still shown), -2 over the range, -3
     * zero not calibrated, -4 span not calibrated, -5 zero at power-on failed, -6 no data, -7/-8
     * bad frames, -10 the reading was busy. A failing state is reported once until it changes.
     */
    private void onLongflyReading() {
        Longfly_Scale scale = mLongflyScale;
        if (scale == null || !mInstalled) {
            return;
        }
        int[] net = new int[1];
        int[] tare = new int[1];
        int[] stable = new int[1];
        int state = scale.get_weights_longfly(net, tare, stable);
        if (state == -10) {
            return;
        }
        if (state < -1) {
            if (state != mLastLongflyState) {
                mLastLongflyState = state;
                reportError(longflyStateText(state));
            }
            return;
        }
        mLastLongflyState = state;
        deliver(net[0] / 1000.0, tare[0] / 1000.0, stable[0] == 1);
    }

    private static String longflyStateText(int state) {
        switch (state) {
            case -2:
                return "已超重";
            case -3:
                return "零点未标定";
            case -4:
                return "任意点未标定";
            case -5:
                return "开机自动清零失败";
            case -6:
                return "电子秤无数据";
            default:
                return "电子秤数据错误";
        }
    }

    private ScalesFactory.ResponseObserver<Boolean> booleanObserver(String failure) {
        return new ScalesFactory.ResponseObserver<Boolean>() {
            @Override
            public void onResponse(Boolean ok) {
                if (ok == null || !ok) {
                    reportError(failure);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                reportError(failure);
            }
        };
    }

    /** Hands a reading in kilograms to the listener, in the shown unit and precision. */
    private void deliver(double netKg, double tareKg, boolean stable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(() -> deliver(netKg, tareKg, stable));
            return;
        }
        if (!mInstalled || mListener == null) {
            return;
        }
        double net = netKg;
        double tare = tareKg;
        if (mKgToCatty) {
            net *= 2;
            tare *= 2;
        }
        net = ExtFunc.round(net, mWeightRound);
        tare = ExtFunc.round(tare, mWeightRound);
        mListener.onReadWeight(net, tare, stable, net == 0);
    }

    private void reportError(String error) {
        mMainHandler.post(() -> {
            if (mInstalled && mListener != null) {
                mListener.onReadError(error);
            }
        });
    }
}
