package com.sylalin.AI;

import com.sylalin.epos.common.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Requests of the sale screens to the AI recognition service of the produce scale. The service
 * observes them on the thread that posts.
 * <p>
 * Codes the screens post: 5 recognise what lies on the scale now, 12 learn a sample (data the
 * item, userInfo a JSON object with sid, itemId, itemName, weight and inTop).
 */
public class AIClientEvent {
    private static final EventBus<AIClientEvent> sBus = new EventBus<>(null);

    public final int code;
    public final Object data;
    public final Object userInfo;

    public AIClientEvent(int code, Object data, Object userInfo) {
        this.code = code;
        this.data = data;
        this.userInfo = userInfo;
    }

    public static void post(int code, Object data) {
        post(code, data, null);
    }

    public static void post(int code, Object data, Object userInfo) {
        sBus.post(new AIClientEvent(code, data, userInfo));
    }

    /** Observes the requests (the recognition service's side). */
    public static Disposable addObserve(Consumer<AIClientEvent> observer) {
        return sBus.addObserveOnPostingThread(observer);
    }

    public static void removeObserve(Disposable disposable) {
        EventBus.removeObserve(disposable);
    }
}
