/*
 * Exposes a bound service that turns remote-control key presses into commands queued on the shared
 * CommandManager for the currently selected device, or for a TV device looked up by source name.
 * It remembers the key being held in mKeyCode so that a later stop call sends a matching stop
 * command. It also keeps play/pause and power toggle tags, which let a single button alternate
 * between separate codes on devices that lack a toggle code. Static helpers run on a background
 * executor to handle program reminder broadcasts and to post a notification for the matching
 * reserved EPG item. The timing and extension methods pass calls through only to devices whose
 * type is 4.
 */
package com.hihonor.android.remotecontroller.wrapper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.epg.EpgItemDetailActivity;
import com.hihonor.android.remotecontroller.util.AlarmUtils;
import com.hihonor.android.remotecontroller.util.Command;
import com.hihonor.android.remotecontroller.util.CommandManager;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController.OnStateChangeListener;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clients bind and call getService() on the ServiceBinder to reach this instance, which also
 * receives device state changes as the OnStateChangeListener.
 */
public class RemoteControllerService extends Service implements RemoteController.OnStateChangeListener {
    /**
     * OnStateChangeListener
     */
    public OnStateChangeListener mOnStateChangeListener;

    /* 当前持续发射的键 */
    public int mKeyCode = KeyCode.UNKNOWN;

    /* ServiceBinder */
    public ServiceBinder mBinder;

    /**
     * Tags hold the code a toggle button will send next; the setters accept only "play"/"pause"
     * and "on"/"off", and mKeyCode above is the key still being sent, or KeyCode.UNKNOWN when none
     * is.
     */
    public String mPlayPauseTag = "play";

    public String mPowerToggleTag = "on";

    public String mTvPowerofstbToggleTag = "on";

    /**
     * Assigned on each reminder broadcast in dealNotificationInternal and shared across all
     * instances.
     */
    public static IEpgManager sEpgManager;

    public RemoteControllerService() {
        // One binder per service instance; onBind hands out this same object every time.
        mBinder = new ServiceBinder();
    }

    public class ServiceBinder extends Binder {
        public RemoteControllerService getService() {
            return RemoteControllerService.this;
        }
    }

    /**
     * Overwrites the held key directly without queuing any stop command, so a held key cleared
     * here is never stopped through stopCommand.
     */
    public void setKeycode(int keyCode) {
        this.mKeyCode = keyCode;
    }

    public final boolean isKeyCodeSupport(int keyCode) {
        // Returns false when no device is selected, so toggle keys then fall back to their on/play
        // codes.
        RemoteController currentDevice = getCurrentDevice();
        if (currentDevice != null) {
            return currentDevice.isKeyCodeSupport(keyCode);
        }

        return false;
    }

    public final boolean isTvOfStbKeyCodeSupport(int keyCode, String sourceName) {
        RemoteController currentDevice = getTvOfStbDevice(sourceName);
        if (currentDevice != null) {
            return currentDevice.isKeyCodeSupport(keyCode);
        }

        return false;
    }

    public final String getPowerToggleTag() {
        return mPowerToggleTag;
    }

    public final void setPowerToggleTag(String powerToggleTag) {
        // Anything other than exactly "on", null included, is stored as "off"; the play/pause and
        // TV setters below normalise the same way.
        if (powerToggleTag != null && "on".equals(powerToggleTag)) {
            this.mPowerToggleTag = "on";
        } else {
            this.mPowerToggleTag = "off";
        }
    }

    public final String getTvPowerOfStbToggleTag() {
        return mTvPowerofstbToggleTag;
    }

    public final void setTvPowerOfStbToggleTag(String tvPowerOfStbToggleTag) {
        if (tvPowerOfStbToggleTag != null && "on".equals(tvPowerOfStbToggleTag)) {
            this.mTvPowerofstbToggleTag = "on";
        } else {
            this.mTvPowerofstbToggleTag = "off";
        }
    }

    public final String getPlayPauseTag() {
        return mPlayPauseTag;
    }

    public final void setPlayPauseTag(String playPauseTag) {
        if (playPauseTag != null && "play".equals(playPauseTag)) {
            this.mPlayPauseTag = "play";
        } else {
            this.mPlayPauseTag = "pause";
        }
    }

