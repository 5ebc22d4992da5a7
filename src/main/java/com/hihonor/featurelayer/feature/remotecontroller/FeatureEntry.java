package com.hihonor.featurelayer.feature.remotecontroller;

import android.content.Context;

import com.hihonor.remotecontroller.appfeature.EpgManagerImpl;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.IFeature;
import com.hihonor.remotecontroller.appfeature.IFeatureEntry;
import com.hihonor.remotecontroller.appfeature.IRemoteControllerManager;
import com.hihonor.remotecontroller.appfeature.RemoteControllerManagerImpl;

/**
 * Entry of the remote controller feature layer, loaded by name through AppFeatureLoader. Each call
 * builds a new feature; an unknown name gives null.
 */
public class FeatureEntry extends IFeatureEntry {
    public FeatureEntry(Context context) {
        super(context);
    }

    @Override
    public IFeature loadFeature(String featureName) {
        if (IEpgManager.class.getCanonicalName().equals(featureName)) {
            return new EpgManagerImpl();
        }
        if (IRemoteControllerManager.class.getCanonicalName().equals(featureName)) {
            return new RemoteControllerManagerImpl();
        }
        return null;
    }
}
