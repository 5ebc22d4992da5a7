// Stands in for the vendor letter index bar: the letters A-Z and # top to bottom; a touch picks one.
package com.hihonor.uikit.phone.hwalphaindexerlistview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.Consumer;

public class HwAlphaIndexerListView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Consumer<String> mOnLetter;

    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterListener(Consumer<String> onLetter) {
        mOnLetter = onLetter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = (float) getHeight() / LETTERS.length();
        mPaint.setTextSize(row * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, row * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() * LETTERS.length() / Math.max(getHeight(), 1));
        if (mOnLetter != null && index >= 0 && index < LETTERS.length()) {
            mOnLetter.accept(LETTERS.substring(index, index + 1));
        }
        return true;
    }
}
