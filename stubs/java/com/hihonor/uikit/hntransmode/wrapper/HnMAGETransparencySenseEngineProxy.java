// Stands in for the vendor transparency-effect engine: strokes the path with the set gradient; draws no inner shadows.
package com.hihonor.uikit.hntransmode.wrapper;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.ArrayList;

public class HnMAGETransparencySenseEngineProxy {
    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HnMAGETransparencySenseEngineProxy() {
        mStroke.setStyle(Paint.Style.STROKE);
    }

    public void configInnerShadows(ArrayList<HnMAGEInnerShadowParameter> params) {
    }

    public void configHighLightStroke(int width, float radius, Rect rect, long[] colors, float[] positions) {
        mStroke.setStrokeWidth(width);
        mStroke.setShader(colors == null ? null : new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                colors, positions, Shader.TileMode.CLAMP));
    }

    public void configHighLightStroke(int width, int rotation, float centerX, float centerY, long[] colors,
            float[] positions) {
        mStroke.setStrokeWidth(width);
        SweepGradient gradient = colors == null ? null : new SweepGradient(centerX, centerY, colors, positions);
        if (gradient != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, centerX, centerY);
            gradient.setLocalMatrix(matrix);
        }
        mStroke.setShader(gradient);
    }

    public void configHighLightStrokeBlendMode(BlendMode mode) {
        mStroke.setBlendMode(mode);
    }

    public void drawInnerShadows(Canvas canvas, Rect rect, Path path) {
    }

    public void drawHighLightStroke(Canvas canvas, Path path) {
        if (canvas != null && path != null) {
            canvas.drawPath(path, mStroke);
        }
    }

    public static class HnMAGEInnerShadowParameter {
        public float[] gradientStart;

        public float[] gradientEnd;
    }
}
