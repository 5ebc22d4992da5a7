// Stands in for the vendor blur-pattern helper: binds scrolling content to the blur (no blur here).
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

public class HnPatternHelper {
    public static void bindScrollView(View scrollView, HnBlurBasePattern pattern) {
    }

    public static void bindListView(View listView, HnBlurBasePattern pattern) {
    }
}
