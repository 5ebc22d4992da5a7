/*
 * Span style that draws text bold, in the primary text color, at the text_size_10 dimension,
 * resolving both from the context passed in.
 */
package com.hihonor.android.remotecontroller.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.hihonor.android.remotecontroller.R;

/**
 * Custom style class
 */
public class CustomStyle extends CharacterStyle {
    public Context mContext;

    public CustomStyle(Context context) {
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // A null paint is ignored; otherwise all three attributes are overwritten on every draw.
        if (textPaint == null) {
            return;
        }
        textPaint.setFakeBoldText(true);
        textPaint.setColor(getTextColor(R.color.color_text_primary));
        textPaint.setTextSize(this.mContext.getResources().getDimension(R.dimen.text_size_10));
    }

    /**
     * Resolves the color against the context's current theme, so themed color resources follow the
     * active theme.
     */
    public final int getTextColor(int id) {
        return this.mContext.getResources().getColor(id, this.mContext.getTheme());
    }
}
