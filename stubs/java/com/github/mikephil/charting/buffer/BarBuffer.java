// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The bars of one data set as value rectangles: four floats (left, top, right, bottom) per bar.
 */
public class BarBuffer {
    public float[] buffer;
    private int mIndex = 0;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mBarWidth = 1f;
    private boolean mInverted = false;
    private int mDataSetIndex;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    /** Records which data set this buffer holds; the bars' places come from their entries' x. */
    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    /** In x units. */
    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /** Fills the buffer from the data set: each bar runs from 0 to its entry's y. */
    public void feed(IBarDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mPhaseX);
        if (buffer.length < count * 4) {
            buffer = new float[count * 4];
        }
        mIndex = 0;
        for (int i = 0; i < count; i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            float y = e.getY() * mPhaseY;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            buffer[mIndex++] = e.getX() - mBarWidth / 2f;
            buffer[mIndex++] = mInverted ? bottom : top;
            buffer[mIndex++] = e.getX() + mBarWidth / 2f;
            buffer[mIndex++] = mInverted ? top : bottom;
        }
    }

    /** The number of floats filled by the last feed. */
    public int size() {
        return mIndex;
    }
}
