/*
 * Sends infrared codes through one hardware engine, picked from the device's manufacturer and
 * model when the singleton is built. Callers queue a request holding either a pattern string or an
 * int array of timings through sendCode, sendCodeDelayed or sendTimings. A single daemon worker
 * thread takes requests in order, turns patterns into timings, and calls doSendTimings on the
 * singleton, which transmits, sleeps out the signal and delay, then posts IR_SENT. The request
 * queue is the state shared between callers and the worker, and it is guarded by its own monitor.
 */
package com.hzy.tvmao.ir;

import android.os.Build;
import android.text.TextUtils;

import com.hzy.tvmao.BuildInfo;
import com.hzy.tvmao.core.notification.EventCenter;
import com.hzy.tvmao.core.notification.Notifications;
import com.hzy.tvmao.ir.engine.AbovIrTransmitter;
import com.hzy.tvmao.ir.engine.Etek4003Engine;
import com.hzy.tvmao.ir.engine.Etek4007Engine;
import com.hzy.tvmao.ir.engine.GioneeIrF301Transmitter;
import com.hzy.tvmao.ir.engine.GioneeIrF303Transmitter;
import com.hzy.tvmao.ir.engine.HonorIrTransmitter;
import com.hzy.tvmao.ir.engine.HtcIrTransmitter;
import com.hzy.tvmao.ir.engine.IREngine;
import com.hzy.tvmao.ir.engine.KitkatIrPulseTransmitter;
import com.hzy.tvmao.ir.engine.KitkatIrTransmitter;
import com.hzy.tvmao.ir.engine.LetvEngine;
import com.hzy.tvmao.ir.engine.LgeIrTransmitter;
import com.hzy.tvmao.ir.engine.NubiaEngine;
import com.hzy.tvmao.ir.engine.OppoEngine;
import com.hzy.tvmao.ir.engine.SamsungEngine;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.StringUtil;
import com.hzy.tvmao.utils.VibratorUtil;

import java.util.Arrays;
import java.util.LinkedList;

public class IrTransmitter {
    /**
     * Built eagerly when the class is initialized, so engine selection and the worker thread both
     * start on first use of the class.
     */
    private static final IrTransmitter instance = new IrTransmitter();
    private final SendWorker sender;
    /**
     * Stays null only when every factory call in selectEngine returns null; doSendTimings then
     * logs the timings and returns false.
     */
    private IREngine engine;

    /**
     * Static bridge that lets the worker reach the private doSendTimings; it runs on the worker
     * thread and blocks for the signal length plus the delay.
     */
    public static boolean transmit(IrTransmitter irTransmitter, int frequency, int[] timings, long delayMs) throws InterruptedException {
        return irTransmitter.doSendTimings(frequency, timings, delayMs);
    }

    public static IrTransmitter getInstance() {
        return instance;
    }

    /**
     * The engine is selected before the worker starts, so the first dequeued request already sees
     * the chosen engine.
     */
    public IrTransmitter() {
        selectEngine();
        sender = new SendWorker();
        SendWorker.startWorker(sender);
    }

