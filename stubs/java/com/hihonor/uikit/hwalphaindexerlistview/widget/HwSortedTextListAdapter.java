// Stands in for the vendor sorted-text adapter: rows sorted by a key, indexed by the key's first letter (A-Z, else #).
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class HwSortedTextListAdapter extends BaseAdapter implements SectionIndexer {
    private final List<String> mSections = new ArrayList<>();

    private final List<Integer> mPositions = new ArrayList<>();

    private final List<String> mRowSections = new ArrayList<>();

    /**
     * A letter's section starts at the last run of rows with that letter: the sorted rows follow any
     * rows placed before them.
     */
    public HwSortedTextListAdapter(Context context, int resource, List<Map<String, String>> data, String sortKey) {
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i).get(sortKey);
            char first = key == null || key.isEmpty() ? '#' : key.toUpperCase(Locale.ENGLISH).charAt(0);
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            if (i == 0 || !letter.equals(mRowSections.get(i - 1))) {
                int section = mSections.indexOf(letter);
                if (section < 0) {
                    mSections.add(letter);
                    mPositions.add(i);
                } else {
                    mPositions.set(section, i);
                }
            }
            mRowSections.add(letter);
        }
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        return mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSections.indexOf(mRowSections.get(position));
    }
}
