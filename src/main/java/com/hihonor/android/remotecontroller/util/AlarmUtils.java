/*
 * Schedules one system alarm for the earliest upcoming reminder among the booked programme items
 * held by the EPG manager. orderNextHasFilter first removes items whose start time has passed,
 * cancelling their booking, then hands the remaining list to orderNext. orderNext picks the item
 * whose start time minus its lead time is smallest, and sets a wake-up alarm at that moment that
 * broadcasts the bespeak action to this package. Every call builds the same PendingIntent, so each
 * call replaces the alarm set by the one before.
 */
package com.hihonor.android.remotecontroller.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 预约定提前时间管理类
 */
public class AlarmUtils {
    private static final String TAG = "HnRemoteController_AlarmUtils";

    /**
     * Read once, when the class loads; if it is null, orderNextHasFilter, orderNext(Context) and
     * removeBespeakList all return early.
     */
    public static IEpgManager sEpgManager = RemoteControllerApplication.getEpgManager();

    /**
     * 清除过时预约、预约下一个
     *
     * @param context 上下文
     */
    public static void orderNextHasFilter(Context context) {
        if (sEpgManager == null || context == null) {
            return;
        }
        List<EpgItem> bespeakList = sEpgManager.getAllBespeakEpgItems();
        // Past items are pruned first so they cannot be chosen as the next alarm.
        removeBespeakList(bespeakList);
        orderNext(context, bespeakList);
    }

    /**
     * 预约下一个
     *
     * @param context 上下文
     */
    public static void orderNext(Context context) {
        if (sEpgManager == null || context == null) {
            return;
        }
        orderNext(context, sEpgManager.getAllBespeakEpgItems());
    }

    /**
     * 预约下一个
     *
     * @param context      上下文
     * @param bespeakList  plan list
     */
    public static void orderNext(Context context, List<EpgItem> bespeakList) {
        if (bespeakList == null || bespeakList.isEmpty() || context == null) {
            LogUtils.w(TAG, "orderNext fail");
            return;
        }
        // Stays -1 when every entry is null or skipped, and then no alarm is set.
        int nextItemIndex = -1;
        int size = bespeakList.size();
        EpgItem item = null;
        long nextStartTime = Long.MAX_VALUE;
        for (int index = 0; index < size; index++) {
            item = bespeakList.get(index);
            if (item == null) {
                LogUtils.i(TAG, "orderNext: index : ", index, " , item null");
                continue;
            } else if (item.getBespeakState() == EpgItem.BESPEAKED) {
                // 已预约且不在提前通知表中的节目跳过
                if (!Settings.containsPretimeToNotifiyMap(item.getId())) {
                    LogUtils.i(TAG, "orderNext: has bespeaked item = ", item.getId());
                    continue;
                }
            }
            // Trigger time is start minus lead time: a start of 600000 ms with a 300000 ms lead
            // gives 300000. Items in any state other than BESPEAKED, and booked items still in the
            // lead-time map, take part.
            long tmpStartTime = item.getStartTime() - Settings.getPreTimeToNotify(item.getId());
            // Strict less-than keeps the first of two entries with the same trigger time.
            if (tmpStartTime < nextStartTime) {
                nextItemIndex = index;
                nextStartTime = tmpStartTime;
            }
        }
        if (nextItemIndex == -1) {
            LogUtils.i(TAG, "orderNext: no suitable nextItemIndex, bespeakList = ", bespeakList);
            return;
        }
        item = bespeakList.get(nextItemIndex);

        Intent intent = new Intent("com.hihonor.android.remotecontroller.bespeak");
        // Limits the broadcast to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.setFlags(16777216);
        intent.putExtra("epgitem_alarm", item.getId());
        intent.putExtra("bespeak_verification", "A17E48907E272BA8A1586CE78F02D002");
        // Request code 0 with the same action and package yields one shared PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes its extras, so the broadcast carries the id of the item
        // chosen last.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Exact timing is used on Android 12 and later only when the app may schedule exact
        // alarms; otherwise the inexact call lets the system deliver the alarm somewhat later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmMgr.canScheduleExactAlarms()) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    item.getStartTime() - Settings.getPreTimeToNotify(item.getId()),
                    pendingIntent);
            LogUtils.i(TAG, "orderNext scheduleExact success, id: ", item.getId());
        } else {
            alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    item.getStartTime() - Settings.getPreTimeToNotify(item.getId()),
                    pendingIntent);
            LogUtils.i(TAG, "orderNext schedule success, id: ", item.getId());
        }
    }

    public static void removeBespeakList(List<EpgItem> bespeakList) {
        if (bespeakList == null || bespeakList.isEmpty() || sEpgManager == null) {
            LogUtils.w(TAG, "removeBespeakList error");
            return;
        }
        // Compared with the start time, not the trigger time, so an item whose reminder moment has
        // passed but whose programme has not yet started is kept.
        long currentTime = System.currentTimeMillis();
        EpgItem item = null;
        Iterator<EpgItem> iterator = bespeakList.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item.getStartTime() < currentTime) {
                // 过时预约删除
                LogUtils.i(TAG, "removeBespeakList: overtime, id = ", item.getId());
                sEpgManager.cancelBespeak(item);
                // Removal goes through the iterator so the list can shrink during the loop; the
                // list passed in must support removal.
                iterator.remove();
            }
        }
    }
}
