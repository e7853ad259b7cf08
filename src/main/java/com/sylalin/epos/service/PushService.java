package com.sylalin.epos.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusObjectEvent;
import com.sylalin.util.Log;

/**
 * Hands the back end's push messages to the screens. The back end names a message broker at
 * login (GCFunc.getPushServer()); this build has no broker client, so the service keeps no
 * connection and takes each message as an intent: ACTION_PUSH_MESSAGE with the message text in
 * EXTRA_MESSAGE and its event code in EXTRA_CODE (0, a new WeChat shop order, when absent). Each
 * message is posted as an RxBusObjectEvent, on which the main screens count and announce new
 * orders.
 */
public class PushService extends Service {
    public static final String ACTION_PUSH_MESSAGE = "com.sylalin.epos.PUSH_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CODE = "code";

    private final Binder mBinder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onMessage(intent.getIntExtra(EXTRA_CODE, 0), intent.getStringExtra(EXTRA_MESSAGE));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    void onMessage(int code, String message) {
        Log.debug("PushService message " + code + ": " + message);
        RxBus.getInstance().post(new RxBusObjectEvent(code, TextUtils.isEmpty(message) ? "" : message));
    }
}
