package com.hihonor.remotecontroller.appfeature;

import android.content.Context;

/**
 * FeatureEntry provides the entrance to Features.
 */
public abstract class IFeatureEntry {
    private final Context mContext;

    /**
     * The context is held for this object's whole lifetime, so an Activity passed here stays
     * reachable as long as the entry does.
     */
    public IFeatureEntry(Context context) {
        this.mContext = context;
    }

    /**
     * Load the target Feature.
     *
     * @param featureName Name of Feature.
     * @return The Feature.
     */
    public abstract IFeature loadFeature(String featureName);
}
