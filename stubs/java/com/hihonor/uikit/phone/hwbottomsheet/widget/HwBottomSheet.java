// Stands in for the vendor bottom sheet: shown when EXPANDED, gone when HIDDEN; the gap above it stays free and a tap there hides it.
package com.hihonor.uikit.phone.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HwBottomSheet extends FrameLayout {
    private final List<SheetSlideListener> mListeners = new ArrayList<>();

    private SheetState mState = SheetState.EXPANDED;

    public HwBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightGap(int gap) {
        setPadding(getPaddingLeft(), gap, getPaddingRight(), getPaddingBottom());
    }

    /**
     * The vendor sheet scrolls this view before it drags the sheet; this sheet does not drag.
     */
    public void setScrollableView(View view) {
    }

    public void setSheetState(SheetState state) {
        SheetState old = mState;
        mState = state;
        setVisibility(state == SheetState.HIDDEN ? GONE : VISIBLE);
        for (SheetSlideListener listener : new ArrayList<>(mListeners)) {
            listener.onSheetStateChanged(this, old, state);
        }
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        mListeners.add(listener);
    }

    public void removeSheetSlideListener(SheetSlideListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < getPaddingTop()) {
            setSheetState(SheetState.HIDDEN);
        }
        return true;
    }

    public enum SheetState {
        HIDDEN, EXPANDED
    }

    public interface SheetSlideListener {
        void onSheetSlide(View view, float position);

        void onSheetStateChanged(View view, SheetState oldState, SheetState newState);
    }
}
