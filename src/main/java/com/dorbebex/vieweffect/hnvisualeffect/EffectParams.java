/*
 * Mutable holder for what an effect is built from: outline shape, gradient colours and positions,
 * light colours, an effect flag value, Resources and a shadow colour. The effect constructors read
 * the shape and Resources, and AbstractVisualEffect reads the colours and effect value from it on
 * each call. Arrays are kept and returned as the same references that were passed in.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;

public class EffectParams {
    public Shape mShape;
    public int[] mGradientColors;
    public float[] mGradientPositions;
    public int[] mLightColors;
    public int mEffect;
    public Resources resources;
    /**
     * The leading hex pair is the alpha, 0x33 or 51 of 255, so the default shadow is about 20%
     * opaque; parseColor throws on a malformed string.
     */
    public int mShadowColor = Color.parseColor("#33256FFF");

    public Shape getShape() {
        return mShape;
    }

    public void setShape(Shape mShape) {
        this.mShape = mShape;
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        this.mGradientColors = gradientColors;
    }

    public float[] getGradientPositions() {
        return mGradientPositions;
    }

    public int[] getLightColors() {
        return mLightColors;
    }

    public void setLightColors(int[] lightColors) {
        this.mLightColors = lightColors;
    }

    public int getEffect() {
        return mEffect;
    }

    public void setEffect(int mEffect) {
        this.mEffect = mEffect;
    }

    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.mShadowColor = shadowColor;
    }
}
