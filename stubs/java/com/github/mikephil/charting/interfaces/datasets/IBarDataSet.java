// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/** What a bar renderer reads from a bar data set. */
public interface IBarDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    int getBarBorderColor();

    /** In dp. */
    float getBarBorderWidth();

    int getBarShadowColor();

    /** The gradient of every bar, or null. */
    GradientColor getGradientColor();

    /** One gradient per bar, or null. */
    List<GradientColor> getGradientColors();

    GradientColor getGradientColor(int index);
}
