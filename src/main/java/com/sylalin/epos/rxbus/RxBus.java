/*
 * Process-wide event bus: every post goes into one serialized PublishSubject, and each subscriber
 * filters it by class through toObservable, receiving only events posted after it subscribed.
 */
package com.sylalin.epos.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 进程内事件总线。事件在 post 的线程上同步送达订阅者；
 * 需要更新界面的订阅者自行切换到主线程。
 */
public class RxBus {
    private static volatile RxBus sInstance;

    /**
     * toSerialized lets several threads call post at once without breaking the subject's rule of
     * one onNext at a time.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together still create one instance; volatile makes that instance visible to
                // both.
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * 发送事件
     *
     * @param event 事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某一类事件
     *
     * @param eventType 事件类
     * @return 只发出该类事件的 Observable
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * 取消订阅，null 和已取消的会被跳过
     *
     * @param disposables 订阅
     */
    public void unregister(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable d : disposables) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
    }
}
