/*
 * Tracks which ClickSpan is under the finger in a TextView so it can be shown pressed and selected
 * while touched, and drops that state when the finger slides off. onTouchEvent keeps the span
 * found on ACTION_DOWN in mClickSpan and uses getPressedSpan to map each touch point to a text
 * offset. A release reaches LinkMovementMethod only while a span is still held.
 */
package com.hihonor.android.remotecontroller.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Touch event processing class.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    public ClickSpan mClickSpan;

    @Override
    public boolean onTouchEvent(TextView textview, Spannable span, MotionEvent ev) {
        if (textview == null || span == null || ev == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mClickSpan = getPressedSpan(textview, span, ev);
            if (mClickSpan != null) {
                mClickSpan.setPressed(true);
                Selection.setSelection(span, span.getSpanStart(mClickSpan), span.getSpanEnd(mClickSpan));
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving onto another span or off all spans drops the press for good; moving back does
            // not restore it, because only ACTION_DOWN sets mClickSpan.
            ClickSpan touchedSpan = getPressedSpan(textview, span, ev);
            if (mClickSpan != null && touchedSpan != mClickSpan) {
                mClickSpan.setPressed(false);
                mClickSpan = null;
                Selection.removeSelection(span);
            }
        } else {
            // Up, cancel and any other action end here; with no span still held the event is
            // consumed without calling the superclass, so a release after sliding off does
            // nothing.
            Selection.removeSelection(span);
            if (mClickSpan == null) {
                return true;
            }
            mClickSpan.setPressed(false);
            mClickSpan = null;
        }
        return super.onTouchEvent(textview, span, ev);
    }

    public final ClickSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates by removing padding and adding scroll;
        // e.g. a touch at x 50 with left padding 16 and scroll 0 becomes 34.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // The range off..off returns the spans covering that one offset; when several overlap, the
        // first one returned wins.
        ClickSpan[] spans = spannable.getSpans(off, off, ClickSpan.class);

        return spans.length > 0 ? spans[0] : null;
    }
}
