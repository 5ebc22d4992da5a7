package com.hihonor.android.remotecontroller.util;

/**
 * time setting call-back interface
 */
public interface OperateTimingListener {
    /**
     * Selected time results
     *
     * @param selectedMinute selected minuter
     */
    void selectScheduledTime(int selectedMinute);
}
