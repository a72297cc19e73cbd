// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range, its labels and how its lines are drawn.
 */
public abstract class AxisBase extends ComponentBase {
    /** How many labels the axis aims at; some callers write it through reflection. */
    private int mLabelCount = 6;

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected int mGridColor = Color.GRAY;
    protected boolean mGranularityEnabled = false;
    protected boolean mCenterAxisLabels = false;
    protected ValueFormatter mValueFormatter;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    /** When enabled, labels are at least one unit apart. */
    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** Labels are drawn half an interval to the right of their value. */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter() {
            };
        }
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Sets the range from the data's extremes, except for the ends fixed by the caller. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
        if (mAxisMaximum - mAxisMinimum <= 0f) {
            if (!mCustomAxisMin) {
                mAxisMinimum -= 1f;
            }
            if (!mCustomAxisMax || mAxisMaximum - mAxisMinimum <= 0f) {
                mAxisMaximum = mAxisMinimum + 2f;
            }
        }
    }

    /**
     * Label values between from and to: multiples of a round interval (1, 2, 5 or 10 times a power of
     * ten) chosen so that about getLabelCount() labels fit.
     */
    public float[] computeLabelValues(float from, float to) {
        double range = to - from;
        int count = mLabelCount;
        if (count <= 0 || !(range > 0) || Double.isInfinite(range)) {
            return new float[0];
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        long digit = Math.round(raw / magnitude);
        double interval = (digit > 5 ? 10 : Math.max(digit, 1)) * magnitude;
        if (mGranularityEnabled && interval < 1) {
            interval = 1;
        }
        double first = Math.ceil(from / interval) * interval;
        if (mCenterAxisLabels) {
            first -= interval;
        }
        List<Float> values = new ArrayList<>();
        for (double v = first; v <= to + interval * 1e-3; v += interval) {
            values.add((float) (Math.abs(v) < interval * 1e-6 ? 0 : v));
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /** The distance between two labels returned by computeLabelValues. */
    public static float interval(float[] labelValues) {
        return labelValues.length > 1 ? labelValues[1] - labelValues[0] : 1f;
    }
}
