package com.hihonor.android.remotecontroller.wrapper;

import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.remotecontroller.appfeature.IRemoteControllerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RemoteController is used for operating common air cons.
 */
public class RemoteController {
    /**
     * Read once at class load; if null then, every method backed by it returns its fallback (-1,
     * false, 0 or null) or does nothing.
     */
    public static IRemoteControllerManager sSolution = RemoteControllerApplication.getRemoteControllerManager();
    // air cons name
    public String mName;

    // device type
    public int mType;

    // device id
    public String mId;

    public String mBrand;

    public boolean mIsActivated;

    public String mCreateTime;

    /**
     * lister whatch interface for stateChange
     */
    public interface OnStateChangeListener {
        /**
         * monitors device changes.
         *
         * @param mapStates device states
         * @param mapReaders second state map, may be null
         */
        void onStateChange(Map<Integer, Integer> mapStates, Map<Integer, Boolean> mapReaders);
    }

    /**
     * constuctor, creates an empty object
     */
    public RemoteController() {
    }

    /**
     * constuctor,create new air cons object
     *
     * @param name device name
     * @param id device id
     * @param type device type
     * @param brand brand
     * @param createTime device make time
     */
    public RemoteController(String name, String id, int type, String brand, String createTime) {
        this.mName = name;
        this.mId = id;
        this.mType = type;
        this.mBrand = brand;
        this.mCreateTime = createTime;
        this.mIsActivated = false;
    }

    /**
     * active air cons
     *
     * @param listener listen whatch
     * @return int status
     */
    public int activate(OnStateChangeListener listener) {
        // A null listener returns -1 and leaves the activated flag untouched.
        if (listener == null) {
            return -1;
        }
        // Set before activateDevice runs, so the flag stays true even when that call returns -1.
        mIsActivated = true;
        return activateDevice(this, listener);
    }

    /**
     * Returns 0 after notifying the listener once, or -1 if the controller, the listener or
     * sSolution is null.
     */
    public static int activateDevice(RemoteController remoteController, OnStateChangeListener listener) {
        if (sSolution == null || remoteController == null || listener == null) {
            return -1;
        }
        // Called synchronously with the current status looked up by id; the second map is always
        // null on this path.
        listener.onStateChange(sSolution.getAirRemoteStatus(remoteController.getId()), null);
        return 0;
    }

    /**
     * whether timing can be used
     *
     * @param airCon air cons
     * @return boolean
     */
    public boolean isTimingCanUse(RemoteController airCon) {
        // Queries the controller passed in by its id, not this instance; the other lookups below
        // do the same.
        if (sSolution == null || airCon == null) {
            return false;
        }
        return sSolution.isTimingCanUse(airCon.getId());
    }

    /**
     * get the air cons states
     *
     * @param remoteController airCons
     * @return boolean
     */
    public boolean isHsBeenSet(RemoteController remoteController) {
        if (sSolution == null || remoteController == null) {
            return false;
        }
        return sSolution.isHsBeenSet(remoteController.getId());
    }

    /**
     * get the air cons end time states
     *
     * @param remoteController airCons
     * @return long
     */
    public long getEndTime(RemoteController remoteController) {
        if (sSolution == null || remoteController == null) {
            // 0 is also what callers get when no lookup is possible.
            return 0;
        }
        return sSolution.getEndTime(remoteController.getId());
    }

    /**
     * get the time check
     *
     * @param remoteController airCons
     */
    public void timingCheck(RemoteController remoteController) {
        if (sSolution == null || remoteController == null) {
            return;
        }
        sSolution.timingCheck(remoteController.getId());
    }

    /**
     * change the power state of current air cons
     *
     * @param remoteController airCons
     */
    public void changeACPowState(RemoteController remoteController) {
        if (sSolution == null || remoteController == null) {
            return;
        }
        sSolution.changeACPowState(remoteController.getId());
    }

    /**
     * get the air cons time
     *
     * @param remoteController remoteController
     * @return List integer
     */
    public List<Integer> getTimeRangeList(RemoteController remoteController) {
        if (sSolution == null || remoteController == null) {
            // Null rather than an empty list, so callers must check before iterating.
            return null;
        }
        return sSolution.getTimeRangeList(remoteController.getId());
    }

    /**
     * set air cons time
     *
     * @param remoteController  airCons
     * @param targetTime time
     */
    public void setTargetTime(RemoteController remoteController, int targetTime) {
        if (sSolution == null || remoteController == null) {
            return;
        }
        sSolution.setTargetTime(remoteController.getId(), targetTime);
    }

    /**
     * get air cons stage
     *
     * @param remoteController remoteController
     * @param ableStageCode stageCode
     * @param keyCode key code
     * @return boolean boolean for air cons
     */
    public boolean isExpandCanUse(RemoteController remoteController, int ableStageCode, int keyCode) {
        if (sSolution == null || remoteController == null) {
            return false;
        }
        return sSolution.isExpandKeyCanUse(remoteController.getId(), ableStageCode, keyCode);
    }

    /**
     * get ext key air cons
     *
     * @param remoteController remoteController
     * @return ext keys map
     */
    public HashMap<Integer, String> getExtKeys(RemoteController remoteController) {
        if (sSolution == null || remoteController == null) {
            return null;
        }
        return sSolution.getExtKeys(remoteController.getId());
    }

    /**
     * dactive air cons
     *
     * @return int status
     */
    public int deactivate() {
        // Only clears the local flag and always returns 0; nothing is sent through sSolution.
        mIsActivated = false;
        return 0;
    }

    /**
     * detect whether it has been active
     *
     * @return boolean status
     */
    public boolean isActivated() {
        return mIsActivated;
    }

    /**
     * get the name of air cons
     *
     * @return String name of air cons
     */
    public String getName() {
        return mName;
    }

    /**
     * get id of air cons
     *
     * @return String id
     */
    public String getId() {
        return mId;
    }

    /**
     * get air cons type
     *
     * @return int type of air cons
     */
    public int getType() {
        return mType;
    }

    /**
     * get air cons create time
     *
     * @return String create time
     */
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * whether the air cons is editable
     *
     * @return boolean true if editable
     */
    public boolean isEditable() {
        // Requires learning support; air conditioner (4), fan (11) and light (12) have no edit layout.
        return HelpUtils.IS_SUPPORT_LEARN && this.mType != 4 && this.mType != 11 && this.mType != 12;
    }

    /**
     * judge the whether is support the keycode
     *
     * @param keyCode key code
     * @return boolean true if the keycode is supported
     */
    public boolean isKeyCodeSupport(int keyCode) {
        // Delegates to the SetupWizard singleton with this controller and the key code.
        return SetupWizard.getInstance().isKeyCodeSupport(this, keyCode);
    }
}
