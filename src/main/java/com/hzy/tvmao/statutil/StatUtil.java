/*
 * Sends a statistics key and value, together with the stored location, through ApiService.stat
 * inside a Runnable handed to MainThreadPoster, and logs the result.
 */
package com.hzy.tvmao.statutil;

import com.hzy.tvmao.MainThreadPoster;
import com.hzy.tvmao.constants.PrefKeys;
import com.hzy.tvmao.model.legacy.api.ApiService;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.hzy.tvmao.utils.LogUtil;

public class StatUtil {

    public static final String SDK_CLIENT = "honor";

    public static void stat(final String statKey, final String statValue) {
        MainThreadPoster.execute(new Runnable() {
            @Override
            public void run() {
                // Location is "lng,lat"; when neither value is stored the text is just ",".
                String locationText = DataStoreUtil.i().getString(PrefKeys.locationLng, "") + ","
                        + DataStoreUtil.i().getString(PrefKeys.locationLat, "");
                LogUtil.d("statistical result is " + ApiService.stat(statKey, statValue, locationText).getResult());
            }
        });
    }
}
