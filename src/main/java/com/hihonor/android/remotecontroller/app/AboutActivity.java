/*
 * Shows the about screen: a toolbar with an up button, a version label, the installed version name
 * read from the package manager, and an open-source license line. That line carries a ClickSpan
 * and also has a click listener that starts OpenSourceLicenseActivity. The up button finishes the
 * screen through CommonUtils.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.ClickSpan;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.LinkTouchMovementMethod;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * The about activity.
 */
public class AboutActivity extends Activity {
    private static final String TAG = "HnRemoteController_AboutActivity";

    public HwTextView mVersionLabel;

    public HwTextView mVersionName;

    public HwTextView mOpenSourceLinkText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setActionBar((HwToolbar) findViewById(R.id.toolbar));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Applies display side mode and attaches the window insets listener to the content_view_ac
        // layout.
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this,
            R.id.content_view_ac);
        mVersionLabel = (HwTextView) findViewById(R.id.txt_version_label);
        mVersionName = (HwTextView) findViewById(R.id.txt_version_name);

        // The label is formatted with an empty argument, then every space is removed, including
        // any between words, so no gap is left where a value would go.
        String strVersionLabel = getResources().getString(R.string.app_version, "");
        strVersionLabel = strVersionLabel.replaceAll(" ", "");
        mVersionLabel.setText(strVersionLabel);

        // Falls back to an empty string when the version name cannot be read.
        String strVersionName = getVersionName(this);
        mVersionName.setText(strVersionName);
        mOpenSourceLinkText = (HwTextView) findViewById(R.id.open_source_license);
        displayOpenSourceLicense(mOpenSourceLinkText);
    }

    public final void displayOpenSourceLicense(HwTextView linkText) {
        // A transparent highlight hides the colour that would otherwise show over the link while
        // it is pressed.
        linkText.setHighlightColor(getResources().getColor(android.R.color.transparent, getTheme()));
        String sourceString = getString(R.string.open_source_license);
        SpannableString spannableSource = new SpannableString(sourceString);
        // The string is searched for within itself, so the span covers the whole text, from index
        // 0 to its length.
        int spannableStringIndex = spannableSource.toString().indexOf(sourceString);
        if (spannableStringIndex == -1) {
            return;
        }
        spannableSource.setSpan(new ClickSpan(this), spannableStringIndex,
            spannableStringIndex + sourceString.length(), 33);
        linkText.setText(spannableSource);
        // The custom movement method routes touches on the span, while the listener below handles
        // clicks on the view as a whole.
        linkText.setMovementMethod(new LinkTouchMovementMethod());
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(AboutActivity.this, OpenSourceLicenseActivity.class);
                // A failed start is logged instead of crashing the about screen.
                try {
                    AboutActivity.this.startActivity(intent);
                } catch (ClassCastException | ActivityNotFoundException e) {
                    LogUtils.e(TAG, "displayOpenSourceLicense exception");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is not handled. The home button finishes this activity, and every other id
        // goes to the default handling.
        if (item == null) {
            return false;
        }

        int id = item.getItemId();
        if (id == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Get application's verionName
     *
     * @param context application's context
     * @return version name if has one
     */
    public final String getVersionName(Context context) {
        // Returns an empty string in three cases: there is no package manager, the lookup throws
        // NameNotFoundException, or the installed versionName is null or empty.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        String strVersionName = "";
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            String vName = info.versionName;
            if (!TextUtils.isEmpty(vName)) {
                strVersionName = vName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getVersionName fail");
        }
        return strVersionName;
    }
}
