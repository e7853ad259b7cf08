/*
 * Reports the progress of background tasks over its own EventBus. Observers added through
 * addObserve run on the main thread, and log lines name the task by model.
 */
package com.sylalin.epos.common;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 后台任务的加载状态，观察者总是在主线程收到。
 * model 标明任务（13 盘点提交，14 日清提交）；code 2 开始，1 成功，-1 失败(message 为原因)。
 */
public class LoadingState {
    private static final EventBus<LoadingState> sBus = new EventBus<>(event -> "LoadingState " + event.model);

    public final int model;
    public final int code;
    public final String message;

    public LoadingState(int model, int code, String message) {
        this.model = model;
        this.code = code;
        this.message = message;
    }

    /**
     * This may be called from a worker thread; addObserve moves delivery to the main thread.
     */
    public static void post(int model, int code, String message) {
        sBus.post(new LoadingState(model, code, message));
    }

    public static Disposable addObserve(Consumer<LoadingState> observer) {
        return sBus.addObserve(observer);
    }

    public static void removeObserve(Disposable disposable) {
        EventBus.removeObserve(disposable);
    }
}
