package com.hihonor.android.remotecontroller.util;

import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;

import java.util.List;

/**
 * Command class
 */
public class Command {
    /**
     * Describes one key send, either through a RemoteController or through a list of infrared
     * codes.
     */
    public RemoteController mRemoteController;

    public int mKeyCode;

    public int mDuration;

    public boolean mIsStop;

    public RemoteController.OnStateChangeListener mOnStateChangeListener;

    public List<DeviceInfrared> mInfrareds;

    public boolean mIsLearnedKey;

    /**
     * constructor
     *
     * @param remoteController         RemoteController
     * @param keyCode         int
     * @param duration         int
     * @param isStop         boolean
     * @param onStateChangeListener         OnStateChangeListener
     */
    public Command(RemoteController remoteController, int keyCode, int duration, boolean isStop,
        RemoteController.OnStateChangeListener onStateChangeListener) {
        mRemoteController = remoteController;
        mKeyCode = keyCode;
        mDuration = duration;
        mIsStop = isStop;
        mOnStateChangeListener = onStateChangeListener;
    }

    /**
     * constructor
     *
     * @param keyCode          int
     * @param infrareds          List<DeviceInfrared>
     * @param isStop          boolean
     */
    public Command(int keyCode, List<DeviceInfrared> infrareds, boolean isStop) {
        // No controller and no listener; -1 marks that no duration was given. The infrared list is
        // set only by this constructor and is null otherwise.
        this(null, keyCode, -1, isStop, null);
        mInfrareds = infrareds;
        mIsLearnedKey = false;
    }

    /**
     * constructor
     *
     * @param remoteController         RemoteController
     * @param keyCode          int
     * @param isStop          boolean
     */
    public Command(RemoteController remoteController, int keyCode, boolean isStop) {
        this(remoteController, keyCode, -1, isStop, null);
        // A command starts as not learned in every constructor; only setIsLearnedKey changes that.
        mIsLearnedKey = false;
    }

    /**
     * constructor
     *
     * @param keyCode  int
     * @param isStop  boolean
     */
    public Command(int keyCode, boolean isStop) {
        // Carries only the key code and the stop flag, with no controller and no infrared list.
        this(null, keyCode, isStop);
    }

    /**
     * set isLearnedKey value
     *
     * @param isLearnedKey boolean
     */
    public void setIsLearnedKey(boolean isLearnedKey) {
        mIsLearnedKey = isLearnedKey;
    }

    /**
     * get RemoteController
     *
     * @return RemoteController
     */
    public RemoteController getRemoteController() {
        return mRemoteController;
    }

    /**
     * get keycode
     *
     * @return int
     */
    public int getKeyCode() {
        return mKeyCode;
    }

    /**
     * get duration
     *
     * @return int
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * whether stop
     *
     * @return boolean
     */
    public boolean isStop() {
        return mIsStop;
    }

    /**
     * whether learned key
     *
     * @return boolean
     */
    public boolean isLearnedKey() {
        return mIsLearnedKey;
    }

    /**
     * get DeviceInfrared list
     *
     * @return List<DeviceInfrared>
     */
    public List<DeviceInfrared> getInfrareds() {
        return mInfrareds;
    }

    /**
     * get OnStateChangeListener
     *
     * @return OnStateChangeListener
     */
    public RemoteController.OnStateChangeListener getStateChangeListener() {
        return mOnStateChangeListener;
    }
}
