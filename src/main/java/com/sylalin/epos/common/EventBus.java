/*
 * Wraps a serialized PublishSubject so each event type has its own bus. post may be called from
 * any thread. addObserve hands each event to the main thread and catches observer errors, while
 * addObserveOnPostingThread runs the observer directly.
 */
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
 * 一条消息总线，GlobalEvent、LoadingState 与 AI 识别服务的消息各用一条。
 */
public class EventBus<T> {
    /** 日志里标明一条消息，如 "GlobalEvent 6"。 */
    public interface Name<T> {
        String of(T event);
    }

    /**
     * toSerialized lets several threads call post safely. Being a PublishSubject, it gives each
     * observer only the events posted after it subscribed.
     */
    private final Subject<T> mBus = PublishSubject.<T>create().toSerialized();
    private final Name<T> mName;

    public EventBus(Name<T> name) {
        mName = name;
    }

    public void post(T event) {
        mBus.onNext(event);
    }

    /**
     * 在主线程观察。从主线程发出的消息立即送达，从其它线程发出的投递到主线程。
     * 观察者抛出的异常只记入日志，不会终止观察。
     *
     * @param observer 观察者
     * @return 用于 {@link #removeObserve(Disposable)}
     */
    public Disposable addObserve(Consumer<T> observer) {
        // The array lets the posted lambda check later whether this subscription has been
        // disposed.
        final Disposable[] subscription = new Disposable[1];
        subscription[0] = mBus.subscribe(event -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(observer, event);
            } else {
                // 投递期间取消了观察的，不再送达
                GCD.dispatch_async_in_main_thread(() -> {
                    if (!subscription[0].isDisposed()) {
                        deliver(observer, event);
                    }
                });
            }
        });
        return subscription[0];
    }

    /** 在发出消息的线程观察。 */
    public Disposable addObserveOnPostingThread(Consumer<T> observer) {
        // Exceptions are not caught here; under RxJava's consumer-only subscribe, a thrown
        // observer error ends this subscription.
        return mBus.subscribe(observer);
    }

    public static void removeObserve(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void deliver(Consumer<T> observer, T event) {
        try {
            observer.accept(event);
        } catch (Throwable e) {
            // The Name callback labels the failing event in the log.
            Log.debug(mName.of(event) + " observer failed: " + ExtFunc.getExceptionTrace(e));
        }
    }
}
