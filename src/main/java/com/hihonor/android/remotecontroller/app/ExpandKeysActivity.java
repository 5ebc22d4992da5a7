/*
 * Shows the expand keys of one remote-controller device as a checkable list and lets the user
 * select up to eight of them, learn new keys, and relearn, rename or delete learned ones. onCreate
 * resolves the device from DevicesCache, and getKey reads its key rows into a list of maps
 * (key_name, key_code, check_status) that the nested ExpandKeyAdapter keeps as its datas, while
 * the adapter's isSelecteds map, keyed by code, holds checkbox state. Each user action changes
 * both the in-memory list and the database rows matched on device_id and device_create_time.
 * Learning runs in another screen, whose result returns through onActivityResult. Tapping the edit
 * button of a learned key stores its row position in editClicked, which the context menu, rename,
 * delete and relearn all read later.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.DbOperationUtil;
import com.hihonor.android.remotecontroller.data.DevicesCache;
import com.hihonor.android.remotecontroller.data.RemoteControllerDb;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.android.remotecontroller.wrapper.SetupWizard;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.remotecontroller.appfeature.KeyCode;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener, which is registered only on the learn button.
 */
public class ExpandKeysActivity extends Activity implements OnClickListener {
    private static final String TAG = "HnRemoteController_ExpandKeysActivity";

    private static final String KEY_CODE = "key_code";

    private static final String KEY_NAME = "key_name";

    private static final String CHECK_STATUS = "check_status";

    /**
     * Result passed to setResult when the user leaves through the toolbar navigation icon or, on
     * API 33 and above, the back callback.
     */
    private static final int EXPAND_KEY_RESULT_CODE = 5003;

    /**
     * Request code for learning a new key; onActivityResult routes it to handleLearnedKey.
     */
    private static final int EXPAND_LEARN_RESULT_CODE = 1;

    /**
     * Request code for relearning the key at editClicked; onActivityResult routes it to
     * handleRelearnedKey.
     */
    private static final int EXPAND_RELEARN_RESULT_CODE = 2;

    /**
     * Context menu item ids, added in OnCreateContextMenu and dispatched in onContextItemSelected.
     */
    private static final int CONTEXT_MENU_RELEARN = 2;

    private static final int CONTEXT_MENU_DELETE = 3;

    private static final int CONTEXT_MENU_RENAME = 4;

    /**
     * Default key code used when a learn result carries no key_code extra.
     */
    private static final int KEY_CODE_NO_EXIST_VALUE = 99999;

    // Codes above this are learned keys, stored by key_type instead of key_id
    private static final int LEARNED_KEY_CODE_MIN = 20000;

    /**
     * Passed as keyType to updateKeyToDb, where 0 leaves the key_type column unchanged.
     */
    private static final int DEFAULT_JUMP_TYPE = 0;

    public RemoteController mDevice;

    /**
     * Caches a row's subviews; getView stores it as the row tag and the item click listener reads
     * it back to reach the checkbox.
     */
    public static class ViewHolder {
        public View titleArea;

        public HwTextView title;

        public HwTextView keyName;

        public HwImageButton edit;

        public HwCheckBox checkBox;

        private ViewHolder() {}
    }

    public LinearLayout mExpandEmptyView;

    public ExpandKeyAdapter mExpandKeysAdapter;

    public SetupWizard mSetupWizard;

    public Button mLearnkeyButton;

    public OnBackInvokedCallback onBackInvokedCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        // Defaults to -1 when the extra is missing; values below -1 or at or past the cache size
        // finish the activity, while -1 itself passes and is left to findDeviceByIndex and the
        // null check below.
        int deviceIndex = CommonUtils.getIntExtra(intent, "device_index", -1);
        if (deviceIndex < -1 || DevicesCache.size() <= deviceIndex) {
            LogUtils.e(TAG, "onCreate: invalid device index");
            CommonUtils.activityFinish(this);
            return;
        }
        mDevice = DevicesCache.findDeviceByIndex(deviceIndex);
        if (mDevice == null) {
            LogUtils.e(TAG, "onCreate: invalid device.");
            CommonUtils.activityFinish(this);
            return;
        }
        mSetupWizard = SetupWizard.getInstance();
        if (mSetupWizard == null) {
            LogUtils.e(TAG, "onCreate: getCurrentSetupWizard, invalid setupwizard.");
            CommonUtils.activityFinish(this);
            return;
        }

