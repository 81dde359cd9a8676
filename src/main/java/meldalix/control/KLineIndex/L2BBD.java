/*
 * Computes a per-bar order-flow indicator from the chart's level-2 K-line points and draws it,
 * with a three-label value scale, into rectangles the caller supplies. setData picks a mode and
 * runs calc, which fills either lResult (BBD: main bid minus ask amount plus three windowed sums
 * from IndexExpMA) or fResult (main or retail: net volume as a percent of floatshare plus its
 * running total). setRect supplies the plot and scale rectangles, and setPaintIndex sets the
 * visible window and recomputes the value range; paint draws nothing until calc has loaded data.
 * The drawing methods share one Paint, and each sets the colour and style it relies on.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.L2KLineOrder;

import meldalix.control.KLine;

import java.text.DecimalFormat;

import util.MathTools;

public class L2BBD {
	private L2KLineOrder m_L2KData;
	/**
	 * Float-mode results, indexed [row][point]: row 0 is each point's net volume as a percent of
	 * floatshare, and row 1 is its running total from point 0.
	 */
	private float[][] fResult;
	/**
	 * BBD-mode results, indexed [row][point]: row 0 is main bid amount minus main ask amount, and
	 * rows 1 to 3 are IndexExpMA.sum of row 0 over L2BBD_N1, L2BBD_N2 and L2BBD_N3 points.
	 */
	private long[][] lResult;
	
	private final static int L2BBD_N1 = 3;
	private final static int L2BBD_N2 = 5;
	private final static int L2BBD_N3 = 10;
	
	/**
	 * Mode values passed to setData; any value other than BBD takes the main/retail path, and
	 * within it only BBD_MAIN selects main volumes.
	 */
	public final int BBD_RETAIL = 0;
	public final int BBD_MAIN = 1;
	public final int BBD = 2;
	
	private int iBBDType = BBD_MAIN;
	
	DecimalFormat df = new DecimalFormat("0.00");
	
	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();

	/**
	 * First visible point and number of visible points, both -1 until setPaintIndex or calc sets
	 * them; every draw loop reads indexes startPos to startPos + m_length - 1.
	 */
	private int startPos = -1;
	private int m_length = -1;
	/**
	 * Value range of the visible window, held as long for BBD mode and as float for the other
	 * modes, and filled by getMaxMin.
	 */
	private long Max;
	private long Min;
	private float fMax;
	private float fMin;
	
	Paint paint;
	private KLine m_KChart;

	public L2BBD(KLine pKChart) 
	{
		m_KChart = pKChart;
		paint = new Paint();
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	/**
	 * Only one pair of scale and chart methods runs, chosen by the current mode.
	 */
	public void paint(Canvas canvas) {
		
		if(m_KChart == null || m_L2KData == null)
			return;
		
		if(iBBDType == BBD)
		{
			DrawScalesOfVolume(canvas);
			DrawChart(canvas);
		}
		else
		{
			DrawScalesOfMainAndRetail(canvas);
			DrawMainAndRetailChart(canvas);
		}
		
	}

	/**
	 * Must be called again after the window moves or the mode changes, so that the scale labels
	 * and the y mapping match the visible points.
	 */
	public void setPaintIndex(int pos, int nPageSize) {
		startPos = pos;
		m_length = nPageSize;
		getMaxMin();
	}

	/**
	 * Scans only the visible window, across all four rows in BBD mode; when the current mode's
	 * array is null it returns and leaves the previous range in place.
	 */
	private void getMaxMin() {
		int i, k;
		if(iBBDType == BBD)
		{
			if (lResult == null)
				return;
	
			Max = lResult[0][startPos];
			Min = lResult[0][startPos];
			for(i=0; i<m_length; i++)
			{
				for (k = 0; k < lResult.length; k++) 
				{
					if (Max < lResult[k][i+startPos])
						Max = lResult[k][i+startPos];
						
					if (Min > lResult[k][i+startPos])
						Min = lResult[k][i+startPos];
				}
			}
			// The bars grow from the zero line, so the range always takes in 0.
			Max = Math.max(Max, 0);
			Min = Math.min(Min, 0);
		}
		else
		{
			if (fResult == null)
				return;
			
			// The range covers the cumulative value and cumulative plus twice the bar value, because
			// the bar drawn at each point runs between those heights. For example, a bar of 0.5 and
			// a cumulative of 1.2 give 2.2.
			fMax = (2 * fResult[0][startPos]) + fResult[1][startPos];
			fMin = fMax;
			for(i=0; i<m_length; i++)
			{
				float value = (2 * fResult[0][i+startPos]) + fResult[1][i + startPos];
				
					if (fMax < value)
						fMax = value;
						
					if (fMin > value)
						fMin = value;
					
					// The running total itself is included as well, because each stroke starts at
					// the line point.
					float cum = fResult[1][i + startPos];
					if (fMax < cum)
						fMax = cum;
					if (fMin > cum)
						fMin = cum;
			}
		}
	}

	/**
	 * Writes three right-aligned labels at the scale rectangle's right edge: fMax near the top,
	 * the midpoint at the vertical centre and fMin at the bottom; for example, 2.2 and -0.4 give
	 * 2.20, 0.90 and -0.40.
	 */
	private void DrawScalesOfMainAndRetail(Canvas canvas) {
		float Xscale = m_rectScales.right;
		float Yscale = (float) m_rectScales.top + 2;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(0xFF008BF8);

		canvas.drawText(df.format(fMax), Xscale, Yscale
				+ paint.getTextSize(), paint);
		Yscale = (float) m_rectScales.top + (float) (m_rectScales.height() / 2)
				+ 2f + (float) (paint.getTextSize() / 2.0);

		canvas.drawText(df.format(fMin + ((fMax - fMin) / 2)), Xscale,
				Yscale, paint);
		Yscale = (float) m_rectScales.bottom - 2;

		canvas.drawText(df.format(fMin), Xscale, Yscale, paint);
	}

	/**
	 * Uses the same layout as the float scale, but MathTools.longToString formats the labels and
	 * the midpoint uses integer division, so Max 301 and Min -100 give a middle label of 100.
	 */
	private void DrawScalesOfVolume(Canvas canvas) {
		
		float Xscale = m_rectScales.right;
		float Yscale = (float) m_rectScales.top + 2;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(0xFF008BF8);

		canvas.drawText(MathTools.longToString(Max), Xscale, Yscale
				+ paint.getTextSize(), paint);
		Yscale = (float) m_rectScales.top + (float) (m_rectScales.height() / 2)
				+ 2f + (float) (paint.getTextSize() / 2.0);

		canvas.drawText(MathTools.longToString(Min + ((Max - Min) / 2)), Xscale,
				Yscale, paint);
		Yscale = (float) m_rectScales.bottom - 2;

		canvas.drawText(MathTools.longToString(Min), Xscale, Yscale, paint);
	}
	
	/**
	 * Each y is fOrigY + (Max - value) * fScale, so Max maps to the top of the plot and Min to
	 * fHeight below it; with Max 300, Min -100 and a height of 200, fScale is 0.5 and a value of
	 * 100 sits 100 px down.
	 */
	private void DrawChart(Canvas canvas) 
	{
		int i;
		
		float fWidth = m_KChart.getLineWidth();
		float fDis = fWidth + 1;   		
		float fHeight = m_rect.height() - 2;
		float fOrigX = m_rect.left;
		float fOrigY = m_rect.top;
		// After getMaxMin, Max is at least 0 and Min at most 0, so this equals Max - Min, and
		// dZero equals Max.
		float fColHei = Math.abs(Max) + Math.abs(Min);
		double dZero = fColHei - Math.abs(Min);
		float fHalfWid = fDis / 2.0f;
		// y position of the zero line
		float fZeroY = fOrigY + (int) MathTools.getScalePos(dZero, fColHei, fHeight);
		
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		
		// The dotted zero line is drawn even when lResult is null.
		drawPointRowLine(canvas,paint,1 + fOrigX, fZeroY , m_rect.right - 2 - fOrigX);

		if (lResult == null)
			return;
		
		float fScale = fHeight/fColHei;
		
		for(i = 0 ; i < m_length ; i ++ )
		{
			try
			{
				// Each segment joins point i-1 to point i, so no segment starts before the first
				// visible point; a row's segment is skipped where its previous value is exactly 0.
				if (i != 0) {
					float fLineXL = fOrigX + (fDis * i);
					float fLineXR = fLineXL + fDis;

					if (lResult[1][startPos + i - 1] != 0) {
						float fLineYL = fOrigY
								+ ((Max - lResult[1][startPos + i - 1]) * fScale);
						float fLineYR = fOrigY
								+ ((Max - lResult[1][startPos + i]) * fScale);

						paint.setColor(Color.WHITE);
						canvas.drawLine(fLineXL, fLineYL, fLineXR, fLineYR, paint);
					}
					
					if (lResult[2][startPos + i - 1] != 0) {
						float fLineYL = fOrigY
								+ ((Max - lResult[2][startPos + i - 1]) * fScale);
						float fLineYR = fOrigY
								+ ((Max - lResult[2][startPos + i]) * fScale);
						paint.setColor(Color.YELLOW);
	
						canvas.drawLine(fLineXL, fLineYL, fLineXR, fLineYR, paint);
					}
					
					if (lResult[3][startPos + i - 1] != 0) {
						float fLineYL = fOrigY
								+ ((Max - lResult[3][startPos + i - 1]) * fScale);
						float fLineYR = fOrigY
								+ ((Max - lResult[3][startPos + i]) * fScale);
						paint.setColor(Color.GREEN);
	
						canvas.drawLine(fLineXL, fLineYL, fLineXR, fLineYR, paint);
					}
				}
				
				// Bars are centred in their fDis-wide slot: positive values are red and rise from
				// the zero line, and all others are green and hang below it.
				float fLineX = fOrigX + (fDis * i) + fHalfWid - 1;
				float fValue = lResult[0][startPos + i];
				paint.setStyle(Paint.Style.FILL);

				if (fValue > 0f) 
				{
					float fRectTop = (int) MathTools.getScalePos(fColHei - (fValue + Math.abs(Min)), fColHei, fHeight) + fOrigY;
					paint.setColor(Color.RED);
					// A bar that would round to zero height is given 2 px so that it stays
					// visible.
					if( (fZeroY - fRectTop) == 0 )
						fRectTop = fZeroY - 2;
					
					canvas.drawRect(fLineX, fRectTop, fLineX + fWidth,fZeroY + 1, paint);
				} else {
					float fRectBot = (int) MathTools.getScalePos(fColHei - (Math.abs(Min) - Math.abs(fValue)), fColHei, fHeight) + fOrigY;
					paint.setColor(Color.GREEN);
								
					if( (fZeroY - fRectBot) == 0 )
						fRectBot = fZeroY + 2;
				
					canvas.drawRect(fLineX, fZeroY, fLineX + fWidth,fRectBot, paint);
				}
				paint.setStyle(Paint.Style.STROKE);
			}
			catch(Exception e)
			{
				// An out-of-range index only logs and skips that point; the remaining points are
				// still drawn.
				System.out.println("BBD Exception i is:[" + i + "]startPos is:[" + startPos + "] arCurves length is:[" + lResult[0].length + "]");
			}
		}
	}

	/**
	 * Draws the running total as a thick white line, and at each point a vertical stroke that
	 * starts 3 px from the line and reaches twice the point's own value. For example, fMax 2.2,
	 * fMin 0 and fHeight 100 give fScale of about 45.5: a total of 1.2 lies 45.5 px below fOrigY,
	 * and a value of 0.5 rises another 45.5 px up to fOrigY.
	 */
	private void DrawMainAndRetailChart(Canvas canvas) {
		
		float fWidth = m_KChart.getLineWidth();
		float fDis = fWidth + 1; 
		float fHalfWid = fDis / 2.0f;
		float fHeight = m_rect.height() - 4;
		float fOrigX  = m_rect.left;
		float fOrigY  = m_rect.top + 3;
		
		float fColHei = Math.abs(fMax - fMin);				//坐标系显示的高度 = 最大值 - 最小值
		MathTools.getScalePos(fColHei - Math.abs(fMin),fColHei, fHeight);

		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);

		if (fResult == null)
			return;
		
		float fScale = fHeight/fColHei;
		float oldStrokeWidth = paint.getStrokeWidth();
		
		// The loop starts at 1 because each step draws the segment from the previous point.
		for (int i = 1; i < m_length; i++) {
			
			try
			{
				float fLineXL = fOrigX + (fDis * i);
				float fLineYL = fOrigY + ((fMax - fResult[1][startPos + i- 1]) * fScale);
				float fLineYR = fOrigY + ((fMax - fResult[1][startPos + i]) * fScale);

				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(3);
				canvas.drawLine(fLineXL, fLineYL, fLineXL + fDis, fLineYR, paint);

				float fColumHei = 2 * fResult[0][startPos + i];

				paint.setStrokeWidth(2);
				if (fColumHei > 0) {
					float fRectBot    = (fLineYR - (fColumHei * fScale));
					if( (fLineYR - fRectBot) == 0 )
						fRectBot = fLineYR - 2;
					
					// Upward strokes are clamped to at most 2 px above the top of the plot.
					if(fRectBot < (fOrigY - 2))
						fRectBot = (fOrigY - 2);
					
					paint.setColor(Color.RED);
					canvas.drawLine(fLineXL + fHalfWid, fLineYR + 3, fLineXL + fHalfWid, fRectBot, paint);
					
				} else {
					float fRectBot    = (fLineYR - (fColumHei * fScale));
					if( (fLineYR - fRectBot) == 0 )
						fRectBot = fLineYR + 2;
					
					// Downward strokes are clamped to at most 2 px below the rectangle's bottom.
					if(fRectBot > (m_rect.bottom + 2))
						fRectBot = (m_rect.bottom + 2);
					
					paint.setColor(Color.GREEN);
					canvas.drawLine(fLineXL + fHalfWid, fLineYR - 3, fLineXL + fHalfWid, fRectBot,  paint);
				}
				
				// The stroke width is restored after each point, and in the catch block too, so
				// the shared Paint is not left at 2 px.
				paint.setStrokeWidth(oldStrokeWidth);
			}
			catch(Exception e)
			{
				System.out.println("L2BBD Exception i is:[" + i + "]startPos is:[" + startPos + "] m_length is:[" + m_length + "]");
				paint.setStrokeWidth(oldStrokeWidth);
			}

		}
	}
	
	/**
	 * Clearing fResult stops calc from taking its already-computed early return before it
	 * recomputes for the new mode.
	 */
	public void setData(int iType) {
		iBBDType = iType;
		fResult = null;
		calc();
	}

	/**
	 * rect is the plot area and rect2 holds the scale labels; both are kept by reference.
	 */
	public void setRect(Rect rect, Rect rect2) {
		m_rect = rect;
		m_rectScales = rect2;
	}

	/**
	 * Returns without computing when the data is missing, the page size is not positive, or both
	 * arrays exist and no points were appended. Otherwise the window defaults to the last page,
	 * and only the current mode's array is rebuilt, over every point.
	 */
	private void calc() {
		
		int length, i;
		
		m_L2KData = m_KChart.getL2KLineOrder();

		if (m_L2KData == null)
			return;
		
		IndexExpMA indexEXPMA = new IndexExpMA();

		if (m_L2KData.nPageSize <= 0)
			return;

		if ( lResult != null && fResult != null && m_L2KData.appendLength <= 0) {// 非第一次计算
			return;
		}

		if (m_length < 0)
			m_length = m_L2KData.nPageSize;
		
		// Appended points move the window to the last nPageSize points.
		if (startPos < 0 || m_L2KData.appendLength > 0)
			startPos = m_L2KData.m_KPoints.length - m_L2KData.nPageSize;

		length = m_L2KData.m_KPoints.length;
		
		if(iBBDType == BBD)
		{
			lResult = new long[4][length];
	
			for (i = 0; i < length; i++) {
				lResult[0][i] = m_L2KData.m_KPoints[i].m_lMainBidAmount - m_L2KData.m_KPoints[i].m_lMainAskAmount;
				lResult[1][i] = indexEXPMA.sum(lResult[0], i, L2BBD_N1);
				lResult[2][i] = indexEXPMA.sum(lResult[0], i, L2BBD_N2);
				lResult[3][i] = indexEXPMA.sum(lResult[0], i, L2BBD_N3);
			}
		}
		else
		{
			// The array is allocated before the floatshare check, so a zero floatshare leaves both
			// rows at 0 rather than dividing by zero.
			fResult = new float[2][length];


			//小数的计算公式= (主动买入量 - 主动卖出量) /流通股本 * 100
			
			if(m_L2KData.floatshare == 0)
				return;
			
			if(iBBDType == BBD_MAIN)
			{
				for (i = 0; i < length; i++)
				{
					// For example, main bid volume 5,000, ask volume 3,000 and a floatshare of
					// 1,000,000 give 0.2, and row 1 adds that to the previous total.
					fResult[0][i] = ((float)(m_L2KData.m_KPoints[i].m_lMainBidVolume - m_L2KData.m_KPoints[i].m_lMainAskVolume)/(float)m_L2KData.floatshare * 100);
					if(i != 0)
						fResult[1][i] = fResult[1][i-1] + fResult[0][i];
					else
						fResult[1][i] = fResult[0][0];
				}
			}
			else
			{
				for (i = 0; i < length; i++)
				{
					
					fResult[0][i] = ((float)(m_L2KData.m_KPoints[i].m_lRetailBidVolume - m_L2KData.m_KPoints[i].m_lRetailAskVolume)/(float)m_L2KData.floatshare * 100);
					
					if(i != 0)
						fResult[1][i] = fResult[1][i-1] + fResult[0][i];
					else
						fResult[1][i] = fResult[0][0];
				}
			}
		}
		
	}
	
	/**
	 * Returns {value, running total} at an absolute point index, or zeros when fResult is null.
	 */
	public float[] getBBDLineInfo(int iIndex)
	{
		float[] result = new float[2];
		
		if(fResult == null)
			return result;
		
		result[0] = fResult[0][iIndex];
		result[1] = fResult[1][iIndex];
		
		return result;
	}
	
	/**
	 * Returns only row 0 of the BBD results at an absolute index, or 0 when lResult is null.
	 */
	public long[] getBBDInfo(int iIndex)
	{
		long[] result = new long[1];
		
		if(lResult == null)
			return result;
		
		result[0] = lResult[0][iIndex];
		
		return result;
	}
	
	/**
	 * Steps one unit at a time from x1 and draws a 1 px dash wherever the position mod 4 equals 1;
	 * for example, starting at x1 = 1 it draws at 1, 5, 9 and so on.
	 */
	public void drawPointRowLine(Canvas canvas,Paint paint, float x1, float y1, float w)
	{
		float point = x1;
		
		while(point < x1+w)
		{
			if(point%4 == 1)
				canvas.drawLine(point, y1, point + 1, y1, paint);
				
			point++;
		}
		
	}
}
