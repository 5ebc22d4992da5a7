package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Canvas;

/**
 * An effect drawn into a view's canvas over a rectangle of a given size and corner radius.
 */
public interface VisualEffect {
    void draw(Canvas canvas);

    void resize(float width, float height);

    void setRadius(float radius);
}
