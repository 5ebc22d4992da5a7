/*
 * Builds one platform event per call and hands it to HiViewEx.report, using 990630000 plus the
 * caller's event code as the event id and attaching the context's app info. All five methods
 * follow the same steps: return on a null context, build the event, add named fields, then report.
 * They differ only in which fields they add, and several of them share the name "deviceValue". Any
 * failure is logged and swallowed, so callers get no sign that a report was lost.
 */
package com.hihonor.android.remotecontroller.util;

import android.content.Context;

import com.hihonor.remotecontroller.appfeature.LogUtils;

/**
 * Reporter Utils
 */
public class ReporterUtils {
    /**
     * Report event message
     *
     * @param context context
     * @param event   event
     * @param msg     msg
     */
    public static void reporterMsg(Context context, int event, String msg) {
        // A null context returns before any event is built, because putAppInfo needs it; nothing
        // is logged in this case.
        if (context == null) {
            return;
        }
        try {
            // The id is a plain int sum, e.g. event 5 gives 990630005; a large enough event code
            // wraps around past Integer.MAX_VALUE.
            com.hihonor.android.app.HiEventEx eventEx = new com.hihonor.android.app.HiEventEx(990630000 + event);
            eventEx.putAppInfo(context).putString("eventMsg", msg);
            com.hihonor.android.app.HiViewEx.report(eventEx);
        } catch (IllegalArgumentException | NoClassDefFoundError e) {
            LogUtils.e("HnRemoteController_ReporterUtils", "Report fail");
        } catch (Exception exception) {
            // Every other exception is swallowed too; this message puts the event code directly
            // before "Report fail", with no space between them.
            LogUtils.e("HnRemoteController_ReporterUtils", "report type:" + event + "Report fail");
        }
    }

    /**
     * reporter
     *
     * @param context   context
     * @param event     event
     * @param eventName eventName
     * @param dataId    dataId
     */
    public static void reporterJsonInteger(Context context, int event, int eventName, int dataId) {
        if (context == null) {
            return;
        }
        try {
            com.hihonor.android.app.HiEventEx eventEx = new com.hihonor.android.app.HiEventEx(990630000 + event);
            // Only this overload stores its second value under "deviceKey"; reporterJsonValue is
            // otherwise the same but uses "deviceValue".
            eventEx.putAppInfo(context).putInt("deviceType", eventName)
                    .putInt("deviceKey", dataId);
            com.hihonor.android.app.HiViewEx.report(eventEx);
        } catch (IllegalArgumentException | NoClassDefFoundError e) {
            LogUtils.e("HnRemoteController_ReporterUtils", "Report fail");
        } catch (Exception exception) {
            LogUtils.e("HnRemoteController_ReporterUtils", "report type:" + event + "Report fail");
        }
    }

    /**
     * reporter
     *
     * @param context context
     * @param event   event
     * @param id      id
     * @param value   value
     */
    public static void reporterJsonString(Context context, int event, int id, String value) {
        if (context == null) {
            return;
        }
        try {
            com.hihonor.android.app.HiEventEx eventEx = new com.hihonor.android.app.HiEventEx(990630000 + event);
            // "deviceType" takes the id argument, and the string goes under "deviceValue", the
            // same field name the integer methods use.
            eventEx.putAppInfo(context).putInt("deviceType", id).putString("deviceValue", value);
            com.hihonor.android.app.HiViewEx.report(eventEx);
        } catch (IllegalArgumentException | NoClassDefFoundError e) {
            LogUtils.e("HnRemoteController_ReporterUtils", "Report fail");
        } catch (Exception exception) {
            LogUtils.e("HnRemoteController_ReporterUtils", "report type:" + event + "Report fail");
        }
    }

    /**
     * reporter
     *
     * @param context   context
     * @param event     event
     * @param eventName eventName
     * @param dataId    dataId
     * @param content   content
     */
    public static void reporterJsonInteger(Context context, int event, int eventName, int dataId, int content) {
        if (context == null) {
            return;
        }
        try {
            com.hihonor.android.app.HiEventEx eventEx = new com.hihonor.android.app.HiEventEx(990630000 + event);
            // Three integers are sent: eventName as "deviceType", dataId as "deviceValue" and
            // content as "deviceContent".
            eventEx.putAppInfo(context).putInt("deviceType", eventName)
                    .putInt("deviceValue", dataId).putInt("deviceContent", content);
            com.hihonor.android.app.HiViewEx.report(eventEx);
        } catch (IllegalArgumentException | NoClassDefFoundError e) {
            LogUtils.e("HnRemoteController_ReporterUtils", "Report fail");
        } catch (Exception exception) {
            LogUtils.e("HnRemoteController_ReporterUtils", "report type:" + event + "Report fail");
        }
    }

    /**
     * reporter
     *
     * @param context   context
     * @param event     event
     * @param eventName eventName
     * @param dataId    dataId
     */
    public static void reporterJsonValue(Context context, int event, int eventName, int dataId) {
        if (context == null) {
            return;
        }
        try {
            com.hihonor.android.app.HiEventEx eventEx = new com.hihonor.android.app.HiEventEx(990630000 + event);
            // Same as the four-argument reporterJsonInteger, except that dataId goes to
            // "deviceValue" rather than "deviceKey".
            eventEx.putAppInfo(context).putInt("deviceType", eventName)
                    .putInt("deviceValue", dataId);
            com.hihonor.android.app.HiViewEx.report(eventEx);
        } catch (IllegalArgumentException | NoClassDefFoundError e) {
            LogUtils.e("HnRemoteController_ReporterUtils", "Report fail");
        } catch (Exception exception) {
            LogUtils.e("HnRemoteController_ReporterUtils", "report type:" + event + "Report fail");
        }
    }
}
