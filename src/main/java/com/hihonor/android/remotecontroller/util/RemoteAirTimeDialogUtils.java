/*
 * Builds and runs an AlertDialog with hour and minute pickers for choosing a delay from a fixed
 * list of allowed minute totals, and formats the text for when the timer ends. initScheduledInfo
 * must run first: it sorts the list, builds the hour choices and restores the last picked
 * positions for deviceId through SingletonUtil. showScheduledDialog fills the pickers; each picker
 * change updates hourTime, minuteTime and the stored positions. updateView enables OK only when
 * hour times 60 plus minute is in the list, and OK passes that total to the OperateTimingListener.
 */
package com.hihonor.android.remotecontroller.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwCardLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * AlertDialog for schedule
 */
public class RemoteAirTimeDialogUtils {
    public Context mContext;

    public int hourTime;

    public int minuteTime;

    public List<Integer> scheduledTimeList;

    /**
     * 0 selects the closing strings in setEndTimeViewContentWithEndTimeMillis; any other value,
     * including this default of -1, selects the opening strings.
     */
    public int powState = -1;

    public TextView endTimeTextView;

    public AlertDialog alertDialog;

    public String timeViewTitle;

    public String scheduledViewEndTimeContent;

    /**
     * These are 1-based picker positions, so the entry in use sits at the position minus one in
     * timeHourArray and timeMinuteArray.
     */
    public int defaultHourIndex;

    public int defaultMinuteIndex;

    /**
     * timeHourArray holds whole hours and timeMinuteArray the minutes for the current hour, each
     * starting with 0; the two content arrays hold the matching display strings at the same
     * positions.
     */
    public ArrayList<Integer> timeHourArray = new ArrayList<>(10);

    public ArrayList<Integer> timeMinuteArray = new ArrayList<>(10);

    public ArrayList<String> timeMinuteContentArray = new ArrayList<>(10);

    public ArrayList<String> timeHourContentArray = new ArrayList<>(10);

    public HwAdvancedNumberPicker minutePicker;

    public OperateTimingListener listener;

    public String deviceId;

    /**
     * Without a listener, showScheduledDialog refuses to open; deviceId stays null and is still
     * used as the SingletonUtil key.
     */
    public RemoteAirTimeDialogUtils(Context mContext) {
        this.mContext = mContext;
    }

    public RemoteAirTimeDialogUtils(Context mContext, OperateTimingListener listener, String deviceId) {
        this.mContext = mContext;
        this.listener = listener;
        this.deviceId = deviceId;
    }

    /**
     * set time,timeViewEndTimeContent
     *
     * @param endTimeMillis endTimeMillis
     * @param from          from
     * @return timeViewEndTimeContent
     */
    public String getTimeViewEndTimeContent(long endTimeMillis, String from) {
        LogUtils.i("RemoteUtils", "enter setTimeViewEndTimeContent：", endTimeMillis, " from:",
            from);
        return setEndTimeViewContentWithEndTimeMillis(endTimeMillis);
    }

    /**
     * previous interface
     *
     * @param from start position
     */
    public void getTimeViewEndTimeContent(String from) {
        // Takes the end time from the current hourTime and minuteTime fields and leaves the texts
        // in timeViewTitle and scheduledViewEndTimeContent instead of returning them.
        long endTime = getEndTimeMillis();
        LogUtils.i("RemoteUtils", "enter getTimeViewEndTimeContent：", endTime, " from:",
            from);
        setEndTimeViewContentWithEndTimeMillis(endTime);
    }

