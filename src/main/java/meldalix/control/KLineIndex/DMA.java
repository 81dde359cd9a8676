/*
 * Computes and draws the DMA indicator for a K-line chart. The DDD curve is the 10-point average
 * of the chart data minus the 50-point average, scaled down by the code's decimal places. The AMA
 * curve is the 10-point simple average of DDD. setData runs calc, which fills the shared arCurves
 * on the first run and again only when the data reports appended points. setPaintIndex then picks
 * the visible window and scans it for the ranges, so setData must come first or no ranges are set.
 * paint draws three scale labels and then both curves, one segment at a time.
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

public class DMA 
{
	/**
	 * DMA_SHORT and DMA_LONG are the two averaging lengths whose difference forms DDD; DMA_M is
	 * the window used to average DDD into AMA.
	 */
	private final int DMA_SHORT = 10;
	private final int DMA_LONG = 50;
	private final int DMA_M = 10;
	DecimalFormat df = new DecimalFormat("0.00");
	Paint paint = new Paint();
	private int scaleColor = 0xff008bf8;
	private int dddLineColor = Color.WHITE;
	private int amaLineColor = Color.YELLOW;
	private KData m_KData;

	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();

	private KLine m_KChart;
	/**
	 * Row 0 holds DDD and row 1 holds AMA, with one entry per K point across the whole data, not
	 * just the visible window.
	 */
	private float[][] arCurves;
	/**
	 * First data index shown and the number of points shown; -1 means unset, and calc then fills
	 * them from the page size.
	 */
	private int startPos = -1;
	private int m_length = -1;
	/**
	 * Max/Min bound DDD and Max1/Min1 bound AMA over the window; getMaxMin then widens Max1/Min1
	 * to cover both curves.
	 */
	float Max;
	float Max1;
	float Min;
	float Min1;

	public DMA(KLine klineChart)
	{	
		m_KChart = klineChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	public void paint(Canvas canvas)
	{
		if (m_KChart == null) return;
		DrawScalesOfVolume(canvas);
		DrawChart(canvas);
	}

	private void DrawScalesOfVolume(Canvas canvas) {
		paint.setAntiAlias(true);
		// Labels the top, middle and bottom of the scale rect with Max1, the midpoint and Min1, to
		// two decimals; for example 0.8 and -0.4 give a middle label of 0.20.
		String sMax = df.format(Max1);
		paint.setColor(scaleColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(sMax, m_rectScales.right, m_rectScales.top + 2 + paint.getTextSize(), paint);
		canvas.drawText(df.format(Min1 + (Max1 - Min1) / 2), m_rectScales.right, 
				m_rectScales.top + m_rectScales.height() / 2 + paint.getTextSize() / 2f, paint);
		canvas.drawText(df.format(Min1), m_rectScales.right, m_rectScales.top + m_rectScales.height() + 2, paint);		
	}

	private void DrawChart(Canvas canvas) {
		// Each point takes getLineWidth()+1 pixels. Segment i runs from left + i*lineWidth to the
		// next step and joins point i-1 to point i, so with a width of 5 the first segment spans
		// left+6 to left+12.
		int lineWidth = m_KChart.getLineWidth() + 1;
		final int halfWidth = lineWidth / 2;
		// The span is Max - Min: 0.8 and -0.4 give 1.2.
		Max = Math.max(Max, Max1);
		Min = Math.min(Min, Min1);
		int HEIGHT = m_rect.height() - 2;
		int X = m_rect.left;
		int Y = m_rect.top;


		float difference = Max - Min;
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStyle(Paint.Style.FILL);

		if( arCurves == null )
			return;
		
		for(int i = 1; i < m_length; i++)
		{
			int lineX = lineWidth * i + X;
			try
			{

				// The distance below Max1, together with the span and the drawable height, goes to
				// MathTools.getScalePos to get the y offset from the top.
				int startY = Y+(int)MathTools.getScalePos(Max1 - (float)arCurves[0][startPos+i-1], difference, HEIGHT);
				int endY = Y+(int)MathTools.getScalePos(Max1 - (float)arCurves[0][startPos+i], difference, HEIGHT);
				
				paint.setColor(dddLineColor);
				canvas.drawLine(lineX,  startY, lineX + lineWidth, endY, paint);
				
				int starty = Y+(int)MathTools.getScalePos(Max1 - (float)arCurves[1][startPos+i-1], difference, HEIGHT);
				int endy = Y+(int)MathTools.getScalePos(Max1 - (float)arCurves[1][startPos+i], difference, HEIGHT);
				paint.setColor(amaLineColor);
				canvas.drawLine(lineX,  starty, lineX + lineWidth,  endy, paint);
				
			}
			catch(Exception ex)
			{
				System.out.println("MACD Exception i is:[" + i + "]" + "startPos is:[" + startPos + "]" + " arCurves length is:[" + arCurves[0].length + "]");
			}

		}
	}

	/**
	 * 设置数据
	 * 
	 * @param myKChart
	 *            K线图
	 */
	public void setData(KLine myKChart)
	{
		m_KChart = myKChart;
		try {
			calc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getMaxMin indexes up to start+length-1, so that sum must stay within the curve length;
	 * before calc has filled arCurves the scan returns without change.
	 */
	public void setPaintIndex(int start, int length)
	{
		this.startPos = start;
		this.m_length = length;
		getMaxMin();
	}
	/**
	 * 设置矩形
	 * 
	 * @param rect
	 *            图形部分矩形
	 * @param rectScales
	 *            刻度部分矩形
	 */
	public void setRect(Rect rect,  Rect rectScales)
	{
		m_rect = rect;
		m_rectScales = rectScales;
	}

	private void calc() 
	{
		if (m_KChart == null)
			return;

		IndexExpMA ExpMA = new IndexExpMA();
		m_KData = m_KChart.getKData();
		if (m_KData == null || m_KData.m_KPoints == null)
			return;
		// Prices are held as integers; with 2 decimal places the divisor is 100, so a raw average
		// of 1234 becomes 12.34.
		int m_nMultiple = (int)Math.pow(10, m_KData.m_CodeInfo.m_bDecimal);
		int iLength = m_KData.m_KPoints.length;
		// By default the window is the last nPageSize points, and startPos moves back to that tail
		// whenever new points were appended.
		if( m_length < 0 )
			m_length = m_KData.nPageSize;
		if( startPos < 0 || m_KData.appendLength > 0)
			startPos = m_KData.m_KPoints.length - m_KData.nPageSize;

		// The curves are rebuilt only on the first run or after an append; otherwise the previous
		// arrays are kept.
		if ( iLength > 0 && ( arCurves == null || m_KData.appendLength > 0) ) 
		{
			float[][] curves = new float[2][iLength];

			float[] DMA_SHORT_ma = new float[iLength];
			float[] DMA_LONG_ma = new float[iLength];
			// The averages start at the first point so every window position has its history.
			int nStart = 0;
			if( nStart <= 0 )
				nStart = 0;
			for( int i = nStart; i < iLength; i++ )
			{
				float curV = ExpMA.calcMA_f(m_KData, i - 0, DMA_SHORT);
				DMA_SHORT_ma[i] = curV / m_nMultiple;
				curV = ExpMA.calcMA_f(m_KData, i - 0, DMA_LONG);
				DMA_LONG_ma[i] = curV / m_nMultiple;
			}

			for(int i = 0; i < iLength; i++)
			{
				
				curves[0][i] = DMA_SHORT_ma[i] - DMA_LONG_ma[i];
			}
			// AMA reads DDD at i-DMA_M+1..i.
			for(int i = 0; i < iLength; i++)
				curves[1][i] = QuoteLvKIndex_calcArrayMA( curves[0], i, DMA_M );
			arCurves = curves;
		}
	}
	/**
	 * Gives the simple average of the nMADay values ending at iDay, or 0 when fewer are available:
	 * iDay 5 with 10 days gives 0, and iDay 12 averages indices 3 through 12.
	 */
	private float QuoteLvKIndex_calcArrayMA(float arCurve[], int iDay, int nMADay)
	{
		if( iDay - nMADay + 1 < 0 )
			return 0;
		double dSum = 0;
		for( int i = (iDay - nMADay + 1); i <= iDay; i++ )
			dSum += arCurve[i];
		return (float) (dSum/nMADay);
	}

	private void getMaxMin() 
	{
		if( arCurves == null )
			return;

		// Because Max starts at 0 and Min at 100, Max is never below 0 and Min never above 100; a
		// window whose DDD values all lie between -0.5 and -0.1 still gets Max 0.
		Max = 0;
		Min = 100;
		Max1 = 0;
		Min1 = 100;	

		for(int i = 0; i < m_length; i++)
		{
			if(Max< arCurves[0][i+startPos])
				Max = arCurves[0][i+startPos];
			if(Min > arCurves[0][i+startPos])
				Min = arCurves[0][i+startPos];
			if(Max1< arCurves[1][i+startPos])
				Max1 = arCurves[1][i+startPos];
			if(Min1> arCurves[1][i+startPos])
				Min1 = arCurves[1][i+startPos];
		}
		// Widening Max1/Min1 over both curves lets one scale serve DDD and AMA.
		Max1 = Math.max(Max1, Max);
		Min1 = Math.min(Min1, Min);

	}
	/**
	 * i is an absolute index into the curve arrays; before the first calc this returns an empty
	 * string.
	 */
	public String getDDDInfo(int i)
	{
		if( arCurves == null )
			return "";
		return  df.format(arCurves[0][i]);
	}
	public String getAMAInfo(int i)
	{
		if( arCurves == null )
			return "";
		return df.format(arCurves[1][i]);
	}
	public void setScaleColor(int color, int dddLineColor, int amaLineColor) {
		scaleColor = color;
		this.dddLineColor = dddLineColor;
		this.amaLineColor = amaLineColor;
	}

}
