/*
 * Reads the UMENG_CHANNEL meta-data string from the app's manifest and maps it onto the Channel
 * enum by exact, case-sensitive name.
 */
package com.hzy.tvmao.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.seldeno.sdk.KKSDK;

public class ChannelUtil {

    public void forceUpdate() {
    }

    public void updateWifiOnly() {
    }

    public static String getChannelString() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = KKSDK.getContext().getPackageManager()
                    .getApplicationInfo(KKSDK.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Returns null when the package lookup fails or no meta-data is present.
        if (appInfo.metaData == null) {
            return null;
        }
        String channel = appInfo.metaData.getString("UMENG_CHANNEL");
        return channel;
    }

    /**
     * Returns null when the string matches no constant; for example "Baidu" matches nothing,
     * because names are compared exactly.
     */
    public static Channel getChannel() {
        String channelString = getChannelString();
        Channel[] values = Channel.values();
        for (int i = 0; i < values.length; i++) {
            Channel enumChannel = values[i];
            if (enumChannel.name().equals(channelString))
                return enumChannel;
        }
        return null;
    }

    public enum Channel {
        baidu, seldeno, qihu360;

        /**
         * Resolves the channel again on every call, querying PackageManager each time.
         */
        public boolean isInThisChannel() {
            return this.equals(getChannel());
        }
    }
}
