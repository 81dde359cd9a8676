// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): axis label formatter (old interface).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

@Deprecated
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
