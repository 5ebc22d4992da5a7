/*
 * Base for visual effects that keeps the effect parameters, a drawing rectangle and a corner
 * radius for subclasses to draw with. The constructor takes the radius and size from the outline
 * of the parameters' Shape. resize and setRadius overwrite those later. The colour and effect
 * getters read through to the shared EffectParams on each call, so changes made to it after
 * construction still show.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class AbstractVisualEffect implements VisualEffect {
    public EffectParams mEffectParams;
    public RectF mRect = new RectF();
    public Outline mOutLine = new Outline();
    public float mRadius;

    public AbstractVisualEffect(EffectParams effectParams) {
        mEffectParams = effectParams;
        effectParams.getShape().getOutline(mOutLine);
        mRadius = mOutLine.getRadius();
        Rect rect = new Rect();
        mOutLine.getRect(rect);
        // Left and top stay at zero, so only the outline's size carries over; if getRect finds no
        // outline bounds the Rect stays empty and the size is zero.
        mRect.right = rect.width();
        mRect.bottom = rect.height();
    }

    @Override
    public void resize(float width, float height) {
        mRect.right = width;
        mRect.bottom = height;
    }

    public int[] getGradientColors() {
        return mEffectParams.getGradientColors();
    }

    public int getShadowColor() {
        return mEffectParams.getShadowColor();
    }

    public float[] getGradientPositions() {
        return mEffectParams.getGradientPositions();
    }

    public int[] getLightColors() {
        return mEffectParams.getLightColors();
    }

    public int getEffect() {
        return mEffectParams.getEffect();
    }

    public RectF getRect() {
        return mRect;
    }

    public float getRadius() {
        return mRadius;
    }

    @Override
    public void setRadius(float radius) {
        mRadius = radius;
    }
}
