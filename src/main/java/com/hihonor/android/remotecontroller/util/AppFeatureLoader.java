package com.hihonor.android.remotecontroller.util;

import android.content.Context;

import com.hihonor.remotecontroller.appfeature.IFeature;
import com.hihonor.remotecontroller.appfeature.IFeatureEntry;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Class for app feature loader.
 */
public final class AppFeatureLoader {
    /**
     * Creates feature entries by class name through the app's class loader, using reflection.
     */
    private static final String TAG = "AppFeatureLoader";

    /**
     * loadFeatureEntry uses this without a null check, so init must succeed before any load call.
     */
    public static Context sContext = null;

    /**
     * Initialize the loader.
     *
     * @param context The context from the application.
     * @return 0 if init success.
     */
    public static int init(Context context) {
        // A null context returns -1 and keeps the previously stored context.
        if (context == null) {
            return -1;
        }
        sContext = context;
        return 0;
    }

    /**
     * AppFeature loads the feature entry.
     *
     * @param featureEntryName The feature entry name.
     * @return The loaded feature entry.
     */
    public static IFeatureEntry loadFeatureEntry(String featureEntryName) {
        IFeatureEntry result = null;
        try {
            ClassLoader classLoader = sContext.getClassLoader();
            if (classLoader == null) {
                LogUtils.e(TAG, "loadFeatureEntry classLoader is null");
                return null;
            }
            Class<?> featureEntry = classLoader.loadClass(featureEntryName);
            if (featureEntry == null) {
                LogUtils.e(TAG, "loadFeatureEntry featureEntry is null");
                return null;
            }
            // The entry class must declare a constructor that takes a Context; it receives the
            // stored context.
            Constructor<?> constructor = featureEntry.getDeclaredConstructor(Context.class);
            if (constructor == null) {
                LogUtils.e(TAG, "loadFeatureEntry constructor is null");
                return null;
            }
            Object object = constructor.newInstance(sContext);
            // An object that is not an IFeatureEntry gives a null result.
            if (object instanceof IFeatureEntry) {
                result = (IFeatureEntry) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                | IllegalAccessException | InstantiationException exception) {
            // Any reflection failure is logged and gives null rather than throwing.
            LogUtils.e(TAG, "loadFeatureEntry error");
        }
        return result;
    }

    /**
     * Loads the specified feature.
     *
     * @param featureEntryClass The class name of the feature entry.
     * @param featureClass      The feature to be loaded.
     * @return The specified feature or null if failed.
     */
    public static IFeature loadFeature(String featureEntryClass, String featureClass) {
        LogUtils.i(TAG, "loadFeature entry:", featureEntryClass, " className:", featureClass);
        IFeature result = null;
        // If either name is null, the method returns null without loading anything.
        if (featureEntryClass != null && featureClass != null) {
            IFeatureEntry featureEntry = loadFeatureEntry(featureEntryClass);
            if (featureEntry != null) {
                result = featureEntry.loadFeature(featureClass);
            }
        }
        return result;
    }
}
