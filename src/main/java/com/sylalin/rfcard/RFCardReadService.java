package com.sylalin.rfcard;

import android.content.Context;

import com.sylalin.http.GCD;
import com.sylalin.util.Log;

/**
 * Reads member cards from the RF card reader. A read waits, on a worker thread, up to
 * {@value #MAX_WAIT_MS} ms for a card in the reader's field, then tells the delegate (on the main
 * thread) the card number, or why none was read: no reader, a reader that does not answer, or no
 * card in time. A new read or stop() ends the one before, whose delegate is then told nothing.
 */
public class RFCardReadService {
    static final long MAX_WAIT_MS = 30000;
    private static final long SEARCH_PAUSE_MS = 200;

    private static RFCardReadService sInstance;

    private RFCardControl.RFCardDelegate mDelegate;
    /** Bumped by each start and stop; a read goes on only while its number is current. */
    private int mReadId;

    public static synchronized RFCardReadService shareInstance() {
        if (sInstance == null) {
            sInstance = new RFCardReadService();
        }
        return sInstance;
    }

    /** Starts reading; the delegate is told the card number or the error. */
    public void startReadCard(Context context, RFCardControl.RFCardDelegate delegate) {
        final int readId;
        synchronized (this) {
            readId = ++mReadId;
            mDelegate = delegate;
        }
        final Context appContext = context == null ? null : context.getApplicationContext();
        GCD.dispatch_async_in_thread(() -> read(appContext, readId));
    }

    /** Stops a read in progress; its delegate is no longer told anything. */
    public void stop() {
        synchronized (this) {
            mReadId++;
            mDelegate = null;
        }
    }

    private synchronized boolean isCurrent(int readId) {
        return readId == mReadId;
    }

    private void read(Context context, int readId) {
        RFCardControl control = new RFCardControl(context);
        int opened = control.open();
        if (opened != 0) {
            Log.debug("RFCardReadService open: " + opened);
            finish(readId, false, null, "未检测到读卡器");
            control.close();
            return;
        }
        try {
            long deadline = System.currentTimeMillis() + MAX_WAIT_MS;
            int silent = 0;
            while (isCurrent(readId)) {
                int result = control.search();
                if (result == RFCardControl.FOUND) {
                    control.beep();
                    finish(readId, true, control.getCardNo(), null);
                    return;
                }
                if (result == RFCardControl.NOT_OPEN) {
                    finish(readId, false, null, "读卡器已断开");
                    return;
                }
                // a reader that stays silent for three searches in a row is not working
                silent = result == RFCardControl.NO_ANSWER ? silent + 1 : 0;
                if (silent >= 3) {
                    finish(readId, false, null, "读卡器无响应");
                    return;
                }
                if (System.currentTimeMillis() >= deadline) {
                    finish(readId, false, null, "未读到卡，请将卡放在读卡区");
                    return;
                }
                try {
                    Thread.sleep(SEARCH_PAUSE_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        } finally {
            control.close();
        }
    }

    private void finish(int readId, boolean success, String cardNo, String error) {
        GCD.dispatch_async_in_main_thread(() -> {
            RFCardControl.RFCardDelegate delegate;
            synchronized (this) {
                if (readId != mReadId) {
                    return;
                }
                delegate = mDelegate;
                mDelegate = null;
                mReadId++;
            }
            if (delegate != null) {
                delegate.onReadCardComplete(success, cardNo, error);
            }
        });
    }
}
