package com.sylalin.AI;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Requests of the sale screens to the AI recognition service of the produce scale. The service
 * observes them on the thread that posts.
 * <p>
 * Codes the screens post: 5 recognise what lies on the scale now, 12 learn a sample (data the
 * item, userInfo a JSON object with sid, itemId, itemName, weight and inTop).
 */
public class AIClientEvent {
    private static final Subject<AIClientEvent> sBus = PublishSubject.<AIClientEvent>create().toSerialized();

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
        sBus.onNext(new AIClientEvent(code, data, userInfo));
    }

    /** Observes the requests (the recognition service's side). */
    public static Disposable addObserve(Consumer<AIClientEvent> observer) {
        return sBus.subscribe(observer);
    }

    public static void removeObserve(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
