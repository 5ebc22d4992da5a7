package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.PanelJobSteps.addRemote;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.idle;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.openPanel;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.sent;
import static com.hihonor.android.remotecontroller.app.PanelJobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.Button;
import android.widget.ListView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J09: the panel's extra keys chosen in ExpandKeysActivity, at most eight.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandKeysJobTest {
    private ServiceController<RemoteControllerService> mService;

    @Before
    public void setUp() {
        mService = PanelJobSteps.startService();
    }

    @After
    public void tearDown() throws InterruptedException {
        PanelJobSteps.stopService(mService);
    }

    private static Button expandKey(ControlPanelActivity panel, int number) {
        return panel.findViewById(panel.getResources().getIdentifier("expand_key_" + number, "id",
                panel.getPackageName()));
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void eightKeysAreChosenAndTheNinthRefused() throws InterruptedException {
        addRemote(1, "Box");
        ControlPanelActivity panel = openPanel(0);
        Button add = expandKey(panel, 1);
        assertEquals("Add or delete keys", add.getContentDescription());
        add.performClick();
        Intent intent = shadowOf(panel).getNextStartedActivityForResult().intent;

        // Robolectric 4.18.1 drops the manifest's android:enableOnBackInvokedCallback; without it
        // the framework ignores the screen's back callback
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        ActivityController<ExpandKeysActivity> controller = Robolectric.buildActivity(ExpandKeysActivity.class, intent)
                .setup().windowFocusChanged(true);
        ExpandKeysActivity keys = controller.get();
        ListView list = keys.findViewById(R.id.expand_keys);
        assertEquals(9, list.getCount());
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            chosen.add((String) keys.mExpandKeysAdapter.getItem(i).get("key_name"));
        }
        assertEquals("You can choose up to 8 keys", ShadowToast.getTextOfLatestToast());
        assertEquals(8, keys.mExpandKeysAdapter.getSelectedCount());

        // system back, as the window delivers it to the screen's OnBackInvokedCallback
        ViewRootImpl window = keys.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(keys.isFinishing());
        assertEquals(5003, shadowOf(keys).getResultCode());

        shadowOf(panel).receiveResult(intent, 5003, null);
        idle();
        List<String> shown = new ArrayList<>();
        for (int number = 1; number <= 8; number++) {
            shown.add(expandKey(panel, number).getText().toString());
        }
        assertEquals(chosen.subList(0, 8), shown);
        assertNull(expandKey(panel, 1).getContentDescription());
        assertEquals("Add or delete keys", expandKey(panel, 9).getContentDescription());
        assertEquals(View.GONE, expandKey(panel, 10).getVisibility());

        touch(expandKey(panel, 1), MotionEvent.ACTION_DOWN);
        touch(expandKey(panel, 1), MotionEvent.ACTION_UP);
        waitFor(() -> sent() == 1);
    }
}
