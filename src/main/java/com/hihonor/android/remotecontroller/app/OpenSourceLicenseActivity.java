/*
 * Shows the bundled open-source license page: onCreate reads an HTML asset into a string, renders
 * it in a text view with clickable links, and then sets up the blurred header pattern. initBlur
 * binds the scroll view to the blur pattern and registers a callback. That callback swaps the
 * toolbar background between transparent and the drawable captured on first setup. initBlur runs
 * again on every configuration change, so it looks up its views and registers the callback each
 * time it runs. The up button finishes the activity through a shared helper.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 开源许可证页面
 */
public class OpenSourceLicenseActivity extends Activity {
    /**
     * Asset-relative path built with File.separatorChar; on Android, where the separator is '/',
     * it reads "html/open_source_license.html".
     */
    public static final String OPEN_SOURCE_LICENSE = "html" + File.separatorChar + "open_source_license.html";
    public HnBlurBasePattern mBlurPattern;

    public ScrollView mScrollView;

    public HwToolbar mToolbar;

    /**
     * The toolbar's original background, captured in initBlur and restored when top blur is
     * disabled; it stays null until initBlur first runs.
     */
    public Drawable mDrawableToolBar;

    /**
     * 适配毛玻璃的回调
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            // A transparent background lets the blur behind the toolbar show through; the null
            // check covers a callback arriving before onCreate assigns the toolbar.
            if (mToolbar != null) {
                mToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            if (mToolbar != null) {
                mToolbar.setBackground(mDrawableToolBar);
            }
        }

        // Bottom blur changes need no toolbar work, so both bottom callbacks do nothing.
        @Override
        public void bottomBlurEnabled() {

        }

        @Override
        public void bottomBlurDisabled() {

        }
    };

    // 获取本地html文件，转为字符串
    public static String getStringFromOpenSourceHtml(Context context) {
        // A null context yields an empty string, so the page shows empty text instead of failing.
        if (context == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        InputStream input = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            input = context.getAssets().open(OPEN_SOURCE_LICENSE);
            inputStreamReader = new InputStreamReader(input, "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String content;
            while ((content = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so each line gets the platform separator back;
                // lines "a" and "b" become "a\nb\n", with a trailing separator.
                stringBuilder.append(content).append(System.lineSeparator());
            }
            // Returning inside try still runs the finally block, so the streams are closed on
            // success as well as on failure.
            return stringBuilder.toString();
        } catch (FileNotFoundException | UnsupportedEncodingException exp) {
            LogUtils.e("OpenSourceLicenseActivity", "getStringFromOpenSourceHtml fail");
        } catch (IOException exp) {
            LogUtils.e("OpenSourceLicenseActivity", "getStringFromOpenSourceHtml io fail");
        } finally {
            // The outermost wrapper is closed first, and each close tolerates null, so a failure
            // partway through opening closes only the objects already created.
            close(bufferedReader);
            close(inputStreamReader);
            close(input);
        }
        // Reached only after a logged exception; the caller then renders empty text.
        return "";
    }

    /**
     * Swallows and logs IOException so that one failed close does not skip the closes that follow
     * it in the finally block.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException exp) {
                LogUtils.e("OpenSourceLicenseActivity", "close failed");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 初始化Toolbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is added.
        setContentView(R.layout.activity_open_source_license);
        mToolbar = (HwToolbar) findViewById(R.id.toolbar);
        setActionBar(mToolbar);
        // getActionBar returns the toolbar installed just above, so it is not null here.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RemoteControllerApplication.getRemoteControllerApplication()
                .setTranslucentStatus(true, this, R.id.hn_blur_pattern);

        HwTextView htv = (HwTextView) findViewById(R.id.web_text);
        //获取本地html文件，转为字符串显示
        String htm = getStringFromOpenSourceHtml(this);
        htv.setText(Html.fromHtml(htm));
        // LinkMovementMethod makes the URL spans produced by Html.fromHtml respond to taps.
        htv.setMovementMethod(LinkMovementMethod.getInstance());

        // 初始化毛玻璃
        initBlur();
    }

    /**
     * Called from onCreate and again on each configuration change; the null check keeps the first
     * captured toolbar drawable, so a transparent background later set by the blur callback is
     * never taken as the original.
     */
    public final void initBlur() {
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        //判断底部是否显示效月导航条
        if (HelpUtils.isShowYoyoBar(this)) {
            // When the navigation bar is shown, bottom blur is turned off and the bottom
            // background is made transparent.
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        if (mDrawableToolBar == null) {
            mDrawableToolBar = mToolbar.getBackground();
        }
        mBlurPattern.setBlurCallBack(callBack);
        // 设置content_header_id
        mScrollView.setTag(R.id.content_header_id, 0);
        // 进行Header适配
        HnPatternHelper.bindScrollView(mScrollView, mBlurPattern);
        // Lets content lay out under the status and navigation bars so the blur pattern can draw
        // behind them; LAYOUT_STABLE keeps the insets steady as the bars show and hide.
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (HelpUtils.isTaskbarEffectivePinned(this) && HelpUtils.isShowYoyoBar(this)) {
            ViewCompat.setOnApplyWindowInsetsListener(mBlurPattern, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                    // Pads the bottom by the navigation bar inset, so a 48px inset gives 48px of
                    // bottom padding and keeps content above the bar; the insets are returned
                    // unconsumed.
                    int yoyo = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                            view.getPaddingRight(), yoyo);
                    return windowInsets;
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as not handled.
        if (item == null) {
            return false;
        }
        if (item.getItemId() == android.R.id.home) { // up button
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("OpenSourceLicenseActivity", "onConfigurationChanged");
        // Redoes the blur setup so the header and bottom area match the new configuration.
        initBlur();
    }
}
