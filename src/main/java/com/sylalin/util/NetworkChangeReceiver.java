package com.sylalin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receiver for connectivity changes (registered by the screens for
 * ConnectivityManager.CONNECTIVITY_ACTION); it tells its listener whether a network is usable now.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isAvailable);
    }

    private NetworkChangeListener mListener;

    public void setNetworkChangeListener(NetworkChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.onNetworkChanged(isNetworkAvailable(context));
        }
    }

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
