/*
 * Turns each bar's main bid volume minus main ask volume, times 100 over float share, into a
 * net-flow row. It derives a scaled calc_f output of that row and two moving averages of the
 * output. It draws the net flow as red bars above, or cyan bars below, a dotted zero line, with
 * the other three rows as yellow, magenta and green lines. setData pulls the order data from the
 * owning KLine and fills Result. setPaintIndex then picks the visible window and the range fields
 * that paint reads inside the areas given by setRect.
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

public class L2DDX
{
/**
 * Upper limit for the n given to ExpMA.calc_f; calc uses nEffectiveCount instead when that is
 * smaller.
 */
private static final int L2XX_N1 = 60;
private static final int L2XX_N2 = 5;
private static final int L2XX_N3 = 10;

    private L2KLineOrder 	m_L2KData		= null;
	/**
	 * Max/Min bound the bar row and Max1/Min1 the three line rows once getMaxMin folds Max2/Min2
	 * into them; the drawing methods then widen Max/Min in place to cover both.
	 */
	float					Max,Min,Max1,Min1,Max2,Min2;

	DecimalFormat df = new DecimalFormat("0.00");
	//arCurves的四个数,分别为DDX,LCJE,DDX信号,LCJE信号
	private float Result[][];
	public IndexExpMA ExpMA = new IndexExpMA();
	Paint paint = new Paint();
	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();
	private int startPos = -1;
	private int m_length = -1;

	private KLine m_KChart = null;

	public L2DDX(KLine kChart)
	{
		m_KChart = kChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	public void paint(Canvas canvas)
	{
		if ( m_KChart == null || m_L2KData == null )
		{
			return;
		}
		// 绘制刻度
		DrawScalesOfVolume(canvas);

		DrawChart(canvas);
	}

	/**
	 * iStart and iLen are absolute positions in Result, so startPos + iLen - 1 must stay below its
	 * length, because getMaxMin reads every index of that window.
	 */
	public void setPaintIndex(int iStart, int iLen)
	{
		startPos = iStart;
		m_length = iLen;
		getMaxMin();
	}
	/**
	 * One pass over the window tracks the bar row alone and rows 1 to 3 together, so bars and
	 * lines can later share one scale; with m_length zero or less only the seeds from the first
	 * element remain.
	 */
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

	private void DrawChart(Canvas canvas) {
		float ptInterval = 1.0f;
		float ptBarWidth = m_KChart.getLineWidth();
		float ptBarHalf = (ptBarWidth + ptInterval) / 2;
		
		Max = Math.max(Max, Max1);
		Min = Math.min(Min, Min1);
		float postion = m_rect.top;
		float height = m_rect.height()-2;
		
		float left = m_rect.left;
		
		// getMaxMin keeps Max >= 0 and Min <= 0, so this sum equals Max - Min, the full value
		// span.
		float heigth = Math.abs(Max)+Math.abs(Min);
		// heigth - |Min| equals Max, the distance from the top of the range down to zero, so this
		// is the y of value 0; for example, Max 3 and Min -1 pass 3 out of a span of 4.
		float middleY = postion + (int) MathTools.getScalePos(heigth-Math.abs(Min), heigth, height);
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		drawPointRowLine(canvas, paint, left + 1, middleY, m_rect.right - 2 - left);
		if(Result==null)
			return;
		// Starts at 1 because each line segment joins point i-1 to point i; the first element of
		// the window gets no bar of its own.
		for (int i = 1; i < m_length; i++) {
			// 每根柱子的横坐标由序号决定
			float currentX = i * (ptInterval + ptBarWidth) + left;
			try {
				float lEnterNet = Result[0][startPos + i];
				
				paint.setStyle(Paint.Style.FILL);//实心
				if (lEnterNet > 0) {
					
					// heigth - (v + |Min|) reduces to Max - v, the offset of v below the top; for
					// example, Max 3, Min -1 and v 2 pass 1.
					float postion22 = postion + (int) MathTools.getScalePos((heigth-(lEnterNet+Math.abs(Min))), heigth,  height);
					if(middleY-postion22<1){
						postion22 = middleY-2;
					}
					paint.setColor(Color.RED);
					canvas.drawRect(currentX + ptBarHalf-1, postion22, currentX + ptBarHalf-1 + ptBarWidth, middleY+1, paint);
					
				} else {
					
					// This reduces to Max + |v| for a value at or below zero; a value of exactly 0
					// also lands here and is forced into a two-pixel cyan stub.
					float postion44 = postion + (int) MathTools.getScalePos(heigth-(Math.abs(Min)-Math.abs(lEnterNet)), heigth,  height);
					paint.setColor(Color.CYAN);
					if(postion44-middleY<1)
						postion44 = middleY+2;
					canvas.drawRect(currentX + ptBarHalf-1, middleY, currentX + ptBarHalf-1 + ptBarWidth, postion44, paint);
				}
				paint.setStyle(Paint.Style.STROKE);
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
				System.out.println("MACD Exception i is:["+i+"]" +
						"startPos is:["+startPos+"] arCurves length is:["+Result[0].length+"]");
			}
		}
	}

    // nPageSize;//表示取多少数据量进行显示
	public void setData() { calc(); }

	public void setRect(Rect rect, Rect rectScales)
	{
		m_rect = rect;
		m_rectScales = rectScales;
	}

	/**
	 * Rebuilds Result only on the first call that finds data, or when bars were appended;
	 * otherwise the old rows and window stay as they were.
	 */
	private void calc() {
		m_L2KData = m_KChart.getL2KLineOrder();
		if (m_L2KData == null)
		{
			return;
		}

		if (m_L2KData.nPageSize > 0) {
			if (Result == null || m_L2KData.appendLength > 0 ) {
				if( m_length < 0 )
					m_length = m_L2KData.nPageSize;
				
				// After an append, the window jumps to the last nPageSize bars; otherwise a window
				// set earlier by setPaintIndex is kept.
				if( startPos < 0 || m_L2KData.appendLength > 0)
					startPos = m_L2KData.m_KPoints.length-m_L2KData.nPageSize;
				
				Result = new float[4][m_L2KData.m_KPoints.length];
				//计算今日主力净流入
				for(int i = 0 ; i < Result[0].length ; i++){
					// For example, main bid 5000, main ask 3000 and float share 100000 give 2000 *
					// 100 / 100000 = 2.0.
					Result[0][i] = (float)
							(m_L2KData.m_KPoints[i].m_lMainBidVolume-
							 m_L2KData.m_KPoints[i].m_lMainAskVolume)*100/m_L2KData.floatshare;
				}

				// Caps n at the count of effective bars, so a short history passes a smaller n to
				// calc_f and to the scaling below.
				int n = Math.min(L2XX_N1, m_L2KData.nEffectiveCount);
				ExpMA.calc_f(Result[0], Result[1], Result[0].length, n);
			
				for (int i = 0; i < Result[1].length; i++)
					Result[1][i] *= n;
				for (int i = 0; i < Result[1].length; i++) {
					Result[2][i] = ExpMA.calcMA(Result[1], i, L2XX_N2);
					Result[3][i] = ExpMA.calcMA(Result[1], i, L2XX_N3);
				}
			}
		}
	}
	
	public float[] getDDXInfo(int index)
	{
		float f[] = new float[4];
		f[0] = Result[0][index];
		f[1] = Result[1][index];
		f[2] = Result[2][index];
		f[3] = Result[3][index];
		
		return f;
	}
	/**
	 * Draws one-pixel dashes where x % 4 == 1, so startX 1 gives dashes at 1, 5, 9 and so on;
	 * length is a width added to startX, not an end x.
	 */
	public void drawPointRowLine(Canvas canvas ,Paint paint,float startX,float heigth,float length){  
		for(float x = startX;x<length+startX;x++){
			if(x%4==1)
				canvas.drawLine(x, heigth, x+1, heigth, paint);
		}
		
	}
}
