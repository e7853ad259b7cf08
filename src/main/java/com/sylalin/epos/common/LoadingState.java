package com.sylalin.epos.common;

import android.os.Looper;

import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 后台任务的加载状态，观察者总是在主线程收到。
 * model 标明任务（13 盘点提交，14 日清提交）；code 2 开始，1 成功，-1 失败(message 为原因)。
 */
public class LoadingState {
    private static final Subject<LoadingState> sBus = PublishSubject.<LoadingState>create().toSerialized();

    public final int model;
    public final int code;
    public final String message;

    public LoadingState(int model, int code, String message) {
        this.model = model;
        this.code = code;
        this.message = message;
    }

    public static void post(int model, int code, String message) {
        sBus.onNext(new LoadingState(model, code, message));
    }

    public static Disposable addObserve(Consumer<LoadingState> observer) {
        final Disposable[] subscription = new Disposable[1];
        subscription[0] = sBus.subscribe(state -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(observer, state);
            } else {
                // 投递期间取消了观察的，不再送达
                GCD.dispatch_async_in_main_thread(() -> {
                    if (!subscription[0].isDisposed()) {
                        deliver(observer, state);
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

    private static void deliver(Consumer<LoadingState> observer, LoadingState state) {
        try {
            observer.accept(state);
        } catch (Throwable e) {
            Log.debug("LoadingState " + state.model + " observer failed: " + ExtFunc.getExceptionTrace(e));
        }
    }
}
