/*
 * Runs learning flows against an IR learning manager whose incoming signal the test presets, and a
 * consumer IR shadow that records each transmission. Helpers click through screens and hand each
 * finished screen's result back to its caller by hand. They then poll, with sleeps and looper
 * runs, until learning or sending finishes. The tests relearn a TV key after a failed attempt and
 * later restore it. They build custom remotes from templates and check what is saved, or left
 * behind, when naming is cancelled or Up is pressed. They also learn, name and send an extra panel
 * key. setUp clears cached devices and recorded sends, and tearDown clears the preset signal.
 */
package com.hihonor.android.remotecontroller.app;

import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.follow;
import static com.hihonor.android.remotecontroller.app.RemoteJobSteps.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.android.irself.IrSelfLearningManager;
import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.shadows.ShadowConsumerIrManager;
import com.hihonor.android.remotecontroller.wrapper.RemoteControllerService;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.remotecontroller.appfeature.DeviceIrMark;
import com.hihonor.remotecontroller.appfeature.TestKeyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Edit a remote's keys, learn a key, custom remote from a template, on a phone with the
 * IR learning receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnKeyJobTest {
    /**
     * Carrier frequency in hertz handed to the receiver and expected on the transmission of a
     * learned key.
     */
    private static final int FREQUENCY = 38000;

    /**
     * Alternating on and off durations, in microseconds as ConsumerIrManager patterns use them.
     * Sent patterns are compared with this array element by element, so a learned key must be sent
     * back unchanged.
     */
    private static final int[] SIGNAL = {9000, 4500, 560, 1690, 560, 560, 560, 1690, 560, 40000};

    @Before
    public void setUp() {
        // the app's statics outlive a test: no remote of another test counts against the limit
        DevicesCache.removeAllDevices();
        RemoteJobSteps.useThisTestsManager();
        ShadowConsumerIrManager.reset();
    }

    @After
    public void tearDown() {
        // Resets the preset signal to zero frequency and no pattern, so it does not carry into
        // another test.
        IrSelfLearningManager.setSignal(0, null);
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and running pending work each time, which is about ten
     * seconds in all. The final assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The caller gets a result only when it is passed over here: the finished screen's own intent,
     * result code and result data go to the caller, and then queued work runs.
     */
    private static void answer(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /**
     * Acts on the most recent dialog, so it must be called while the wanted dialog is the latest
     * one shown.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static void up(Activity activity) {
        Toolbar bar = activity.findViewById(R.id.hwtoolbar);
        ArrayList<View> up = new ArrayList<>();
        // Finds the toolbar's Up button by its content description and clicks the first match.
        bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        idle();
    }

    /** Picks an entry of the context menu that is showing and returns its title. */
    private static String contextItem(int position) {
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The title is read before the click, which may dismiss the menu.
        String title = menu.getAdapter().getItem(position).toString();
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, 0);
        idle();
        return title;
    }

    /** A finger down at fromX and up at toX: a press when they are equal. */
    private static void swipe(View view, float fromX, float toX) {
        // Both events carry times of zero and a y of 10; only x differs. For example, 300 to 100
        // is a 200-pixel swipe to the left.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    private static View endIcon(Activity activity) {
        return activity.findViewById(R.id.hwtoolbar).findViewWithTag("end_icon");
    }

    /** Points the remote at the receiver, starts learning with the given button and waits for the key. */
    private static void learn(LearnKeyActivity learn, View start) throws InterruptedException {
        // The signal must be preset before the button starts learning, so the receiver has
        // something to report.
        IrSelfLearningManager.setSignal(FREQUENCY, SIGNAL);
        start.performClick();
        // Success is detected when the status text equals the success string.
        waitFor(() -> learned(learn, R.string.learn_success_info));
    }

    private static boolean learned(LearnKeyActivity learn, int result) {
        TextView state = learn.findViewById(R.id.text_learn_key_describe);
        return learn.getString(result).equals(state.getText().toString());
    }

    private static View guideOk() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static List<ShadowConsumerIrManager.Transmission> sent() throws InterruptedException {
        // Waits until at least one transmission is recorded, then returns the whole recorded list.
        waitFor(() -> !ShadowConsumerIrManager.getTransmissions().isEmpty());
        return ShadowConsumerIrManager.getTransmissions();
    }

    private static void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        // Routes binds for RemoteControllerService to a service instance built by Robolectric, so
        // screens that bind to it receive its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteControllerService.class),
                Robolectric.setupService(RemoteControllerService.class).onBind(null));
    }

    /** A TV remote matched through the setup wizard, opened from home's list: returns its panel. */
    private static ControlPanelActivity openSavedTv() {
        DevicesCache.removeAllDevices();
        SetupWizard wizard = SetupWizard.getInstance();
        // Loads the brands of device type 0; the key test below asks for brand "1" of that type.
        wizard.getBrands(0);
        DeviceIrMark mark = new DeviceIrMark();
        TestKeyResult result = wizard.getTestKey(0, "1", mark, false);
        // While the result code is 501, marks the key the wizard named next as working and asks
        // again. The loop thus walks the key test as if every key worked, until another code comes
        // back.
        while (result.getResult() == 501) {
            mark.setKeyType(result.getNextKeyFunction().getId());
            mark.setIsWork(true);
            result = wizard.getTestKey(0, "1", mark, true);
        }
        // Saves the matched remote as TV, then binds the service before home starts so the panel
        // can send.
        wizard.saveDevice(result, "TV");
        bindService();
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        GridView grid = home.findViewById(R.id.device_list);
        // The saved remote is the grid's first item, and clicking it opens its panel.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return follow(home, ControlPanelActivity.class);
    }

    /** From home's add button, the wizard's customize item: returns the wizard that opens the templates. */
    private static SetupWizardActivity customize(RemoteControllerActivity home) {
        home.findViewById(R.id.btn_add_empty).performClick();
        SetupWizardActivity wizard = follow(home, SetupWizardActivity.class);
        GridView types = wizard.findViewById(R.id.device_types);
        // The customize entry is taken to be the last device type in the grid.
        int customize = types.getCount() - 1;
        types.performItemClick(types.getAdapter().getView(customize, null, types), customize, 0);
        // Confirms the dialog that the customize item shows before the templates open.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        return wizard;
    }

    /** Learns the editor's key and saves it back to the editor. */
    private static void learnKey(EditControllerActivity editor, int key) throws InterruptedException {
        editor.findViewById(key).performClick();
        LearnKeyActivity learn = follow(editor, LearnKeyActivity.class);
        // The guide dialog's OK button starts learning.
        learn(learn, guideOk());
        learn.findViewById(R.id.btn_save).performClick();
        answer(editor, learn);
    }

    @Test
    public void relearnedTvKeySendsTheLearnedSignal() throws InterruptedException {
        ControlPanelActivity panel = openSavedTv();

        endIcon(panel).performClick();
        EditControllerActivity editor = follow(panel, EditControllerActivity.class);
        // Before any key is learned, the editor's end icon has no click listener.
        assertFalse(endIcon(editor).hasOnClickListeners());
        editor.findViewById(R.id.btn_mute).performClick();
        LearnKeyActivity learn = follow(editor, LearnKeyActivity.class);
        guideOk().performClick();
        waitFor(() -> {
            // Each poll moves the clock forward 31 seconds with no signal preset, so the attempt
            // ends in the failure text and save stays disabled.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
            return learned(learn, R.string.learn_fail_info);
        });
        assertFalse(learn.findViewById(R.id.btn_save).isEnabled());
        // The relearn button starts a second attempt, this time with the signal preset.
        learn(learn, learn.findViewById(R.id.btn_cancel_relearn));
        learn.findViewById(R.id.btn_save).performClick();
        answer(editor, learn);

        editor.findViewById(R.id.btn_mute).performLongClick();
        idle();
        // The first entry of the key's context menu sends the learned pattern.
        contextItem(0);
        assertArrayEquals(SIGNAL, sent().get(0).pattern);
        // Cleared so the panel press below is the first recorded send.
        ShadowConsumerIrManager.reset();
        endIcon(editor).performClick();
        answer(panel, editor);
        TabHost tabs = panel.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        TextView first = tabs.getTabWidget().getChildAt(0).findViewById(R.id.indicator_tv);
        // With the second tab current, the first tab's indicator text is checked to be black.
        assertEquals(panel.getColor(R.color.black), first.getCurrentTextColor());
        tabs.setCurrentTab(0);
        panel.findViewById(R.id.btn_mute).performClick();
        ShadowConsumerIrManager.Transmission sent = sent().get(0);
        assertEquals(FREQUENCY, sent.carrierFrequency);
        assertArrayEquals(SIGNAL, sent.pattern);

        endIcon(panel).performClick();
        editor = follow(panel, EditControllerActivity.class);
        editor.findViewById(R.id.btn_mute).performLongClick();
        idle();
        // The third menu entry is restore. After it and Up, the panel's mute key sends a pattern
        // other than the learned one.
        assertEquals(editor.getString(R.string.restore), contextItem(2));
        up(editor);
        ShadowConsumerIrManager.reset();
        panel.findViewById(R.id.btn_mute).performClick();
        assertFalse(Arrays.equals(SIGNAL, sent().get(0).pattern));
    }

    @Test
    public void customTvStbRemoteFromTheTemplateSendsItsLearnedKey() throws InterruptedException {
        bindService();
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        SetupWizardActivity wizard = customize(home);
        CustomizedTemplateListActivity templates = follow(wizard, CustomizedTemplateListActivity.class);
        TextView name = templates.findViewById(R.id.custom_template_name);
        assertEquals(templates.getString(R.string.device_type_tv), name.getText().toString());
        View area = templates.findViewById(R.id.layout_cust_panel_touch_area);
        // Two left swipes of 200 pixels move from the TV template, two templates on, to TV plus
        // set-top box.
        swipe(area, 300, 100);
        swipe(area, 300, 100);
        assertEquals(templates.getString(R.string.device_type_tv_stb), name.getText().toString());

        templates.findViewById(R.id.custom_template_Button).performClick();
        EditControllerActivity editor = follow(templates, EditControllerActivity.class);
        learnKey(editor, R.id.tv_btn_power_toggle);

        endIcon(editor).performClick();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = save.findViewById(R.id.edit_text_save_name);
        // A name made of one space is refused with a toast, and both the dialog and the editor
        // stay open.
        input.setText(" ");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(editor.getString(R.string.msg_input_nothing), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
        assertFalse(editor.isFinishing());
        input.setText("Den");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The editor finishes only after the save completes, so its finishing state is polled.
        waitFor(editor::isFinishing);
        // Results are handed back one screen at a time, innermost first, until home opens the new
        // panel.
        answer(templates, editor);
        answer(wizard, templates);
        answer(home, wizard);
        ControlPanelActivity panel = follow(home, ControlPanelActivity.class);
        // The named remote is the first device in the cache, since setUp removed the others.
        assertEquals("Den", DevicesCache.getDevices().get(0).getName());
        panel.findViewById(R.id.tv_btn_power_toggle).performClick();
        assertArrayEquals(SIGNAL, sent().get(0).pattern);
    }

    @Test
    public void cancelledNameOfATemplateRemoteLeavesNoLearnedKeys() throws InterruptedException {
        bindService();
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        SetupWizardActivity wizard = customize(home);
        CustomizedTemplateListActivity templates = follow(wizard, CustomizedTemplateListActivity.class);
        templates.findViewById(R.id.custom_template_Button).performClick();
        EditControllerActivity editor = follow(templates, EditControllerActivity.class);
        learnKey(editor, R.id.btn_power_toggle);

        endIcon(editor).performClick();
        // The negative button cancels naming and finishes the editor.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        // The device id and creation time select the remote's rows in the keys table. No row may
        // remain for the learned power key.
        String[] device = {editor.mDevice.getId(), editor.mDevice.getCreateTime()};
        assertEquals(0, DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(), null,
                "device_id = ? and device_create_time = ?", device).getCount());
    }

    @Test
    public void failedKeyTestOffersTheTemplatesAndUpLeavesNoTemporaryRemote() {
        bindService();
        RemoteControllerActivity home = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        idle();
        home.findViewById(R.id.btn_add_empty).performClick();
        SetupWizardActivity wizard = follow(home, SetupWizardActivity.class);
        GridView types = wizard.findViewById(R.id.device_types);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        BrandListActivity brands = follow(wizard, BrandListActivity.class);
        ListView list = brands.findViewById(R.id.list_view_brand_list);
        int brand = 0;
        // Steps through the brand rows until one has key_brand_id "1".
        while (!"1".equals(((Map<?, ?>) list.getAdapter().getItem(brand)).get("key_brand_id"))) {
            brand++;
        }
        // The item click is performed with a null view, passing only the position.
        list.performItemClick(null, brand, 0);
        TestKeyActivity test = follow(brands, TestKeyActivity.class);
        View failed = test.findViewById(R.id.layout_test_key_failed);
        // Answers no to each tested key until the failed-test layout appears.
        while (failed.getVisibility() != View.VISIBLE) {
            test.findViewById(R.id.btn_no).performClick();
            idle();
        }

        // Customize finishes the test screen and then the brand list. Each result is passed back
        // in turn, and the wizard's dialog is confirmed to open the templates.
        test.findViewById(R.id.btn_customize).performClick();
        answer(brands, test);
        answer(wizard, brands);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        CustomizedTemplateListActivity templates = follow(wizard, CustomizedTemplateListActivity.class);
        templates.findViewById(R.id.custom_template_Button).performClick();
        EditControllerActivity editor = follow(templates, EditControllerActivity.class);
        // A remote built from a template is marked temporary while it is edited. Up discards it,
        // so it is no longer marked.
        assertTrue(DevicesCache.isTemporaryDevice(editor.mDevice.getId()));
        up(editor);
        assertTrue(editor.isFinishing());
        assertFalse(DevicesCache.isTemporaryDevice(editor.mDevice.getId()));
    }

    @Test
    public void learnedExtraKeyIsTriedNamedAndSentFromThePanel() throws InterruptedException {
        ControlPanelActivity panel = openSavedTv();
        panel.findViewById(R.id.expand_key_1).performClick();
        ExpandKeysActivity expand = follow(panel, ExpandKeysActivity.class);
        expand.findViewById(R.id.learn_key).performClick();
        LearnKeyActivity learn = follow(expand, LearnKeyActivity.class);
        learn(learn, guideOk());
        // A swipe with equal x values is a press on the learned-key button, which tries the
        // learned pattern by sending it.
        swipe(learn.findViewById(R.id.btn_learned), 0, 0);
        assertArrayEquals(SIGNAL, sent().get(0).pattern);

        learn.findViewById(R.id.btn_save).performClick();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = save.findViewById(R.id.edit_text_save_name);
        // An empty name is refused with a toast, and the learn screen stays open.
        input.setText("");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(learn.getString(R.string.msg_input_nothing), ShadowToast.getTextOfLatestToast());
        assertFalse(learn.isFinishing());
        input.setText("Movies");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        answer(expand, learn);
        ListView keys = expand.findViewById(R.id.expand_keys);
        // The new key is the last row of the chooser list; clicking it selects it before Up
        // returns the choice.
        int last = keys.getCount() - 1;
        keys.performItemClick(keys.getAdapter().getView(last, null, keys), last, 0);
        up(expand);
        answer(panel, expand);
        Button extra = panel.findViewById(R.id.expand_key_1);
        assertEquals("Movies", extra.getText().toString());
        ShadowConsumerIrManager.reset();
        // A press on the filled slot sends the learned pattern.
        swipe(extra, 0, 0);
        assertArrayEquals(SIGNAL, sent().get(0).pattern);
    }
}