    /**
     * Tries candidates in a fixed order and keeps the first non-null result from IREngineFactory.
     * Every later block is guarded by engine == null, so a later match never replaces an earlier
     * one. Vendor-specific engines are tried for matching Build.MANUFACTURER values, then four
     * generic engines are tried in turn for any device.
     */
    private void selectEngine() {
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
            engine = IREngineFactory.createEngine(HtcIrTransmitter.class);
        }
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("gionee")) {
            // Known model substrings pick their own engine; any other model from this maker tries
            // the F303 engine first and the F301 engine second.
            if (engine == null && Build.MODEL.contains("F301")) {
                engine = IREngineFactory.createEngine(GioneeIrF301Transmitter.class);
            } else if (engine == null && Build.MODEL.contains("F303")) {
                engine = IREngineFactory.createEngine(GioneeIrF303Transmitter.class);
            } else {
                if (engine == null) {
                    engine = IREngineFactory.createEngine(GioneeIrF303Transmitter.class);
                }
                if (engine == null) {
                    engine = IREngineFactory.createEngine(GioneeIrF301Transmitter.class);
                }
            }
        }
        // The vendor engine is created inside the condition itself. The pulse engine is tried only
        // when that returns null, the API level is below 21, and neither excluded brand substring
        // matches.
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("samsung") && (engine = IREngineFactory.createEngine(SamsungEngine.class)) == null && BuildInfo.androidApiLevel < 21 && !BuildInfo.brand.contains("SM-N910")) {
            if (!BuildInfo.brand.contains("I9500")) {
                engine = IREngineFactory.createEngine(KitkatIrPulseTransmitter.class);
            }
        }
        // Only the two listed models get an engine here; other models from this maker fall through
        // to the generic chain.
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("ZTE")) {
            LogUtil.i("ZTE in");
            if (Build.MODEL.contains("ZTE S2")) {
                engine = IREngineFactory.createEngine(KitkatIrPulseTransmitter.class);
            } else if (Build.MODEL.contains("ZTE G720")) {
                engine = IREngineFactory.createEngine(KitkatIrPulseTransmitter.class);
            }
        }
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("nubia")) {
            LogUtil.i("nubia in");
            engine = IREngineFactory.createEngine(NubiaEngine.class);
        }
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            LogUtil.i("oppo in");
            engine = IREngineFactory.createEngine(OppoEngine.class);
        }
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
            LogUtil.i("LGE in");
            engine = IREngineFactory.createEngine(LgeIrTransmitter.class);
        }
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
            LogUtil.i("Honor in");
            engine = IREngineFactory.createEngine(HonorIrTransmitter.class);
        }
        if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("LeMobile")) {
            LogUtil.i("LetvIR in");
            engine = IREngineFactory.createEngine(LetvEngine.class);
        }
        // The generic fallbacks run in this order whatever the manufacturer, so any maker without
        // a match above ends up here.
        if (engine == null) {
            LogUtil.i("Etek4003IR in");
            engine = IREngineFactory.createEngine(Etek4003Engine.class);
        }
        if (engine == null) {
            LogUtil.i("Etek4007IR in");
            engine = IREngineFactory.createEngine(Etek4007Engine.class);
        }
        if (engine == null) {
            engine = IREngineFactory.createEngine(AbovIrTransmitter.class);
            LogUtil.i("AbovIR in");
        }
        if (engine == null) {
            LogUtil.i("Default KitKat in");
            engine = IREngineFactory.createEngine(KitkatIrTransmitter.class);
        }
        // Initialized once here; doSendTimings calls initialize again before each send.
        if (engine != null) {
            engine.initialize();
        }
    }

    /**
     * Same as sendCodeDelayed with no extra pause after the signal; returns false only when
     * pattern is null or empty.
     */
    public boolean sendCode(int frequency, String pattern) {
        return sendCodeDelayed(frequency, pattern, 0);
    }

    /**
     * Returns as soon as the request is queued, not when it is sent, so a true result does not
     * mean the code was transmitted.
     */
    public boolean sendCodeDelayed(int frequency, String pattern, long delayMs) {
        return SendWorker.enqueue(sender, frequency, pattern, null, delayMs);
    }

    /**
     * The array is stored in the request without copying, so changing it before the worker reaches
     * it changes what is sent.
     */
    public boolean sendTimings(int frequency, int[] timings, long delayMs) {
        return SendWorker.enqueue(sender, frequency, null, timings, delayMs);
    }

    /**
     * Blocks the worker until the signal should have finished, plus delayMs. The timings are
     * summed, divided by 1000 to get milliseconds, and the time transmit already took is
     * subtracted. Example: timings summing to 67500 give 67 ms; if transmit returned after 20 ms
     * and delayMs is 100, the thread sleeps 47 + 100 = 147 ms. When transmit took longer than the
     * signal and the remainder plus the delay is not positive, no sleep happens.
     */
    private boolean doSendTimings(int frequency, int[] timings, long delayMs) throws InterruptedException {
        // Haptic feedback fires before the engine check, so it happens even when no engine exists.
        VibratorUtil.i().vibrate(VibratorUtil.HAPTIC_TIME);
        IREngine currentEngine = engine;
        if (currentEngine != null) {
            currentEngine.initialize();
            long signalLength = 0;
            for (int timing : timings) {
                signalLength += timing;
            }
            long startMillis = System.currentTimeMillis();
            engine.transmit(frequency, timings);
            long endMillis = System.currentTimeMillis();
            signalLength = (signalLength / 1000) - (endMillis - startMillis);
            if (signalLength + delayMs > 0) {
                Thread.sleep(signalLength + delayMs);
            }
            // The event is posted only after the sleep, so listeners hear of a send once its
            // signal and delay have elapsed.
            EventCenter.getInstance().postEvent(Notifications.IR_SENT);
            return true;
        }
        LogUtil.i("No IR Engine found , ir code is " + Arrays.toString(timings));
        return false;
    }

    /**
     * Bounded single-consumer queue of send requests: callers produce through offer, and the one
     * thread started by startThread consumes in run.
     */
    public static class SendWorker implements Runnable {
        /**
         * Read and flipped only on the worker thread, and shared by every '&' pattern, so the
         * variant chosen depends on all earlier '&' sends, not just earlier sends of the same
         * code.
         */
        private boolean toggle = false;
        private final LinkedList<SendRequest> queue = new LinkedList<>();
        private Thread thread;

        private SendWorker() {
        }

        public static void startWorker(SendWorker sendWorker) {
            sendWorker.startThread();
        }

        public static boolean enqueue(SendWorker sendWorker, int frequency, String pattern, int[] timings, long delayMs) {
            return sendWorker.offer(frequency, pattern, timings, delayMs);
        }

        /**
         * Rejects a request when pattern is null or empty and timings is null. When timings is
         * given, run ignores the pattern.
         */
        private boolean offer(int frequency, String pattern, int[] timings, long delayMs) {
            if (TextUtils.isEmpty(pattern) && timings == null) {
                LogUtil.e("pattern is null");
                return false;
            }
            SendRequest sendRequest = new SendRequest();
            sendRequest.frequency = frequency;
            sendRequest.pattern = pattern;
            sendRequest.timings = timings;
            sendRequest.delay = delayMs;
            synchronized (queue) {
                // At most five requests wait. A sixth drops the oldest waiting one, so a burst of
                // key presses keeps only the latest five, and the caller still gets true.
                if (queue.size() >= 5) {
                    queue.pollFirst();
                }
                queue.addLast(sendRequest);
                // Wakes the worker if it is blocked in queue.wait; each worker has only one thread
                // waiting, so notify is enough.
                queue.notify();
            }
            return true;
        }

        @Override
        public void run() {
            while (true) {
                String pattern;
                try {
                    SendRequest sendRequest;
                    synchronized (queue) {
                        // The poll and the wait happen under the same lock, so a request added
                        // between them cannot be missed, and the loop re-polls after every
                        // wake-up.
                        while (true) {
                            sendRequest = queue.pollFirst();
                            if (sendRequest != null) {
                                break;
                            }
                            queue.wait();
                        }
                    }
                    int[] timings = sendRequest.timings;
                    if (timings == null) {
                        pattern = sendRequest.pattern;
                        // A pattern with two variants joined by '&' alternates between them on each send
                        if (pattern.contains("&")) {
                            // split drops trailing empty strings, so "A&" yields one element and
                            // the whole string, '&' included, goes to parseIntArray. With "A&B",
                            // one request sends A and the next such request sends B.
                            String[] split = pattern.split("&");
                            if (split.length > 1) {
                                if (toggle) {
                                    pattern = split[1];
                                    LogUtil.d(toggle + split[1]);
                                    toggle = false;
                                } else {
                                    pattern = split[0];
                                    LogUtil.d(toggle + split[0]);
                                    toggle = true;
                                }
                            }
                        }
                        timings = StringUtil.parseIntArray(pattern);
                    }
                    // Every request is sent through the singleton, not through the instance that
                    // owns this worker.
                    IrTransmitter.transmit(IrTransmitter.getInstance(), sendRequest.frequency, timings, sendRequest.delay);
                } catch (InterruptedException e) {
                    LogUtil.w("interrupted!", e);
                    return;
                } catch (Exception e2) {
                    LogUtil.w("send ir error,", e2);
                }
            }
        }

        /**
         * Synchronized and idempotent, so repeat calls keep the first thread. The thread is a
         * daemon, so it does not keep the process alive.
         */
        private synchronized void startThread() {
            if (thread != null) {
                return;
            }
            thread = new Thread(this, "ir-sender");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * One queued send: either timings, or a pattern to parse when timings is null. delay is the
     * pause in milliseconds added after the signal.
     */
    public static class SendRequest {
        public int frequency;
        public String pattern;
        public long delay;
        public int[] timings;

        private SendRequest() {
        }
    }
}
