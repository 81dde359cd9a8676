/*
 * Computes three BIAS series, the percentage gap between the price and its 6-, 12- and 24-period
 * moving averages, for either a K-line chart or a minute chart, and draws them as three polylines
 * with a three-label scale. setData stores the source chart and runs calc to fill arCurves.
 * setPaintIndex then picks the visible window and runs getMaxMin to set the vertical range in Max,
 * Min, Max1 and Min1. paint uses the rectangles from setRect and those ranges. setData has to come
 * before setPaintIndex, because getMaxMin does nothing while arCurves is null.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;
import dataStructure.MinZipData;

import meldalix.control.KLine;
import meldalix.control.MinChart;

import java.text.DecimalFormat;

import util.MathTools;

public class BIAS{

	/************************************************************************
	 * 功能 : 根据历史数据绘制BIAS线
	 ************************************************************************/
	private float arCurves[][];						//数据结果
	/**
	 * Formats every scale label and info value to two decimals, e.g. 3.14159 becomes "3.14".
	 */
	DecimalFormat df = new DecimalFormat("0.00");; //格式化数据
	Paint paint = new Paint();						//画笔

	private int scaleColor = 0xFF008BF8;			//标尺颜色
	private int bias1LineColor = 0xFFFFFFFF;		//白线颜色
	private int bias2LineColor = 0xFFFFFF00;		//黄线颜色
	private int bias3LineColor = 0xFFFF00FF;		//紫线颜色

	private Rect m_rectScales = new Rect();			//BIAS刻度尺矩形
	private Rect m_rect = new Rect();				//BIAS曲线绘制矩形
	private KLine m_KChart;							//K线
	private KData m_KData;							//日线数据
	private MinChart m_minChart;					//分时图
	private MinZipData m_minData;					//分时数据
	/**
	 * calc reads the moving average of each point from this object through calcMA_f.
	 */
	public IndexExpMA ExpMA = new IndexExpMA();		//计算平均值的类

	/**
	 * -1 means not set yet; on the first K-line data calc fills these from the page size, and
	 * setPaintIndex overwrites them.
	 */
	private int startPos = -1;		//起始位置
	private int m_length = -1;				//数据个数
	private final int BIAS_L1 =6;	//计算均线的基数
	private final int BIAS_L2 =12;	//计算均线的基数
	private final int BIAS_L3 =24;	//计算均线的基数
	/**
	 * Max and Min start as the range of the first series only; DrawChart widens them with Max1 and
	 * Min1 before drawing.
	 */
	float Max,Min;					//BIAS指标的上下极限
	/**
	 * After getMaxMin, Max1 and Min1 hold the combined range of the second and third series; Max2
	 * and Min2 are only working values for that pass.
	 */
	float Max1,Max2,Min1,Min2;		//计算指标用的数据

	/************************************************************************
		 * 函数 : BIAS(合并使用)
		 * 功能 : 构造函数
		 * 效率 : 快
		 ************************************************************************/
	public BIAS(KLine K) {
		m_KChart = K;
		paint.setTextSize(AppInfo.SIZE_SMALL);	//设置画笔大小
	}

	/************************************************************************
		 * 函数 : BIAS(单独使用)
		 * 功能 : 构造函数
		 * 效率 : 快
		 ************************************************************************/
	public BIAS(MinChart M) {
		m_minChart = M;
		paint.setTextSize(AppInfo.SIZE_SMALL);	//设置画笔大小
	}

	/************************************************************************
	 * 函数 : paint
	 * 功能 : 画图函数
	 ************************************************************************/
	public void paint(Canvas dc)
	{
		// With no source chart there is no data or width to draw with.
		if(m_KChart == null&&m_minChart == null)return;
		// The curves are drawn first because DrawChart widens Max and Min, and the scale labels
		// must show the widened range.
		DrawChart(dc);
		DrawScalesOfVolume(dc);
	}

	/************************************************************************
		 * 函数 : DrawScalesOfVolume
		 * 功能 : 画刻度尺
		 ************************************************************************/
	private void DrawScalesOfVolume(Canvas dc)
	{
		paint.setAntiAlias(true);
		String sScale = df.format(Max);
		paint.setColor(scaleColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		dc.drawText(sScale, m_rectScales.right, m_rectScales.top + 2 +paint.getTextSize(),paint);

		// The middle label is the midpoint of the range, e.g. Max 6 and Min -4 give 1.00.
		sScale = df.format((Min+(Max - Min)/2));
		dc.drawText(sScale, m_rectScales.right, m_rectScales.top + m_rectScales.height()/2 +paint.getTextSize()/2,paint);

		sScale = df.format(Min);
		// The bottom label is drawn on the rectangle's bottom edge plus 2 pixels.
		dc.drawText(sScale, m_rectScales.right, m_rectScales.top + m_rectScales.height() + 2,paint);
	}

	/************************************************************************
		 * 函数 : DrawChart
		 * 功能 : 画BIAS线
		 ************************************************************************/
	private void DrawChart(Canvas dc)
	{
		float kwidth = 0;//每个K线的宽度
		// On a K-line chart each point takes the bar width plus a 1-pixel gap, e.g. a line width
		// of 5 gives 6 pixels per point.
		if(m_KChart != null)
			kwidth = m_KChart.getLineWidth() + 1;
		// This brings the second and third series into the range before szHeight is computed, so
		// all three lines fit in the rectangle.
		Max = Math.max(Max,Max1);
		Min = Math.min(Min,Min1);
		int nHeight = m_rect.height() - 2;
		int X_Pos = m_rect.left;
		int Y_Pos = m_rect.top;
		// The vertical span is Max-Min, e.g. 6 and -4 give 10.
		float szHeight = Max - Min;
		paint.setAntiAlias(false);		//关闭抗锯齿

		if(arCurves == null)
			return;
		float posX1 =0,posX2 = 0,posY1,posY2;
		// Each segment joins point i-1 to point i, so the loop starts at 1 and m_length points
		// give m_length-1 segments.
		for(int i = 1; i < m_length; i++)
		{
			try{
				if(m_KChart!=null){
					// K-line x positions grow linearly, e.g. i = 3 with kwidth 6 starts at left +
					// 18.
					posX1 = X_Pos + i*kwidth;
					posX2 = posX1 + kwidth;

				}
				if(m_minChart != null)
				{
					// On a minute chart, x comes from the point's share of MAX_NUM across the
					// rectangle width, and the step is the gap between the scaled positions of i
					// and i+1.
					posX1 = m_rect.left + MathTools.getScalePos(i, m_minChart.MAX_NUM,m_rect.width());
					kwidth = MathTools.getScalePos(i +1, m_minChart.MAX_NUM,m_rect.width())-MathTools.getScalePos(i, m_minChart.MAX_NUM,m_rect.width());
					posX2 = posX1 + kwidth;
				}
				//画出第一条线
				posY1 = Y_Pos + (int)MathTools.getScalePos( Max-arCurves[0][startPos+i-1],szHeight,nHeight);
				posY2 = Y_Pos + (int)MathTools.getScalePos( Max-arCurves[0][startPos+i  ],szHeight,nHeight);
				paint.setColor(bias1LineColor);
				dc.drawLine(posX1,posY1,posX2, posY2, paint);
					//画出第二条线
					posY1 = Y_Pos + (int)MathTools.getScalePos(Max - arCurves[1][startPos + i - 1], szHeight, nHeight);
					posY2 = Y_Pos + (int)MathTools.getScalePos(Max - arCurves[1][startPos + i], szHeight, nHeight);
					paint.setColor(bias2LineColor);
					dc.drawLine(posX1, posY1, posX2, posY2, paint);
					//画出第三条线
					posY1 = Y_Pos + (int)MathTools.getScalePos(Max - arCurves[2][startPos + i - 1], szHeight, nHeight);
					posY2 = Y_Pos + (int)MathTools.getScalePos(Max - arCurves[2][startPos + i], szHeight, nHeight);
					paint.setColor(bias3LineColor);
					dc.drawLine(posX1, posY1, posX2, posY2, paint);
				}catch(Exception e){
					System.out.println("MACD Exception i is:["+i+"]startPos is:["+startPos+"] arCurves length is:["+arCurves[0].length+"]");
				}
			}
	} 

	/************************************************************************
	 * 函数 : setData(合并使用)
	 * 功能 : 设置数据
	 ************************************************************************/
	public void setData(KLine K){
		m_KChart = K;
		calc();
	}
	/**
	 * Minute-chart variant; calc then also resets the window to the whole series.
	 */
	public void setData(MinChart M){
		m_minChart = M;
		calc();
	}

	/**
	 * n is the absolute index of the first visible point and l the number of points; startPos + l
	 * must not exceed the series length.
	 */
	public void setPaintIndex(int n,int l)
	{
		startPos = n;
		m_length = l;
		getMaxMin();//计算最大值和最小值
	}

	/**
	 * r1 bounds the curves and r2 bounds the scale labels.
	 */
	public void setRect(Rect r1,Rect r2){
		m_rect = r1;
		m_rectScales = r2;
	}

	@SuppressWarnings("unused")
	private void calc(){
		if(m_KChart != null)
		{
			m_KData = m_KChart.getKData();	//获得日线数据
			if(m_KData != null && m_KData.m_KPoints != null)
			{
				int nSize = m_KData.m_KPoints.length;
				// The window is taken from the chart's page size only when none has been set yet.
				if(m_length < 0)//第一次初始化
					m_length = m_KData.nPageSize;
				// After the first load or an append, the window snaps to the last page, e.g. 300
				// points with page size 100 give startPos 200, and 50 points give 0.
				if(startPos < 0 || m_KData.appendLength>0)//第一次初始化
					startPos = Math.max(0, m_KData.m_KPoints.length  - m_KData.nPageSize);

				// Results are rebuilt only on the first load or when data was appended; otherwise
				// the existing arrays are kept.
				if(nSize > 0 && (arCurves == null || m_KData.appendLength>0))
				{
					arCurves = new float[3][nSize];

					float Bias[][] = new float[3][nSize];
					// All entries are computed so that any window can be shown.
					for(int i = 0; i < nSize; i++)	{
						Bias[0][i] = ExpMA.calcMA_f(m_KData, i, BIAS_L1);
						Bias[1][i] = ExpMA.calcMA_f(m_KData, i, BIAS_L2);
						Bias[2][i] = ExpMA.calcMA_f(m_KData, i, BIAS_L3);
					}
					for(int i = 0; i < nSize; i++)
					{
						// BIAS = (price - MA) / MA * 100, e.g. price 105 and MA 100 give 5; an MA
						// of 0 gives 0 instead of a division by zero.
						if(Bias[0][i] == 0)
							arCurves[0][i] = 0;
						else
							arCurves[0][i] = (m_KData.m_KPoints[i].m_nCur - Bias[0][i])/Bias[0][i]*100;
						if(Bias[1][i] == 0)
							arCurves[1][i] = 0;
						else
							arCurves[1][i] = (m_KData.m_KPoints[i].m_nCur - Bias[1][i])/Bias[1][i]*100;
						if(Bias[2][i] == 0)
							arCurves[2][i] = 0;
						else
							arCurves[2][i] = (m_KData.m_KPoints[i].m_nCur - Bias[2][i])/Bias[2][i]*100;
					}
				}
			}
		}
		if(m_minChart != null){
			m_minData = m_minChart.getMinData();	//获得分时数据
			if(m_minData != null && m_minData.minPoints != null)
			{
				int nSize = m_minData.minPointsLen;

				// Minute data is recomputed on every call, with no append check.
				arCurves = new float[3][nSize];
				float Bias[][] = new float[3][nSize];
				for(int i = 0; i < nSize; i++)	{
					Bias[0][i] = ExpMA.calcMA_f(m_minData, i, BIAS_L1);
					Bias[1][i] = ExpMA.calcMA_f(m_minData, i, BIAS_L2);
					Bias[2][i] = ExpMA.calcMA_f(m_minData, i, BIAS_L3);
				}
				for(int i = 0; i < nSize; i++)
				{
					if(Bias[0][i] == 0)
						arCurves[0][i] = 0;
					else
						arCurves[0][i] = (m_minData.minPoints[i].m_nPrice  - Bias[0][i])/Bias[0][i]*100;
					if(Bias[1][i] == 0)
						arCurves[1][i] = 0;
					else
						arCurves[1][i] = (m_minData.minPoints[i].m_nPrice  - Bias[1][i])/Bias[1][i]*100;
					if(Bias[2][i] == 0)
						arCurves[2][i] = 0;
					else
						arCurves[2][i] = (m_minData.minPoints[i].m_nPrice  - Bias[2][i])/Bias[2][i]*100;
				}
				// The minute chart always shows the whole series, so the window is reset to cover
				// all points.
				setPaintIndex(0,arCurves[0].length);
			}
		}
	}

	/************************************************************************
	 * 函数 : getMaxMin
	 * 功能 : 计算最大值和最小值
	 * 效率 : 快
	 ************************************************************************/
	private void getMaxMin() {
		if(arCurves ==null)	return;	    //防止出错
		// The range is seeded from the first visible point, so a window whose values are all
		// negative still gets a correct maximum.
		Max = arCurves[0][startPos];
		Min = Max;
		Max1 = arCurves[1][startPos];
		Max2 = arCurves[2][startPos];
		Min1 = Max1;
		Min2 = Max2;
		for(int i = 0; i < m_length; i++) {
				if(Max  < arCurves[0][i + startPos]) {
						Max = arCurves[0][i + startPos];
				}

				if(Min  > arCurves[0][i + startPos]) {
						Min = arCurves[0][i + startPos];
				}

				if(Max1  < arCurves[1][i + startPos]) {
						Max1 = arCurves[1][i + startPos];
				}

				if(Max2  < arCurves[2][i + startPos]) {
						Max2 = arCurves[2][i + startPos];
				}
				if(Min1  > arCurves[1][i + startPos]) {
						Min1 = arCurves[1][i + startPos];
				}

				if(Min2  > arCurves[2][i + startPos]) {
						Min2 = arCurves[2][i + startPos];
				}
		}
		// The second and third series share one range, which DrawChart later merges into Max and
		// Min.
		Max1 = Math.max(Max1, Max2);
		Min1 = Math.min(Min1, Min2);
	}

	/************************************************************************
	 * 函数 : getBIAS1Info
	 * 功能 : 获取某一个点的BIAS1信息
	 * 效率 : 快
	 ************************************************************************/
	public String getBIAS1Info(int i){
		if(arCurves ==null)
			return "";
		// i is an absolute index into the series, not an offset within the visible window.
		return df.format(arCurves[0][i]);
	}

	/************************************************************************
	 * 函数 : getBIAS2Info
	 * 功能 : 获取某一个点的BIAS2信息
	 * 效率 : 快
	 ************************************************************************/
	public String getBIAS2Info(int i){
		if(arCurves ==null)
			return "";
		return df.format(arCurves[1][i]);
	}

	/************************************************************************
	 * 函数 : getBIAS3Info
	 * 功能 : 获取某一个点的BIAS3信息
	 * 效率 : 快
	 ************************************************************************/
	public String getBIAS3Info(int i){
		if(arCurves ==null)
			return "";
		return df.format(arCurves[2][i]);
	}

	/************************************************************************
	  * 函数 : drawPointRowLine
	  * 功能 : 画点线图
	  * 注意 :spaceX为绘制的横向长度
	  ************************************************************************/
     public void drawPointRowLine(Canvas canvas, Paint paint, int x, int y,
			int spaceX) {
		// Draws a 1-pixel dash at every x where x % 4 == 1, e.g. x = 0 and spaceX = 10 give dashes
		// at 1, 5 and 9; since Java's % keeps the sign, negative x values never match.
		for (int i = x; i < spaceX + x; i++) {
			if (i % 4 == 1) {
				canvas.drawLine(i, y, i + 1, y, paint);
			}

		}
	}

	/************************************************************************
	 * 函数 : setScaleColor
	 * 功能 : 设置刻度颜色
	 * 效率 : 快
	 ************************************************************************/
	public void setScaleColor(int scalesColor,int line1,int line2,int line3){
		// The three line colours map in order to the 6-, 12- and 24-period series.
		scaleColor = scalesColor;
		bias1LineColor=line1;
		bias2LineColor = line2;
		bias3LineColor = line3;
	}
}
