/*
 * Holds the device list and a current-device pointer in memory; nothing here writes back to the
 * database. initDevices replaces the list with the DAO result and loads each device's panels, so
 * it must run before setCurrentDevice can find anything.
 */
package com.hzy.tvmao.ir.control.objects;

import com.hzy.tvmao.model.db.dao.DeviceDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 已添加设备的内存缓存
 */
public class Room {
    private List<Device> devices = new ArrayList<>();
    private Device currentDevice;

    /**
     * 从数据库读出全部设备及其面板
     */
    public void initDevices() {
        devices = DeviceDao.getInstance().findAllDevices();
        for (Device device : devices) {
            device.initPannels();
        }
    }

    public List<Device> getDevices() {
        return devices;
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    /**
     * 不在缓存中的 id 会清空当前设备
     */
    public void setCurrentDevice(int deviceId) {
        currentDevice = null;
        // There is no break, so if two cached devices share the id, the later one in the list
        // becomes current.
        for (Device device : devices) {
            if (device.getDeviceId() == deviceId) {
                currentDevice = device;
            }
        }
    }

    public void removeDevice(int deviceId) {
        // Walks backwards so that removing index i does not shift the entries still to be checked;
        // every entry with the id is removed.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getDeviceId() == deviceId) {
                devices.remove(i);
            }
        }
        if (currentDevice != null && currentDevice.getDeviceId() == deviceId) {
            currentDevice = null;
        }
    }
}
