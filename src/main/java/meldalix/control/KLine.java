package meldalix.control;

import dataStructure.KData;
import dataStructure.L2KLineOrder;
import dataStructure.L2KLineTranc;

/**
 * The K-line chart's state that the indicator classes read: its data and the candle width.
 */
public class KLine {
	public KData m_KData;
	public L2KLineOrder m_L2KLineOrder;
	public L2KLineTranc m_L2KLineTranc;
	public int m_nLineWidth = 5;

	public KData getKData() {
		return m_KData;
	}

	public int getLineWidth() {
		return m_nLineWidth;
	}

	public L2KLineOrder getL2KLineOrder() {
		return m_L2KLineOrder;
	}

	public L2KLineTranc getL2KLineTranc() {
		return m_L2KLineTranc;
	}
}
