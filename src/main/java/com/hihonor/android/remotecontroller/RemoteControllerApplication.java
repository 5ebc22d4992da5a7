/*
 * Holds process-wide state for the app and runs its startup and shutdown. On creation it stores
 * itself in a static field and refuses to start unless the user is unlocked. Then create() binds
 * the local service, sets up settings, the database and infrared support, loads the EPG and
 * remote-controller feature managers through AppFeatureLoader, and builds the DeviceTurnplate from
 * cached devices. Activities reach all of this through static getters, so those getters depend on
 * onCreate having run. release() saves the device list and tears the rest down; exit(true) calls
 * it before ending the process.
 */
package com.hihonor.android.remotecontroller;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.UserManager;

import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.AppFeatureLoader;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.DeviceTurnplate;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.InfraredManager;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.IFeature;
import com.hihonor.remotecontroller.appfeature.IRemoteControllerManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class RemoteControllerApplication extends Application {
    private static final String TAG = "HnRemoteController_RemoteControllerApplication";

    /**
     * Set only by create(), and only when CommonUtils.IS_SHOW_EPG_MENU is true and the loaded
     * feature implements IEpgManager. Otherwise it stays null, so callers of getEpgManager() must
     * handle null.
     */
    public static IEpgManager sEpgManager = null;

    /**
     * Set by create() when the loaded feature implements IRemoteControllerManager.
     * isServiceReady() reports whether it is non-null, and release() calls exit on it only when it
     * is set.
     */
    public static IRemoteControllerManager sRemoteControllerManager = null;

    /**
     * Assigned at the start of onCreate, before the unlock checks. The static methods below
     * dereference it, so they throw a NullPointerException if it is still null.
     */
    public static RemoteControllerApplication sRemoteControllerApplication;

    // remotecontroller service
    public static RemoteControllerService sRemoteControllerService = null;

    // start remotecontroller service state
    public int mServiceState;

    // the DeviceTurnplate Object
    public DeviceTurnplate mDeviceTurnplate;

    // whether create() has bound the remotecontroller service
    private boolean mServiceBound = false;

    // connect remotecontroller service
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.i(TAG, "RemoteControllerService onServiceConnected");
            // A null binder leaves any earlier service reference untouched.
            if (binder == null) {
                return;
            }
            // Only a binder of this local type can hand back the service object. Any other binder
            // is ignored and sRemoteControllerService keeps its previous value.
            if (binder instanceof RemoteControllerService.ServiceBinder) {
                sRemoteControllerService = ((RemoteControllerService.ServiceBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "RemoteControllerService onServiceDisconnected");
            // Cleared here so callers do not use a service that is already gone.
            sRemoteControllerService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
        // Registered before the unlock checks, so the static instance exists even when startup is
        // abandoned.
        setRemoteControllerApplication(this);
        mServiceState = 0;
        mDeviceTurnplate = null;
        UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            LogUtils.e(TAG, "create userManager is null");
            killProcess();
            return;
        }
        // While the user is still locked the process is killed and create() is never reached, so
        // no service, database or feature manager is set up.
        if (!userManager.isUserUnlocked()) {
            LogUtils.e(TAG, "isUserUnlocked() false");
            killProcess();
            return;
        }
        create();
    }

    @Override
    public void onTerminate() {
        release();
        LogUtils.i(TAG, "onTerminate");
        super.onTerminate();
    }

    /**
     * remotecontroller service is ready,are you ready?
     *
     * @return true / ready, false / not yet ready.
     */
    public static boolean isServiceReady() {
        // Readiness means the feature manager loaded in create(), not that the bound service has
        // connected. sRemoteControllerService may still be null when this returns true.
        return sRemoteControllerManager != null;
    }

    /**
     * whether the remotecontroller service is in the error state
     *
     * @return true / error, false / no error.
     */
    public static boolean isServiceError() {
        // True only when mServiceState equals 4; onCreate resets the state to 0.
        return sRemoteControllerApplication.mServiceState == 4;
    }

    /**
     * get the DeviceTurnplate Object
     *
     * @return return the DeviceTurnplate Object
     */
    public static DeviceTurnplate getDeviceTurnplate() {
        return sRemoteControllerApplication.mDeviceTurnplate;
    }

    /**
     * close the database, and if forced, release resource and exit the process
     *
     * @param isForceExit true / force exit, false / only close the database
     */
    public static void exit(boolean isForceExit) {
        LogUtils.i(TAG, "exit");
        // The database is closed in both modes; only a forced exit goes on to release resources
        // and end the process.
        DbOperationUtil.closeDb();
        if (!isForceExit) {
            return;
        }
        // release() runs first, so devices are written to the cache and the service is unbound
        // before System.exit(0) ends the process with status 0.
        sRemoteControllerApplication.release();
        System.exit(0);
    }

    public static RemoteControllerApplication getRemoteControllerApplication() {
        return sRemoteControllerApplication;
    }

    public static void setRemoteControllerApplication(RemoteControllerApplication object) {
        // A null argument is ignored, so a registered instance is never cleared.
        if (object == null) {
            return;
        }
        sRemoteControllerApplication = object;
    }

    public static IEpgManager getEpgManager() {
        return sEpgManager;
    }

    public static IRemoteControllerManager getRemoteControllerManager() {
        return sRemoteControllerManager;
    }

    /**
     * set FullScreen and DisplaySideMode
     *
     * @param useSafeInsets if or not use SafeInsets
     * @param activity use SafeInsets
     * @param mainLayoutId content view id;
     */
    public void setTranslucentStatus(boolean useSafeInsets, Activity activity, int mainLayoutId) {
        if (activity == null) {
            return;
        }
        Activity tmpActivity = new WeakReference<>(activity).get();
        if (tmpActivity == null) {
            return;
        }
        LogUtils.i(TAG, "set FullScreen and DisplaySideMode");
        CommonUtils.setDisplaySideMode(tmpActivity);
        // The insets listener is attached to mainLayoutId only when requested; display side mode
        // is set either way.
        if (useSafeInsets) {
            CommonUtils.setLayoutOnApplyWindowInsetsListener(tmpActivity, mainLayoutId);
        }
    }

    /**
     * init
     */
    public final void create() {
        // Records whether binding succeeded, so release() unbinds only a connection made here. The
        // ServiceConnection callbacks fill sRemoteControllerService later, not this call.
        mServiceBound = HelpUtils.startRemoteControllerService(this, mServiceConnection);
        // The loader is initialised before the two loadFeature calls below use it. Its result is
        // only logged, so a failed init still lets startup continue.
        LogUtils.i(TAG, "initResult = ", AppFeatureLoader.init(this));
        Settings.create(this);
        DbOperationUtil.getInstance(this);

        try {
            // A ClassCastException from infrared setup is logged and swallowed, so the feature
            // managers and the device list are still prepared.
            InfraredManager.create();
        } catch (ClassCastException e) {
            LogUtils.e(TAG, "InfraredManager create Exception");
        }

        // get epg manager
        if (CommonUtils.IS_SHOW_EPG_MENU) {
            // Both managers come from the same feature entry class and are selected by the
            // requested interface name. The EPG manager is requested only when the EPG menu flag
            // is on.
            IFeature feature = AppFeatureLoader.loadFeature("com.hihonor.featurelayer.feature.remotecontroller.FeatureEntry",
                IEpgManager.class.getCanonicalName());
            LogUtils.i(TAG, "new IEpgManager");
            // A null or wrongly typed feature leaves sEpgManager null instead of failing startup.
            if (feature instanceof IEpgManager) {
                sEpgManager = (IEpgManager) feature;
                sEpgManager.init(getApplicationContext());
            } else {
                LogUtils.e(TAG, "create IEpgManager failed");
            }
        }

        // get remotecontroller manager
        IFeature feature = AppFeatureLoader.loadFeature("com.hihonor.featurelayer.feature.remotecontroller.FeatureEntry",
            IRemoteControllerManager.class.getCanonicalName());
        LogUtils.d(TAG, "new IRemoteControllerManager");
        // On failure sRemoteControllerManager stays null, so isServiceReady() returns false and
        // activities that check it finish themselves.
        if (feature instanceof IRemoteControllerManager) {
            sRemoteControllerManager = (IRemoteControllerManager) feature;
            sRemoteControllerManager.create(getApplicationContext());
        } else {
            LogUtils.e(TAG, "create IRemoteControllerManager failed");
        }

        // init sound or vibrate
        HelpUtils.soundVibrateInit(this);
        // read the devices info from the cache file
        DevicesCache.readDevicesFromCache(this);
        // devices DeviceTurnplate
        List<RemoteController> devices = DevicesCache.getDevices();
        // The cache must already be read when getDevices() is called. The first call builds a
        // turnplate with arguments 0 and true; a later call to create() refreshes the existing one
        // with the new list.
        if (mDeviceTurnplate == null) {
            mDeviceTurnplate = new DeviceTurnplate(devices, 0, true);
        } else {
            mDeviceTurnplate.refresh(devices);
        }
    }

    /**
     * release
     */
    public final void release() {
        // Saves the device list to the cache before tearing down settings, the feature manager and
        // the service binding.
        DevicesCache.writeDevicesToCache();
        Settings.release();
        if (sRemoteControllerManager != null) {
            sRemoteControllerManager.exit(this);
        }
        // Unbinding happens only when create() bound the service.
        if (mServiceBound) {
            // Cleared before unbinding, so a second release() does not unbind again; this happens,
            // for example, when onTerminate and exit(true) both run.
            mServiceBound = false;
            HelpUtils.stopRemoteControllerService(this, mServiceConnection);
        }
        HelpUtils.soundVibrateExit();
    }

    public final void killProcess() {
        try {
            // Ends this process by its own pid. If an IllegalArgumentException is thrown it is
            // only logged, and the caller's return still stops onCreate from continuing.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (IllegalArgumentException er) {
            LogUtils.e(TAG, "killProcess failed");
        }
    }
}
