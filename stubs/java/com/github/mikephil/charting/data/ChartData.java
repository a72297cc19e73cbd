// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * All data sets of one chart.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<? extends T> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The smallest x over all entries (0 when there are none). */
    public float getXMin() {
        return extreme(true, true);
    }

    public float getXMax() {
        return extreme(true, false);
    }

    public float getYMin() {
        return extreme(false, true);
    }

    public float getYMax() {
        return extreme(false, false);
    }

    private float extreme(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        boolean any = false;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                result = min ? Math.min(result, v) : Math.max(result, v);
                any = true;
            }
        }
        return any ? result : 0f;
    }
}
