/*
 * Queues infrared remote-control commands and sends them from one background thread through a
 * shared SetupWizard. Callers add commands with addIrCommand under mCommandQueuesLock. The
 * CommandThread polls getNextIrCommand and hands each command to send, which starts a transmission
 * using data from getDeviceInfrareds or stops one. startThread replaces the worker, while
 * stopThread only clears mIsWorking. The worker then leaves its loop and clears mCommandThread and
 * the SetupWizard, so getSingleton must set the wizard again before anything is sent.
 */
package com.hihonor.android.remotecontroller.util;

import android.content.Context;

import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.DeviceInfrared;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CommandManager {
    public static CommandManager sCommandManager = new CommandManager();

    private static final String TAG = "HnRemoteController_CommandManager";

    /**
     * Guards mCommandQueues; both addIrCommand and getNextIrCommand take it, so callers and the
     * worker never touch the list at the same time.
     */
    public final Lock mCommandQueuesLock = new ReentrantLock();

    /**
     * The worker loop keeps running only while this field still refers to that thread, so
     * assigning a new thread here makes any older thread leave its loop.
     */
    public CommandThread mCommandThread;

    public List<Command> mCommandQueues = new ArrayList<Command>();

    public SetupWizard mSetupWizard;

    /**
     * Cleared by stopThread and checked by the worker on every pass of its loop.
     */
    public boolean mIsWorking = false;

    /**
     * Set by the exiting worker during its cleanup and reset by startThread, so the cleanup block
     * runs at most once per started thread.
     */
    public boolean mIsStopped = false;

    public CommandManager() {
    }

    public static CommandManager getSingleton() {
        // Sets the wizard on every call because the exiting worker clears it to null, and send
        // drops every command while it is null.
        sCommandManager.setSetupWizard(SetupWizard.getInstance());
        return sCommandManager;
    }

    public final synchronized void startThread() {
        LogUtils.i(TAG, "startThread");
        try {
            // This only clears the flag. The old thread still exits, because mCommandThread no
            // longer refers to it, and it skips the cleanup for the same reason.
            stopThread();

            mCommandThread = new CommandThread();

            mIsWorking = true;
            mCommandThread.start();

            // Reset after the start so the new thread's cleanup condition can hold once it stops.
            mIsStopped = false;
        } catch (ClassCastException e) {
            LogUtils.e(TAG, "startThread error");
        }
    }

    /**
     * Neither interrupts nor joins the worker, so it may still finish its current sleep or send
     * before it notices the flag.
     */
    public final void stopThread() {
        mIsWorking = false;
    }

    /**
     * Starts the command thread if a context is given.
     *
     * @param context
     *            the context
     */
    public void startManager(Context context) {
        if (context == null) {
            return;
        }

        startThread();
    }

    public void stopManager() {
        // stop thread
        if (mIsWorking) {
            stopThread();
        }
    }

    /**
     * set SetupWizard
     *
     * @param setupWizard
     *            setupWizard
     */
    public void setSetupWizard(SetupWizard setupWizard) {
        this.mSetupWizard = setupWizard;
    }

    /**
     * Takes the first queued command.
     *
     * @return the command, or null if the queue is empty
     */
    public final Command getNextIrCommand() {
        Command command = null;
        mCommandQueuesLock.lock();
        try {
            // Removing from index 0 keeps the queue first-in, first-out.
            if (mCommandQueues.size() > 0) {
                command = mCommandQueues.remove(0);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.e(TAG, "remove fail");
        } finally {
            mCommandQueuesLock.unlock();
        }
        return command;
    }

    /**
     * Queues a command. At most one pending start/stop pair is kept: a command is only
     * added to an empty queue, after a command of the other kind, or as a stop after a start.
     *
     * @param command
     *            the command
     * @return whether the command was queued
     */
    public boolean addIrCommand(Command command) {
        LogUtils.i(TAG, "enter addIrCommand");
        if (command == null) {
            return false;
        }
        mCommandQueuesLock.lock();
        boolean isAddCommand = false;
        try {
            int size = mCommandQueues.size();
            LogUtils.i(TAG, "enter addIrCommand:" , size);
            // Examples: [] accepts anything. [start] accepts only a stop, giving [start, stop].
            // [start, stop] rejects everything. [stop, start] accepts only a stop. Three or more
            // entries reject everything.
            if (size == 1) {
                if (command.isStop() != mCommandQueues.get(size - 1).isStop()) {
                    isAddCommand = true;
                }
            } else if (size == 2) {
                if (command.isStop() && !mCommandQueues.get(size - 1).isStop()) {
                    isAddCommand = true;
                }
            } else if (size == 0) {
                isAddCommand = true;
            } else {
                LogUtils.i("do nothing");
            }
            LogUtils.i(TAG, "enter addIrCommand isAddCommand:" , isAddCommand);
            if (isAddCommand) {
                mCommandQueues.add(command);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.e(TAG, "add fail");
            isAddCommand = false;
        } finally {
            mCommandQueuesLock.unlock();
        }
        return isAddCommand;

    }

    /**
     * Worker thread that sends queued commands.
     */
    public class CommandThread extends Thread {
        private CommandThread() {
        }

        /**
         * Polls the queue; after 30 seconds without commands the poll interval grows.
         */
        @Override
        public void run() {
            // time is -1 while commands are arriving; otherwise it holds the moment idling began.
            int sleepTime = 0;
            long time = -1;// start of the idle period
            long interTime = -1;// elapsed idle time
            while (mIsWorking && mCommandThread == this) {
                try {
                    Command command = getNextIrCommand();
                    if (command == null) {
                        if (time == -1) {
                            time = System.currentTimeMillis();
                            interTime = 0;
                        } else if (interTime < 30000) {
                            interTime = System.currentTimeMillis() - time;
                        }

                    } else {
                        interTime = -1;
                        time = -1;

                        send(command);
                    }
                    sleepTime = 100;
                    // Example: after 30 s with no commands, each empty poll sleeps 200 ms instead
                    // of 100 ms.
                    if (interTime >= 30000) {
                        sleepTime = 200;
                    }
                    Thread.sleep(sleepTime);

                } catch (InterruptedException e) {
                    LogUtils.e(TAG, "CommandThread error");
                    break;
                } catch (Exception e) {
                    interTime = -1;
                    time = -1;
                    LogUtils.e(TAG, "CommandThread fail");
                }
            }
            // Locking the manager keeps this cleanup from interleaving with startThread, which is
            // synchronized on the same object.
            synchronized (CommandManager.this) {
            // Only the current thread, after a stop and before its cleanup has run, clears the
            // shared state.
            if (!mIsWorking && !mIsStopped && mCommandThread == this) {
                LogUtils.e(TAG, "run stopThread");
                try {
                    mIsStopped = true;
                    if (mCommandThread != null) {
                        // mCommandThread is this thread here, so the interrupt only sets this
                        // thread's own flag before it returns.
                        if (mCommandThread.isAlive()) {
                            mCommandThread.interrupt();
                        }
                        mCommandThread = null;
                        setSetupWizard(null);
                    }
                } catch (ClassCastException e) {
                    LogUtils.e(TAG, "stopThread error");
                } catch (Exception e) {
                    LogUtils.e(TAG, "stopThread fail");
                }

            }
            }
        }

        /**
         * send
         *
         * @param command
         *            the Command
         */
        public final void send(Command command) {
            LogUtils.i(TAG, "enter send");
            // After cleanup has nulled the wizard, dequeued commands are discarded here.
            if (mSetupWizard == null || command == null) {
                return;
            }
            int keyCode = command.getKeyCode();
            LogUtils.i(TAG, "enter send" , command.getKeyCode() , " is stop:"
                    , command.isStop());

            boolean isLearnedKey = command.isLearnedKey();
            // A stop command only interrupts the transmission, and only for a valid key code.
            if ((command.isStop())) {
                LogUtils.i(TAG, "stopTestCommand: keyCode = ", keyCode);

                if (KeyCode.isValid(keyCode)) {
                    mSetupWizard.stopTestCommand();//通知底层发送空包发送中断
                }
            } else {

                List<DeviceInfrared> infrareds = getDeviceInfrareds(command, keyCode);

                LogUtils.i(TAG, "startTestCommand: keyCode = ", keyCode,
                        " isLearnedKey = ", isLearnedKey);
                if (infrareds != null) {
                    LogUtils.i(TAG, "infrareds:" , infrareds.size());
                }
                // Invalid key codes send nothing, although the infrared data was still fetched
                // above.
                if (KeyCode.isValid(keyCode)) {
                    // type 4: air conditioner
                    if (command.getRemoteController() != null
                            && command.getRemoteController().getType() == 4) {
                        mSetupWizard.doneStateChangeListener(command);
                    }
                    //通知底层发送红外数据
                    LogUtils.i(TAG, "startTestCommand: result = ",
                            mSetupWizard.startTestCommand(infrareds));
                    // With a valid duration the press is timed: sleep, then stop. Otherwise
                    // transmission continues until a stop command is processed.
                    int timeout = command.getDuration();
                    if (HelpUtils.isKeyDurationValid(timeout)) {
                        sleepTime(timeout);

                        mSetupWizard.stopTestCommand();//通知底层发送空包发送中断
                    }
                }
            }
        }

        public final List<DeviceInfrared> getDeviceInfrareds(Command command, int keyCode) {
            List<DeviceInfrared> infrareds;
            LogUtils.i(TAG,
                    "getDeviceInfrareds keyCode=" , keyCode);
            // Data comes from the command itself when it has no controller, from fetchInfrareds
            // for type 4, and otherwise from the wizard's key data.
            if (command.getRemoteController() == null) {
                LogUtils.i(TAG,
                        "getDeviceInfrareds getDeviceInfrareds is null");
                infrareds = command.getInfrareds();
            } else if (command.getRemoteController().getType() == 4) {
                LogUtils.i(TAG,
                        "getDeviceInfrareds getDeviceInfrareds is AIRCONDITION");
                infrareds = mSetupWizard.fetchInfrareds(
                        command.getRemoteController().getId(), keyCode);
            } else {
                LogUtils.i(TAG,
                        "getDeviceInfrareds getDeviceInfrareds is other");
                // setIrdatas must run first, because getFrequency and getKeyDatas read what it
                // loads into the wizard.
                mSetupWizard.setIrdatas(command.getRemoteController(), command.getKeyCode());
                int frequency = mSetupWizard.getFrequency();
                byte[] datas = mSetupWizard.getKeyDatas();
                if (datas != null) {
                    LogUtils.i(TAG,
                            "getDeviceInfrareds getDeviceInfrareds is other datas:" ,
                            datas.length, " frequency:", frequency, " key code:", keyCode);
                } else {
                    LogUtils.i(TAG,
                            "getDeviceInfrareds getDeviceInfrareds is other data is null");
                }
                LogUtils.i(TAG,
                        "getDeviceInfrareds getDeviceInfrareds is other create infrareds");
                // Even null key data is wrapped, so this branch always returns a one-element list.
                infrareds = new ArrayList<DeviceInfrared>();
                DeviceInfrared deviceInfrared = new DeviceInfrared();
                deviceInfrared.setDatas(datas);
                deviceInfrared.setFrequency(frequency);
                infrareds.clear();
                infrareds.add(deviceInfrared);
            }
            return infrareds;
        }

        /**
         * An InterruptedException is only logged, so the remaining send steps still run, and the
         * loop keeps working until mIsWorking or mCommandThread changes.
         */
        public final void sleepTime(int timeout) {
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "sleep exception");
            }
        }
    }

}
