// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Which y axis a data set is plotted against. Every data set here uses the left one. */
    public enum AxisDependency {
        LEFT
    }

    /** Leaves a tenth of the data's range free above and below the data, unless the end is fixed. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        super.calculate(dataMin - space, dataMax + space);
    }
}
