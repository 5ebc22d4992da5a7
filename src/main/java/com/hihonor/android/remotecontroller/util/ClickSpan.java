/*
 * Styles a clickable text span as bold, accent-coloured text with no underline, on a grey
 * background while it is marked pressed. onClick does nothing, and setPressed only stores the flag
 * that the next updateDrawState reads.
 */
package com.hihonor.android.remotecontroller.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hihonor.android.remotecontroller.R;

/**
 * ClickSpan
 */
public class ClickSpan extends ClickableSpan {
    public Context mContext;

    /**
     * Picks the background in updateDrawState: grey while true, transparent otherwise.
     */
    public boolean mIsPressed;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ClickSpan(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
    }

    /**
     * 设置状态
     *
     * @param isPressed 是否按下
     */
    public void setPressed(boolean isPressed) {
        mIsPressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (paint == null) {
            return;
        }
        // Applied first, so the settings below override its colour and underline.
        super.updateDrawState(paint);
        paint.setFakeBoldText(true);
        paint.setColor(mContext.getResources().getColor(R.color.magic_accent, mContext.getTheme()));
        paint.bgColor = mIsPressed ? mContext.getResources().getColor(R.color.magic_color_gray_2, mContext.getTheme())
                : mContext.getResources().getColor(android.R.color.transparent, mContext.getTheme());
        // Remove the underline.
        paint.setUnderlineText(false);
    }
}
