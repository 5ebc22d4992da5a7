/*
 * Keeps one shared pool of five worker threads, created the first time getInstance is called, and
 * runs tasks handed to submit on it.
 */
package com.hihonor.android.remotecontroller.wrapper;

import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这是创建一个线程池单例
 */
public class BroadcastExecutor {
    public ExecutorService executorService;

    /**
     * 创建线程池
     */
    private BroadcastExecutor() {
        // At most five tasks run at once; any further tasks wait in the pool's unbounded queue.
        executorService = Executors.newFixedThreadPool(5);
    }

    /**
     * 获取单例
     *
     * @return BroadcastExecutor类
     */
    public static synchronized BroadcastExecutor getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 持有单例的内部类
     */
    public static class SingleInstanceHolder {
        public static final BroadcastExecutor INSTANCE = new BroadcastExecutor();
    }

    /**
     * 向线程池提交任务
     *
     * @param r 要执行的任务
     */
    public synchronized void submit(Runnable r) {
        LogUtils.i("BroadcastExecutor", "Begin onReceive");
        // A null task is dropped without notice, and no Future is returned, so callers cannot
        // track completion.
        if (r == null || executorService == null) {
            return;
        }
        executorService.submit(r);
    }
}
