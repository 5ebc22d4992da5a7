/*
 * Shows a grid of device categories from a static list and sends the tapped entry to the next
 * screen. onCreate builds the toolbar and grid through initView, and initBlur connects the blur
 * layout, which swaps the toolbar background as the top blur turns on and off. onItemClick looks
 * up the tapped position in DEVICE_TYPE_LIST and stores its type in mDeviceType, which
 * startBrandList later reads. The customized entry goes through an optional self-learning warning
 * dialog to the template list. Other valid types pass through two chained infrared guide dialogs,
 * or go straight to the brand list. onActivityResult closes this screen, restarts the customized
 * flow, or forwards a result, depending on the child's result code.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.GuideUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.util.SelectSimpleAdapter;
import com.hihonor.android.remotecontroller.view.CustomGuideView;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.DeviceType;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * onItemClick treats the click position as an index into DEVICE_TYPE_LIST, so the grid must show
 * items in that list's order.
 */
public class SetupWizardActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String TAG = "HnRemoteController_SetupWizardActivity";

    /**
     * Set in onItemClick and read by startBrandList for both the report and the intent extra, so
     * it must be set before that call; it is 0 until the first tap.
     */
    public int mDeviceType;

    /**
     * Static and filled once when the class loads, then shared by every instance. It holds nine
     * fixed entries, plus a tenth when learning is supported; the ArrayList grows past the initial
     * capacity of 9 in that case.
     */
    public static final List<HelpUtils.DeviceItem> DEVICE_TYPE_LIST = new ArrayList<>(9);

    public HwGridView gridview;

    public HnBlurBasePattern mBlurPattern;

    public HwToolbar mHwToolbar;

    /**
     * Holds the toolbar's own background so topBlurDisabled can restore it after topBlurEnabled
     * has replaced it with a transparent one.
     */
    public Drawable mDrawableToolBar;

    static {
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(0, R.string.device_type_tv));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(4,
                R.string.device_type_air_condition));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(1, R.string.device_type_stb));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(6,
                R.string.device_type_camera));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(10,
                R.string.device_type_netbox));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(3, R.string.device_type_dvd));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(9,
                R.string.device_type_projector));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(11, R.string.device_type_fan));
        DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(12,
                R.string.device_type_light));

        if (HelpUtils.IS_SUPPORT_LEARN) {
            LogUtils.i(TAG, "support learn");
            // 99 marks the customized (self-learning) device entry
            DEVICE_TYPE_LIST.add(new HelpUtils.DeviceItem(99, R.string.customize));
        }
    }

    /**
     * While the top blur is on, the toolbar becomes transparent so the blur shows through; when it
     * turns off, the saved background comes back. The bottom callbacks only log.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            LogUtils.d(TAG, "enter topBlurEnabled");
            if (mHwToolbar != null) {
                // Color 0 is fully transparent.
                ColorDrawable drawable = new ColorDrawable(0);
                mHwToolbar.setBackground(drawable);
            }
        }

        @Override
        public void topBlurDisabled() {
            LogUtils.d(TAG, "enter topBlurDisabled");
            // If this fires before initBlur has saved a background, the toolbar keeps whatever
            // background it has.
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
            LogUtils.d(TAG, "enter bottomBlurEnabled");
        }

        @Override
        public void bottomBlurDisabled() {
            LogUtils.d(TAG, "enter bottomBlurDisabled");
        }
    };

    /**
     * Also reached from onActivityResult, so the warning check runs again on that path.
     */
    public final void startCustomizedDevice() {
        if (needShowSelfLearningWarningDialog()) {
            showSelfLearningWarningDialog();
        } else {
            Intent intent = new Intent(this, CustomizedTemplateListActivity.class);
            HelpUtils.startActivity(this, intent, true);
        }
    }

    public final void startBrandList() {
        // Sends the same report that onItemClick sends for the customized entry, tagged with the
        // current mDeviceType.
        ReporterUtils.reporterMsg(this, 3, "deviceType" + mDeviceType);
        Intent intent = new Intent(SetupWizardActivity.this, BrandListActivity.class);
        intent.putExtra("device_type", mDeviceType);
        HelpUtils.startActivity(this, intent, true);
    }

    /**
     * The order matters: the content view must be set before any findViewById, and setActionBar
     * must run before getActionBar. initBlur runs last because it uses mHwToolbar and gridview.
     */
    public final void initView() {
        setContentView(R.layout.device_type);
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this, R.id.hn_blur_pattern);
        mHwToolbar = findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setTitle(R.string.device_type_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        gridview = (HwGridView) findViewById(R.id.device_types);

        SelectSimpleAdapter.SimpleAdapterListener listener = new SelectSimpleAdapter.SimpleAdapterListener(
                SetupWizardActivity.this, null, null, 3);
        SelectSimpleAdapter.initGridItems(DEVICE_TYPE_LIST, R.id.device_types, R.layout.device_item,
                SetupWizardActivity.this, listener);
        initBlur();
    }

    /**
     * Runs from initView and again on every configuration change. The null guard keeps the first
     * background it saw. Without it, a second call made after topBlurEnabled would save the
     * transparent drawable, and the toolbar could never be restored.
     */
    public final void initBlur() {
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mHwToolbar.getBackground();
        }
        mBlurPattern = findViewById(R.id.hn_blur_pattern);
        // When the bar is shown, the bottom blur is switched off and the bottom background becomes
        // transparent.
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(0));
        }
        // These flags let the content draw behind the status and navigation bars. This is why the
        // toolbar can sit over blurred content, and why the inset padding below is needed.
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mBlurPattern.setBlurCallBack(callBack);
        gridview.setTag(R.id.content_header_id, 0);
        HnPatternHelper.bindListView(gridview, mBlurPattern);
        // The padding listener is only added when the taskbar is pinned and the bar is shown. It
        // pads the bottom by the navigation-bar inset so the last row is not covered. For example,
        // a bottom inset of 48 px gives 48 px of bottom padding, and the other sides stay
        // unchanged. The insets are returned unconsumed.
        if (HelpUtils.isTaskbarEffectivePinned(this) && HelpUtils.isShowYoyoBar(this)) {
            ViewCompat.setOnApplyWindowInsetsListener(mBlurPattern, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                    Insets windowInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    view.setPadding(view.getPaddingLeft(),
                            view.getPaddingTop(),
                            view.getPaddingRight(),
                            windowInsets.bottom);
                    return insets;
                }

            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        CommonUtils.setStatusBarCardview(getWindow(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores null arguments and clicks from any adapter view other than the device grid.
        if (parent == null || view == null || parent.getId() != R.id.device_types) {
            return;
        }
        // Valid positions run from 0 to size−1; with ten entries, 0 to 9 pass and 10 is rejected.
        if (position < 0 || position > DEVICE_TYPE_LIST.size() - 1) {
            return;
        }

        HelpUtils.DeviceItem deviceItem = DEVICE_TYPE_LIST.get(position);
        if (deviceItem == null) {
            return;
        }

        mDeviceType = deviceItem.getDeviceType();
        LogUtils.i(TAG, "getDeviceType: " + mDeviceType);
        // The customized entry skips DeviceType.isValid and the infrared dialogs. It reports
        // first, then branches.
        if (mDeviceType == 99) {
            ReporterUtils.reporterMsg(this, 3, "deviceType" + mDeviceType);
            startCustomizedDevice();
            return;
        }
        // An unrecognized type only logs, but mDeviceType keeps the value just set.
        if (!DeviceType.isValid(mDeviceType)) {
            LogUtils.i(TAG, "do nothing");
            return;
        }

        // Both paths end in startBrandList; the dialog path reaches it from the second dialog's
        // button.
        if (GuideUtils.isDeviceNeedShowInfraredDialog(this)) {
            showInfraredGuideTipsDialog();
        } else {
            startBrandList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home: {
                CommonUtils.activityFinish(this);
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "enter onActivityResult requestCode:", requestCode, " resultCode:", resultCode);
        // The switch checks the result code, not the request code, so any child that returns these
        // codes triggers them. Other codes leave this screen open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                CommonUtils.activityFinish(this);
                break;
            case 5001:
                startCustomizedDevice();
                break;
            case 5002:
                // Passes the child's code and data back to this screen's caller before closing.
                setResult(resultCode, data);
                CommonUtils.activityFinish(this);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the stored status as is: true means the warning is shown.
     */
    public final boolean needShowSelfLearningWarningDialog() {
        return Settings.readSelfLearningWarningStatus();
    }

    public final void showSelfLearningWarningDialog() {
        View container = LayoutInflater.from(this).inflate(
                R.layout.self_learning_warning_dialog, null);
        // Final so the button listener can read the checkbox state when it is clicked.
        final HwCheckBox doNotPrompt = (HwCheckBox) container
                .findViewById(R.id.donot_always_prompt);
        Dialog warningDialog = new AlertDialog.Builder(this).setView(container)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.dlg_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the checkbox state as the value
                                // needShowSelfLearningWarningDialog reads next time. Cancel stores
                                // nothing and launches nothing.
                                Settings.writeSelfLearningWarningStatus(doNotPrompt.isChecked());
                                Intent intent = new Intent(SetupWizardActivity.this,
                                        CustomizedTemplateListActivity.class);
                                HelpUtils.startActivity(SetupWizardActivity.this, intent, true);
                            }
                        }).create();

        // The dialog is only shown while the activity is not finishing, since its window may
        // already be going away.
        if (!SetupWizardActivity.this.isFinishing()) {
            warningDialog.show();
        }
    }

    /**
     * First of two dialogs that cannot be cancelled. Its only button dismisses it and opens the
     * animation dialog, so reaching the brand list this way takes both steps.
     */
    public final void showInfraredGuideTipsDialog() {
        CustomGuideView view = (CustomGuideView) LayoutInflater.from(this).inflate(R.layout.custom_guide_view, null);
        view.setTitle(getString(R.string.infrared_tip_title));
        view.setContent(getString(R.string.infrared_location_tip_content));
        view.setDialogResourceWithType(0);

        Dialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.next_btn, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    showInfraredGuideAnimationDialog();
                }).create();
        if (!SetupWizardActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The second guide dialog. Its button stops the animation before dismissing, then opens the
     * brand list.
     */
    public final void showInfraredGuideAnimationDialog() {
        CustomGuideView view = (CustomGuideView) LayoutInflater.from(this).inflate(R.layout.custom_guide_view, null);
        view.setTitle(getString(R.string.infrared_tip_title));
        view.setContent(getString(R.string.infrared_use_tip_content));
        view.setDialogResourceWithType(1);

        Dialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok02, (dialogInterface, which) -> {
                    view.stopAnimation();
                    dialogInterface.dismiss();
                    startBrandList();
                }).create();
        if (!SetupWizardActivity.this.isFinishing()) {
            dialog.show();
            // The animation starts only after show, so it never runs for a dialog that was never
            // displayed.
            view.showAnimation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration){
        super.onConfigurationChanged(configuration);
        LogUtils.i(TAG,"onConfigurationChanged");
        // onCreate does not run again for this change, so the blur setup is reapplied here.
        // initBlur's null guard keeps the saved toolbar background.
        initBlur();
    }
}
