/*
 * Drives the extra-keys flow end to end. A remote is found and saved from home, and the panel's
 * first extra-key slot opens the key chooser. Nine keys are clicked there, and the chooser's
 * result is replayed into the panel. The test then checks that the first eight chosen names fill
 * the panel slots in click order, that the next slot becomes the add button and the one after is
 * hidden, and that a press on a filled slot sends one IR transmission.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.startHome;
import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.Button;
import android.widget.ListView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's extra keys chosen in ExpandKeysActivity, at most eight.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandKeysJobTest {
    /**
     * Looks up the button named expand_key_ plus the number through the resource id by name, so
     * slots can be reached in a loop.
     */
    private static Button expandKey(ControlPanelActivity panel, int number) {
        return panel.findViewById(panel.getResources().getIdentifier("expand_key_" + number, "id",
                panel.getPackageName()));
    }

    @Test
    public void eightKeysAreChosenAndTheNinthRefused() throws InterruptedException {
        RemoteControllerActivity home = startHome();
        RemoteJobSteps.findRemote(home, 2);
        ControlPanelActivity panel = RemoteJobSteps.save("Box");
        Button add = expandKey(panel, 1);
        assertEquals("Add or delete keys", add.getContentDescription());
        add.performClick();
        // Clicking the add slot starts the chooser for a result. The same intent is used below
        // both to build the chooser and to hand its result back to the panel.
        Intent intent = shadowOf(panel).getNextStartedActivityForResult().intent;

        // Robolectric 4.18.1 drops the manifest's android:enableOnBackInvokedCallback; without it
        // the framework ignores the screen's back callback
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        ExpandKeysActivity keys = Robolectric.buildActivity(ExpandKeysActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        ListView list = keys.findViewById(R.id.expand_keys);
        // Nine entries are offered, one more than can be chosen, so the loop below reaches the
        // limit.
        assertEquals(9, list.getCount());
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            // Records each clicked entry's key_name in click order, including the ninth, which is
            // refused. The panel comparison below therefore uses only the first eight.
            chosen.add((String) keys.mExpandKeysAdapter.getItem(i).get("key_name"));
        }
        assertEquals("You can choose up to 8 keys", ShadowToast.getTextOfLatestToast());
        assertEquals(8, keys.mExpandKeysAdapter.getSelectedCount());

        // system back, as the window delivers it to the screen's OnBackInvokedCallback
        ViewRootImpl window = keys.getWindow().getDecorView().getViewRootImpl();
        // A full down-and-up pair is sent, as the window would for a hardware back press.
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets pending work run so the finish caused by back has taken effect before it is
        // checked.
        idle();
        assertTrue(keys.isFinishing());
        assertEquals(5003, shadowOf(keys).getResultCode());

        // The chooser's result code is passed to the panel by hand with no data intent. The panel
        // still shows the chosen keys, so it takes the selection from somewhere other than the
        // result intent.
        shadowOf(panel).receiveResult(intent, 5003, null);
        idle();
        List<String> shown = new ArrayList<>();
        for (int number = 1; number <= 8; number++) {
            shown.add(expandKey(panel, number).getText().toString());
        }
        assertEquals(chosen.subList(0, 8), shown);
        // A filled slot loses the add button's description. The add button moves to slot 9, and
        // slot 10 stays hidden.
        assertNull(expandKey(panel, 1).getContentDescription());
        assertEquals("Add or delete keys", expandKey(panel, 9).getContentDescription());
        assertEquals(View.GONE, expandKey(panel, 10).getVisibility());

        // Clears the recorded transmissions so the single expected send belongs only to this
        // press.
        ShadowConsumerIrManager.reset();
        RemoteJobSteps.press(expandKey(panel, 1));
        RemoteJobSteps.sent(1);
    }
}
