package com.sylalin.AI;

import com.sylalin.epos.common.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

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
    private static final EventBus<AIServerEvent> sBus = new EventBus<>(event -> "AIServerEvent " + event.code);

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
        sBus.post(new AIServerEvent(code, result, data, userInfo));
    }

    /**
     * Observes the service's messages. A message posted on the main thread is delivered at once,
     * one from another thread is posted to the main thread. An observer's exception is logged and
     * does not end the observation.
     */
    public static Disposable addObserve(Consumer<AIServerEvent> observer) {
        return sBus.addObserve(observer);
    }

    public static void removeObserve(Disposable disposable) {
        EventBus.removeObserve(disposable);
    }
}
