/*
 * Computes and draws the DMI indicator: +DI, -DI, ADX and ADXR as integer percentages. calc runs
 * once, while arCurves is still null, over attchPointLength_High history points plus one page,
 * reading prices from startPos - attchPointLength_High onward. It builds true range and
 * directional movement and smooths them with IndexExpMA over seven points. From these it derives
 * DI, DX, ADX and ADXR and one shared Max/Min across all four curves. paint then draws the four
 * curves for the visible length and labels the scale.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;

import meldalix.control.KLine;

import util.MathTools;

public class DMI 
{
	private KData m_KData;
	/**
	 * Smoothing length for TR, DM and DX, and also the lag between an ADX value and the earlier
	 * one that ADXR pairs it with.
	 */
	private static final int SMOOTH_DAY = 7;
	private static final int SMOOTH_INDEX = 1;
	private int arTR[];                  //TR
	private int arTRN[];				 //TR的N日平滑
	private int arDMUp[];				//DM+
	private int arDMUpN[];				//DM+的N日平滑
	private int arDMDown[];				//DM-
	private int arDMDownN[];			//DM-的N日平滑
	private int arDIUp[];				//DI+
	private int arDIDown[];				//DI-
	private int arDX[];					//ADX 临时数据
	private int arADXR[];				//ADXR
	private int arADX[];				//ADX

	private String m_sTitleInfo;
	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();
	private KLine m_KChart;
	private int startPos = -1;
	private int length = -1;
	/**
	 * Max/Min cover +DI, Max1/Min1 cover -DI, Max2/Min2 cover ADX and Max3/Min3 cover ADXR; after
	 * calc, Max and Min hold the extremes of all four and alone set the scale.
	 */
	int Max;
	int Min;
	int Max1;
	int Min1;
	int Max2;
	int Min2;
	int Max3;
	int Min3;
	Paint paint = new Paint();
	public IndexExpMA ExpMA = new IndexExpMA();
	/**
	 * Rows hold +DI, -DI, ADX and ADXR in that order, each indexed from the first history point.
	 */
	private int[][] arCurves;
	public DMI(KLine klineChart)
	{	
		m_KChart = klineChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	} 

	public void paint(Canvas canvas)
	{
		if (m_KChart == null || m_KData == null || m_KData.m_KPoints == null) 
			return;	
		DrawChart(canvas);
		DrawScalesOfVolume(canvas);
	}
	/**
	 * Only stored. calc uses startPos to choose the price points and replaces either value only
	 * while it is negative, so once the curves exist a new startPos changes nothing, while length
	 * still sets how many segments paint draws.
	 */
	public void setPaintIndex(int startPos, int length)
	{
		this.startPos = startPos;
		this.length = length;
	}
	private void DrawScalesOfVolume(Canvas canvas) {
		if (m_KData.m_KPoints.length <= 0)
			return;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(Color.RED);
		// Only the top value and the integer midpoint are labelled; Max 60 and Min 5 give a middle
		// label of 32.
		canvas.drawText(String.valueOf(Max), m_rectScales.right, m_rectScales.top + 2 + paint.getTextSize(), paint);
		canvas.drawText(String.valueOf((Max + Min) / 2), m_rectScales.right, m_rectScales.top + m_rectScales.height() / 2 + 2 + paint.getTextSize(), paint);

	}


	private void DrawChart(Canvas canvas) {
		int lineWidth = m_KChart.getLineWidth() + 1;
		final int halfWidth = lineWidth / 2;
		int Y_top;
		int X_bottom;
		int Y_bottom;
		int X_top;
		int difference = Max - Min;
		int HEIGHT = m_rect.height() - 2;
		int Y = m_rect.top;

		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		// Curve index attchPointLength_High + i skips the history points, so i = 0 is the first
		// visible point and each segment joins point i-1 to point i; the colours are white for
		// +DI, green for -DI, blue for ADX and yellow for ADXR.
		for(int i = 1; i < length; i++)
		{
			X_bottom = (m_rect.left + i*lineWidth);
			X_top = X_bottom + lineWidth;
			Y_top = Y+(int)MathTools.getScalePos(Max- arCurves[0][m_KData.attchPointLength_High+i-1], difference, HEIGHT);
			Y_bottom =Y+(int)MathTools.getScalePos(Max- arCurves[0][m_KData.attchPointLength_High+i], difference, HEIGHT);

			paint.setColor(Color.WHITE);
			canvas.drawLine(X_bottom,  Y_top, X_top, Y_bottom, paint);

			Y_top = Y+(int)MathTools.getScalePos(Max - arCurves[1][m_KData.attchPointLength_High+i-1], difference, HEIGHT);
			Y_bottom = Y+(int)MathTools.getScalePos(Max- arCurves[1][m_KData.attchPointLength_High+i], difference, HEIGHT);
			paint.setColor(0xff008000);
			canvas.drawLine(X_bottom,  Y_top, X_top,  Y_bottom, paint);
			
			Y_top = Y+(int)MathTools.getScalePos(Max - arCurves[2][m_KData.attchPointLength_High+i-1], difference, HEIGHT);
			Y_bottom = Y+(int)MathTools.getScalePos(Max- arCurves[2][m_KData.attchPointLength_High+i], difference, HEIGHT);
			paint.setColor(Color.BLUE);
			canvas.drawLine(X_bottom,  Y_top, X_top,  Y_bottom, paint);
			
			Y_top = Y+(int)MathTools.getScalePos(Max - arCurves[3][m_KData.attchPointLength_High+i-1], difference, HEIGHT);
			Y_bottom = Y+(int)MathTools.getScalePos(Max- arCurves[3][m_KData.attchPointLength_High+i], difference, HEIGHT);
			paint.setColor(Color.YELLOW);
			canvas.drawLine(X_bottom,  Y_top, X_top,  Y_bottom, paint);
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

	private void calc()
	{
		m_KData  = m_KChart.getKData();
		if (m_KData == null || m_KData.m_KPoints == null)
			return;
		// The count covers the history points before the page plus the page itself, so the
		// smoothing has earlier data to draw on.
		int iPointCount = m_KData.attchPointLength_High + m_KData.nPageSize;
		// The curves are computed only once; every later call returns here while arCurves is set.
		if ( !(iPointCount > 0 && arCurves == null) )
			return;
		if( startPos < 0 )
			startPos = m_KData.m_KPoints.length - m_KData.nPageSize;
		if( length < 0 )
			length = m_KData.nPageSize;
		//Temp
		arTR   = new int[iPointCount];
		arTRN  = new int[iPointCount];
		arDMUp = new int[iPointCount];
		arDMUpN= new int[iPointCount];
		arDMDown=new int[iPointCount];
		arDMDownN = new int[iPointCount];
		arDIUp    = new int[iPointCount];
		arDIDown  = new int[iPointCount];
		arDX      = new int[iPointCount];
		arADXR    = new int[iPointCount];
		arADX     = new int[iPointCount];


		RunTR( iPointCount);
		RunDM( iPointCount);

		//------------------------------------------------------
		ExpMA.ccMathMA(arTR, arTRN, iPointCount, SMOOTH_DAY);
		ExpMA.ccMathMA(arDMUp, arDMUpN, iPointCount, SMOOTH_DAY);
		ExpMA.ccMathMA(arDMDown, arDMDownN, iPointCount, SMOOTH_DAY);
		for  (int iPos = 0; iPos < iPointCount; iPos++)
		{
			// Integer division gives whole percentages: smoothed +DM 30 over smoothed TR 120
			// yields +DI 25. A zero smoothed TR sets both DIs to 100 instead of dividing.
			if (arTRN[iPos] == 0)
			{
				arDIUp[iPos] = arDIDown[iPos] = 100;
			}
			else
			{
				arDIUp[iPos] =  arDMUpN[iPos]*100/arTRN[iPos];
				arDIDown[iPos] = arDMDownN[iPos]*100/arTRN[iPos];
			}

			// DX passes the gap between the two DIs and their sum to ccSafeDividePercent with a
			// factor of 100.
			arDX[iPos] = (int) ExpMA.ccSafeDividePercent(Math.abs(arDIUp[iPos]-arDIDown[iPos]),Math.abs(arDIUp[iPos]+arDIDown[iPos]),100.0f);
		}
		ExpMA.ccMathMA(arDX, arADX, iPointCount, SMOOTH_DAY);

		// No ADX exists seven points before the first seven, so those ADXR values pair each ADX
		// with the first one. Math.min keeps this in bounds when fewer than seven points exist.
		// From point seven on, an ADX of 40 with an ADX of 20 seven points back gives an ADXR of
		// 30.
		arADXR[0] = arADX[0];

		for (int iPos = 0; iPos < Math.min(iPointCount, SMOOTH_DAY); iPos++)
			arADXR[iPos] = (arADX[iPos]+arADX[0])/2;
		for  (int iPos = SMOOTH_DAY; iPos < iPointCount; iPos++)
			arADXR[iPos] = (arADX[iPos]+arADX[iPos-SMOOTH_DAY])/2;
		//------------------------------------------------------
		Max = arDIUp[0];
		Max1 = arDIDown[0];
		Max2 = arADX[0];
		Max3 = arADXR[0];

		Min = arDIUp[0];
		Min1 = arDIDown[0];
		Min2 = arADX[0];
		Min3 = arADXR[0];

		for(int i = 0; i < iPointCount; i++)
		{
			if(Max< arDIUp[i])
				Max = arDIUp[i];
			if(Max1< arDIDown[i])
				Max1 = arDIDown[i];
			if(Max2< arADX[i])
				Max2 = arADX[i];
			if(Max3< arADXR[i])
				Max3 = arADXR[i];

			if(Min > arDIUp[i])
				Min = arDIUp[i];
			if(Min1> arDIDown[i])
				Min1 = arDIDown[i];
			if(Min2> arADX[i])
				Min2 = arADX[i];
			if(Min3> arADXR[i])
				Min3 = arADXR[i];

		}

		// Folding the four ranges together gives one Max/Min that DrawChart uses to scale all
		// curves alike.
		Max = Math.max(Max, Max1);
		Max = Math.max(Max, Max2);
		Max = Math.max(Max, Max3);

		Min = Math.min(Min, Min1);
		Min = Math.min(Min, Min2);
		Min = Math.min(Min, Min3);


		// The rows are replaced by references to the four result arrays, so arCurves shares
		// storage with those fields.
		arCurves = new int[4][iPointCount];
		arCurves[0]= arDIUp;
		arCurves[1]= arDIDown;
		arCurves[2]= arADX;
		arCurves[3]= arADXR;

	}

	/**
	 * TR at point 0 is high minus low. From point 1 on, it is the largest of |high-low|, |high -
	 * previous m_nCur| and |low - previous m_nCur|, so high 110, low 100 and previous 95 give
	 * max(10, 15, 5) = 15. Reads start at startPos - attchPointLength_High, which must not be
	 * negative.
	 */
	private void RunTR( int iPointCount )
	{
		//TR1=abs(当期high-当期low)
		//TR2=abs(当期high-上期close)
		//TR3=abs(当期low-上期close)
		arTR[0] = m_KData.m_KPoints[startPos-m_KData.attchPointLength_High].m_nHigh - m_KData.m_KPoints[startPos-m_KData.attchPointLength_High].m_nLow;

		for ( int iPos = 1; iPos < iPointCount; iPos ++ )
		{
			int tr1 = Math.abs(m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos].m_nHigh - m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos].m_nLow);
			int tr2 = Math.abs(m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos].m_nHigh - m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos-1].m_nCur);
			int tr3 = Math.abs(m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos].m_nLow  - m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos-1].m_nCur);
			int value = Math.max(tr1,tr2);

			arTR[iPos] = Math.max(value, tr3);
		}
	}

	/**
	 * Both movements can be nonzero at one point. A high up 3 with a low down 1 gives +DM 3 and
	 * -DM 0. A high down 2 with a low down 5 gives +DM 0 and -DM 5. A high down 1 with a low up 2
	 * sets +DM 1 and -DM 2.
	 */
	private void RunDM( int iPointCount )
	{	
		arDMUp[0] = arDMDown[0] = 0;
		for ( int iPos = 1 ; iPos < iPointCount; iPos ++)
		{
			// Reset each point so that only the branches below that match can set a value.
			arDMDown[iPos]=arDMUp[iPos]=0;
			//h1 = High(n) - High(n-1)
			//l1 = Low(n) - Low(n-1)

			int h1 = m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos].m_nHigh - m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos-1].m_nHigh;
			int l1 = m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos].m_nLow  - m_KData.m_KPoints[startPos-m_KData.attchPointLength_High+iPos-1].m_nLow;

			if (l1 >= 0 || Math.abs(h1) - Math.abs(l1)>0) //+DM
				arDMUp[iPos] = Math.abs(h1);

			if (h1 <= 0 || Math.abs(l1)- Math.abs(h1)>0)//-DM
				arDMDown[iPos] = Math.abs(l1);
		}                
	}
	public String getTitleInfo()
	{
		return m_sTitleInfo;
	}

}
