/*
 * Runs control requests off the main thread. A subclass's CtrlTask supplies doInBackground, exec
 * hands it to the MainThreadPoster pool, and every outcome is turned into a ControlResponseBean
 * for the listener.
 */
package com.hzy.tvmao.control;

import android.util.Log;

import com.hzy.tvmao.MainThreadPoster;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.utils.LogUtil;

/**
 * 控制层基类：CtrlTask 在后台线程执行 doInBackground，并在同一线程把结果交给监听者。
 */
public class BaseControl {

    public interface IControlListener {
        void onControlResponse(ControlResponseBean bean);
    }

    public abstract class CtrlTask {
        private final IControlListener listener;
        /**
         * Serves as the log tag and as the prefix of the no-result message. With the one-argument
         * constructor it is null, so that message begins with the text null.
         */
        private final String key;

        public CtrlTask(IControlListener listener) {
            this(listener, null);
        }

        public CtrlTask(IControlListener listener, String key) {
            this.listener = listener;
            this.key = key;
        }

        public abstract ControlResponseBean doInBackground() throws InterruptedException, Exception;

        /**
         * 抛出异常或返回 null 时，监听者收到 code 0 的失败结果，不会收到 null
         */
        public void exec() {
            MainThreadPoster.execute(new Runnable() {
                @Override
                public void run() {
                    ControlResponseBean bean;
                    try {
                        bean = doInBackground();
                        if (bean == null) {
                            bean = new ControlResponseBean(0, key + ": no result", null);
                        }
                    } catch (Throwable e) {
                        LogUtil.w(key, e);
                        // Catching Throwable also covers errors such as OutOfMemoryError, so the
                        // listener is still answered. The stack trace becomes the message.
                        bean = new ControlResponseBean(0, Log.getStackTraceString(e), null);
                    }
                    if (listener != null) {
                        listener.onControlResponse(bean);
                    }
                }
            });
        }
    }
}
