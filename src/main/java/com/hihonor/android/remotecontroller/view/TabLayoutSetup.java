/*
 * Builds the tabs of the activity's TabHost from a list of layouts chosen by type, labels them,
 * picks the starting tab and colors the current tab's indicator text. setup finds the TabHost and
 * then calls setLayout to fill it, and the two share static fields. sTabHost must be set before
 * setLayout runs, and setLayout sets the sResources and sLayouts that setup then reads. On each
 * tab change, a listener recolors every indicator to black and then the current one to the
 * activated color.
 */
package com.hihonor.android.remotecontroller.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.widget.TabHost;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Tab layout setup class
 */
public class TabLayoutSetup {
    /**
     * Each setup call replaces these fields. sTabHost stays null when the activity has no tabhost
     * view.
     */
    public static TabHost sTabHost;
    public static Integer[] sLayouts;
    public static Resources sResources;

    /**
     * setup
     *
     * @param context context
     * @param type    type
     */
    public static void setup(final Activity context, int type) {
        // Shortcut with isOnlyShowCurrent set to false, which makes setLayout resolve tab contents
        // through findControlTabViewByLayout.
        setup(context, type, false);
    }

    /**
     * setup
     *
     * @param context context
     * @param type    type
     * @param isOnlyShowCurrent is only show real device
     */
    public static void setup(final Activity context, int type, boolean isOnlyShowCurrent) {
        if (context == null) {
            return;
        }

        sTabHost = (TabHost) context.findViewById(R.id.tabhost);
        if (sTabHost == null) {
            return;
        }

        setLayout(context, type, isOnlyShowCurrent);

        // sResources is read here, so setLayout must have run first.
        sTabHost.getTabWidget().setBackgroundColor(sResources.getColor(R.color.background_trasparent));
        // type 9 opens on the second tab
        if (type == 9) {
            sTabHost.setCurrentTab(1);
        } else {
            sTabHost.setCurrentTab(0);
        }

        // The first highlight is applied by hand because the change listener is only registered
        // below, after the current tab has been set.
        HwTextView text = sTabHost.getCurrentTabView().findViewById(R.id.indicator_tv);
        text.setTextColor(sResources.getColor(R.color.textcolor_primary_activated, context.getTheme()));

        // These local copies tie the listener to this call's host, layouts and resources, even if
        // a later setup call replaces the static fields.
        final TabHost tabHost = sTabHost;
        final Integer[] layouts = sLayouts;
        final Resources resources = sResources;
        tabHost.setOnTabChangedListener(new android.widget.TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabHost == null) {
                    return;
                }
                // Loops over one indicator per layout, matching the tabs added in setLayout.
                int limit = layouts.length;
                for (int i = 0; i < limit; i++) {
                    HwTextView text = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.indicator_tv);
                    text.setTextColor(resources.getColor(R.color.black, context.getTheme()));
                }
                HwTextView text = tabHost.getCurrentTabView().findViewById(R.id.indicator_tv);
                text.setTextColor(resources.getColor(R.color.textcolor_primary_activated, context.getTheme()));
            }
        });
    }

    /**
     * Requires sTabHost to be set already, which setup does first. Both label arrays are indexed
     * by tab position, so each needs at least as many entries as the layout list from
     * HelpUtils.getTabLayouts. The label text also serves as the tab tag.
     */
    public static void setLayout(Activity context, int type, boolean isOnlyShowCurrent) {
        sResources = context.getResources();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        sLayouts = HelpUtils.getTabLayouts(type, isOnlyShowCurrent);
        String[] labelIds = res.getStringArray(R.array.tab_label);
        String[] cameraLabelIds = res.getStringArray(R.array.camera_tab_label);
        int limit = sLayouts.length;
        // Prepares the host's tab widget and content container, which addTab needs before any tab
        // is added.
        sTabHost.setup();

        for (int i = 0; i < limit; i++) {
            View tabIndicator = layoutInflater.inflate(R.layout.tab_indicator, null);
            HwTextView text = tabIndicator.findViewById(R.id.indicator_tv);
            text.setBackgroundResource(R.drawable.tab_indicator_selector_full);
            // type 6 uses the camera tab labels
            if (type == 6) {
                text.setText(cameraLabelIds[i]);
            } else {
                text.setText(labelIds[i]);
            }
            // Each layout is inflated into the shared content container. The tab's content is then
            // the view inside it found through HelpUtils, and which lookup is used depends on
            // isOnlyShowCurrent.
            layoutInflater.inflate(sLayouts[i], sTabHost.getTabContentView());
            int layoutId;
            if (isOnlyShowCurrent) {
                layoutId = HelpUtils.findTabViewByLayout(sLayouts[i]);
            } else {
                layoutId = HelpUtils.findControlTabViewByLayout(sLayouts[i]);
            }
            if (type == 6) {
                sTabHost.addTab(sTabHost.newTabSpec(cameraLabelIds[i]).setIndicator(tabIndicator)
                        .setContent(layoutId));
            } else {
                sTabHost.addTab(sTabHost.newTabSpec(labelIds[i]).setIndicator(tabIndicator).setContent(layoutId));
            }
        }
    }
}
