package com.hihonor.android.remotecontroller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps shared by the remote jobs' tests: the screens a user goes through, and what the IR emitter got.
 */
final class RemoteJobSteps {
    /** The screens opened since the home screen, in order, for handing results back. */
    static final List<Activity> SCREENS = new ArrayList<>();

    private RemoteJobSteps() {}

    /** Runs what the main thread and the app's worker thread have queued, and what that queues in turn. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(HelpUtils.WORKER_THREAD.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app at its home screen, with the remote-control service answering binds as the host would. */
    static RemoteControllerActivity startHome() {
        useThisTestsManager();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteControllerService.class),
                Robolectric.setupService(RemoteControllerService.class).onBind(null));
        ShadowConsumerIrManager.reset();
        SCREENS.clear();
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        SCREENS.add(home);
        return home;
    }

    /**
     * One JVM runs every test, each with a new Application and manager, but these two keep the
     * manager of the test that loaded their class; in a process both are the one manager.
     */
    static void useThisTestsManager() {
        SetupWizard.sRemoteControllerManager = RemoteControllerApplication.getRemoteControllerManager();
        RemoteController.sSolution = SetupWizard.sRemoteControllerManager;
    }

    /** The screen that {@code from} started, built from its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        SCREENS.add(screen);
        return screen;
    }

    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** A finger down and up on the view. */
    static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Waits for the emitter to have sent {@code count} patterns, and returns them as {address, command} NEC frames. */
    static List<int[]> sent(int count) throws InterruptedException {
        for (int i = 0; i < 50 && ShadowConsumerIrManager.getTransmissions().size() < count; i++) {
            Thread.sleep(100);
        }
        List<int[]> frames = new ArrayList<>();
        for (ShadowConsumerIrManager.Transmission transmission : ShadowConsumerIrManager.getTransmissions()) {
            frames.add(nec(transmission.pattern));
        }
        assertEquals(count, frames.size());
        return frames;
    }

    /** Address and command bytes of an NEC frame in microseconds: a leader, then 32 bits LSB first. */
    private static int[] nec(int[] pattern) {
        long bits = 0;
        for (int i = 0; i < 32; i++) {
            if (pattern[3 + 2 * i] > 1000) {
                bits |= 1L << i;
            }
        }
        return new int[] {(int) (bits & 0xff), (int) (bits >> 16 & 0xff)};
    }

    /**
     * Home's add button, the type at {@code typePosition}, the first brand, a test-key press and "yes"
     * until the remote is found: returns the test-key screen with its save dialog open.
     */
    static TestKeyActivity findRemote(RemoteControllerActivity home, int typePosition) {
        SCREENS.subList(1, SCREENS.size()).clear();
        View add = home.findViewById(R.id.btn_add_empty);
        (add != null ? add : home.findViewById(R.id.btn_add)).performClick();
        SetupWizardActivity wizard = follow(home, SetupWizardActivity.class);
        tapItem(wizard.findViewById(R.id.device_types), typePosition);
        BrandListActivity brands = follow(wizard, BrandListActivity.class);
        tapItem(brands.findViewById(R.id.list_view_brand_list), 0);
        TestKeyActivity test = follow(brands, TestKeyActivity.class);
        for (int key = 0; key < 5 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_save_name) != null); key++) {
            press(test.findViewById(R.id.btn_test));
            test.findViewById(R.id.btn_yes).performClick();
            idle();
        }
        return test;
    }

    /** Saves under {@code name} in the open save dialog and hands the results back to home, which opens the panel. */
    static ControlPanelActivity save(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_save_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (int i = SCREENS.size() - 1; i > 0; i--) {
            Activity screen = SCREENS.get(i);
            assertTrue(screen.isFinishing());
            shadowOf(SCREENS.get(i - 1)).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                    shadowOf(screen).getResultIntent());
        }
        return follow(SCREENS.get(0), ControlPanelActivity.class);
    }
}
