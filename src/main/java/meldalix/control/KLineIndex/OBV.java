/*
 * Builds a running volume-weighted total from K-line data and draws it as a polyline with three
 * scale labels. calc fills arCurves over every point; setPaintIndex chooses the visible window and
 * finds its Max and Min; setRect supplies the rects; paint draws the labels and then the line.
 * Each step adds or subtracts part of the bar's volume, depending on whether the close rose
 * against the previous close.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;

import meldalix.control.KLine;

import java.text.DecimalFormat;

import util.MathTools;

public class OBV {
	/**
	 * Holds one cumulative value per K point, indexed absolutely. It stays null until calc has
	 * data.
	 */
	private float[] arCurves;
	private final int CCI_N = 14;
	private KData m_KData;
	private int scaleColor = 0xFF008BF8; // Y坐标刻度颜色
	private int cciLineColor = Color.WHITE; // 指标线颜色

	DecimalFormat df = new DecimalFormat("0.00");
	Paint paint = new Paint();
	// 坐标刻度的rect, 及坐标刻度rect
	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();

	// 用于计算指标的参数
	public IndexExpMA ExpMA = new IndexExpMA();
	private KLine m_KChart;
	private int startPos = -1;
	private int m_length = -1;

	float Max; // 顶值
	float Min; // 底值

	public OBV(KLine KChart) {
		m_KChart = KChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	/** 绘制 */
	public void paint(Canvas canvas) {
		if (m_KChart == null)
			return;
		DrawScalesOfVolume(canvas); // 画坐标刻度
		DrawChart(canvas); // 画OBV线
	}

	// 画坐标刻度
	private void DrawScalesOfVolume(Canvas canvas) {
			// The labels read Max at the top, the midpoint in the middle and Min at the bottom,
			// printed unscaled with two decimals.
			paint.setAntiAlias(true);
			String tempStr = df.format(Max);
			paint.setColor(scaleColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(tempStr, m_rectScales.right,
					m_rectScales.top + 2 + paint.getTextSize(), paint);
			canvas.drawText(df.format(Min + (Max - Min) / 2), m_rectScales.right,
					m_rectScales.top + m_rectScales.height() / 2
							+ paint.getTextSize() / 2, paint);
			canvas.drawText(df.format(Min), m_rectScales.right,
					m_rectScales.top + m_rectScales.height() + 2, paint);
	}

	// 画内部线
	private void DrawChart(Canvas canvas) {
		int iLineWidth = 0; // 日K线半宽
		int iWidthOfKLine = m_KChart.getLineWidth() + 1;
		iLineWidth = iWidthOfKLine / 2;
		int iHeight = m_rect.height() - 2;

		int lefta = m_rect.left;
		int tops = m_rect.top;
		// This span is the full vertical range the line is mapped onto.
		float delat = Max - Min;
		paint.setAntiAlias(false);
		// Y坐标的变换
		float x, y;
		if (arCurves == null) {
			return;
		}
		float ScalePos = 0, ScalePos1 = 0;
		// The loop starts at 1 because each segment joins value i-1 to value i. The segment runs
		// from the left edge of slot i to the left edge of the next slot.
		for (int i = 1; i < m_length; i++) {
			try {
				// transform to sceen coordinate
				ScalePos = (int) (MathTools.getScalePos(Max
						- arCurves[startPos + (i - 1)], delat, iHeight)) + tops;
				ScalePos1 = (int) (MathTools.getScalePos(Max
						- arCurves[startPos + i], delat, iHeight)) + tops;
				// 画OBV线
				x = lefta + iWidthOfKLine * i;
				y = ScalePos;
				paint.setColor(cciLineColor);
				canvas.drawLine(x, y, x + iWidthOfKLine, ScalePos1, paint);
			} catch (Exception e) {
				System.out.println("MACD Exception i is:[" + i + "]startPos is:["
						+ startPos + "] arCurves length is:[" + arCurves.length
						+ "]");
			}
		}
	}

	public void setData(KLine KChart) {
		m_KChart = KChart;
		// Exceptions from calc are printed instead of being passed to the caller.
		try {
			calc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must follow calc, with startPos plus iLength inside arCurves, because getMaxMin reads that
	 * range directly.
	 */
	public void setPaintIndex(int iStartPos, int iLength) {
		startPos = iStartPos;
		m_length = iLength;
		getMaxMin(); // 计算局部数据的最大值与最小值
	}

	/** 设置可以用来被绘制的矩形 */
	public void setRect(Rect rect, Rect rectScales) {
		m_rect = rect;
		m_rectScales = rectScales;
	}

	// 计算出OBV数据
	private void calc() {
		if (m_KChart == null) {
			return;
		}
		m_KData = m_KChart.getKData();
		if (m_KData == null || m_KData.m_KPoints == null) {
			return;
		}

		int nMaxLen = m_KData.m_KPoints.length;
		if (m_length < 0) {
			m_length = m_KData.nPageSize;
		}
		// The window defaults to the last page; appended data moves the start back to the end.
		if (startPos < 0 || m_KData.appendLength > 0) {
			startPos = m_KData.m_KPoints.length - m_KData.nPageSize;
		}
		// The total is rebuilt only on first use or after an append, so setPaintIndex must be
		// called afterwards to refresh Max and Min.
		if (nMaxLen > 0 && (arCurves == null || m_KData.appendLength > 0)) {
			arCurves = new float[nMaxLen];
			int iStart = 0;
			if (iStart <= 0) {
				iStart = 0;
			}
			float[] a = new float[nMaxLen];
			float[] b = new float[nMaxLen];
			float[] obv = new float[nMaxLen];

			// The running total is seeded with the first bar's full volume.
			obv[0] = m_KData.m_KPoints[0].m_nVol;
			// The loop begins at iStart+1, so the total runs from the first point and any window can
			// be shown.
			for (int i = iStart; ++i < nMaxLen;) {
				// The step is |(2C-L-H)*V/(H-L)|, added when the close rises and subtracted
				// otherwise. For C=11, L=8, H=12 and V=100 that is 2*100/4 = 50. A close midway
				// between low and high, or a bar with equal high and low, adds 0.
				if (m_KData.m_KPoints[i - 1].m_nCur < m_KData.m_KPoints[i].m_nCur) {
					obv[i] = obv[i - 1] + (m_KData.m_KPoints[i].m_nHigh == m_KData.m_KPoints[i].m_nLow ? 0 : Math.abs((m_KData.m_KPoints[i].m_nCur
							* 2 - m_KData.m_KPoints[i].m_nLow - m_KData.m_KPoints[i].m_nHigh)
							* m_KData.m_KPoints[i].m_nVol / (m_KData.m_KPoints[i].m_nHigh - m_KData.m_KPoints[i].m_nLow)));
				} else {
					obv[i] = obv[i - 1] - (m_KData.m_KPoints[i].m_nHigh == m_KData.m_KPoints[i].m_nLow ? 0 : Math.abs((m_KData.m_KPoints[i].m_nCur
							* 2 - m_KData.m_KPoints[i].m_nLow - m_KData.m_KPoints[i].m_nHigh)
							* m_KData.m_KPoints[i].m_nVol / (m_KData.m_KPoints[i].m_nHigh - m_KData.m_KPoints[i].m_nLow)));
				}
			}
			arCurves = obv;
		}

		return;
	}

	/**
	 * Returns the mean absolute deviation from fAve of the nPeriodLen values ending at si. Values
	 * 2, 4 and 6 with fAve 4 give 4/3. If the window would start before index 0, or fAve is 0,
	 * fAve itself is returned.
	 */
	private float QuoteLvKIndex_calcAVEDEV(float data[], int si,
			int nPeriodLen, float fAve) {
		int nCount = si - nPeriodLen + 1;

		if (nCount < 0 || fAve == 0f)
			return fAve;

		double fTot = 0f;
		while (nCount <= si) {
			fTot += Math.abs(data[nCount] - fAve);
			nCount++;
		}

		return (float) (fTot / nPeriodLen);
	}

	/**
	 * Averages the nPeriodLen values ending at si, so 2, 4 and 6 give 4. It returns 0 when fewer
	 * values precede si.
	 */
	private float QuoteLvKIndex_calcArrayMA(float fData[], int si,
			int nPeriodLen) {
		if (si - nPeriodLen + 1 < 0) {
			return 0f;
		}

		double fTot = 0f;
		int nBegin = si - nPeriodLen + 1;
		while (nBegin <= si) {
			fTot += fData[nBegin];
			nBegin++;
		}

		return (float) (fTot / nPeriodLen);
	}

	// 用于计算以startPos开头的，m_length长度内所有数据的最大值与最小值
	private void getMaxMin() {
		if (arCurves == null) {
			return;
		}
		// These seeds let the visible data alone decide Max and Min.
		Max = -Float.MAX_VALUE;
		Min = Float.MAX_VALUE;
		// Reads startPos through startPos+m_length-1. With an m_length of 0, both seeds are left
		// in place.
		for (int i = 0; i < m_length; i++) {
			if (Max < arCurves[i + startPos]) {
				Max = arCurves[startPos + i];
			}
			if (Min > arCurves[i + startPos]) {
				Min = arCurves[startPos + i];
			}
		}
	}

	// 获取指定位置的指标值
	public String getCCIInfo(int K_nOffSet) {
		// Formats the total at the absolute index K_nOffSet with two decimals.
		if (arCurves == null) {
			return "";
		}
		return df.format(arCurves[K_nOffSet]);
	}

	public void setScaleColor(int scaleColor, int cciColor) {
		this.scaleColor = scaleColor;
		this.cciLineColor = cciColor;
	}
}
