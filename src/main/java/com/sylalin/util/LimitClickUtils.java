package com.sylalin.util;

import android.os.SystemClock;

/** Guards actions against double taps: a tap that follows the last accepted one too soon is "fast". */
public class LimitClickUtils {
    private static final int DEFAULT_INTERVAL_MS = 1000;
    private static long sLastClickTime;

    private LimitClickUtils() {
    }

    /** isFastClick with a one-second interval. */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL_MS);
    }

    /**
     * True when less than intervalMs has passed since the last tap that was not fast; such a tap
     * should be ignored. Otherwise the tap is accepted, remembered, and false is returned.
     */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < intervalMs) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
