/*
 * Sends work either to the main thread, through a lazily created Handler, or to one shared cached
 * thread pool.
 */
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * post 到主线程，execute 到后台线程池
 */
public class MainThreadPoster {
    private static Handler sHandler;
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void init() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void post(Runnable runnable) {
        // Calling init here lets post work without a separate init call. The null check keeps the
        // first Handler.
        init();
        sHandler.post(runnable);
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
