// Stands in for the vendor quick-index controller: a letter picked on the index bar scrolls the list to its section.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.SectionIndexer;

import com.hihonor.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

import java.util.Arrays;

public class HwQuickIndexController {
    private final AbsListView mListView;

    private final HwAlphaIndexerListView mIndexer;

    public HwQuickIndexController(AbsListView listView, HwAlphaIndexerListView indexer) {
        mListView = listView;
        mIndexer = indexer;
    }

    public void setOnListen() {
        mIndexer.setOnLetterListener(letter -> {
            Adapter adapter = mListView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof SectionIndexer) {
                SectionIndexer indexer = (SectionIndexer) adapter;
                int section = Arrays.asList(indexer.getSections()).indexOf(letter);
                if (section >= 0) {
                    mListView.setSelection(indexer.getPositionForSection(section));
                }
            }
        });
    }
}
