/*
 * Computes Bollinger bands, a 26-period moving average with bands two standard deviations above
 * and below, from K-line data. It draws them over a simple price bar for each point: a left tick
 * at the open, a right tick at the close and a stick from high to low. setData runs calc to fill
 * Result. setPaintIndex then picks the visible window and runs getMaxMin, which sets Max and Min
 * from the bands and the bars' highs and lows, padded by 1%. paint draws the scale and then the
 * chart. Displayed values are divided by 100, e.g. 1234 shows as 12.34.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;

import meldalix.control.KLine;

import java.text.DecimalFormat;

import util.ColorTools;

public class BOLL
{
	/************************************************************************
	 * 功能 : 根据历史数据绘制BOLL线
	 ************************************************************************/
	private float Result[][];	//数据结果
	/**
	 * The band half-width is this multiple of the standard deviation.
	 */
	private static final int BOLL_P = 2; //标准差倍数
	/**
	 * This period serves both the middle moving average and the standard deviation window.
	 */
	private static final int BOLL_N = 26; //计算平均线的周期基数

	DecimalFormat df = new DecimalFormat("0.00"); //格式化数据
	Paint paint = new Paint(); //画笔

	private int scaleColor = 0xFF008BF8; //标尺颜色
	private int upLineColor = ColorTools.getUpColor();     //上涨线颜色
	private int downLineColor = ColorTools.getDownColor(); //下跌线颜色
	private int bollLineColor = 0xFFFFFFFF; //BOLL中间线颜色
	private int uLineColor = 0xFFFFFF00; //上限线颜色
	private int lLineColor = 0xFFFF00FF; //下限线颜色

	private Rect m_rectScales = new Rect(); //刻度尺矩形
	private Rect m_rect = new Rect(); //BOLL曲线绘制矩形
	private KLine m_KChart; //K线
	private KData m_KData; //数据
	/**
	 * -1 means not set yet; calc fills startPos and length on the first data, and setPaintIndex
	 * overwrites them.
	 */
	private int startPos = -1; //起点
	private int length = -1; //数据个数
	private float Max, Min;

	/************************************************************************
	 * 函数 : BOLL
	 * 功能 : 构造函数
	 * 效率 : 快
	 ************************************************************************/
	public BOLL(KLine K)
	{
		m_KChart = K;
		paint.setTextSize(AppInfo.SIZE_SMALL); //设置画笔大小
		paint.setStrokeWidth(3);
	}

	/************************************************************************
	 * 函数 : paint
	 * 功能 : 画图函数
	 ************************************************************************/
	public void paint(Canvas dc)
	{
		// Returns until calc has loaded data, so the drawing methods can dereference m_KData
		// without checks.
		if (m_KChart == null || m_KData == null || m_KData.m_KPoints == null)
		{
			return;
		}
		DrawScalesOfVolume(dc);
		DrawChart(dc);
	}

	/************************************************************************
	 * 函数 : setPaintIndex
	 * 功能 : 指定从第n位开始计算，并一共计算l个数据
	 ************************************************************************/
	public void setPaintIndex(int n, int l)
	{
		startPos = n;
		length = l;
		getMaxMin();
	}

	/************************************************************************
	 * 函数 : DrawScalesOfVolume
	 * 功能 : 画刻度尺
	 * 效率 : 快
	 ************************************************************************/
	private void DrawScalesOfVolume(Canvas dc)
	{
		if (m_KData.m_KPoints.length > 0)
		{
			// Prices are stored scaled by 100, so labels divide by 100, e.g. Max 1234 gives
			// "12.34".
			String sScale = df.format(Max / 100);
			int posX = m_rectScales.top + 2; //重复利用变量
			paint.setAntiAlias(true); //打开抗锯齿
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setColor(scaleColor);
			dc.drawText(sScale, m_rectScales.right, posX + paint.getTextSize(),
					paint);

			sScale = df.format((Min + (Max - Min) / 2) / 100);
			posX = m_rectScales.top + m_rectScales.height() / 2 - 4;
			dc.drawText(sScale, m_rectScales.right, posX + paint.getTextSize(),
					paint);

			sScale = df.format(Min / 100);
			// The bottom label's baseline ends 2 pixels above the rectangle's bottom, because the
			// text size is subtracted here and added back in drawText.
			posX = (int)(m_rectScales.bottom - paint.getTextSize() - 2);
			dc.drawText(sScale, m_rectScales.right, posX + paint.getTextSize(),
					paint);
		}
	}

	/************************************************************************
	 * 函数 : DrawChart
	 * 功能 : 画BOLL线
	 ************************************************************************/
	private void DrawChart(Canvas dc)
	{
		// Each point takes the bar width plus a 1-pixel gap, and Kwidth is half of that.
		float kwidth = m_KChart.getLineWidth() + 1; //每个K线的宽度
		float Kwidth = kwidth / 2;
		float szHeight = (this.Max - this.Min);
		float nHeight = m_rect.height() - 2;
		float X_Pos = m_rect.left;

		paint.setAntiAlias(false); //关闭抗锯齿

		paint.setStyle(Paint.Style.STROKE); //空心样式
		paint.setStyle(Paint.Style.FILL); //实心样式
		
		// Pixels per price unit, e.g. a height of 102 gives nHeight 100, and Max 1100 with Min 900
		// gives a scale of 0.5, so a value of 1000 lands at top + 50.
		float scale = nHeight/szHeight;
		// Each segment joins point i-1 to point i, so band lines start from the second point.
		for (int i = 0; i < length; i++)
		{
			float x1 = X_Pos + i * kwidth;
			float x2 = x1 + kwidth;
			try{
			  if (i > 0) {
				//画上限线
				float posY1 = m_rect.top + (float)((Max - Result[0][startPos + i - 1])*scale);
				float posY2 = m_rect.top + (float)((Max - Result[0][startPos + i])*scale);
				// A band segment is drawn only when its starting value is positive, so zero
				// entries leave no line.
				if (Result[0][startPos + i - 1] > 0) {
					paint.setColor(uLineColor);
					dc.drawLine(x1, posY1, x2, posY2, paint);
				}
	
				//画中心线
				posY1 = m_rect.top + (float)((Max - Result[1][startPos + i - 1])*scale);
				posY2 = m_rect.top + (float)((Max - Result[1][startPos + i])*scale);
				if (Result[1][startPos + i - 1] > 0) {
					paint.setColor(bollLineColor);
					dc.drawLine(x1, posY1, x2, posY2, paint);
				}
	
				//画下限线
				posY1 = m_rect.top + (float)((Max - Result[2][startPos + i - 1])*scale);
				posY2 = m_rect.top + (float)((Max - Result[2][startPos + i])*scale);
				if (Result[2][startPos + i - 1] > 0) {
					paint.setColor(lLineColor);
					dc.drawLine(x1, posY1, x2, posY2, paint);
				}
			  }
	
				//画阴阳棒线
				float ftLastY = 0;
					
				// The first visible bar has no previous point, so it is compared with its own
				// close.
				if (i > 0)
					ftLastY = m_KData.m_KPoints[startPos + i - 1].m_nCur;
				else
					ftLastY = m_KData.m_KPoints[startPos + i ].m_nCur;			
				int lineColor=0;
				// A bar is up-coloured when close >= open, but a close below the previous close
				// forces the down colour, e.g. open 100, close 102 and previous close 105 give
				// down.
				if (m_KData.m_KPoints[startPos + i ].m_nCur >= m_KData.m_KPoints[startPos + i ].m_nOpen)
				{
					lineColor=upLineColor;
				}
				else
				{
					lineColor=downLineColor;
				}
				if (m_KData.m_KPoints[startPos + i ].m_nCur < ftLastY)
				{
					lineColor=downLineColor;
				}
				paint.setColor(lineColor);				
				//画开盘线
				float OpenY = m_rect.top + (float)((Max - m_KData.m_KPoints[startPos + i ].m_nOpen)*scale);
				paint.setColor(lineColor);
				// With kwidth 6, Kwidth is 3, so the open tick runs from x1+2 to x1+4, the stick
				// stands at x1+4, and the close tick runs from x1+4 to x1+6.
				dc.drawLine(x1 + 2, OpenY, x1 + 1 + Kwidth, OpenY, paint);
				float CurY = m_rect.top + (float)((Max - m_KData.m_KPoints[startPos + i ].m_nCur)*scale);
				paint.setColor(lineColor);
				dc.drawLine(x1 + 1 + Kwidth, CurY, x1 + 1 + Kwidth + Kwidth - 1, CurY, paint);
	
				//画阴阳棒线
				float LineY1 = m_rect.top + (float)((Max - m_KData.m_KPoints[startPos + i ].m_nHigh)*scale);
				float LineY2 = m_rect.top + (float)((Max - m_KData.m_KPoints[startPos + i ].m_nLow)*scale);
				paint.setColor(lineColor);
				dc.drawLine(x1 + 1 + Kwidth, LineY1, x1 + 1 + Kwidth, LineY2, paint);
				
			}catch(Exception e){
				// A failing point, such as an index past the array end, is only logged, and
				// drawing goes on with the next point.
				System.out.println("BOLL Exception Result length is:["+Result[0].length+"]startPos is:["+startPos+"] i is:["+i+"]");
			}
		}
	}

	/************************************************************************
	 * 函数 : setData
	 * 功能 : 给BOLL设置数据
	 ************************************************************************/
	public void setData()
	{
		calc();
	}

	/************************************************************************
	 * 函数 : setRect
	 * 功能 : 设置BOLL画图区域
	 * 效率 : 快
	 ************************************************************************/
	public void setRect(Rect r1, Rect r2)
	{
		m_rect = r1;
		m_rectScales = r2;
	}

	/************************************************************************
	 * 函数 : calc
	 * 功能 : 根据股票历史数据计算BOLL指标结果
	 * 注意 : 存在三条线，上限线是0，mid基数线是1，下限线是2
	 ************************************************************************/
	private void calc()
	{
		// m_KChart must be non-null here. Data without points yet is left for a later call.
		this.m_KData = m_KChart.getKData();
		if (m_KData == null || m_KData.m_KPoints == null)
			return;
		IndexExpMA ExpMA = new IndexExpMA();
		int nSize = this.m_KData.m_KPoints.length;
		// Recomputes only on the first load or after an append; an empty series leaves Result
		// unchanged.
		if (nSize <= 0 || (Result != null && !(m_KData.appendLength > 0)))
			return;
		if (length < 0) //第一次初始化
			length = m_KData.nPageSize;

		// After the first load or an append, the window snaps to the last page, e.g. 300 points
		// with page size 100 give startPos 200.
		if (startPos < 0 || m_KData.appendLength > 0) //第一次初始化
			startPos = Math.max(0, m_KData.m_KPoints.length - m_KData.nPageSize);

		// Row 0 holds the upper band, row 1 the middle line and row 2 the lower band.
		this.Result = new float[3][nSize];

		for (int i = 0; i < nSize; i++) //计算三条线的结果
		{
			Result[1][i] = ExpMA.calcMA(m_KData, i, BOLL_N); //计算中线
			float submid = calcStd(i, BOLL_N, Result[1][i]) * BOLL_P;
			// With a zero deviation, which happens while fewer than 26 points exist, all three
			// bands coincide with the middle line.
			Result[0][i] = Result[1][i] + submid;
			Result[2][i] = Result[1][i] - submid;
		}
	}

	/************************************************************************
	 * 函数 : getBOLLInfo
	 * 功能 : 获取boll指标的数值
	 * 注意 : 获取boll的三条线，中boll线，上boll线，下boll线
	 ************************************************************************/
	public String[] getBOLLInfo(int i)
	{
		String[] info = new String[3];
		// Returns the middle, upper and lower values in that order; i is an absolute index, and
		// calc must have filled Result first.
		info[0] = df.format(Result[1][i] / 100);
		info[1] = df.format(Result[0][i] / 100);
		info[2] = df.format(Result[2][i] / 100);
		return info;
	}

	/************************************************************************
	 * 函数 : getMaxMin
	 * 功能 : 计算最大值和最小值
	 ************************************************************************/
	private void getMaxMin()
	{
		if (Result == null)
			return;
		try
		{
			// The range is seeded from the lower band at the first visible point.
			Max = Result[2][startPos];
			Min = Result[2][startPos];
			for (int i = 0; i < length; i++) {
				if (Max < Result[0][startPos + i]) {
					Max = Result[0][startPos + i];
				}
				if (Max < Result[1][startPos + i]) {
					Max = Result[1][startPos + i];
				}
				if (Max < Result[2][startPos + i]) {
					Max = Result[2][startPos + i];
				}
				//计算m_KData中的最大值
				if (Max < m_KData.m_KPoints[startPos + i].m_nHigh){
					Max = m_KData.m_KPoints[startPos + i].m_nHigh;
				}
				// A Min of 0 is treated as unset and is replaced by the next band value.
				if (Min == 0 || Min > Result[0][startPos + i]) {
					Min = Result[0][startPos + i];
				}
				if (Min == 0 ||Min > Result[1][startPos + i]) {
					Min = Result[1][startPos + i];
				}
				if (Min == 0 ||Min > Result[2][startPos + i]) {
					Min = Result[2][startPos + i];
				}
				//计算m_KData中的最小值
				if (Min > m_KData.m_KPoints[startPos + i].m_nLow)
				{
					Min = m_KData.m_KPoints[startPos + i].m_nLow;
				}
			}
			// Pads the range by 1% so the lines stay off the edges, e.g. Max 1000 becomes 1010 and
			// Min 900 becomes 891.
			Max += Max / 100;
			Min -= Min / 100;
		}
		catch (Exception e)
		{
			// Any error, such as a window past the data end, ends the scan and leaves Max and Min
			// at whatever values they had reached.
			return;
		}
	}

	/************************************************************************
	 * 函数 : calcStd
	 * 功能 : 根据计算中线结果得到标准差
	 * 效率 : 快
	 ************************************************************************/
	private float calcStd(int index, int len, double mid)
	{
		int bpos = index - len + 1;
		float submid = 0;
		// Returns 0 until a full window exists, e.g. index 10 with len 26 gives bpos -15; it also
		// returns 0 when the average is zero.
		if (bpos < 0 || mid == 0)
		{
			return 0;
		}
		for (int i = bpos; i <= index; i++)
		{
			submid = (float)(submid + Math.pow((m_KData.m_KPoints[i].m_nCur - mid), 2));
		}
		// Sums the squared deviations of the closes from mid and divides by len - 1 (the sample
		// form) before taking the root.
		submid = (float)Math.sqrt(submid / (len - 1));

		return submid;
	}

	/************************************************************************
	 * 函数 : setScaleColor
	 * 功能 : 设置刻度尺颜色
	 * 效率 : 快
	 ************************************************************************/
	public void setScaleColor(int scalesColor, int lineColor1, int lineColor2, int lineColor3, int lineColor4, int lineColor5)
	{
		// Parameters map in order to scale, up bar, down bar, middle line, upper band and lower
		// band.
		scaleColor = scalesColor;
		upLineColor = lineColor1;
		downLineColor = lineColor2;
		bollLineColor = lineColor3;
		uLineColor = lineColor4;
		lLineColor = lineColor5;
	}
}
