/*
 * Tracks a list of remote controllers, a current position in it, a loop flag, and a layout type
 * per device id. init replaces the list and index and fills in layout types for ids not yet in the
 * map. refresh re-runs init with the stored loop flag, so the current index is kept unless it no
 * longer fits the list. The layout map is never cleared, so values set through setLayoutType or
 * earlier init calls survive a refresh.
 */
package com.hihonor.android.remotecontroller.util;

import com.hihonor.android.remotecontroller.wrapper.RemoteController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DeviceTurnplate
 */
public class DeviceTurnplate {
    public List<RemoteController> mDevices;

    /**
     * -1 when the list is empty, otherwise a position in the list after init. The field is public,
     * so getCurrentDevice checks the bounds again.
     */
    public int mIndex;

    public boolean mIsLoop;

    /**
     * Keyed by device id. init stores 1 or 2, and setLayoutType can store any value HelpUtils
     * accepts. Devices sharing an id share one entry.
     */
    public Map<String, Integer> mLayoutTypes = new HashMap<>();

    /**
     * DeviceTurnplate
     *
     * @param devices List
     * @param index index
     * @param isLoop isLoop
     */
    public DeviceTurnplate(List<RemoteController> devices, int index, boolean isLoop) {
        init(devices, index, isLoop);
    }

    public final void init(List<RemoteController> devices, int index, boolean isLoop) {
        if (devices == null) {
            // Substitutes an empty list so isEmpty and the loop below never see null.
            devices = new ArrayList<>(0);
        }
        mDevices = devices;

        int size = mDevices.size();
        String key;
        int type;
        for (RemoteController device : mDevices) {
            if (device == null) {
                continue;
            }
            key = device.getId();
            type = device.getType();
            // An existing entry is kept, so a layout chosen earlier is not overwritten by the
            // type-based default.
            if (mLayoutTypes.containsKey(key)) {
                continue;
            }

            // Default layout from device type: types 0, 1 and 3 get layout 2, and every other type
            // gets layout 1.
            if (type == 0 || type == 1 || type == 3) {
                mLayoutTypes.put(key, 2);
            } else {
                mLayoutTypes.put(key, 1);
            }
        }

        if (isEmpty()) {
            mIndex = -1;
        } else {
            // An out-of-range index falls back to 0. For example, with 3 devices, index 5 gives 0
            // and index 2 stays 2.
            mIndex = index < 0 || index >= size ? 0 : index;
        }

        mIsLoop = isLoop;
    }

    /**
     * refresh
     *
     * @param devices List
     * @param index int
     */
    public void refresh(List<RemoteController> devices, int index) {
        init(devices, index, mIsLoop);
    }

    /**
     * refresh
     *
     * @param devices List
     */
    public void refresh(List<RemoteController> devices) {
        // Keeps the current index. If the new list is shorter than that index, or the index was -1
        // and the list is now non-empty, init resets it to 0.
        refresh(devices, mIndex);
    }

    /**
     * getCurrentDevice
     *
     * @return RemoteController
     */
    public RemoteController getCurrentDevice() {
        if (mDevices == null || isEmpty()) {
            return null;
        }
        if (mIndex < 0 || mIndex > mDevices.size() - 1) {
            return null;
        }
        return mDevices.get(mIndex);
    }

    /**
     * getCurrentIndex
     *
     * @return int
     */
    public int getCurrentIndex() {
        return mIndex;
    }

    /**
     * getTvOfStbDevice
     *
     * @param createTime createTime
     * @return RemoteController
     */
    public RemoteController getTvOfStbDevice(String createTime) {
        if (mDevices == null) {
            return null;
        }
        for (RemoteController device : mDevices) {
            // A null createTime makes every iteration skip, so the method returns null. Otherwise
            // the first device with an equal creation time is returned.
            if (device == null || createTime == null) {
                continue;
            }
            if (createTime.equals(device.getCreateTime())) {
                return device;
            }
        }
        return null;
    }

    /**
     * setLayoutType
     *
     * @param device RemoteController
     * @param layoutType int
     */
    public void setLayoutType(RemoteController device, int layoutType) {
        // An invalid layout type or a null device leaves the map unchanged.
        if (device == null || !HelpUtils.isValidLayoutType(layoutType)) {
            return;
        }
        mLayoutTypes.put(device.getId(), layoutType);
    }

    /**
     * isEmpty
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return mDevices.isEmpty();
    }

    /**
     * getLayoutType
     *
     * @param device RemoteController
     * @return int
     */
    public int getLayoutType(RemoteController device) {
        if (device == null || !mLayoutTypes.containsKey(device.getId())) {
            // -1 signals that the device is null or its id was never registered by init or
            // setLayoutType.
            return -1;
        } else {
            return mLayoutTypes.get(device.getId());
        }
    }
}
