package com.hihonor.remotecontroller.appfeature;

/**
 * Integer ids for device types. The value 7 is not assigned, so the ids are not contiguous and
 * leave a gap if used as array indexes.
 */
public class KkDeviceType {
    /**
     * STB: 机顶盒.
     */
    public static final int STB = 1;

    /**
     * TV: 电视.
     */
    public static final int TV = 2;

    /**
     * NETBOX: 网络盒子.
     */
    public static final int NETBOX = 3;

    /**
     * DVD: DVD播放器.
     */
    public static final int DVD = 4;

    /**
     * AIRCONDITION: 空调.
     */
    public static final int AIRCONDITION = 5;

    /**
     * PROJECTOR: 投影设备.
     */
    public static final int PROJECTOR = 6;

    /**
     * FAN: 电风扇.
     */
    public static final int FAN = 8;

    /**
     * CAMERA: 复合摄像机.
     */
    public static final int CAMERA = 9;

    /**
     * LIGHT: 灯光设备.
     */
    public static final int LIGHT = 10;

    private KkDeviceType() {

    }
}