    /**
     * Plays the tone and vibration, then sends with duration -1, the press-and-hold form; the
     * toggle tags are then flipped only when the key is released, in stopCommand.
     */
    public void startCommand(int keyCode) {
        LogUtils.i("HnRemoteController_RemoteControllerService", "enter startCommand:", keyCode);
        HelpUtils.playToneVibrate();
        startCommand(keyCode, -1);
    }

    /***************************************************************************************************************************************************************
     * 方法描述 : 开始发射 参数值在 KeyCode中找
     * @param keyCode 按键
     * @param duration 发射时长
     ***************************************************************************************************************************************************************/
    public final void startCommand(int keyCode, int duration) {
        // PLAY and POWER_TOGGLE are mapped to a concrete code before sending; any other key is
        // sent unchanged. Tags change here only when duration > 0, because a held key gets its tag
        // flipped by stopCommand, which must resolve to this same code to match mKeyCode.
        int keyCodeTemp = keyCode;
        LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand keyCode：", keyCode, " duration:", duration);
        switch (keyCode) {
            case KeyCode.PLAY:
                String playPauseTag = getPlayPauseTag();
                LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand PLAY tag：", playPauseTag);
                // Example: tag "pause" with PAUSE supported sends PAUSE, and a timed press
                // (duration > 0) then resets the tag to "play"; if PAUSE is unsupported, PLAY is
                // sent even when the tag says "pause".
                if ("pause".equals(playPauseTag) && isKeyCodeSupport(KeyCode.PAUSE)) {
                    LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand isKeyCodeSupport");
                    keyCodeTemp = KeyCode.PAUSE;
                    if (duration > 0) {
                        setPlayPauseTag("play");
                    }
                } else {
                    keyCodeTemp = KeyCode.PLAY;
                    if (duration > 0) {
                        setPlayPauseTag("pause");
                    }
                }
                break;
            case KeyCode.POWER_TOGGLE:
                String powerToggleTag = getPowerToggleTag();
                LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand " + " POWER_TOGGLE tag：", powerToggleTag);
                // A device with a real toggle code always gets POWER_TOGGLE and the tag stays as
                // it is; otherwise the tag chooses between POWER_OFF and POWER_ON.
                if (isKeyCodeSupport(KeyCode.POWER_TOGGLE)) {
                    LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand " + " POWER_TOGGLE isKeyCodeSupport");
                    keyCodeTemp = KeyCode.POWER_TOGGLE;
                } else if ("off".equals(powerToggleTag) && isKeyCodeSupport(KeyCode.POWER_OFF)) {
                    LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand " + " POWER_TOGGLE support POWER_OFF");
                    keyCodeTemp = KeyCode.POWER_OFF;
                    if (duration > 0) {
                        setPowerToggleTag("on");
                    }
                } else {
                    keyCodeTemp = KeyCode.POWER_ON;
                    if (duration > 0) {
                        setPowerToggleTag("off");
                    }
                }
                break;
            default:
                LogUtils.w("HnRemoteController_RemoteControllerService", "do nothing");
                break;
        }
        LogUtils.i("HnRemoteController_RemoteControllerService", "startCommand keyCodeTemp:", keyCodeTemp);
        RemoteController currentDevice = getCurrentDevice();
        // A new command is queued only when no key is held, so a second press during a hold is
        // dropped.
        if (currentDevice != null && mKeyCode == KeyCode.UNKNOWN && keyCodeTemp != KeyCode.UNKNOWN) {
            LogUtils.i("HnRemoteController_RemoteControllerService", "enter startCommand addIrCommand");
            Command command = new Command(currentDevice, keyCodeTemp, duration, false, this);
            command.setIsLearnedKey(KeyCode.isLeanredKey(keyCodeTemp));
            CommandManager.getSingleton().addIrCommand(command);
            // mKeyCode is still UNKNOWN inside this branch, so a duration that HelpUtils reports
            // as valid leaves it UNKNOWN; otherwise the sent code is recorded as held for a later
            // stop.
            mKeyCode = HelpUtils.isKeyDurationValid(duration) ? mKeyCode : keyCodeTemp;
        }
    }

