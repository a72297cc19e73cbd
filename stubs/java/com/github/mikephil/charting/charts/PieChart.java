// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A ring of slices, clockwise from the top, each as large as its value's share of the total,
 * around a white hole. Turning the ring by touch is not supported.
 */
public class PieChart extends Chart<PieData> {
    private boolean mRotationEnabled = true;
    /** Percent of the radius. */
    private float mHoleRadius = 50f;
    /** Percent of the radius. */
    private float mTransparentCircleRadius = 55f;
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    @Override
    protected void calculateOffsets() {
        // The content area is the view minus a fixed 5 dp margin on each side, whereas the
        // library's offsets also allow for the legend and for extra offsets set by the caller.
        float margin = Utils.convertDpToPixel(5f);
        mViewPortHandler.getContentRect().set(margin, margin, getWidth() - margin, getHeight() - margin);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        int slices = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = Math.abs(set.getEntryForIndex(i).getValue());
            total += v;
            slices += v > 0f ? 1 : 0;
        }
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = slices > 1 ? (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius) : 0f;
        float angle = 270f;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (sweep > gap) {
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, mSlicePaint);
            }
            angle += sweep;
        }
        if (mTransparentCircleRadius > mHoleRadius) {
            mSlicePaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mSlicePaint);
        }
        if (mHoleRadius > 0f) {
            mSlicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mSlicePaint);
        }
        // Only the values are written, and no entry labels or centre text are drawn, whereas the
        // library draws each entry's label by default.
        if (set.isDrawValuesEnabled()) {
            angle = 270f;
            float r = radius * (1f + mHoleRadius / 100f) / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                double mid = Math.toRadians(angle + Math.abs(value) / total * 180f);
                drawValue(canvas, value, cx + r * (float) Math.cos(mid), cy + r * (float) Math.sin(mid), false);
                angle += Math.abs(value) / total * 360f;
            }
        }
    }
}
