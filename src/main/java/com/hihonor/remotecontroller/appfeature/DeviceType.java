/*
 * Integer codes for device categories plus a range check; the private constructor prevents
 * instances.
 */
package com.hihonor.remotecontroller.appfeature;

public class DeviceType {
    private DeviceType() {}

    /**
     * The bounds are strict, MIN -1 and MAX 13, so 0 through 12 pass. UNKNOWN, CUSTOMIZE and MORE
     * fail, while 5, which no constant here names, passes.
     */
    public static boolean isValid(int type) {
        return type > MIN && type < MAX;
    }

    public static final int TV = 0;

    public static final int STB = 1;

    public static final int IPTV = 2;

    public static final int DVD = 3;

    public static final int AIRCONDITION = 4;

    public static final int CAMERA = 6;

    public static final int TV_STB = 7;

    public static final int SMART_NETWORK_DEVICE = 8;

    public static final int PROJECTOR = 9;

    public static final int NETBOX = 10;

    public static final int FAN = 11;

    public static final int LIGHT = 12;

    public static final int UNKNOWN = 13;

    public static final int CUSTOMIZE = 99;

    public static final int MORE = 100;

    public static final int MIN = -1;

    public static final int MAX = 13;
}
