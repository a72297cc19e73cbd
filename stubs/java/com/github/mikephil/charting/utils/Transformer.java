// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Maps chart values (x, y) to pixels of the content area.
 */
public class Transformer {
    private final Matrix mMatrix = new Matrix();

    /**
     * Values xLow..xLow + xRange and yMin..yMin + yRange fill the content rect; y grows upwards.
     */
    public void prepare(RectF content, float xLow, float xRange, float yMin, float yRange) {
        mMatrix.setTranslate(-xLow, -yMin);
        mMatrix.postScale(content.width() / xRange, -content.height() / yRange);
        mMatrix.postTranslate(content.left, content.bottom);
    }

    /** Maps (x, y) pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        mMatrix.mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        mMatrix.mapRect(r);
    }
}
