// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): pie slices.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/**
 * The library's interface also declares getters for value positions and value-line lengths.
 */
public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();

    boolean isAutomaticallyDisableSliceSpacingEnabled();

    float getSelectionShift();

    int getValueLineColor();

    float getValueLineWidth();

    boolean isUsingSliceColorAsValueLineColor();
}
