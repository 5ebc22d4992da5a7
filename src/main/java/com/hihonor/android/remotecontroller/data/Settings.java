/*
 * Keeps the app's user settings as static helpers over two SharedPreferences files: a base file
 * that every write and removal goes to, and an update file that is only read and overrides the
 * base value when it holds one. create() must succeed for an unlocked user before anything is
 * stored. Until then reads return their defaults and writes return false. Booleans are stored as
 * the ints 1 and 0. Lists and maps (channel config, favorites, channel numbers, notification lead
 * times) are kept as JSON text under single string keys, and per-device power states use keys
 * built from a prefix plus the device id.
 */
package com.hihonor.android.remotecontroller.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserManager;
import android.text.TextUtils;

import com.hihonor.remotecontroller.appfeature.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

    private static final String TAG = "HnRemoteController_Settings";

    private static final String SETTINGS_NAME = "Settings";

    private static final String SETTINGS_NAME_UPDATE = "settings";

    private static final String VIBRATE_KEY = "vibrate";

    private static final String RING_KEY = "ring";

    private static final String LEARNING_GUIDE_PROMPT = "learning_guide_prompt";

    private static final String PREFER_PROVINCE = "prefer_province";

    private static final String PREFER_CITY = "prefer_city";

    private static final String PREFER_PROVIDER = "prefer_provider";

    /**
     * Holds a JSON array of ints as text, written by setPreferChannelsConfig and parsed by
     * getPreferChannelsConfig.
     */
    private static final String PREFER_CHANNELS_CONFIG = "prefer_channel_config";

    private static final String PREFER_REMOTE = "prefer_remote";

    private static final String PREFER_REMOTE_CREATE_TIME = "prefer_remote_create_time";

    private static final String LAST_FRAGMENT_ID = "last_fragment_id";

    private static final String LAST_EPG_FRAGMENT_ID = "last_epg_fragment_id";

    /**
     * Holds a JSON array of channel ids as text, for example "[4,9]".
     */
    private static final String MY_FAVORITE_CHANNEL = "my_favorites_channel";

    /**
     * Holds a JSON object as text whose keys are tv ids as strings and whose values are channel
     * numbers.
     */
    private static final String CHANNEL_NUM_MAP = "channel_num_map";

    /**
     * Holds a JSON object as text whose keys are program ids and whose values are notification
     * lead times in milliseconds.
     */
    private static final String PRETIME_TO_NOFITY = "pretime_to_nofity";

    private static final String FIRST_USE = "first_use";

    private static final String SelfLearning_WARNING_STATUS = "self_learning_waring_status";

    private static final String DATA_USAGE_WARNING_STATUS = "data_usage_warning_status";

    private static final String TEST_KEY_WARNING_STATUS = "test_KEY_warning_status";

    private static final String PERMISSION_STATUS = "permission_status";

    /**
     * The base store, opened by create(). Every write and clean goes here, and it is null before
     * create() and after release().
     */
    public static SharedPreferences sSharedPreferences = null;

    /**
     * The override store, also opened by create(). Only read() consults it, and release() leaves
     * it set.
     */
    public static SharedPreferences sSharedPreferencesUpdate = null;

    /**
     * readKey; a value in the update preferences overrides the base one
     *
     * @param key key
     * @param defValue defValue
     * @return int
     */
    public static int read(String key, int defValue) {
        // The base value is taken first, and the update store then wins unless it returns the -1
        // sentinel. Example: base 3 and update 7 give 7, base 3 with no update entry gives 3, and
        // neither gives defValue.
        int defaultValue = defValue;
        if (sSharedPreferences != null && !TextUtils.isEmpty(key)) {
            defaultValue = sSharedPreferences.getInt(key, defaultValue);
        } else {
            // This branch also runs for an empty key, not only for a missing store, and defValue
            // is kept.
            LogUtils.e(TAG, "Settings.read(): sSharedPreferences is null");
        }

        if (sSharedPreferencesUpdate != null && !TextUtils.isEmpty(key)) {
            // Because -1 means "absent" here, a -1 actually stored in the update store cannot
            // override the base value.
            int defaultValueUpdate = sSharedPreferencesUpdate.getInt(key, -1);
            if (defaultValueUpdate != -1) {
                defaultValue = defaultValueUpdate;
            }
        } else {
            LogUtils.e(TAG, "Settings.read(): sSharedPreferencesUpdate is null");
        }
        return defaultValue;
    }

    /**
     * readKey; a non-empty value in the update preferences takes precedence
     *
     * @param key key
     * @return string
     */
    public static String read(String key) {
        // An empty string in the update store counts as absent, so the base store is consulted
        // next. A missing base store or an empty key yields "".
        if (sSharedPreferencesUpdate != null && !TextUtils.isEmpty(key)) {
            String defaultValueUpdate = sSharedPreferencesUpdate.getString(key, "");
            if (!"".equals(defaultValueUpdate)) {
                return defaultValueUpdate;
            }
        }
        if (sSharedPreferences == null || key == null || key.isEmpty()) {
            return "";
        }
        return sSharedPreferences.getString(key, "");
    }

    /**
     * write to prefer
     *
     * @param key key
     * @param value value
     * @return boolean
     */
    public static boolean write(String key, int value) {
        if (sSharedPreferences == null || TextUtils.isEmpty(key)) {
            return false;
        } else {
            // commit() writes synchronously and its result is not checked, so true only means that
            // a store and key were present.
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
        return true;
    }

    /**
     * write to prefer
     *
     * @param key key
     * @param value value
     * @return boolean
     */
    public static boolean write(String key, String value) {
        if (sSharedPreferences == null || TextUtils.isEmpty(key)) {
            return false;
        } else {
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
        return true;
    }

    /**
     * clean
     *
     * @param key key
     */
    public static void clean(String key) {
        // Removes the key from the base store only, so a value for the same key in the update
        // store still shows through read().
        if (sSharedPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Settings create
     *
     * @param context context
     */
    public static void create(Context context) {
        if (context == null) {
            LogUtils.e(TAG, "create context is null");
            return;
        }

        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (um == null) {
            LogUtils.e(TAG, "create userManager is null");
            return;
        }

        // Preferences are opened only after the user unlocks, because app data storage is
        // unavailable before that. Calling create() again after success does nothing, since
        // sSharedPreferences is already set.
        if (um.isUserUnlocked() && sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(SETTINGS_NAME,
                Context.MODE_PRIVATE);
            sSharedPreferencesUpdate = context.getSharedPreferences(SETTINGS_NAME_UPDATE,
                Context.MODE_PRIVATE);
        }
    }

    /**
     * release SharedPreferences
     */
    public static void release() {
        // Only the base store is dropped. Writes return false until create() runs again, and
        // create()'s null check lets it reopen.
        if (sSharedPreferences != null) {
            sSharedPreferences = null;
        }
    }

    /**
     * get isVibrate
     *
     * @return boolean
     */
    public static boolean isVibrate() {
        // A missing key reads as 1, so vibration defaults to on. Any stored value other than 1
        // means off.
        return read(VIBRATE_KEY, 1) == 1;
    }

    /**
     * set isVibrate
     *
     * @param vibrate vibrate
     */
    public static void setVibrate(boolean vibrate) {
        write(VIBRATE_KEY, vibrate ? 1 : 0);
    }

    /**
     * get isRing
     *
     * @return boolean
     */
    public static boolean isRing() {
        // Same encoding as isVibrate: the default is on, and only 1 means on.
        return read(RING_KEY, 1) == 1;
    }

    /**
     * set isRing
     *
     * @param ring ring
     */
    public static void setRing(boolean ring) {
        write(RING_KEY, ring ? 1 : 0);
    }

    /**
     * isLearningGuidePrompt
     *
     * @return boolean
     */
    public static boolean isLearningGuidePrompt() {
        return read(LEARNING_GUIDE_PROMPT, 1) == 1;
    }

    /**
     * setLearningGuidePrompt
     *
     * @param LearningGuidePrompt LearningGuidePrompt
     */
    public static void setLearningGuidePrompt(boolean LearningGuidePrompt) {
        write(Settings.LEARNING_GUIDE_PROMPT, LearningGuidePrompt ? 1 : 0);
    }

    /**
     * isFirstUse
     *
     * @return boolean
     */
    public static boolean isFirstUse() {
        // After clearFirstUse() writes 0, this returns false unless the update store holds another
        // value.
        return read(FIRST_USE, 1) == 1;
    }

    /**
     * clearFirstUse
     */
    public static void clearFirstUse() {
        write(FIRST_USE, 0);
    }

    /**
     * readSelfLearningWarningStatus
     *
     * @return boolean
     */
    public static boolean readSelfLearningWarningStatus() {
        // Returns true when nothing is stored.
        return read(SelfLearning_WARNING_STATUS, 1) == 1;
    }

    /**
     * writeSelfLearningWarningStatus
     *
     * @param status status
     */
    public static void writeSelfLearningWarningStatus(boolean status) {
        // The encoding is inverted: passing true stores 0, which readSelfLearningWarningStatus()
        // then reports as false.
        write(SelfLearning_WARNING_STATUS, status ? 0 : 1);
    }

    /**
     * writeDataUsageWarningStatus
     *
     * @param status status
     */
    public static void writeDataUsageWarningStatus(boolean status) {
        // Uses the same inverted encoding as the self-learning status: true stores 0.
        write(DATA_USAGE_WARNING_STATUS, status ? 0 : 1);
    }

    /**
     * isDefaultProvince
     *
     * @return whether no province has been set
     */
    public static boolean isDefaultProvince() {
        // -1 is the "unset" marker, also used by getProvince(), getCity() and getProvider().
        return read(PREFER_PROVINCE, -1) == -1;
    }

    /**
     * get province
     *
     * @return province
     */
    public static int getProvince() {
        return read(PREFER_PROVINCE, -1);
    }

    /**
     * set Province
     *
     * @param province prefer province
     */
    public static void setProvince(int province) {
        // Changing the province removes city and provider from the base store, so getCity() and
        // getProvider() return -1 until they are set again, unless the update store holds them.
        write(PREFER_PROVINCE, province);
        clean(PREFER_CITY);
        clean(PREFER_PROVIDER);
    }

    /**
     * save Scheduled Power State
     */
    public static void saveScheduledPowerState(String device, int state) {
        String saveState;
        // Any state other than 1 collapses to "2", so states 0 and 3, for example, are saved the
        // same way.
        if (state == 1) {
            saveState = "1";
        } else {
            saveState = "2";
        }
        LogUtils.i(TAG, "saveScheduledPowerState:", device, " saveState:", saveState);
        // There is one key per device, the prefix plus the device id, so device "A1" uses
        // "scheduled_device_idA1".
        write("scheduled_device_id" + device, saveState);
    }

    /**
     * is Saved Pow State
     *
     * @return boolean
     */
    public static boolean isSavedPowState(String device, int state) {
        // Uses the same 1/"2" mapping as saveScheduledPowerState. With nothing saved, read()
        // returns "", which equals neither value, so the result is false.
        String savedState = read("scheduled_device_id" + device);
        String newState;
        if (state == 1) {
            newState = "1";
        } else {
            newState = "2";
        }
        LogUtils.i(TAG, "isChangePowState:",  savedState,
                " new state:", newState, " deviceId:", device);
        return TextUtils.equals(savedState, newState);
    }

    /**
     * clear Powere State
     */
    public static void clearPowState(String device) {
        LogUtils.i(TAG, "clearPowState:", device);
        clean("scheduled_device_id" + device);
    }

    /**
     * get city
     *
     * @return city
     */
    public static int getCity() {
        return read(PREFER_CITY, -1);
    }

    /**
     * set city
     *
     * @param city city
     */
    public static void setCtiy(int city) {
        write(PREFER_CITY, city);
    }

    /**
     * get provider
     *
     * @return provider
     */
    public static int getProvider() {
        return read(PREFER_PROVIDER, -1);
    }

    /**
     * set provider
     *
     * @param provider provider
     */
    public static void setProvider(int provider) {
        // getProvider() includes the update store, so the write is skipped when the effective
        // value already matches.
        if (getProvider() != provider) {
            write(PREFER_PROVIDER, provider);
        }
    }

    /**
     * get isDefaultRemote
     *
     * @return default remote
     */
    public static boolean isDefaultRemote() {
        // The decision rests on the create time alone, not on the remote text: an empty or missing
        // create time means no remote has been chosen.
        return "".equals(read(PREFER_REMOTE_CREATE_TIME));
    }

    /**
     * get remote
     *
     * @return default remote
     */
    public static String getRemote() {
        return read(PREFER_REMOTE);
    }

    /**
     * get remote created time
     *
     * @return "create_time" in the default remote
     */
    public static String getRemoteCreateTime() {
        return read(PREFER_REMOTE_CREATE_TIME);
    }

    /**
     * set remote and created time
     *
     * @param remote remote
     * @param createTime createTime
     */
    public static void setRemote(String remote, String createTime) {
        // The two values are written in two separate commits, and isDefaultRemote() checks only
        // the second key.
        write(PREFER_REMOTE, remote);
        write(PREFER_REMOTE_CREATE_TIME, createTime);
    }

    /**
     * set channels config
     *
     * @param channelsConfig channels config
     */
    public static boolean setPreferChannelsConfig(int[] channelsConfig) {
        try {
            // Null or empty input writes nothing and returns false. Otherwise {3, 5}, for example,
            // is stored as "[3,5]" and the write result is returned.
            if (channelsConfig != null && channelsConfig.length > 0) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < channelsConfig.length; i++) {
                    arr.put(i, channelsConfig[i]);
                }
                return write(PREFER_CHANNELS_CONFIG, arr.toString());
            }
        } catch (ArrayStoreException | JSONException e) {
            LogUtils.d(TAG, "exception to setPreferChannelsConfig Exception");
        }
        return false;
    }

    /**
     * get channels config
     *
     * @return int[]
     */
    public static int[] getPreferChannelsConfig() {
        String readObj = read(PREFER_CHANNELS_CONFIG);
        if (!TextUtils.isEmpty(readObj)) {
            try {
                // A parse failure, including a non-integer element, is logged and falls through to
                // an empty array.
                JSONArray arr = new JSONArray(readObj);
                int[] cc = new int[arr.length()];
                for (int i = 0, l = arr.length(); i < l; i++) {
                    cc[i] = arr.getInt(i);
                }

                return cc;
            } catch (JSONException e) {
                LogUtils.d(TAG, "getPreferChannelsConfig error");
            }
        }

        return new int[0];
    }

    /**
     * save Channel To MyFavorites
     *
     * @param channelID channelID
     */
    public static void saveChannelToMyFavorites(int channelID) {
        String readObj = read(MY_FAVORITE_CHANNEL);
        try {
            // With no stored list, a new one-element array is written.
            if (TextUtils.isEmpty(readObj)) {
                JSONArray arr = new JSONArray();
                arr.put(channelID);
                write(Settings.MY_FAVORITE_CHANNEL, arr.toString());
            } else {
                JSONArray arr = new JSONArray(readObj);
                if (arr.length() > 0) {
                    // Every entry is compared before the new id is appended to the end.
                    for (int i = 0; i < arr.length(); i++) {
                        if (arr.getInt(i) == channelID) {
                            return;
                        }
                    }
                    // The early return above means this method never adds an id that is already
                    // present.
                    arr.put(channelID);
                    write(Settings.MY_FAVORITE_CHANNEL, arr.toString());
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "saveChannelToMyFavorites error");
        }
    }

    /**
     * get My collect Channels
     *
     * @return collect channels
     */
    public static final int[] getMyFavoriteChannels() {
        String readObj = read(MY_FAVORITE_CHANNEL);
        try {
            // Empty or unparsable stored text yields an empty array rather than null.
            if (TextUtils.isEmpty(readObj)) {
                return new int[0];
            } else {
                JSONArray arr = new JSONArray(readObj);

                int[] ints = new int[arr.length()];
                for (int i = 0, l = arr.length(); i < l; i++) {
                    ints[i] = arr.getInt(i);
                }

                return ints;
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "getMyFavoriteChannels error");
        }
        return new int[0];
    }

    /**
     * from My favorite list
     *
     * @param id id
     * @return boolean
     */
    public static boolean isInMyFavoriteList(int id) {
        int[] favorite = getMyFavoriteChannels();
        if (favorite != null && favorite.length > 0) {
            for (int i = 0; i < favorite.length; i++) {
                if (favorite[i] == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * remove From My Favorite List
     *
     * @param id channelID
     * @return boolean
     */
    public static boolean removeFromMyFavoriteList(int id) {
        int[] array = getMyFavoriteChannels();
        int subscript = -1;
        // Every occurrence of the id is dropped in the rebuild below; subscript only records that
        // at least one exists.
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == id) {
                    subscript = i;
                }
            }
        }
        if (subscript != -1) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < array.length; i++) {
                if (array[i] != id) {
                    arr.put(array[i]);
                }
            }
            // When the last favorite is removed, the key is deleted instead of storing "[]", which
            // keeps getMyFavoriteChannels() on its empty-text path.
            if (arr.length() > 0) {
                write(Settings.MY_FAVORITE_CHANNEL, arr.toString());
            } else {
                clean(Settings.MY_FAVORITE_CHANNEL);
            }
            return true;
        }
        return false;
    }

    /**
     * get channelNum
     *
     * @param tvId tvId
     * @return int
     */
    public static int getChannelNumber(int tvId) {
        String readObj = read(Settings.CHANNEL_NUM_MAP);
        if (TextUtils.isEmpty(readObj)) {
            return -1;
        }

        try {
            // getInt throws for a missing key, so an unknown id gives -1. For example, {"12":7}
            // maps tvId 12 to 7 and tvId 13 to -1.
            return new JSONObject(readObj).getInt(String.valueOf(tvId));
        } catch (JSONException e) {
            LogUtils.e(TAG, "getChannelNum error");
        }
        return -1;
    }

    /**
     * Contains Pretime2Notify
     *
     * @param progId progId
     * @return boolean
     */
    public static boolean containsPretimeToNotifiyMap(String progId) {
        if (TextUtils.isEmpty(progId)) {
            return false;
        }

        String readObj = read(PRETIME_TO_NOFITY);

        boolean contains = false;
        try {
            JSONObject json;
            // With no stored map, an empty object is used, so the answer is false rather than an
            // error.
            if (TextUtils.isEmpty(readObj)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(readObj);
            }
            contains = json.has(String.valueOf(progId));
            LogUtils.d(TAG, "contains = ", contains);
        } catch (JSONException e) {
            LogUtils.e(TAG, "containsPretimeToNotifiyMap error");
        }

        return contains;
    }

    /**
     * get Pretime2Notify
     *
     * @param progId progId
     * @return long
     */
    public static long getPreTimeToNotify(String progId) {
        // 5 * 60 * 1000 = 300000 ms (five minutes), returned when nothing is stored for the
        // program.
        long defaultTime = 5 * 60 * 1000L;
        // An empty id returns -1 rather than the five-minute default.
        if (TextUtils.isEmpty(progId)) {
            return -1;
        }
        String readObj = read(PRETIME_TO_NOFITY);
        try {
            if(TextUtils.isEmpty(readObj)){
                return defaultTime;
            }else {
                JSONObject json =  new JSONObject(readObj);
                // optLong also falls back to the default when the entry exists but is not a
                // number.
                return json.optLong(String.valueOf(progId),defaultTime);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "getPreTimeToNotify error");
            return defaultTime;
        }
    }

    /**
     * get last fragment id
     *
     * @return last fragment id
     */
    public static int getLastFragment() {
        // Returns 0 when nothing is stored.
        return read(LAST_FRAGMENT_ID, 0);
    }

    /**
     * set last fragment id
     *
     * @param lastFragmentId lastFragmentId
     */
    public static void setLastFragment(int lastFragmentId) {
        write(LAST_FRAGMENT_ID, lastFragmentId);
    }

    /**
     * set LastEpgFragment
     *
     * @param lastEpgFragmentId lastEpgFragmentId
     */
    public static void setLastEpgFragment(int lastEpgFragmentId) {
        write(LAST_EPG_FRAGMENT_ID, lastEpgFragmentId);
    }

    /**
     * readPowerTestWarningStatus
     *
     * @return boolean
     */
    public static boolean readPowerTestWarningStatus() {
        // Unlike most flags here, this one defaults to false, because a missing key reads as 0.
        return read(TEST_KEY_WARNING_STATUS, 0) == 1;
    }

    /**
     * writePowerTestWarningStatus
     *
     * @param status status
     */
    public static void writePowerTestWarningStatus(boolean status) {
        write(TEST_KEY_WARNING_STATUS, status ? 1 : 0);
    }

    /**
     * readPermissionStatus
     *
     * @return boolean
     */
    public static boolean readPermissionStatus() {
        // Also defaults to false when nothing is stored.
        return read(PERMISSION_STATUS, 0) == 1;
    }

    /**
     * writePermissionStatus
     *
     * @param status status
     */
    public static void writePermissionStatus(boolean status) {
        write(PERMISSION_STATUS, status ? 1 : 0);
    }
}
