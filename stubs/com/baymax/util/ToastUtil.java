// Stand-in for the baymax ToastUtil helper library, which no registry serves: a plain short toast.
package com.baymax.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows the message as a short toast, on the main thread; a null context or message shows nothing. */
    public static void showToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
