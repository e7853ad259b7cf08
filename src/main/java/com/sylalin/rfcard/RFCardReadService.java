package com.sylalin.rfcard;

import android.content.Context;

import com.sylalin.http.GCD;
import com.sylalin.util.Log;

/**
 * Reads member cards from the RF card reader. This build carries no reader driver, so a read
 * ends at once with "no card reader" (on the main thread, as a real read would report).
 */
public class RFCardReadService {
    private static RFCardReadService sInstance;

    private RFCardControl.RFCardDelegate mDelegate;

    public static synchronized RFCardReadService shareInstance() {
        if (sInstance == null) {
            sInstance = new RFCardReadService();
        }
        return sInstance;
    }

    /** Starts reading; the delegate is told the card number or the error. */
    public void startReadCard(Context context, RFCardControl.RFCardDelegate delegate) {
        mDelegate = delegate;
        Log.debug("RFCardReadService startReadCard: no card reader");
        GCD.dispatch_async_in_main_thread(() -> {
            RFCardControl.RFCardDelegate d = mDelegate;
            mDelegate = null;
            if (d != null) {
                d.onReadCardComplete(false, null, "未检测到读卡器");
            }
        });
    }

    /** Stops a read in progress; its delegate is no longer told anything. */
    public void stop() {
        mDelegate = null;
    }
}
