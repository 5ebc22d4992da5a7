/*
 * Draws a rounded-rectangle effect in up to three layers, each chosen by a flag test on the effect
 * value: a blurred shadow, a diagonal linear gradient and blurred light ovals clipped to the
 * rounded shape. draw moves the canvas to the clip's top-left corner, runs the layers in that
 * order between save and restore, then moves it back. The paints and the path are fields reused
 * across frames, and each layer clears its shader or mask filter after drawing.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundRectVisualEffect extends AbstractVisualEffect {
    public Paint mPaint = new Paint();
    // light mask filter
    public MaskFilter mLightMaskFilter = new BlurMaskFilter(120, BlurMaskFilter.Blur.NORMAL);
    // shadow mask filter
    public MaskFilter mShadowMaskFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);
    public Path mPath = new Path();
    public Paint mShadowPaint = new Paint();
    public Paint mGradientPaint = new Paint();

    public RoundRectVisualEffect(EffectParams effectParams) {
        super(effectParams);
        adaptBlurRadius(effectParams.getResources());
    }

    public final void adaptBlurRadius(Resources resources) {
        if (null == resources || null == resources.getDisplayMetrics()) {
            return;
        }
        float displayDensity = resources.getDisplayMetrics().density;
        // At 3.5 and above the fixed radius of 50 is kept; below it the radius scales with
        // density, so 3.0 gives 3.0 / 4.5 * 50, about 33.3.
        if (Float.compare(displayDensity, 3.5f) >= 0) {
            return;
        }
        mShadowMaskFilter = new BlurMaskFilter(displayDensity / 4.5f * 50,
            BlurMaskFilter.Blur.NORMAL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect tempBounds = canvas.getClipBounds();
        if (tempBounds.left != 0 || tempBounds.top != 0) {
            canvas.translate(tempBounds.left, tempBounds.top);
        }
        // The translate above happens before save, so restore does not undo it; only the negative
        // translate after restore returns the canvas to where it started.
        canvas.save();
        if (EffectType.hasShadow(getEffect())) {
            drawShadow(canvas);
        }
        if (EffectType.hasGradient(getEffect())) {
            drawGradient(canvas);
        }
        if (EffectType.hasLight(getEffect())) {
            drawLight(canvas);
        }
        canvas.restore();
        if (tempBounds.left != 0 || tempBounds.top != 0) {
            canvas.translate(-tempBounds.left, -tempBounds.top);
        }
    }

    public final void drawShadow(Canvas canvas) {
        // The box spans 92% of the width starting 4% in, and 86% of the height starting 28% down,
        // so it sits low and reaches past the bottom; for 100x100 it runs from 4,28 to 96,114.
        float offsetLeft = getRect().width() * 0.04f;
        float offsetTop = getRect().height() * 0.28f;
        float offsetRight = getRect().width() * 0.92f + offsetLeft;
        float offsetBottom = getRect().height() * 0.86f + offsetTop;
        RectF shadowRect = new RectF(offsetLeft, offsetTop, offsetRight, offsetBottom);
        mShadowPaint.setColor(getShadowColor());
        mShadowPaint.setMaskFilter(mShadowMaskFilter);
        canvas.drawRoundRect(shadowRect, 20, 20, mShadowPaint);
        mShadowPaint.setShader(null);
        mShadowPaint.setMaskFilter(null);
    }

    public final void drawGradient(Canvas canvas) {
        // Runs from the bottom-left corner to the top-right; CLAMP holds the end colours beyond
        // those points.
        Shader mGradientShader = new LinearGradient(0, getRect().height(), getRect().width(), 0,
            getGradientColors(), getGradientPositions(), Shader.TileMode.CLAMP);
        mGradientPaint.setShader(mGradientShader);
        canvas.drawRoundRect(getRect(), getRadius(), getRadius(), mGradientPaint);
        mGradientPaint.setShader(null);
    }

    public final void drawLight(Canvas canvas) {
        mPath.rewind();
        mPath.addRoundRect(getRect(), getRadius(), getRadius(), Path.Direction.CCW);
        // This clip stays in force until the restore in draw, so anything drawn after the light
        // inside that save block would be clipped too.
        canvas.clipPath(mPath);
        mPaint.setMaskFilter(mLightMaskFilter);
        RectF bottomRect = calcBottomRect(getRect());
        // The first light colour must be present, since an empty array throws here; a second
        // colour adds the upper-right oval.
        mPaint.setColor(getLightColors()[0]);
        canvas.drawOval(bottomRect, mPaint);
        if (getLightColors().length > 1) {
            RectF rightTopRect = caclcRightTopRect(getRect());
            mPaint.setColor(getLightColors()[1]);
            canvas.drawOval(rightTopRect, mPaint);
        }
        mPaint.setMaskFilter(null);
    }

    public final RectF calcBottomRect(RectF inputRect) {
        RectF targetRect = new RectF();
        // For a 100x100 rect this gives 15,32 to 70,145, so the oval runs well below the bottom
        // edge and the clip cuts it off.
        targetRect.left = inputRect.left + inputRect.width() * 0.15f;
        targetRect.top = inputRect.top + inputRect.height() * 0.32f;
        targetRect.right = targetRect.left + inputRect.width() * 0.55f;
        targetRect.bottom = targetRect.top + inputRect.height() * 1.13f;
        return targetRect;
    }

    public final RectF caclcRightTopRect(RectF inputRect) {
        RectF targetRect = new RectF();
        targetRect.left = inputRect.left + inputRect.width() * 0.45f;
        // For 100x100 this gives 45,-92 to 100,38, so most of the oval lies above the top edge and
        // only its lower part shows inside the clip.
        targetRect.top = inputRect.top - inputRect.height() * 0.92f;
        targetRect.right = targetRect.left + inputRect.width() * 0.55f;
        targetRect.bottom = targetRect.top + inputRect.height() * 1.3f;
        return targetRect;
    }
}
