// Stands in for the vendor search view: Android's SearchView.
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getSearchSrcTextView() {
        return findViewById(getResources().getIdentifier("search_src_text", "id", "android"));
    }
}
