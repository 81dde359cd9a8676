// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a chart with combined data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, CandleDataProvider {
    CombinedData getCombinedData();
}
