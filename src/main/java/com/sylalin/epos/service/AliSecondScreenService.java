package com.sylalin.epos.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusAliSecondScreenEvent;
import com.sylalin.epos.rxbus.RxBusReceiveAliBuddyEvent;
import com.sylalin.util.Log;

import io.reactivex.disposables.Disposable;

/**
 * Link to the customer screen of an Alipay IoT device, started once the IoT SDK is initialised.
 * Each {@link RxBusAliSecondScreenEvent} (code 1 poster, 2 bill rows, 3 cash, 4 show and 5 hide
 * the face-pay button) goes to the screen's app as a broadcast {@link #ACTION_TO_SCREEN} whose
 * extra {@link #EXTRA_PARAM} holds the JSON text; what that app answers with
 * {@link #ACTION_FROM_SCREEN} (e.g. code 4 with the face-pay code) is posted as a
 * {@link RxBusReceiveAliBuddyEvent}.
 */
public class AliSecondScreenService extends Service {
    public static final String ACTION_TO_SCREEN = "com.sylalin.epos.action.TO_CUSTOMER_SCREEN";
    public static final String ACTION_FROM_SCREEN = "com.sylalin.epos.action.FROM_CUSTOMER_SCREEN";
    public static final String EXTRA_PARAM = "param";

    private final IBinder mBinder = new Binder();
    private Disposable mDisposable;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String param = intent.getStringExtra(EXTRA_PARAM);
            if (!TextUtils.isEmpty(param)) {
                Log.debug("AliSecondScreenService receive: " + param);
                RxBus.getInstance().post(new RxBusReceiveAliBuddyEvent(param));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mDisposable = RxBus.getInstance().toObservable(RxBusAliSecondScreenEvent.class)
                .subscribe(event -> send(event), Throwable::printStackTrace);
        IntentFilter filter = new IntentFilter(ACTION_FROM_SCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        RxBus.getInstance().unregister(mDisposable);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void send(RxBusAliSecondScreenEvent event) {
        if (event.getParam() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_TO_SCREEN);
        intent.putExtra(EXTRA_PARAM, event.getParam().toJSONString());
        sendBroadcast(intent);
    }
}
