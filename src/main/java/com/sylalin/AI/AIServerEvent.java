package com.sylalin.AI;

import android.os.Looper;

import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Messages from the AI recognition service of the produce scale to the sale screens; observers
 * always receive them on the main thread.
 * <p>
 * Codes the screens read: 0 initialising, 12 a log line (data), 19 a recognition result (data the
 * sample id, userInfo the JSON result array), 20 initialisation done (result, data the message on
 * failure), 25..28 a status message (data), 65535 a recognition result of the other engine (data
 * a ShiFangResult). result tells success.
 */
public class AIServerEvent {
    private static final Subject<AIServerEvent> sBus = PublishSubject.<AIServerEvent>create().toSerialized();

    public final int code;
    public final boolean result;
    public final Object data;
    public final Object userInfo;

    public AIServerEvent(int code, boolean result, Object data, Object userInfo) {
        this.code = code;
        this.result = result;
        this.data = data;
        this.userInfo = userInfo;
    }

    public static void post(int code, boolean result, Object data) {
        post(code, result, data, null);
    }

    public static void post(int code, boolean result, Object data, Object userInfo) {
        sBus.onNext(new AIServerEvent(code, result, data, userInfo));
    }

    /**
     * Observes the service's messages. A message posted on the main thread is delivered at once,
     * one from another thread is posted to the main thread. An observer's exception is logged and
     * does not end the observation.
     */
    public static Disposable addObserve(Consumer<AIServerEvent> observer) {
        final Disposable[] subscription = new Disposable[1];
        subscription[0] = sBus.subscribe(event -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(observer, event);
            } else {
                GCD.dispatch_async_in_main_thread(() -> {
                    if (!subscription[0].isDisposed()) {
                        deliver(observer, event);
                    }
                });
            }
        });
        return subscription[0];
    }

    public static void removeObserve(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static void deliver(Consumer<AIServerEvent> observer, AIServerEvent event) {
        try {
            observer.accept(event);
        } catch (Throwable e) {
            Log.debug("AIServerEvent " + event.code + " observer failed: " + ExtFunc.getExceptionTrace(e));
        }
    }
}