    /**
     * Handles only POWER_TOGGLE_TV and sends it to the device found for sourceName, using its own
     * TV tag. It always sends with duration -1 and never flips the tag, leaving that to
     * stopTvOfStbCommand.
     */
    public void startTvofstbCommand(int keyCode, String sourceName) {
        if (keyCode == KeyCode.POWER_TOGGLE_TV) {
            int keyCodeTemp;
            String powerToggleTag = getTvPowerOfStbToggleTag();
            if (isTvOfStbKeyCodeSupport(KeyCode.POWER_TOGGLE, sourceName)) {
                keyCodeTemp = KeyCode.POWER_TOGGLE;
            } else if ("off".equals(powerToggleTag)
                    && isTvOfStbKeyCodeSupport(KeyCode.POWER_OFF, sourceName)) {
                keyCodeTemp = KeyCode.POWER_OFF;
            } else {
                keyCodeTemp = KeyCode.POWER_ON;
            }
            RemoteController currentDevice = getTvOfStbDevice(sourceName);
            // mKeyCode is shared with the main device, so a key held on either one blocks new
            // commands on both.
            if (currentDevice != null && mKeyCode == KeyCode.UNKNOWN && keyCodeTemp != KeyCode.UNKNOWN) {
                HelpUtils.playToneVibrate();
                Command command = new Command(currentDevice, keyCodeTemp, -1, false, this);
                command.setIsLearnedKey(KeyCode.isLeanredKey(keyCodeTemp));
                CommandManager.getSingleton().addIrCommand(command);
                mKeyCode = HelpUtils.isKeyDurationValid(-1) ? mKeyCode : keyCodeTemp;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("HnRemoteController_RemoteControllerService", "onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        LogUtils.d("HnRemoteController_RemoteControllerService", "onCreate");
        // After the base class is created, the shared CommandManager is started with this service
        // so queued commands have a running manager.
        super.onCreate();
        /* 调用启动发射机服务的方法 参数为本service */
        CommandManager.getSingleton().startManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.d("HnRemoteController_RemoteControllerService", "onDestroy");
        /* 调用停止发射机服务的方法 */
        CommandManager.getSingleton().stopManager();
        // The CommandManager is stopped before the base onDestroy runs.
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.d("HnRemoteController_RemoteControllerService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onStateChange(Map<Integer, Integer> valueMap, Map<Integer, Boolean> flagMap) {
        LogUtils.d("HnRemoteController_RemoteControllerService", "onStateChange");
        if (mOnStateChangeListener != null) {
            // Forwards only while a listener registered by activateDevice is set; deactivateDevice
            // clears it.
            mOnStateChangeListener.onStateChange(valueMap, flagMap);
        }
    }

    /**
     * 激活设备
     *
     * @param onStateChangeListener onStateChangeListener
     */
    public void activateDevice(OnStateChangeListener onStateChangeListener) {
        // The listener is stored even when the device is not activated, so state changes are
        // forwarded whenever the service receives them.
        mOnStateChangeListener = onStateChangeListener;
        RemoteController currentDevice = getCurrentDevice();
        if (currentDevice != null && currentDevice.getType() == 4) {
            currentDevice.activate(this);
        }
    }

    /**
     * 停止设备
     */
    public void deactivateDevice() {
        // With no device selected this returns at once, so a held key, the tags and the listener
        // all stay as they are.
        RemoteController currentDevice = getCurrentDevice();
        if (currentDevice == null) {
            return;
        }
        // A key still held is stopped first, so the device does not keep sending after
        // deactivation.
        if (KeyCode.isValid(mKeyCode)) {
            CommandManager.getSingleton().addIrCommand(new Command(currentDevice, mKeyCode, true));
            mKeyCode = KeyCode.UNKNOWN;
        }
        currentDevice.deactivate();
        // Resets the play/pause and power tags to their defaults; the TV tag is left unchanged.
        setPlayPauseTag("play");
        setPowerToggleTag("on");
        mOnStateChangeListener = null;
    }

    /**
     * 设置SetupWizard
     *
     * @param wizard wizard
     */
    public void setSetupWizard(SetupWizard wizard) {
        LogUtils.i("HnRemoteController_RemoteControllerService", "setSetupWizard");
        if (wizard != null) {
            CommandManager.getSingleton().setSetupWizard(wizard);
        } else {
            LogUtils.e("HnRemoteController_RemoteControllerService", "setupWizard is null");
        }

    }

    /***************************************************************************************************************************************************************
     * 方法描述 : 停止发射按键
     * @param remoteController 发射遥控器
     * @param keyCode 停止发射的按键
     ***************************************************************************************************************************************************************/
    public void stopCommand(RemoteController remoteController, int keyCode) {
        // Sends a stop only for the key recorded as held and then clears it; a mismatched or
        // invalid key does nothing. Like every stop in this class, it queues a Command whose
        // trailing flag is true.
        if (remoteController != null && KeyCode.isValid(keyCode) && keyCode == mKeyCode) {
            CommandManager.getSingleton().addIrCommand(new Command(remoteController, keyCode, true));
            mKeyCode = KeyCode.UNKNOWN;
        }
    }

    /***************************************************************************************************************************************************************
     * 方法描述 : 停止发射按键
     * @param keyCode 停止发射的按键
     ***************************************************************************************************************************************************************/
    public void stopCommand(int keyCode) {
        // Uses the same mapping as startCommand and flips the tag as the key is released. Example:
        // tag "on" on a device without POWER_TOGGLE resolves to POWER_ON, sets the tag to "off",
        // and the next press sends POWER_OFF if the device supports it.
        int keyCodeTemp = keyCode;
        switch (keyCode) {
            case KeyCode.PLAY:
                String playPauseTag = getPlayPauseTag();
                if ("pause".equals(playPauseTag) && isKeyCodeSupport(KeyCode.PAUSE)) {
                    keyCodeTemp = KeyCode.PAUSE;
                    setPlayPauseTag("play");
                } else {
                    keyCodeTemp = KeyCode.PLAY;
                    setPlayPauseTag("pause");
                }
                break;
            case KeyCode.POWER_TOGGLE:
                String powerToggleTag = getPowerToggleTag();
                if (!isKeyCodeSupport(KeyCode.POWER_TOGGLE)) {
                    if ("off".equals(powerToggleTag) && isKeyCodeSupport(KeyCode.POWER_OFF)) {
                        keyCodeTemp = KeyCode.POWER_OFF;
                        setPowerToggleTag("on");
                    } else {
                        keyCodeTemp = KeyCode.POWER_ON;
                        setPowerToggleTag("off");
                    }
                } else {
                    keyCodeTemp = KeyCode.POWER_TOGGLE;
                }
                break;
            default:
                LogUtils.w("HnRemoteController_RemoteControllerService", "do nothing");
                break;
        }
        // Sends the stop to the current device even when the key did not resolve to mKeyCode, in
        // which case stopCommand ignores it.
        stopCommand(getCurrentDevice(), keyCodeTemp);
    }

    public void stopTvOfStbCommand(int keyCode, String sourceName) {
        // Mirrors startTvofstbCommand's mapping for sourceName and flips the TV tag on release, so
        // the next press sends the other power code.
        if (keyCode == KeyCode.POWER_TOGGLE_TV) {
            String powerToggleTag = getTvPowerOfStbToggleTag();
            int keyCodeTemp = 0;
            if (!isTvOfStbKeyCodeSupport(KeyCode.POWER_TOGGLE, sourceName)) {
                if ("off".equals(powerToggleTag)
                        && isTvOfStbKeyCodeSupport(KeyCode.POWER_OFF, sourceName)) {
                    keyCodeTemp = KeyCode.POWER_OFF;
                    setTvPowerOfStbToggleTag("on");
                } else {
                    keyCodeTemp = KeyCode.POWER_ON;
                    setTvPowerOfStbToggleTag("off");
                }
            } else {
                keyCodeTemp = KeyCode.POWER_TOGGLE;
            }
            stopCommand(getTvOfStbDevice(sourceName), keyCodeTemp);
        }
    }

    /**
     * 发射测试按键
     *
     * @param key key
     * @param deviceTemp 红外设备列表
     * @param isSupport isSupport
     */
    public void startTestCommand(int key, List<DeviceInfrared> deviceTemp, boolean isSupport) {
        // Test commands carry the infrared device list themselves and do not touch mKeyCode, so
        // the held-key guard does not apply to them.
        if (KeyCode.isValid(key)) {
            HelpUtils.playToneVibrate();
            Command command = new Command(key, deviceTemp, isSupport);
            CommandManager.getSingleton().addIrCommand(command);
        }
    }

    /***************************************************************************************************************************************************************
     * 方法描述 : 停止发射测试按键
     * @param key 停止发射的按键
     ***************************************************************************************************************************************************************/
    public void stopTestCommand(int key) {
        // Queues a stop for any valid key without checking what was started.
        if (KeyCode.isValid(key)) {
            CommandManager.getSingleton().addIrCommand(new Command(key, true));
        }
    }

    /**
     * 用于获取当前选择设备
     *
     * @return RemoteController
     */
    public RemoteController getCurrentDevice() {
        // Looked up again on every call without caching, so each method acts on whatever device is
        // selected at that moment.
        return HelpUtils.getCurrentDevice();
    }

    public RemoteController getTvOfStbDevice(String sourceName) {
        return HelpUtils.getTvOfStbDevice(sourceName);
    }

    public static void notification(Context context, EpgItem item) {
        LogUtils.i("HnRemoteController_RemoteControllerService", "notification epgId: " + item.getId());
        long beginTime = item.getStartTime();
        // The title's time is formatted with the default locale and time zone; for example, a
        // start time at 20:30 gives "20:30 " followed by the reminder title string.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Intent intent = new Intent(context, EpgItemDetailActivity.class);
        intent.putExtra("key_epg_item", item);
        // -1 is passed as the channel id when the item has no channel.
        int channelId = item.getChannel() != null ? item.getChannel().getId() : -1;
        intent.putExtra("key_channel_id", channelId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FROM_Notification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each reminder reuse one PendingIntent
        // whose extras are replaced, and FLAG_IMMUTABLE meets the explicit mutability flag that
        // newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id "RemoteController" must match the id that initChannels creates, or the
        // notification is not shown on Android versions with channels.
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(
                    dateFormat.format(new Date(beginTime)) + " " + context.getResources().getString(R.string.bespeak_notifiy_title))
                .setContentText(item.getName())
                .setChannelId("RemoteController")
                .setShowWhen(false)
                .setSmallIcon(R.drawable.ic_choose_controller).build();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.contentIntent = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notify; creating an existing channel again only updates
        // its name and description.
        initChannels(notificationManager);
        // A fixed notification id means each new reminder replaces the previous one instead of
        // stacking.
        notificationManager.notify(2147483643, notification);
    }

    public static void initChannels(NotificationManager notificationManager) {
        // Does nothing when the system service is unavailable.
        if (notificationManager == null) {
            return;
        }
        LogUtils.d("HnRemoteController_RemoteControllerService", "initChannels");
        CharSequence name = "RemoteController Channel";
        String description = "RemoteController notifications";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel("RemoteController", name, importance);
        channel.setDescription(description);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 在后台线程处理预约提醒广播
     *
     * @param context context
     * @param intent intent
     */
    public static void dealNotification(Context context, Intent intent) {
        // The work runs on the BroadcastExecutor's thread rather than the caller's.
        BroadcastExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                dealNotificationInternal(context, intent);
            }
        });
    }

    /**
     * dealNotificationInternal
     *
     * @param context context
     * @param intent intent
     */
    public static void dealNotificationInternal(Context context, Intent intent) {
        // Each guard returns silently, except for a null action, which is logged; only the
        // reminder action whose verification extra equals the fixed string is processed.
        if (!CommonUtils.IS_SHOW_EPG_MENU) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }
        // The manager is fetched again on every broadcast and stored in the shared static field.
        sEpgManager = RemoteControllerApplication.getEpgManager();
        if (sEpgManager == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            LogUtils.e("HnRemoteController_RemoteControllerService", "onReceive: action is null");
            return;
        }
        if ("com.hihonor.android.remotecontroller.bespeak".equals(action)) {
            if ("A17E48907E272BA8A1586CE78F02D002"
                    .equals(CommonUtils.getStringExtra(intent, "bespeak_verification"))) {
                String epgItemId = CommonUtils.getStringExtra(intent, "epgitem_alarm");
                if (epgItemId == null) {
                    LogUtils.e("HnRemoteController_RemoteControllerService", "onReceive: EpgItem is null, just return");
                } else {
                    List<EpgItem> bespeakList = sEpgManager.getAllBespeakEpgItems();
                    if (bespeakList == null) {
                        LogUtils.e("HnRemoteController_RemoteControllerService", "orderNext: bespeakList is null , just return ");
                    } else {
                        // Null entries are skipped; the first item whose id matches is notified
                        // and its reservation cancelled, and the loop then stops.
                        for (EpgItem item : bespeakList) {
                            if (item == null) {
                                LogUtils.w("HnRemoteController_RemoteControllerService", "onReceive: orderNext: index item null");
                                continue;
                            } else {
                                LogUtils.i("HnRemoteController_RemoteControllerService", "onReceive: BESPEAK_ACTION,", item.getId());
                                if (epgItemId.equals(item.getId())) {
                                    notification(context, item);
                                    sEpgManager.cancelBespeak(item);
                                    break;
                                }
                            }
                        }
                        // The next alarm is scheduled even when no item matched, but not when the
                        // id or the list is null.
                        AlarmUtils.orderNext(context);
                    }
                }
            } else {
                LogUtils.e("HnRemoteController_RemoteControllerService", "verification fail");
            }
        }
    }

    /**
     * 预约是否可用
     *
     * @return 是否可用
     */
    public boolean isTimingCanUse() {
        // This and the timing and extension methods below act only for devices of type 4, passing
        // the device back to itself. Otherwise they return false, 0 or null, or do nothing.
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            return mRemoteController.isTimingCanUse(mRemoteController);
        }
        return false;
    }

    /**
     * 预约时间是否设置
     *
     * @return 是否设置
     */
    public boolean isHsBeenSet() {
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            return mRemoteController.isHsBeenSet(mRemoteController);
        }
        return false;
    }