        // The layout is inflated only after the device and wizard are resolved, so each early
        // return finishes before any view exists.
        setContentView(R.layout.expand_keys);
        RemoteControllerApplication.getRemoteControllerApplication()
            .setTranslucentStatus(true, this, R.id.content_view_ac);

        HwToolbar toolbar = findViewById(R.id.hwtoolbar);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i(TAG, "enter go back");
                    setResult(EXPAND_KEY_RESULT_CODE);
                    CommonUtils.activityFinish(ExpandKeysActivity.this);
                }
            });
        }
        mExpandEmptyView = (LinearLayout) findViewById(R.id.ll_expand_view);
        mLearnkeyButton = (Button) findViewById(R.id.learn_key);
        mLearnkeyButton.setOnClickListener(this);
        if (HelpUtils.IS_SUPPORT_LEARN) {
            mLearnkeyButton.setVisibility(View.VISIBLE);
        } else {
            mLearnkeyButton.setVisibility(View.INVISIBLE);
        }
        // Maps built-in key codes to string resource ids for this device type; getKey keeps only
        // built-in keys found in it.
        Map<Integer, Integer> map = HelpUtils.findStringIdMapByDeviceType(mDevice.getType());
        initListView(map, mDevice);
        CommonUtils.setStatusBarCardview(getWindow(), this);
        onBackInvoked();
        adaptYoyoBar();
    }

    public final void adaptYoyoBar() {
        // Only when the bar is shown does the decor view get a listener that returns insets
        // untouched, so the view's own inset handling is bypassed.
        if (!HelpUtils.isShowYoyoBar(this) || getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> insets);
    }

    /**
     * Returns every key row of this device, matched by id and the device's creation time; getKey
     * reads columns by position, so the order key_id, key_type, key_name, select_status,
     * key_expandlearn must not change.
     */
    public final Cursor gerCursor(String id) {
        // Called before each static DbOperationUtil access so that it has this context.
        DbOperationUtil.getInstance(this);
        return DbOperationUtil.query(
            RemoteControllerDb.getUriOfRemoteKeys(),
            new String[] {"key_id", "key_type", "key_name", "select_status", "key_expandlearn"},
            "device_id = ? and device_create_time = ?",
            new String[] {id, mDevice.getCreateTime()});
    }

    /**
     * Appends one map per displayable key to datas. A row with a nonzero key_id is a built-in key,
     * kept only if map has it, and its name comes from resources. A row with key_id 0 is a learned
     * key, kept only when key_expandlearn is "expandlearnkey", and its code is read from key_type
     * and its name from the row. For example (0, 20005, "Mute", "selected", "expandlearnkey")
     * becomes {key_name "Mute", key_code 20005, check_status "1"}.
     */
    public final void getKey(String id, Map<Integer, Integer> map, List<Map<String, Object>> datas) {
        Cursor cursor = gerCursor(id);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                int keyCode = cursor.getInt(0);
                String keyName = cursor.getString(2);
                String selectState;
                if (keyCode != 0) {
                    if (map.containsKey(keyCode)) {
                        int keyResId = map.get(keyCode);
                        keyName = getResources().getString(keyResId);
                        // select_status "selected" maps to "1" and any other value maps to "0";
                        // setSelectedInMap turns this back into a boolean.
                        selectState = "selected".equals(cursor.getString(3))
                            ? "1"
                            : "0";
                        Map<String, Object> dataMap = new HashMap<>(3);
                        dataMap.put(KEY_NAME, keyName);
                        dataMap.put(KEY_CODE, keyCode);
                        dataMap.put(CHECK_STATUS, selectState);
                        datas.add(dataMap);
                    }
                } else {
                    String expandKalearn = cursor.getString(4);
                    if ("expandlearnkey".equals(expandKalearn)) {
                        selectState = "selected".equals(cursor.getString(3))
                            ? "1"
                            : "0";
                        keyCode = cursor.getInt(1);
                        Map<String, Object> dataMap = new HashMap<>(3);
                        dataMap.put(KEY_NAME, keyName);
                        dataMap.put(KEY_CODE, keyCode);
                        dataMap.put(CHECK_STATUS, selectState);
                        datas.add(dataMap);
                    }
                }
            }
        } catch (ArrayStoreException | SQLException exception) {
            LogUtils.e(TAG, "getKey error");
        } finally {
            // Closed even after an error; rows appended before the error stay in datas.
            cursor.close();
        }
    }

    /**
     * Loads the keys, creates the adapter over that same list and seeds selection state before
     * attaching it, because getView reads isSelecteds for every row it binds.
     */
    public final void initListView(Map<Integer, Integer> map, RemoteController device) {
        ListView expandKeyListView;
        List<Map<String, Object>> defaultList = new ArrayList<>(20);
        String id = device.getId();
        getKey(id, map, defaultList);
        mExpandKeysAdapter = new ExpandKeyAdapter(this, defaultList);
        mExpandKeysAdapter.setSelectedInMap(defaultList);
        expandKeyListView = (ListView) findViewById(R.id.expand_keys);
        expandKeyListView.setAdapter(mExpandKeysAdapter);
        expandKeyListView.setItemsCanFocus(false);
        expandKeyListView.setDivider(null);
        expandKeyListView.setOnItemClickListener((parent, view, position, arg3) -> {
            if (view == null) {
                return;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // The checkbox is toggled first, so isChecked below gives the state the user asked
            // for.
            holder.checkBox.toggle();
            Map<String, Object> item = mExpandKeysAdapter.getItem(position);
            int code = (int) item.get(KEY_CODE);
            boolean isChecked = holder.checkBox.isChecked();
            if (isChecked) {
                // The count is taken before this key is added: with 7 selected the tap succeeds
                // and makes 8, and with 8 it is refused. On refusal the code is stored as false,
                // and notifyDataSetChanged rebinds the row from isSelecteds, which unticks the box
                // again.
                if (mExpandKeysAdapter.getSelectedCount() < 8) {
                    mExpandKeysAdapter.setSelected(code, isChecked);
                    // Selection is persisted as "selected" and deselection as "all", the two
                    // select_status values this screen writes.
                    updateKeyToDb(id, code, "selected", null, DEFAULT_JUMP_TYPE);
                } else {
                    Toast.makeText(ExpandKeysActivity.this, R.string.expand_max_remind,
                        Toast.LENGTH_SHORT).show();
                    mExpandKeysAdapter.setSelected(code, false);
                }
            } else {
                mExpandKeysAdapter.setSelected(code, isChecked);
                updateKeyToDb(id, code, "all", null, DEFAULT_JUMP_TYPE);
            }
            mExpandKeysAdapter.notifyDataSetChanged();
        });
        // Shows the empty view only when the device has no displayable keys.
        invalidateFooterView(mExpandEmptyView, mExpandKeysAdapter.isEmptyList());
    }

    public final void onBackInvoked() {
        // Only API 33 and above registers the callback; it does what the toolbar navigation does,
        // setting EXPAND_KEY_RESULT_CODE and finishing, and onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    LogUtils.i(TAG, "enter onBackInvoked");
                    setResult(EXPAND_KEY_RESULT_CODE);
                    CommonUtils.activityFinish(ExpandKeysActivity.this);
                }
            };
            getOnBackInvokedDispatcher()
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Checked on every resume, so the screen closes if the service becomes unavailable while
        // it is in the background.
        if (!RemoteControllerApplication.isServiceReady()) {
            CommonUtils.activityFinish(this);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "enter onDestroy");
        // Closes the database used through DbOperationUtil by every query and update here.
        DbOperationUtil.closeDb();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
        super.onDestroy();
    }

    /**
     * Counts every listed key, built-in and learned, against the wizard's learn limit. The learn
     * screen is started with a null key name for a new key, and its result comes back with
     * EXPAND_LEARN_RESULT_CODE.
     */
    public final void startLearnKey() {
        int currentExpandkeysCount = mExpandKeysAdapter.getCount();
        LogUtils.d(TAG, "startLearnKey currentExpandkeysCount = ", currentExpandkeysCount);
        if (currentExpandkeysCount < SetupWizard.getMaxLearnKeyCount()) {
            HelpUtils.startLearnKey(this, mDevice.getId(), mDevice.getCreateTime(), null,
                EXPAND_LEARN_RESULT_CODE);
        } else {
            Toast.makeText(this, R.string.expand_learn_max_remind, Toast.LENGTH_SHORT)
                .show();
        }
    }

    public final void invalidateFooterView(View emptyView, boolean isEmptyPage) {
        if (emptyView == null) {
            return;
        }
        // VISIBLE when the list is empty, GONE otherwise.
        if (isEmptyPage) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void showDeleteDialog() {
        String id = mDevice.getId();
        // The item is captured when the dialog is built, so a later change to editClicked does not
        // change which key is deleted.
        final Map<String, Object> clickMap = mExpandKeysAdapter.getEditClickedItem();
        new AlertDialog.Builder(ExpandKeysActivity.this)
            .setTitle(R.string.delete)
            .setMessage(R.string.delete_key_message)
            .setNegativeButton(R.string.dlg_cancel, (dialog, whichButton) -> {})
            .setPositiveButton(R.string.delete, (dialog, whichButton) -> {
                int code = (int) clickMap.get(KEY_CODE);
                handleDeleteKey(id, code);
            })
            .show()
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(getResources().getColor(R.color.red));
    }

    public final void showRenameDialog() {
        String id = mDevice.getId();
        // Like delete, the target item is captured now, and its current name prefills the field,
        // capped at 30 characters by the length filter.
        final Map<String, Object> clickMap = mExpandKeysAdapter.getEditClickedItem();
        View view = getLayoutInflater().inflate(R.layout.save_device, null);
        HwEditText nameEditText = (HwEditText) view.findViewById(R.id.edit_text_save_name);
        nameEditText.setText((String) clickMap.get(KEY_NAME));
        InputFilter[] inputFilters = new InputFilter[1];
        int maxSize = 30;
        inputFilters[0] = new InputFilter.LengthFilter(maxSize);
        nameEditText.setFilters(inputFilters);
        new AlertDialog.Builder(ExpandKeysActivity.this)
            .setTitle(R.string.rename)
            .setView(view)
            .setCancelable(false)
            .setNegativeButton(R.string.dlg_cancel, (dialog, whichButton) ->
                    HelpUtils.changeDialogField((AlertDialog) dialog, true))
            .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                // Input is trimmed, so a name of only spaces counts as empty, which shows a toast
                // and calls changeDialogField with false instead of renaming.
                String name = nameEditText.getText().toString().trim();
                AlertDialog realDialog = (AlertDialog) dialog;
                HelpUtils.changeDialogField(realDialog, true);
                if ("".equals(name)) {
                    Toast.makeText(ExpandKeysActivity.this,
                            R.string.msg_input_nothing, Toast.LENGTH_SHORT).show();
                    HelpUtils.changeDialogField(realDialog, false);
                } else {
                    int oldKeyCode = (int) clickMap.get(KEY_CODE);
                    handleRenameKey(id, name, oldKeyCode);
                }
            }).show();
        // Called after show() so the field already exists on screen when the soft input is
        // requested.
        HelpUtils.popUpSoftInput(nameEditText);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        String id = mDevice.getId();
        // Relearn, rename and delete all act on the row at editClicked, set by EditClick or
        // EditLongClick just before the menu opened.
        Map<String, Object> clickedItem = mExpandKeysAdapter.getEditClickedItem();
        switch (menuItem.getItemId()) {
            case CONTEXT_MENU_RELEARN:
                // The existing name goes to the learn screen, and its result returns under
                // EXPAND_RELEARN_RESULT_CODE.
                String keyName = (String) clickedItem.get(KEY_NAME);
                HelpUtils.startLearnKey(
                    this, id, mDevice.getCreateTime(), keyName, EXPAND_RELEARN_RESULT_CODE);
                return true;
            case CONTEXT_MENU_RENAME:
                showRenameDialog();
                return true;
            case CONTEXT_MENU_DELETE:
                showDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; with no data intent, keyName stays null and keyCode
        // stays 99999.
        if (resultCode == Activity.RESULT_OK) {
            String id = mDevice.getId();
            int keyCode = KEY_CODE_NO_EXIST_VALUE;
            String keyName = data == null ? null : CommonUtils.getStringExtra(data, KEY_NAME);
            if (data != null) {
                keyCode = CommonUtils.getIntExtra(data, KEY_CODE,
                    KEY_CODE_NO_EXIST_VALUE);
            }
            if (requestCode == EXPAND_LEARN_RESULT_CODE) {
                handleLearnedKey(keyName, keyCode);
            } else if (requestCode == EXPAND_RELEARN_RESULT_CODE) {
                handleRelearnedKey(id, keyCode);
            } else {
                LogUtils.i("do nothing");
            }
        }
    }

    /**
     * Only non-null or nonzero arguments go into ContentValues, so each caller changes just the
     * columns it passes. Codes above LEARNED_KEY_CODE_MIN match on key_type and the rest on
     * key_id. For example, (id, 20005, "selected", null, 0) sets select_status where key_type is
     * "20005", and code 12 matches key_id "12"; a code of exactly 20000 takes the key_id branch.
     */
    public final void updateKeyToDb(String deviceId, int keyCode, String selectStatus, String keyName, int keyType) {
        ContentValues values = new ContentValues();
        if (keyName != null) {
            values.put("key_name", keyName);
        }
        if (keyType != 0) {
            values.put("key_type", keyType);
        }
        if (selectStatus != null) {
            values.put("select_status", selectStatus);
        }
        if (keyCode > LEARNED_KEY_CODE_MIN) {
            DbOperationUtil.getInstance(this);
            DbOperationUtil.update(
                RemoteControllerDb.getUriOfRemoteKeys(),
                values,
                "device_id = ? and device_create_time = ? and key_type = ?",
                new String[] {
                    deviceId, mDevice.getCreateTime(), String.valueOf(keyCode)
                });
        } else {
            DbOperationUtil.getInstance(this);
            DbOperationUtil.update(
                RemoteControllerDb.getUriOfRemoteKeys(),
                values,
                "device_id = ? and device_create_time = ? and key_id = ?",
                new String[] {
                    deviceId, mDevice.getCreateTime(), String.valueOf(keyCode)
                });
        }
    }

    /**
     * Removes the learned row (key_id 0) whose key_type equals keyCode. When exactly two rows
     * share that key_type, the one with a nonzero key_id first gets key_type set to its own
     * key_id. For example, rows (key_id 0, key_type 20005) and (key_id 12, key_type 20005) give
     * count 2 and keyId 12: row 12 gets key_type 12, then the key_id 0 row is deleted.
     */
    public final void deleteKeyFromDb(String deviceId, int keyCode) {
        int keyId = 0;
        Cursor c = null;
        try {
            DbOperationUtil.getInstance(this);
            c = DbOperationUtil.query(RemoteControllerDb.getUriOfRemoteKeys(),
                new String[] {"key_type", "key_id"},
                    "device_id = ? and device_create_time = ? and key_type = ?",
                        new String[] {deviceId, mDevice.getCreateTime(), String.valueOf(keyCode)});
            int count = 0;
            if (c != null) {
                while (c.moveToNext()) {
                    if (c.getInt(1) != 0) {
                        keyId = c.getInt(1);
                    }
                    count++;
                }
            }
            if (count == 2) {
                ContentValues values = new ContentValues();
                values.put("key_type", keyId);
                DbOperationUtil.getInstance(this);
                DbOperationUtil.update(
                    RemoteControllerDb.getUriOfRemoteKeys(),
                    values,
                    "device_id = ? and device_create_time = ? and key_id = ?",
                    new String[] {
                        deviceId, mDevice.getCreateTime(), String.valueOf(keyId)
                    });
            }
        } catch (SQLException e) {
            LogUtils.e(TAG, "deleteKeyFromDb exception");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Runs after the try block, so the delete happens even when the lookup above threw
        // SQLException.
        DbOperationUtil.getInstance(this);
        DbOperationUtil.delete(
            RemoteControllerDb.getUriOfRemoteKeys(),
            "device_id = ? and device_create_time = ? and key_id = ? and key_type = ?",
            new String[] {
                deviceId,
                mDevice.getCreateTime(),
                String.valueOf(0),
                String.valueOf(keyCode)
            });
    }

    /**
     * A learn result without a name is ignored. Otherwise the key is appended unselected; this
     * method changes only the adapter's list and selection map, not the database.
     */
    public final void handleLearnedKey(String keyName, int keyCode) {
        if (keyName == null || mExpandKeysAdapter == null) {
            return;
        }
        Map<String, Object> dataMap = new HashMap<>(3);
        dataMap.put(KEY_NAME, keyName);
        dataMap.put(KEY_CODE, keyCode);
        mExpandKeysAdapter.addItem(dataMap);
        // Gives the new code an entry in isSelecteds, which getView needs when it binds the row.
        mExpandKeysAdapter.setSelected(keyCode, false);
        invalidateFooterView(mExpandEmptyView, mExpandKeysAdapter.isEmptyList());
        mExpandKeysAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the old code with the new one in every matching list entry, moves its selection
     * state, deletes the old learned row, then writes the carried-over select_status onto the new
     * code's row. For example, selected 20005 relearned as 20009 gives a list entry 20009,
     * isSelecteds {20009: true}, the 20005 row deleted, and "selected" written where key_type is
     * 20009.
     */
    public final void handleRelearnedKey(String deviceId, int newKeyCode) {
        if (mExpandKeysAdapter == null) {
            return;
        }
        Map<String, Object> clickedItem = mExpandKeysAdapter.getEditClickedItem();
        int oldKeyCode = (int) clickedItem.get(KEY_CODE);
        int count = mExpandKeysAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Map<String, Object> item = mExpandKeysAdapter.getItem(i);
            if (((int) item.get(KEY_CODE)) == oldKeyCode) {
                int index = i;
                // The map is changed in place, so the set() below stores the same object again.
                item.put(KEY_CODE, newKeyCode);
                mExpandKeysAdapter.datas.set(index, item);
            }
        }
        // Must run before isSelected(newKeyCode) below, so that the old key's state is the one
        // persisted.
        mExpandKeysAdapter.updateSelected(oldKeyCode, newKeyCode);
        deleteKeyFromDb(deviceId, oldKeyCode);
        updateKeyToDb(
            deviceId,
            newKeyCode,
            mExpandKeysAdapter.isSelected(newKeyCode)
                ? "selected"
                : "all",
            null,
                DEFAULT_JUMP_TYPE);
        mExpandKeysAdapter.notifyDataSetChanged();
    }

    /**
     * Renames every list entry with this code; DEFAULT_JUMP_TYPE and a null status mean only
     * key_name changes in the database.
     */
    public final void handleRenameKey(String deviceId, String name, int keyCode) {
        if (name == null || mExpandKeysAdapter == null) {
            return;
        }
        int count = mExpandKeysAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Map<String, Object> item = mExpandKeysAdapter.getItem(i);
            if (((int) item.get(KEY_CODE)) == keyCode) {
                int index = i;
                item.put(KEY_NAME, name);
                mExpandKeysAdapter.datas.set(index, item);
            }
        }
        updateKeyToDb(deviceId, keyCode, null, name, DEFAULT_JUMP_TYPE);
        mExpandKeysAdapter.notifyDataSetChanged();
    }

    public final void handleDeleteKey(String deviceId, int keyCode) {
        if (mExpandKeysAdapter == null) {
            return;
        }
        // index ends at the first entry with this code, or at getCount() when none matches, in
        // which case the list is left alone.
        int index = 0;
        for (Map<String, Object> dataMap : mExpandKeysAdapter.datas) {
            int code = (int) dataMap.get(KEY_CODE);
            if (code == keyCode) {
                break;
            }
            index++;
        }
        if (index < mExpandKeysAdapter.getCount()) {
            mExpandKeysAdapter.removeItem(index);
        }

        // The database delete and selection cleanup run whether or not the key was found in the
        // list.
        deleteKeyFromDb(deviceId, keyCode);
        mExpandKeysAdapter.deleteSelected(keyCode);
        invalidateFooterView(mExpandEmptyView, mExpandKeysAdapter.isEmptyList());
        mExpandKeysAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        // The home item finishes directly, without calling setResult.
        if (menuItem.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onClick(View view) {
        startLearnKey();
    }

    /**
     * Binds the key list shared with the activity. datas holds names and codes, isSelecteds holds
     * checkbox state by code, and editClicked remembers the row whose edit button was used last.
     * As the card-group callback, it puts every row in group 1 and returns -1 for both divider
     * paddings.
     */
    public static class ExpandKeyAdapter extends BaseAdapter implements HnCardGroupCallback {
        public LayoutInflater inflater;

        /**
         * getView unboxes this map's value for each listed code, so every code in datas needs an
         * entry; setSelectedInMap, handleLearnedKey and updateSelected provide it.
         */
        public final Map<Integer, Boolean> isSelecteds = new HashMap<>();

        public List<Map<String, Object>> datas;

        /**
         * Holds the holder from the most recent getView call; EditClick and EditLongClick compare
         * the clicked view's id with its edit button, which has the same id in every row.
         */
        public ViewHolder holder = null;

        /**
         * Row position of the last edit-button click; it starts at 0 and is read through
         * getEditClickedItem.
         */
        public int editClicked;

        public OnCreateContextMenu onCreateContextMenu = new OnCreateContextMenu();

        public ExpandKeyAdapter(Context context, List<Map<String, Object>> lisDatas) {
            // With a null argument the adapter keeps a null inflater and list.
            if (context == null || lisDatas == null) {
                return;
            }
            this.inflater = LayoutInflater.from(context);
            this.datas = lisDatas;
        }

        /**
         * Any check_status other than "0", including a missing one, counts as selected; for
         * example "1" gives true and "0" gives false.
         */
        public final void setSelectedInMap(List<Map<String, Object>> lisDatas) {
            if (lisDatas.isEmpty()) {
                return;
            }
            for (Map<String, Object> dataMap : lisDatas) {
                try {
                    int key = (int) dataMap.get(KEY_CODE);
                    // The cast unboxes the stored Integer key_code into the map key.
                    setSelected(key,
                        !"0".equals(dataMap.get(CHECK_STATUS)));
                } catch (NumberFormatException e) {
                    LogUtils.e(TAG, "setSelectedInMap fail");
                }
            }
        }

        public final boolean isEmptyList() {
            return datas == null || datas.isEmpty();
        }

        public final boolean isSelected(int code) {
            // Codes with no entry read as unselected.
            return isSelecteds.containsKey(code) ? isSelecteds.get(code) : false;
        }

        /**
         * An unknown old code leaves the new code with a false entry; the old entry is always
         * removed.
         */
        public final void updateSelected(int oldCode, int newCode) {
            boolean selected = isSelected(oldCode);
            isSelecteds.remove(oldCode);
            isSelecteds.put(newCode, selected);
        }

        public final void deleteSelected(int code) {
            if (isSelecteds.containsKey(code)) {
                isSelecteds.remove(code);
            }
        }

        public void setSelected(int code, boolean selected) {
            isSelecteds.put(code, selected);
        }

        /**
         * Counts true values only, so deselected codes kept in the map with false do not count
         * toward the limit of 8.
         */
        public final int getSelectedCount() {
            int count = 0;
            for (Map.Entry<Integer, Boolean> entry : isSelecteds.entrySet()) {
               if (entry.getValue()) {
                   count++;
               }
            }
            return count;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Map<String, Object> getItem(int pos) {
            // Out-of-range positions get a new empty map instead of an exception, so get(KEY_CODE)
            // on it returns null.
            return (pos < 0 || pos > datas.size() - 1) ? new HashMap<>(0) : datas.get(pos);
        }

        @Override
        public long getItemId(int id) {
            return -1;
        }

        /**
         * Same range guard as getItem, applied to editClicked.
         */
        public final Map<String, Object> getEditClickedItem() {
            return (editClicked < 0 || editClicked > datas.size() - 1)
                ? new HashMap<>(0)
                : datas.get(editClicked);
        }

        public final void addItem(Map<String, Object> item) {
            datas.add(item);
        }

        public final void removeItem(int position) {
            datas.remove(position);
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup v) {
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.expand_keys_item, null);
                holder.titleArea = rowView.findViewById(R.id.list_title);
                holder.title = (HwTextView) rowView.findViewById(R.id.text_title);
                holder.keyName = (HwTextView) rowView.findViewById(R.id.text_key_name);
                holder.edit = (HwImageButton) rowView.findViewById(R.id.btn_edit);
                holder.checkBox = (HwCheckBox) rowView.findViewById(R.id.checkbox_select);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            holder.titleArea.setVisibility(View.VISIBLE);
            holder.keyName.setText((String) datas.get(position).get(KEY_NAME));
            holder.checkBox.setChecked(isSelecteds.get(datas.get(position).get(KEY_CODE)));
            if (position == 0) {
                holder.title.setText(R.string.all_expand_keys);
            } else {
                holder.titleArea.setVisibility(View.GONE);
            }
            // New listeners are created for the current position on each bind, so a recycled row
            // never keeps the position it showed before.
            if (KeyCode.isLeanredKey((int) datas.get(position).get(KEY_CODE))) {
                holder.edit.setVisibility(View.VISIBLE);
                holder.edit.setTag(position);
                holder.edit.setOnClickListener(new EditClick(position));
                holder.edit.setOnLongClickListener(new EditLongClick(position));
                holder.edit.setOnCreateContextMenuListener(onCreateContextMenu);
            } else {
                holder.edit.setVisibility(View.GONE);
            }
            return rowView;
        }

        @Override
        public int getCardGroupId(int index) {
            return 1;
        }

        @Override
        public int getDividerPaddingStart(int index) {
            return -1;
        }

        @Override
        public int getDividerPaddingEnd(int index) {
            return -1;
        }

        /**
         * Runs when an edit button calls showContextMenu, after EditClick or EditLongClick has set
         * editClicked. It titles the menu with that row's key name and adds relearn, rename and
         * delete.
         */
        public class OnCreateContextMenu implements View.OnCreateContextMenuListener {
            private OnCreateContextMenu() {}

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (menu == null) {
                    return;
                }
                Map<String, Object> clickedItem = getEditClickedItem();
                if (clickedItem != null) {
                    menu.setHeaderTitle((String) clickedItem.get(KEY_NAME));
                }
                menu.add(0, CONTEXT_MENU_RELEARN, 0, R.string.relearn);
                menu.add(0, CONTEXT_MENU_RENAME, 0, R.string.rename);
                menu.add(0, CONTEXT_MENU_DELETE, 0, R.string.delete);
            }
        }

        /**
         * Records the row position in editClicked before opening the context menu, so the menu and
         * its actions all target that row.
         */
        public class EditClick implements OnClickListener {
            public int position;

            public EditClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                if (view == null) {
                    return;
                }
                int id = view.getId();
                editClicked = position;
                if (id == holder.edit.getId()) {
                    view.showContextMenu();
                }
            }
        }

        /**
         * Same as EditClick, for a long press; it returns true when it opened the menu, so the
         * long press is consumed.
         */
        public class EditLongClick implements OnLongClickListener {
            public int position;

            public EditLongClick(int position) {
                this.position = position;
            }

            @Override
            public boolean onLongClick(View view) {
                if (view == null) {
                    return false;
                }
                int id = view.getId();
                editClicked = position;
                if (id == holder.edit.getId()) {
                    view.showContextMenu();
                    return true;
                }
                return false;
            }
        }
    }
}
