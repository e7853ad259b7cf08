/*
 * Runs tasks either on a shared cached pool of daemon background threads or by posting them to the
 * main looper.
 */
package com.sylalin.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务派发：后台线程池与主线程。
 */
public class GCD {
    private static final AtomicInteger sThreadCount = new AtomicInteger();

    /**
     * A cached pool starts a new thread when no idle one is free and reuses idle ones; daemon
     * threads do not keep the JVM alive at exit.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Thread names run gcd-1, gcd-2 and so on across the process.
            Thread t = new Thread(r, "gcd-" + sThreadCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * 在后台线程中执行
     *
     * @param task 任务
     */
    public static void dispatch_async_in_thread(Runnable task) {
        sExecutor.execute(task);
    }

    /**
     * 投递到主线程执行（总是异步，排在主线程当前消息之后）
     *
     * @param task 任务
     */
    public static void dispatch_async_in_main_thread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
