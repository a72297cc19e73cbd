// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/** Bars from zero to each entry's y, drawn by a replaceable renderer. */
public class BarChart extends BarLineChartBase<BarData> {
    private BarChartRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public BarChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    @Override
    protected float getXPadding() {
        // This stub always pads both ends by half a bar, while MPAndroidChart pads only after
        // setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderer.drawData(canvas);
    }
}
