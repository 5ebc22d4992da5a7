// Stands in for the vendor list-card callback: how an adapter groups its rows into cards.
package com.hihonor.android.widget.card;

public interface HnCardGroupCallback {
    int getCardGroupId(int position);

    int getDividerPaddingStart(int position);

    int getDividerPaddingEnd(int position);
}
