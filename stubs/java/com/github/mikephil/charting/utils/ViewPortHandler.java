// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's content area in pixels: the part inside the axis labels where the data is drawn.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    /** The same instance for the chart's whole life; it is updated in place on each layout. */
    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    /** False when the pixel x lies left of the content area. */
    public boolean isInBoundsLeft(float x) {
        return x + 1f >= mContentRect.left;
    }

    /** False when the pixel x lies right of the content area. */
    public boolean isInBoundsRight(float x) {
        return x - 1f <= mContentRect.right;
    }
}
