/*
 * Shows the ring and vibrate settings screen and an entry to the about page. onCreate installs the
 * toolbar as the action bar, then loadSettings binds two switches to values read from Settings,
 * and initBlur hooks the scroll view into the blurred header. Each switch change logs an event
 * through ReporterUtils with code 14 and writes the new value back to Settings. Tapping a row
 * toggles its switch, which runs the same listener. The blur callback swaps the toolbar background
 * between transparent and the drawable captured in initBlur.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * Support ring and vibrate setting.
 */
public class SettingsActivity extends Activity {
    public HnBlurBasePattern mBlurPattern;

    public ScrollView scrollView;

    public HwToolbar mHwToolbar;

    public Drawable mDrawableToolBar;

    /**
     * 适配毛玻璃的回调
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            // The extra drawable check means a disable arriving before initBlur captures the
            // background leaves the toolbar as it is instead of clearing it.
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {

        }

        @Override
        public void bottomBlurDisabled() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RemoteControllerApplication.getRemoteControllerApplication()
            .setTranslucentStatus(true, this, R.id.hn_blur_pattern);
        // Switches are bound before initBlur, so their saved states are in place when the blur
        // header is set up.
        loadSettings();
        CommonUtils.setStatusBarCardview(getWindow(), this);
        initBlur();
    }

    public final void initBlur() {
        mBlurPattern = findViewById(R.id.hn_blur_pattern);
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mBlurPattern.setBlurCallBack(callBack);
        // Captured after the toolbar is inflated, as the background that topBlurDisabled restores.
        mDrawableToolBar = mHwToolbar.getBackground();
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // 设置content_header_id
        scrollView.setTag(R.id.content_header_id, 0);
        // 进行Header适配
        HnPatternHelper.bindScrollView(scrollView, mBlurPattern);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        if (item.getItemId() == android.R.id.home) { // up button
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadSettings() {
        final HwSwitch ring = (HwSwitch) findViewById(R.id.switch_ring);
        // The saved state is applied before the listener is attached, so setting the initial value
        // neither reports an event nor writes back to Settings.
        ring.setChecked(Settings.isRing());
        ring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is concatenated directly, giving for example "ring_switchtrue" or
                // "ring_switchfalse".
                String msg = "ring_switch" + isChecked;
                ReporterUtils.reporterMsg(SettingsActivity.this,
                    14, msg);
                // The new value is stored only after the report call returns.
                Settings.setRing(isChecked);
            }
        });
        final HwSwitch vibrate = (HwSwitch) findViewById(R.id.switch_vibrate);
        vibrate.setChecked(Settings.isVibrate());
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String msg = "vibrate_switch" + isChecked;
                ReporterUtils.reporterMsg(SettingsActivity.this,
                    14, msg);
                Settings.setVibrate(isChecked);
            }
        });

        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about entry reports "setting_about" with the same code 14 used by the
                // switches.
                ReporterUtils.reporterMsg(SettingsActivity.this, 14, "setting_about");
                startAboutActivity();
            }
        });

        findViewById(R.id.ll_ring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the checked state in code fires the switch listener, so a row tap
                // reports and saves exactly like a direct tap on the switch.
                ring.setChecked(!ring.isChecked());
            }
        });

        findViewById(R.id.ll_vibrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate.setChecked(!vibrate.isChecked());
            }
        });
    }

    public final void startAboutActivity() {
        Intent myIntent = new Intent(SettingsActivity.this,
            AboutActivity.class);
        HelpUtils.startActivity(this, myIntent, false);
    }
}
