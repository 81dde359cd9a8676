/*
 * Computes the KDJ stochastic indicator for a K-line chart or a minute chart and draws its three
 * curves into rectangles given through setRect. setData runs calc, which fetches the chart's data
 * and builds RSV, then K, D and J for every point into arCurves. setPaintIndex picks the visible
 * window and scans it for one vertical range shared by all curves. paint then draws three scale
 * labels and, per curve, one segment between each pair of neighbouring points, reading the shared
 * arCurves, startPos, length, Max and Min.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;
import dataStructure.KPoints;
import dataStructure.MinZipData;
import dataStructure.MinZipPoints;

import meldalix.control.KLine;
import meldalix.control.MinChart;

import java.text.DecimalFormat;

import util.MathTools;

public class KDJ
{

	/**
	 * Each constructor sets only one of m_KChart and m_minChart, and every later method branches
	 * on which one is non-null.
	 */
	private KLine m_KChart;
	private KData m_KData;
	private MinZipData m_minData;
	private Rect m_rectScales;//坐标刻度区
	private int kLineColor = 0xFFFFFFFF;
	private int dLineColor = 0xFFFFFF00;
	private int jLineColor = 0xFFFF00FF;
	private int scaleColor = 0xFF008BF8;

	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * This is the trailing window for RSV highs and lows; KDJ_M1 and KDJ_M2 are the smoothing
	 * divisors for K and D.
	 */
	private final int KDJ_N = 9;
	private final int KDJ_M1 = 3;
	private final int KDJ_M2 = 3;
	Paint paint = new Paint();

	/**
	 * Rows 0, 1 and 2 hold K, D and J for every data point, not only for the visible page.
	 */
	private float[][] arCurves;//多组线
	private Rect m_rect = new Rect();//指标区域
	/**
	 * startPos is the first absolute data index drawn and stays -1 until calc or setPaintIndex
	 * sets it; length counts the points drawn and scanned from there.
	 */
	private int startPos = -1;//开始位置
	private int length = -1;//长度
	private MinChart m_minChart;

	public KDJ(KLine KChart)
	{
		m_KChart = KChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	public KDJ(MinChart minChart)
	{
		m_minChart = minChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	public void paint(Canvas canvas)
	{
		// Draws only once calc has fetched data for the chart in use. setRect must also have run,
		// because m_rectScales has no default.
		if ((m_KChart != null && m_KData != null && m_KData.m_KPoints != null)
				|| (m_minChart != null && m_minData != null))
		{
			DrawScalesOfVolume(canvas);
			DrawChart(canvas);
		}
	}

	/**
	 * 设置参数
	 * 
	 * @param startPos
	 * @param length
	 */
	public void setPaintIndex(int startPos, int length)
	{
		// Recomputes the shared vertical range for the new window, so startPos + length must not
		// exceed the curve length.
		this.startPos = startPos;
		this.length = length;
		getMaxMin();
	}

	/**
	 * 绘制坐标刻度
	 * 
	 * @param canvas
	 */
	private void DrawScalesOfVolume(Canvas canvas)
	{
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(scaleColor);
		paint.setStyle(Paint.Style.FILL);

		// The top label is pushed down by one text height so it stays inside the area; the middle
		// label shows the midpoint of Min and Max.
		canvas.drawText(df.format(Max), m_rectScales.right,
				m_rectScales.top + paint.getTextSize() + 2, paint);

		canvas.drawText(
				df.format(Min + (Max - Min) / 2),
				m_rectScales.right,
				m_rectScales.top + paint.getTextSize() / 2
						+ m_rectScales.height() / 2, paint);

		canvas.drawText(df.format(Min), m_rectScales.right, m_rectScales.bottom,
				paint);
	}

	/**
	 * 
	 * 绘制组线
	 * 
	 * @param canvas
	 */
	private void DrawChart(Canvas canvas)
	{
		// K-line points are spaced by the chart's line width plus one, while minute-chart spacing
		// is recomputed per point below.
		float iWidth = (m_KChart != null ? m_KChart.getLineWidth() + 1 : 0);
		float xStart = 0, xEnd = 0, yStart = 0, yEnd = 0;
		float nSPace = (Max - Min);
		float nHeight = (m_rect.height() - 2);

		final float beginY = m_rect.top;// 上框值,均不包括边界

		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		// A value v maps to beginY + (Max - v) * scale: with Max 100, Min 0 and a 102-pixel rect,
		// scale is 1 and v 40 lands 60 pixels below the top. A flat range gives scale 0 and puts
		// every line on the top edge.
		float scale = (nSPace == 0 ? 0 : nHeight / nSPace);//Y轴正负标度

		// Each pass joins point startPos+Index-1 to startPos+Index, so starting at 1 draws
		// length-1 segments per curve.
		for (int Index = 1; Index < length; Index++)
		{
			if (m_KChart != null)
			{
				xStart = m_rect.left + Index * iWidth;
				xEnd = xStart + iWidth;
			}
			if (m_minChart != null)
			{
				// Minute x positions come from getScalePos over MAX_NUM slots, and the width is
				// the gap to the next slot.
				xStart = m_rect.left + MathTools.getScalePos(Index,
						m_minChart.MAX_NUM, m_rect.width());
				iWidth = MathTools.getScalePos(Index + 1, m_minChart.MAX_NUM,
						m_rect.width())
						- MathTools.getScalePos(Index, m_minChart.MAX_NUM,
								m_rect.width());
				xEnd = xStart + iWidth;
			}
			try
			{
				yStart = beginY + (Max - arCurves[0][startPos + Index - 1])
						* scale;
				yEnd = beginY + (Max - arCurves[0][startPos + Index]) * scale;// 高度减去当前值，计算绘图线
				paint.setColor(kLineColor);
				canvas.drawLine(xStart, yStart, xEnd, yEnd, paint);

				yStart = beginY + (Max - arCurves[1][startPos + Index - 1])
						* scale;
				yEnd = beginY + (Max - arCurves[1][startPos + Index]) * scale;// 高度减去当前值，计算绘图线
				paint.setColor(dLineColor);
				canvas.drawLine(xStart, yStart, xEnd, yEnd, paint);

				yStart = beginY + (Max - arCurves[2][startPos + Index - 1])
						* scale;
				yEnd = beginY + (Max - arCurves[2][startPos + Index]) * scale;// 高度减去当前值，计算绘图线
				paint.setColor(jLineColor);
				canvas.drawLine(xStart, yStart, xEnd, yEnd, paint);
			} catch (Exception ex)
			{
				System.out.println("KDJ Exception arCurves[0] length is:["
						+ arCurves[0].length + "]i is:[" + Index + "]"
						+ "startPosis:[" + startPos + "]");
			}
		}

	}

	public void setData()
	{
		calc();

	}

	public void setRect(Rect rect, Rect rectScales)
	{
		m_rect = rect;
		m_rectScales = rectScales;
	}

	/**
	 * 计算数据
	 */
	private void calc()
	{
		// K-line curves are rebuilt only on first use or when appendLength reports new bars, and
		// the window then jumps to the last nPageSize bars. This branch does not refresh Max and
		// Min; they change only when setPaintIndex runs.
		if (m_KChart != null)
		{
			m_KData = m_KChart.getKData();
			if (m_KData == null || m_KData.m_KPoints == null)
				return;

			int nCount = m_KData.m_KPoints.length;
			if (m_KData.m_KPoints.length > 0
					&& (arCurves == null || m_KData.appendLength > 0))
			{
				if (startPos < 0 || m_KData.appendLength > 0)
					startPos = m_KData.m_KPoints.length - m_KData.nPageSize;
				if (length < 0)
					length = m_KData.nPageSize;

				// 临时X
				float[] pTmp = new float[nCount];

				arCurves = new float[3][nCount];

				// The K row is SMA(RSV, 3, 1) and the D row is SMA(K, 3, 1), both seeded with the
				// first RSV. The J row is 3K - 2D, so K 60 with D 50 gives J 80.
				for (int i = 0; i < nCount; ++i)
					pTmp[i] = QuoteLvKIndex_RSV(m_KData.m_KPoints, nCount, i);

				IndexExpMA dllBase = new IndexExpMA();
				arCurves[0][0] = pTmp[0];
				arCurves[1][0] = pTmp[0];

				for (int i = 1; i < nCount; ++i)
					arCurves[0][i] = dllBase.QuoteLvKIndex_calcSMA(
							arCurves[0][i - 1], pTmp[i], KDJ_M1, 1);

				for (int i = 1; i < nCount; ++i)
					arCurves[1][i] = dllBase.QuoteLvKIndex_calcSMA(
							arCurves[1][i - 1], arCurves[0][i], KDJ_M2, 1);

				for (int i = 0; i < nCount; ++i)
					arCurves[2][i] = 3.0f * arCurves[0][i] - 2.0f
							* arCurves[1][i];
			}
		}

		// 分时
		if (m_minChart != null)
		{
			// Minute curves are rebuilt on every call, and the window is reset to span all points.
			m_minData = m_minChart.getMinData();
			if (m_minData != null && m_minData.minPoints != null)
			{
				int nCount = m_minData.minPointsLen;
				if (nCount > 0)
				{
					// 临时X
					float[] pTmp = new float[nCount];

					arCurves = new float[3][nCount];

					for (int i = 0; i < nCount; ++i)
						pTmp[i] = QuoteLvKIndex_RSV(m_minData.minPoints,
								nCount, i);

					IndexExpMA dllBase = new IndexExpMA();
					arCurves[0][0] = pTmp[0];
					arCurves[1][0] = pTmp[0];

					for (int i = 1; i < nCount; ++i)
						arCurves[0][i] = dllBase.QuoteLvKIndex_calcSMA(
								arCurves[0][i - 1], pTmp[i], KDJ_M1, 1);

					for (int i = 1; i < nCount; ++i)
						arCurves[1][i] = dllBase.QuoteLvKIndex_calcSMA(
								arCurves[1][i - 1], arCurves[0][i], KDJ_M2, 1);

					for (int i = 0; i < nCount; ++i)
						arCurves[2][i] = 3.0f * arCurves[0][i] - 2.0f
								* arCurves[1][i];
				}

				// Also runs when nCount is 0, leaving any earlier curves and rescanning them.
				if (arCurves != null)
					setPaintIndex(0, arCurves[0].length);
			}
		}
	}

	/**
	 * Gives the close's place within the 9-bar low-high span as a percent: close 12, low 10 and
	 * high 15 give 40. A zero low, a zero high or a flat span yields 50.
	 */
	float QuoteLvKIndex_RSV(KPoints[] kLines, int nCount, int Index)
	{
		double LLV = QuoteLvKIndex_LLV(kLines, nCount, Index, KDJ_N);
		double HHV = QuoteLvKIndex_HHV(kLines, nCount, Index, KDJ_N);
		float nRet = (LLV == 0 || HHV == 0 || LLV == HHV ? 50.0f
				: (float) ((kLines[Index].m_nCur - LLV) / (HHV - LLV)) * 100.0f);
		return nRet;
	}

	float QuoteLvKIndex_RSV(MinZipPoints[] minLines, int nCount, int Index)
	{
		double LLV = QuoteLvKIndex_LLV(minLines, nCount, Index, KDJ_N);
		double HHV = QuoteLvKIndex_HHV(minLines, nCount, Index, KDJ_N);
		float nRet = (LLV == 0 || HHV == 0 || LLV == HHV ? 50.0f
				: (float) ((minLines[Index].m_nPrice - LLV) / (HHV - LLV)) * 100.0f);
		return nRet;
	}

	/**
	 * The window holds the nPeriod bars ending at Index, clipped at 0, and the current bar's low
	 * seeds the search.
	 */
	private int QuoteLvKIndex_LLV(KPoints[] kLines, int nCount, int Index,
			int nPeriod)
	{
		int nStart = Index - nPeriod + 1;
		if (nStart <= 0)
			nStart = 0;

		int nLowest = kLines[Index].m_nLow;
		for (int i = nStart; i < Index; ++i)
		{
			if (nLowest >= kLines[i].m_nLow)
				nLowest = kLines[i].m_nLow;
		}
		return nLowest;
	}

	private float QuoteLvKIndex_LLV(MinZipPoints[] minLines, int nCount,
			int Index, int nPeriod)
	{
		int nStart = Index - nPeriod + 1;
		if (nStart <= 0)
			nStart = 0;

		float nLowest = minLines[Index].m_nPrice;
		for (int i = nStart; i < Index; ++i)
		{
			if (!(nLowest < minLines[i].m_nPrice))
				nLowest = minLines[i].m_nPrice;
		}
		return nLowest;
	}

	private int QuoteLvKIndex_HHV(KPoints[] kLines, int nCount, int Index,
			int nPeriod)
	{
		int nStart = Index - nPeriod + 1;
		if (nStart <= 0)
			nStart = 0;

		int nHighest = kLines[Index].m_nHigh;
		for (int i = nStart; i < Index; ++i)
		{
			if (nHighest <= kLines[i].m_nHigh)
				nHighest = kLines[i].m_nHigh;
		}
		return nHighest;
	}

	private float QuoteLvKIndex_HHV(MinZipPoints[] minLines, int nCount,
			int Index, int nPeriod)
	{
		int nStart = Index - nPeriod + 1;
		if (nStart <= 0)
			nStart = 0;

		float nHighest = minLines[Index].m_nPrice;
		for (int i = nStart; i < Index; ++i)
		{
			if (!(nHighest > minLines[i].m_nPrice))
				nHighest = minLines[i].m_nPrice;
		}
		return nHighest;
	}

	/**
	 * After getMaxMin, Max and Min hold the range over all three curves in the window; the
	 * numbered fields keep the D and J extremes during the scan.
	 */
	float Max = 0.0f;
	float Max1 = 0.0f;
	float Max2 = 0.0f;
	float Min = 0.0f;
	float Min1 = 0.0f;
	float Min2 = 0.0f;

	private void getMaxMin()
	{
		if (arCurves == null)
			return;

		Max = arCurves[0][startPos];
		Max1 = arCurves[1][startPos];
		Max2 = arCurves[2][startPos];

		Min = arCurves[0][startPos];
		Min1 = arCurves[1][startPos];
		Min2 = arCurves[2][startPos];

		for (int i = 1; i < length; i++)
		{
			if (Max < arCurves[0][i + startPos])
			{
				Max = arCurves[0][i + startPos];
			}
			if (Max1 < arCurves[1][i + startPos])
			{
				Max1 = arCurves[1][i + startPos];
			}
			if (Max2 < arCurves[2][i + startPos])
			{
				Max2 = arCurves[2][i + startPos];
			}

			if (Min > arCurves[0][i + startPos])
			{
				Min = arCurves[0][i + startPos];
			}
			if (Min1 > arCurves[1][i + startPos])
			{
				Min1 = arCurves[1][i + startPos];
			}

			if (Min2 > arCurves[2][i + startPos])
			{
				Min2 = arCurves[2][i + startPos];
			}
		}
		Max = java.lang.Math.max(Max, Max1);
		Max = java.lang.Math.max(Max, Max2);

		Min = java.lang.Math.min(Min, Min1);
		Min = java.lang.Math.min(Min, Min2);
	}

	/**
	 * position is an absolute data index, not an offset within the visible window.
	 */
	public String getKInfo(int position)
	{
		return df.format(arCurves[0][position]);
	}

	public String getDInfo(int position)
	{
		return df.format(arCurves[1][position]);
	}

	public String getJInfo(int position)
	{
		return df.format(arCurves[2][position]);
	}

	/**
	 * The new colors are used from the next paint onward.
	 */
	public void setScaleColor(int scaleColor, int kColor, int dColor, int jColor)
	{
		this.scaleColor = scaleColor;
		kLineColor = kColor;
		dLineColor = dColor;
		jLineColor = jColor;
	}
}
