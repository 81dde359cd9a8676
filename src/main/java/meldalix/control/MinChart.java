package meldalix.control;

import dataStructure.MinZipData;

/**
 * The intraday chart's state that the indicator classes read: its data and the number of minute
 * slots across the chart (a 4-hour trading day).
 */
public class MinChart {
	public int MAX_NUM = 241;
	public MinZipData m_MinData;

	public MinZipData getMinData() {
		return m_MinData;
	}
}
