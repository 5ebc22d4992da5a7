/*
 * Loads EPG program types off the main thread for the user's channels. The channel ids come from
 * the saved preference first, then from the manager's defaults when none are saved, and finally a
 * single id 1. With no manager, an empty list is returned.
 */
package com.hihonor.android.remotecontroller.epg;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.ProgramType;

import java.util.ArrayList;
import java.util.List;

/**
 * get program loader
 *
 */
public class ProgramLoader extends AsyncTaskLoader<List<ProgramType>> {
    public IEpgManager mEpgManager;

    public ProgramLoader(Context context) {
        super(context);
    }

    @Override
    public List<ProgramType> loadInBackground() {
        LogUtils.i("HnRemoteController_ProgramLoader_FLOW", "ProgramLoader.loadInBackground");
        // The manager is looked up again on every load, not once at construction.
        mEpgManager = RemoteControllerApplication.getEpgManager();
        if (null == mEpgManager) {
            LogUtils.i("HnRemoteController_ProgramLoader", "ProgramLoader mEpgManager is null");
            return new ArrayList<>(0);
        }

        int[] channel = Settings.getPreferChannelsConfig();
        if (channel == null || channel.length == 0) {
            channel = mEpgManager.getDefaultChannelIds();
            LogUtils.i("HnRemoteController_ProgramLoader", "ProgramLoader getDefaultChannelIds");
        }

        if (channel == null) {
            channel = new int[] {1};
        }

        LogUtils.i("HnRemoteController_ProgramLoader", "ProgramLoader getAllProgramTypes");
        return mEpgManager.getAllProgramTypes(channel);
    }

    @Override
    public void onStartLoading() {
        // Every start of loading forces a fresh query, and no earlier result is redelivered here.
        forceLoad();
    }
}
