/*
 * Builds a per-bar series from order volumes and trade counts. A volume-per-trade ratio is run
 * through ExpMA.calc_f, and its output multiplies ask trade counts minus bid trade counts taken
 * over float share. That product is run through calc_f again, scaled, and given two moving
 * averages. Everything is drawn as red or cyan bars around a dotted zero line, with yellow,
 * magenta and green lines. setData fills Result from the KLine's order data, setPaintIndex fixes
 * the visible window and the range fields it shares with the drawing methods, and paint uses them
 * inside the areas passed to setRect.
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

public class L2DDY
{
    //--------------------------------------------------------------------------
    private static final int L2DDY_N1 = 60;
    private static final int L2DDY_N2 = 5;
    private static final int L2DDY_N3 = 10;
    //--------------------------------------------------------------------------
	private L2KLineOrder 	m_L2KData		= null;
	/**
	 * Range fields written by getMaxMin and widened in place by both drawing methods; since max
	 * and min are repeatable, painting twice gives the same range.
	 */
	float					Max,Min,Max1,Min1,Max2,Min2;

	DecimalFormat df = new DecimalFormat("0.00");
	private float Result[][];//DDY(0),其平滑值(1),平滑值的5日均线(2)和10日均线(3)
	private IndexExpMA ExpMA = new IndexExpMA();
	Paint paint = new Paint();
	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();
	/**
	 * Absolute index into Result of the first bar in the window; it is -1 until setPaintIndex or
	 * calc sets it.
	 */
	private int startPos = -1;
	private int m_length = -1;

	private KLine m_KChart = null;
	//--------------------------------------------------------------------------
	public L2DDY(KLine kChart)
	{
		m_KChart = kChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}
	//--------------------------------------------------------------------------
	public void paint(Canvas canvas)
	{
		// Nothing is drawn until setData has found order data on the chart.
		if ( m_KChart == null || m_L2KData == null )
		{
			return;
		}
		// 绘制刻度
		DrawScalesOfVolume(canvas);

		DrawChart(canvas);
	}
	//--------------------------------------------------------------------------
	public void setPaintIndex(int iStart, int iLen)
	{
		startPos = iStart;
		m_length = iLen;
		// The range must be recomputed whenever the window moves, since both drawing steps scale
		// from these fields.
		getMaxMin();
	}
	private void getMaxMin() {
		if (Result == null)
			return;
		Max = Result[0][startPos + 0];
		Min = Result[0][startPos + 0];
		Max1 = Result[1][startPos + 0];
		Max2 = Result[2][startPos + 0];
		Min1 = Result[1][startPos + 0];
		Min2 = Result[2][startPos + 0];
		for (int i = 0; i < m_length; i++) {
			if (Max < Result[0][i + startPos])
				Max = Result[0][startPos + i];
			if (Min > Result[0][i + startPos])
				Min = Result[0][startPos + i];
			if (Max1 < Result[1][startPos + i])
				Max1 = Result[1][startPos + i];
			if (Min1 > Result[1][startPos + i])
				Min1 = Result[1][startPos + i];

			if (Max2 < Result[2][startPos + i])
				Max2 = Result[2][startPos + i];
			if (Min2 > Result[2][startPos + i])
				Min2 = Result[2][startPos + i];
			
			
			if (Max2 < Result[3][startPos + i])
				Max2 = Result[3][startPos + i];
			if (Min2 > Result[3][startPos + i])
				Min2 = Result[3][startPos + i];
		}
		Max1 = Math.max(Max1, Max2);
		Min1 = Math.min(Min1, Min2);
		// The bars grow from the zero line, so the range always takes in 0.
		Max = Math.max(Max, 0);
		Min = Math.min(Min, 0);

	}

	/**
	 * Prints the top, middle and bottom of the merged range at the right edge of the scale area;
	 * for example, Max 3 and Min -1 print 3.00, 1.00 and -1.00.
	 */
	private void DrawScalesOfVolume(Canvas canvas) {
		// 画刻度
		Max = Math.max(Max, Max1);
		Min = Math.min(Min, Min1);

		// 最高最低量刻度
		int posY = m_rectScales.top + 2;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		// 画最高值刻度
		paint.setColor(0xff008bf8);
		canvas.drawText((df.format(Max)), m_rectScales.right, posY + paint.getTextSize(), paint);
		// 画平均量刻度
		canvas.drawText((df.format(Min + ((Max - Min) / 2))), m_rectScales.right,
						posY + (m_rectScales.height() / 2) + (paint.getTextSize() / 2), paint);
		// 画最低量刻度
		canvas.drawText((df.format(Min)), m_rectScales.right, m_rectScales.bottom - 2, paint);

	}
	//--------------------------------------------------------------------------
	private void DrawChart(Canvas canvas) {
		// Each column advances by the bar width plus this one-pixel gap, and ptBarHalf centres the
		// bar in that step.
		float ptInterval = 1.0f;
		float ptBarWidth = m_KChart.getLineWidth();
		float ptBarHalf = (ptBarWidth + ptInterval) / 2;
		
		Max = Math.max(Max, Max1);
		Min = Math.min(Min, Min1);
		float postion = m_rect.top;
		float height = m_rect.height()-2;
		
		float left = m_rect.left;
		
		float heigth = Math.abs(Max)+Math.abs(Min);
		float middleY = postion + (int) MathTools.getScalePos(heigth-Math.abs(Min), heigth, height);
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		// The zero line is drawn before the Result check, so a chart with no rows still shows it.
		drawPointRowLine(canvas, paint, left + 1, middleY, m_rect.right - 2 - left);
		if(Result==null)
			return;
		for (int i = 1; i < m_length; i++) {
			// 每根柱子的横坐标由序号决定
			float currentX = i * (ptInterval + ptBarWidth) + left;
			try {
				float lEnterNet = Result[0][startPos + i];
				
				paint.setStyle(Paint.Style.FILL);//实心
				if (lEnterNet > 0) {
					
					float postion22 = postion + (int) MathTools.getScalePos((heigth-(lEnterNet+Math.abs(Min))), heigth,  height);
					// Bars shorter than one pixel are stretched to two pixels so that small values
					// stay visible.
					if(middleY-postion22<1){
						postion22 = middleY-2;
					}
					paint.setColor(Color.RED);
					canvas.drawRect(currentX + ptBarHalf-1, postion22, currentX + ptBarHalf-1 + ptBarWidth, middleY+1, paint);
					
				} else {
					
					float postion44 = postion + (int) MathTools.getScalePos(heigth-(Math.abs(Min)-Math.abs(lEnterNet)), heigth,  height);
					paint.setColor(Color.CYAN);
					if(postion44-middleY<1)
						postion44 = middleY+2;
					canvas.drawRect(currentX + ptBarHalf-1, middleY, currentX + ptBarHalf-1 + ptBarWidth, postion44, paint);
				}
				paint.setStyle(Paint.Style.STROKE);
				// Each line runs from the previous value at currentX to the current value one
				// column step to the right, placed at Max - value below the top.
				float postion2 = postion + (int) MathTools.getScalePos((Max - Result[1][startPos + i - 1]), heigth,  height);
				float rect2 = currentX + (ptInterval + ptBarWidth);
				float heigth2 = postion + (int) MathTools.getScalePos((Max - Result[1][startPos + i]), heigth,  height);
				paint.setColor(Color.YELLOW);
				canvas.drawLine(currentX, postion2, rect2, heigth2, paint);
				
				float postion3 = postion + (int) MathTools.getScalePos((Max - Result[2][startPos + i - 1]), heigth,  height);
				float rect3 = currentX + (ptInterval + ptBarWidth);
				float heigth3 = postion + (int) MathTools.getScalePos((Max - Result[2][startPos + i]), heigth,  height);
				paint.setColor(Color.MAGENTA);
				canvas.drawLine(currentX, postion3, rect3, heigth3, paint);
				
				
				float postion4 = postion + (int) MathTools.getScalePos((Max - Result[3][startPos + i - 1]), heigth,  height);
				float rect4 = currentX + (ptInterval + ptBarWidth);
				float heigth4 = postion + (int) MathTools.getScalePos((Max - Result[3][startPos + i]), heigth,  height);
				paint.setColor(Color.GREEN);
				canvas.drawLine(currentX, postion4, rect4, heigth4, paint);
			
			} catch (Exception ex) {
				// An exception in one column is printed and the loop goes on with the next one.
				System.out.println("MACD Exception i is:["+i+"]" +
						"startPos is:["+startPos+"] arCurves length is:["+Result[0].length+"]");
			}
		}
	}
	//--------------------------------------------------------------------------
    // nPageSize;//表示取多少数据量进行显示
	public void setData() { calc(); }
	//--------------------------------------------------------------------------
	public void setRect(Rect rect, Rect rectScales)
	{
		// Stores the caller's Rect objects themselves, so later changes to them move the chart.
		m_rect = rect;
		m_rectScales = rectScales;
	}
	//--------------------------------------------------------------------------
	private void calc()
	{
		m_L2KData = m_KChart.getL2KLineOrder();
		if (m_L2KData == null)
		{
			return;
		}

		if (m_L2KData.nPageSize > 0)
		{
			// Recomputes only when no rows exist yet or bars were appended, so a repeated setData
			// on unchanged data keeps the old rows and window.
			if (Result == null || m_L2KData.appendLength > 0 )
			{
				if( m_length < 0 )
					m_length = m_L2KData.nPageSize;
				
				if( startPos < 0 || m_L2KData.appendLength > 0)
					startPos = m_L2KData.m_KPoints.length-m_L2KData.nPageSize;
				
				Result = new float[4][m_L2KData.m_KPoints.length];
				//计算DXR//DDY
				{
					// The same n is used by both calc_f passes and by the scaling of row 1, and it
					// is capped at the count of effective bars.
					int n = Math.min(L2DDY_N1, m_L2KData.nEffectiveCount);
					float temp[] = new float[m_L2KData.m_KPoints.length];
					float DXR[] = new float[m_L2KData.m_KPoints.length];

					for(int i = 0 ; i < m_L2KData.m_KPoints.length ; i++)
					{
						long mr = m_L2KData.m_KPoints[i].m_lRetailBidVolume+m_L2KData.m_KPoints[i].m_lMainBidVolume;
						// Divisor for the ratio below: trades of the main and retail classes on
						// both the bid and the ask side.
						long tc = m_L2KData.m_KPoints[i].m_lMainBidTradeCount+
							      m_L2KData.m_KPoints[i].m_lMainAskTradeCount+
								  m_L2KData.m_KPoints[i].m_lRetailBidTradeCount+
								  m_L2KData.m_KPoints[i].m_lRetailAskTradeCount;
						// A bar with no trades gets 0 instead of a division by zero, and it still
						// feeds calc_f.
						if( tc == 0 )
						{
							temp[i]=0;
							continue;
						}
						// This expands to 2*retailBid + mainBid - mainAsk. The cast comes first, so
						// the division is float and keeps the fraction. For example, retailBid
						// 100, mainBid 300, mainAsk 200, tc 40 gives 300/40 = 7.5.
						temp[i]=(float)(((mr<<1)-m_L2KData.m_KPoints[i].m_lMainAskVolume-m_L2KData.m_KPoints[i].m_lMainBidVolume))/
						tc;

					}
					// DXR holds calc_f's output for the ratio row and serves as a per-bar
					// multiplier in the next loop.
					ExpMA.calc_f(temp,DXR,temp.length,n);
					
					for(int i = 0 ; i < m_L2KData.m_KPoints.length ; i++)
					{
						// Here tc holds ask trade counts minus bid trade counts, which can be
						// negative.
						long tc = (m_L2KData.m_KPoints[i].m_lMainAskTradeCount+m_L2KData.m_KPoints[i].m_lRetailAskTradeCount-
								m_L2KData.m_KPoints[i].m_lMainBidTradeCount-m_L2KData.m_KPoints[i].m_lRetailBidTradeCount);
						// The cast comes first, so the division keeps its fraction; for example,
						// 70 ask and 50 bid trades over float share 1000 give 20 / 1000 * 100 =
						// 2.0.
						Result[0][i] = (float)tc/m_L2KData.floatshare*100;
						// Continuing that example, a DXR of 7.5 makes the row value 2.0 * 7.5 =
						// 15.
						Result[0][i]*= DXR[i];
					}
					ExpMA.calc_f(Result[0], Result[1], Result[0].length, n);
					// Row 1 is calc_f's output multiplied by the same n that was passed to it.
					for (int i = 0; i < Result[1].length; i++)
					Result[1][i] *= n;
					
					for (int i = 0; i < Result[1].length; i++) 
					{
						// Rows 2 and 3 both come from row 1, with windows of 5 and 10 handed to
						// calcMA.
						Result[2][i] = ExpMA.calcMA(Result[1], i, L2DDY_N2);
						Result[3][i] = ExpMA.calcMA(Result[1], i, L2DDY_N3);
					}

				}
			}
		}
	}
	//--------------------------------------------------------------------------
	public float[] getDDYInfo(int index)
	{
		// Returns all four rows at one absolute index as a new array, so Result must already have
		// been built by setData.
		float f[] = new float[4];
		f[0] = Result[0][index];
		f[1] = Result[1][index];
		f[2] = Result[2][index];
		f[3] = Result[3][index];
		
		return f;
	}
	//--------------------------------------------------------------------------
	public void drawPointRowLine(Canvas canvas ,Paint paint,float startX,float heigth,float length){  
		// x starts at startX, so dashes fall only where x % 4 == 1: from 1 they are at 1, 5, 9 and
		// so on.
		for(float x = startX;x<length+startX;x++){
			if(x%4==1)
				canvas.drawLine(x, heigth, x+1, heigth, paint);
		}
		
	}
	//--------------------------------------------------------------------------
}