    /**
     * init the timing time and the minuter name list which can be set
     *
     * @param timeMinuteList timing list
     */
    public void initScheduledInfo(List<Integer> timeMinuteList) {
        LogUtils.i("RemoteUtils", "initScheduledInfo time list:", timeMinuteList);
        // loadMinuteArray stops at the first time past the chosen hour, so the list must be
        // sorted; Collections.sort works in place, so the caller's list is reordered and kept by
        // reference.
        Collections.sort(timeMinuteList);
        scheduledTimeList = timeMinuteList;
        timeHourArray.clear();
        timeHourContentArray.clear();
        timeHourArray.add(0);
        String zeroHourName = mContext.getResources().getQuantityString(R.plurals.hour_item_content,
            0, 0);
        timeHourContentArray.add(zeroHourName);
        for (Integer time : scheduledTimeList) {
            // After the leading 0, only hours 1 to 23 are added, each once; e.g. the list 30, 60,
            // 90, 150 gives hours 0, 1, 2, and times of 1440 or more add no hour.
            int hour = time / 60;
            if (hour > 0 && hour < 24) {
                if (!timeHourArray.contains(hour)) {
                    timeHourArray.add(hour);
                    String hourName = mContext.getResources()
                            .getQuantityString(R.plurals.hour_item_content, hour, hour);
                    timeHourContentArray.add(hourName);
                }
            }
        }
        initDefaultTime();
        LogUtils.i("RemoteUtils", "initTimeArray:", timeHourArray, " minute:", timeMinuteArray);
    }