    /**
     * 获取设置的结束时间
     *
     * @return 结束时间
     */
    public long getEndTime() {
        // 0 means no end time is available from a type-4 device.
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            return mRemoteController.getEndTime(mRemoteController);
        }
        return 0;
    }

    /**
     * 预约判断
     */
    public void timingCheck() {
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            mRemoteController.timingCheck(mRemoteController);
        }
    }

    /**
     * 空调电源状态切换
     */
    public void changeACPowState() {
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            mRemoteController.changeACPowState(mRemoteController);
        }
    }

    /**
     * 获取预约时间范围
     *
     * @return 时间范围list
     */
    public List<Integer> getTimeRangeList() {
        // Callers must handle null, returned when no type-4 device is selected.
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            return mRemoteController.getTimeRangeList(mRemoteController);
        }
        return null;
    }

    /**
     * 空调预约时间发射
     *
     * @param key 时间
     */
    public void setTargetTime(int key) {
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            mRemoteController.setTargetTime(mRemoteController, key);
        }
    }

    /**
     * 扩展按键可用性判断
     *
     * @param type 类型
     * @param which 按键
     * @return 是否可用
     */
    public boolean isExpandCanUse(int type, int which) {
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            return mRemoteController.isExpandCanUse(mRemoteController, type, which);
        }
        return false;
    }

    /**
     * 获取扩展按键
     *
     * @return 按键map
     */
    public HashMap<Integer, String> getExtKeys() {
        // Returns null rather than an empty map when no type-4 device is selected.
        RemoteController mRemoteController = getCurrentDevice();
        if (mRemoteController != null && mRemoteController.getType() == 4) {
            return mRemoteController.getExtKeys(mRemoteController);
        }
        return null;
    }
}
