/*
 * Loads channel types off the main thread from the EPG manager, passing the localised favourites
 * group name, and caches the last result. onStartLoading sends the cached list again when there is
 * one, and otherwise forces a load. deliverResult always caches but forwards only while started,
 * and reset cancels work and drops the cache.
 */
package com.hihonor.android.remotecontroller.epg;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.remotecontroller.appfeature.ChannelType;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a loader for channels.
 * 
 */
public class ChannelLoader extends AsyncTaskLoader<List<ChannelType>> {

    public List<ChannelType> mChannelTypeLists;

    public IEpgManager mEpgManager;

    public Context mContext;

    public ChannelLoader(Context context) {
        super(context);
        // With a null context, the manager is never set, so loadInBackground returns an empty list
        // and the fragment shows its empty prompt.
        if (null == context) {
            return;
        }
        mContext = context;
        mEpgManager = RemoteControllerApplication.getEpgManager();
    }

    @Override
    public List<ChannelType> loadInBackground() {
        if (null == mEpgManager) {
            return new ArrayList<>(0);
        }
        LogUtils.f("ChannelLoader", "网络连接读取数据");
        return mEpgManager.getChannelTypes(mContext.getResources().getString(R.string.channel_type_favorite));
    }

    @Override
    public void deliverResult(List<ChannelType> channelType) {
        // Cached even when not started, so the next onStartLoading can deliver it without fetching
        // again.
        mChannelTypeLists = channelType;
        if (isStarted()) {
            super.deliverResult(channelType);
        }
    }

    @Override
    public void onStartLoading() {
        if (mChannelTypeLists != null) {
            deliverResult(mChannelTypeLists);
        }

        if (mChannelTypeLists == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        // Cancels any load in progress. Its result then goes to onCanceled rather than
        // deliverResult.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<ChannelType> channelType) {
        super.onCanceled(channelType);
    }

    @Override
    public void onReset() {
        super.onReset();
        // Stops loading before clearing the cache, so a later start forces a fresh load.
        onStopLoading();

        if (mChannelTypeLists != null) {
            mChannelTypeLists = null;
        }
    }
}