    /**
     * show the schedule dialog
     */
    public void showScheduledDialog() {
        // Rejects a stored hour index below one or larger than the hour list, since the entry at
        // index minus one is read below.
        if (mContext == null || listener == null || timeHourArray.size() < defaultHourIndex
            || defaultHourIndex < 1) {
            LogUtils.w("RemoteUtils", "showScheduledDialog error");
            return;
        }
        View view = inflateView(mContext, R.layout.time_pick_layout, null);
        View container = view.findViewById(R.id.picker_container);
        if (container instanceof HwCardLinearLayout) {
            ((HwCardLinearLayout) container).setSceneType(3);
        }
        TextView timeRemoteView = (TextView) view.findViewById(R.id.time_title);
        endTimeTextView = (TextView) view.findViewById(R.id.time_end_time);
        timeRemoteView.setText(timeViewTitle);
        endTimeTextView.setText(scheduledViewEndTimeContent);
        HwAdvancedNumberPicker hourPicker = view.findViewById(R.id.number_picker_hour);
        // Picker values run from 1 to the list size, so value n shows content entry n minus one.
        hourPicker.setDisplayedValues(timeHourContentArray.toArray(new String[0]));
        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(timeHourContentArray.size());
        hourPicker.setValue(defaultHourIndex);
        hourPicker.setOnValueChangedListener(new HwAdvancedNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
                RemoteAirTimeDialogUtils.this.hourChange(oldVal, newVal);
            }
        });
        minutePicker = view.findViewById(R.id.number_picker_minute);
        // Minute choices depend on the hour, so the list for the restored hour is loaded before
        // the minute picker is set up.
        loadMinuteArray(timeHourArray.get(defaultHourIndex - 1));
        configMinutePick();
        minutePicker.setOnValueChangedListener(new HwAdvancedNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
                RemoteAirTimeDialogUtils.this.minuteChange(oldVal, newVal);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setNegativeButton(R.string.dlg_cancel, null);
        builder.setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                RemoteAirTimeDialogUtils.this.configScheduled(which);
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog creates its buttons only when shown, so updateView, which enables or
        // disables the positive button, has to run after show().
        updateView(timeHourArray.get(defaultHourIndex - 1), timeMinuteArray.get(
                defaultMinuteIndex - 1));
    }

    public final void configScheduled(int which) {
        LogUtils.i("RemoteUtils", "click positive:", which, " hourTime:", hourTime,
            " minuteTime:", minuteTime);
        // A total of 0, from 0 hours and 0 minutes, is refused and the listener is not called.
        int endTimeMinute = getIncreaseTimeMinute();
        if (endTimeMinute <= 0) {
            LogUtils.w("RemoteUtils", "operateTiming error");
            return;
        }
        LogUtils.i("RemoteUtils", "click positive:", which, " hourTime:", hourTime,
            " minuteTime:", minuteTime);
        if (listener != null) {
            listener.selectScheduledTime(endTimeMinute);
        }
    }

    public final void minuteChange(int oldVal, int newVal) {
        LogUtils.i("RemoteUtils", "onValueChange minute pre:", oldVal, " cur:", newVal,
            " defaultHour：", defaultHourIndex);
        // Guards the newVal minus one lookup against a minute list shorter than the picker value.
        if (timeMinuteArray.size() >= newVal) {
            minuteTime = timeMinuteArray.get(newVal - 1);
            setDefaultMinuteIndex(newVal);
            updateView(hourTime, minuteTime);
        }
    }

    public final void hourChange(int oldVal, int newVal) {
        LogUtils.i("RemoteUtils", "onValueChange hour pre:", oldVal, " cur:", newVal,
            " defaultMinute:", defaultMinuteIndex);
        if (timeHourArray.size() >= newVal) {
            hourTime = timeHourArray.get(newVal - 1);
            setDefaultHourIndex(newVal);
            // A new hour changes the minute choices: the list is rebuilt, and configMinutePick
            // keeps the old minute position if it still exists, otherwise it falls back to 0
            // minutes.
            loadMinuteArray(timeHourArray.get(defaultHourIndex - 1));
            configMinutePick();
            updateView(hourTime, minuteTime);
        }
    }

    public final void updateView(int hourTime, int minuteTime) {
        LogUtils.i("RemoteUtils", "loadMinutePick:", minuteTime);
        // The pair counts only if its total is an allowed time; with the list 30, 60, 90, 150,
        // hour 1 and minute 0 give 60 and enable OK, while hour 0 and minute 0 give 0 and disable
        // it.
        int tempIncreaseTimeMinute = getTempIncreaseTimeMinute(hourTime, minuteTime);
        if (!scheduledTimeList.contains(tempIncreaseTimeMinute)) {
            LogUtils.i("RemoteUtils", "enter not contains");
            endTimeTextView.setVisibility(View.INVISIBLE);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            endTimeTextView.setVisibility(View.VISIBLE);
            // This recomputes the text from the hourTime and minuteTime fields, not from the
            // parameters, so callers set the fields first.
            getTimeViewEndTimeContent("numberPickerHour change");
            endTimeTextView.setText(scheduledViewEndTimeContent);
        }
    }

    public final void loadMinuteArray(int hourTime) {
        timeMinuteContentArray.clear();
        timeMinuteArray.clear();
        timeMinuteArray.add(0);
        String zeroMinuteName = mContext.getResources().getQuantityString(R.plurals.minute_item_content,
            0, 0);
        timeMinuteContentArray.add(zeroMinuteName);
        for (Integer time : scheduledTimeList) {
            // Relies on the sorted list: once a time reaches the next hour, no later time can
            // match.
            if (time >= (hourTime + 1) * 60) {
                break;
            }
            // Only times strictly after the hour mark count, so for hour 1 the time 60 adds
            // nothing while 90 adds 30 minutes; the exact hour is still reachable through the
            // leading 0 entry.
            if (time > hourTime * 60 && time < (hourTime + 1) * 60) {
                int timeMinute = time % 60;
                if (!timeMinuteArray.contains(timeMinute)) {
                    timeMinuteArray.add(timeMinute);
                    String minuteName = mContext.getResources().getQuantityString(
                            R.plurals.minute_item_content, timeMinute, timeMinute);
                    timeMinuteContentArray.add(minuteName);
                }
            }
        }
    }

    public final void configMinutePick() {
        minutePicker.setDisplayedValues(timeMinuteContentArray.toArray(new String[0]));
        minutePicker.setMinValue(1);
        minutePicker.setMaxValue(timeMinuteContentArray.size());
        // A saved position beyond the new minute list resets to the first entry, 0 minutes.
        if (defaultMinuteIndex > timeMinuteContentArray.size()) {
            minutePicker.setValue(1);
            setDefaultMinuteIndex(1);
            minuteTime = 0;
        } else {
            minutePicker.setValue(defaultMinuteIndex);
            minuteTime = timeMinuteArray.get(defaultMinuteIndex - 1);
        }
    }

    public final View inflateView(Context context, int resource, ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(resource, root, false);
    }

    public final void initDefaultTime() {
        // Positions are restored per deviceId; a position below 1 or beyond the current list falls
        // back to initData.
        int hourDefaultMap = SingletonUtil.getInstance().getHourDefaultMap(deviceId);
        if (this.timeHourArray.size() < hourDefaultMap || hourDefaultMap < 1) {
            initData();
            return;
        }
        // The minute list for the restored hour must be loaded before the minute position can be
        // range-checked.
        loadMinuteArray(this.timeHourArray.get(hourDefaultMap - 1));
        int minuteDefaultMap = SingletonUtil.getInstance().getMinuteDefaultMap(deviceId);
        LogUtils.i("RemoteUtils", "initDefaultTime minuteIn:", minuteDefaultMap);
        if (this.timeMinuteArray.size() < minuteDefaultMap || minuteDefaultMap < 1) {
            initData();
            return;
        }
        setDefaultMinuteIndex(minuteDefaultMap);
        setDefaultHourIndex(hourDefaultMap);
        this.hourTime = this.timeHourArray.get(hourDefaultMap - 1);
        this.minuteTime = this.timeMinuteArray.get(minuteDefaultMap - 1);
    }

    public final void initData() {
        // Picks the first choice with a nonzero total: a minute within hour 0 if there is one,
        // else the second hour entry with 0 minutes. E.g. the list 60, 120 has no minute in hour
        // 0, so hour position 2, one hour, is chosen.
        loadMinuteArray(0);
        hourTime = timeHourArray.get(0);
        minuteTime = timeMinuteArray.get(0);
        if (timeMinuteArray.size() > 1) {
            hourTime = timeHourArray.get(0);
            minuteTime = timeMinuteArray.get(1);
            setDefaultMinuteIndex(2);
            setDefaultHourIndex(1);
        } else if (timeHourArray.size() > 1) {
            hourTime = timeHourArray.get(1);
            minuteTime = timeMinuteArray.get(0);
            setDefaultMinuteIndex(1);
            setDefaultHourIndex(2);
        } else {
            // With neither choice, all arrays are emptied, and the index check in
            // showScheduledDialog then refuses to open the dialog.
            this.timeHourArray.clear();
            this.timeMinuteArray.clear();
            this.timeHourContentArray.clear();
            this.timeMinuteContentArray.clear();
        }
    }

    public final void setDefaultMinuteIndex(int defaultMinuteIndex) {
        this.defaultMinuteIndex = defaultMinuteIndex;
        // Each change is also written to SingletonUtil under deviceId, so the next dialog for that
        // device starts at the same position.
        SingletonUtil.getInstance().setMinuteDefaultMap(deviceId, this.defaultMinuteIndex);
    }

    public final void setDefaultHourIndex(int defaultHourIndex) {
        this.defaultHourIndex = defaultHourIndex;
        SingletonUtil.getInstance().setHourDefaultMap(deviceId, this.defaultHourIndex);
    }

    /**
     * get end time
     *
     * @return end time millis
     */
    public final long getEndTimeMillis() {
        Long millis = getIncreaseTimeMillis();
        // A zero delay returns 0 instead of the current time; 0 formats as an empty string and is
        // never taken as tomorrow.
        if (millis <= 0) {
            return millis;
        }
        return System.currentTimeMillis() + millis;
    }

    /**
     * get increase time millis
     *
     * @return start time millis increase
     */
    public final long getIncreaseTimeMillis() {
        // Uses int arithmetic; the largest pair, 23 hours 59 minutes, gives 86,340,000 ms, within
        // int range. E.g. 1 hour 30 minutes gives 5,400,000 ms.
        return (hourTime * 60 * 60 + minuteTime * 60) * 1000;
    }

    /**
     * get increase time minute
     *
     * @return minute increase
     */
    public final int getIncreaseTimeMinute() {
        return hourTime * 60 + minuteTime;
    }

    /**
     * set title and end time content, and store them
     *
     * @param endTimeMillis endTimeMillis
     * @return end time content
     */
    public final String setEndTimeViewContentWithEndTimeMillis(long endTimeMillis) {
        if (mContext == null) {
            return "";
        }
        // True when the end time falls on tomorrow's date.
        boolean isTomorrow = isTimestampTomorrow(endTimeMillis);
        // An end time of 0 or less yields an empty time string.
        String timeFormat = getFormattedTime(endTimeMillis);
        LogUtils.i("RemoteUtils", "setEndTimeViewContentWithEndTimeMillis isTomorrow:", isTomorrow);
        if (powState == 0) {
            timeViewTitle = mContext.getResources().getString(R.string.remote_air_time_title_close);
            if (isTomorrow) {
                scheduledViewEndTimeContent = mContext.getResources()
                        .getString(R.string.remote_air_time_title_endtime_tomorrow_close,
                                timeFormat);
            } else {
                scheduledViewEndTimeContent = mContext.getResources()
                        .getString(R.string.remote_air_time_title_endtime_close, timeFormat);
            }
        } else {
            timeViewTitle = mContext.getResources().getString(R.string.remote_air_time_title_open);
            if (isTomorrow) {
                scheduledViewEndTimeContent = mContext.getResources()
                        .getString(R.string.remote_air_time_title_endtime_tomorrow_open,
                                timeFormat);
            } else {
                scheduledViewEndTimeContent = mContext.getResources()
                        .getString(R.string.remote_air_time_title_endtime_open, timeFormat);
            }
        }
        LogUtils.i("RemoteUtils", "setEndTimeViewContentWithEndTimeMillis timeViewTitle:",
            timeViewTitle,
            " timeViewEndTimeContent:", scheduledViewEndTimeContent);
        return scheduledViewEndTimeContent;
    }

    /**
     * get formatted time
     *
     * @param timeMillis timestamp
     * @return formatted timestamp
     */
    public final String getFormattedTime(long timeMillis) {
        LogUtils.i("RemoteUtils", "getFormattedTime:", timeMillis);
        if (timeMillis <= 0) {
            return "";
        }
        Date date = new Date(timeMillis);
        // HH:mm is a 24-hour clock in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * judge the time stamp is tomorrow or not
     *
     * @param timestamp timestamp
     * @return true tomorrow, else false
     */
    public final boolean isTimestampTomorrow(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        // Compares the calendar date of the timestamp with today's date plus one day; e.g. at
        // 23:30 a 90-minute timer ends at 01:00 and counts as tomorrow.
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestamp);
        int year = targetCalendar.get(Calendar.YEAR);
        int month = targetCalendar.get(Calendar.MONTH);
        int dayOfMonth = targetCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar tomorrow = Calendar.getInstance();
        boolean isTomorrow = false;
        if (tomorrow != null) {
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            if (year == tomorrow.get(Calendar.YEAR) && month == tomorrow.get(Calendar.MONTH)
                && dayOfMonth == tomorrow.get(Calendar.DAY_OF_MONTH)) {
                isTomorrow = true;
            }
        }
        return isTomorrow;
    }

    public void setPowState(int powState) {
        this.powState = powState;
    }

    /**
     * The same formula as getIncreaseTimeMinute, applied to the given pair instead of the fields.
     */
    public final int getTempIncreaseTimeMinute(int hourTime, int minuteTime) {
        return hourTime * 60 + minuteTime;
    }
}
