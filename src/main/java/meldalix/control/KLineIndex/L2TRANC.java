/*
 * Computes average amount and volume per trade from the chart's tick-trade counts and its plain K
 * data. It draws the average as vertical bars rising from the rect bottom, labelled at max, half
 * max and zero. setData picks the mode and recomputes, but only TRANC_AVE fills values or paints,
 * so under the default TRANC_MAIN nothing is drawn. setPaintIndex sets the visible window and
 * refreshes fMax for the bar scale.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;
import dataStructure.L2KLineTranc;

import meldalix.control.KLine;

import java.text.DecimalFormat;

import util.MathTools;

/**
 * 说明 逐笔成交指标
 */
public class L2TRANC {
	private float fMax, fMin;
	DecimalFormat df ;
	private Rect m_rectScales;
	private Rect m_rect;
	private L2KLineTranc m_L2KData;
	private float fResult[][];
	private KLine m_KChart;
	Paint paint;
	private int startPos = -1;// 当前绘制的第一个
	private int m_length = -1;// 当前绘制的长度
	
	public final int TRANC_AVE = 0; //均价
	public final int TRANC_MAIN = 1; //主力
	/**
	 * Changing this through setData drops the cached results, so calc rebuilds them.
	 */
	private int iBBDType = TRANC_MAIN;  //逐笔成交类型
	public L2TRANC(KLine KC) {
		df = new DecimalFormat("0.00");
		m_rectScales = new Rect();
		m_rect = new Rect();
		m_KChart = KC;
		paint = new Paint();
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	public void paint(Canvas canvas) {
		if (m_KChart != null && m_L2KData != null) {
			if(iBBDType == TRANC_AVE){
				DrawScalesOfVolume(canvas);
				DrawChart(canvas);
			}
		}

	}

	public void setPaintIndex(int start, int count) {
		startPos = start;
		m_length = count;
		getMaxMin();
	}

	/**
	 * Only fMax feeds the drawing, because the bars and labels start at 0.
	 */
	private void getMaxMin() {
		if (fResult == null) {
			return;
		}
		fMax = fResult[0][startPos];
		fMin = fResult[0][startPos];
		for (int i = 0; i < m_length; i++) {
			if (fMax < fResult[0][startPos+i]) {
				fMax = fResult[0][startPos+i];
			}
			if (fMin > fResult[0][startPos+i]) {
				fMin = fResult[0][startPos+i];
			}
		}

	}

	private void DrawScalesOfVolume(Canvas canvas) {
		int x = m_rectScales.top + 2;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(0xff008bf8);
		// Values are cut to long before formatting, so fractions are dropped.
		canvas.drawText(MathTools.longToString((long)fMax),
				m_rectScales.right, x + paint.getTextSize(), paint);
		canvas.drawText(MathTools.longToString((long)(fMax / 2)), m_rectScales.right, x
				+ m_rectScales.height() / 2 + paint.getTextSize() / 2, paint);
	 
		x = m_rectScales.bottom - 2;
		canvas.drawText("0",
				m_rectScales.right, x, paint);
	}

	private void DrawChart(Canvas canvas) {
		float wid = (float) (m_KChart.getLineWidth()+1);
		float space =wid/2;
		float height = m_rect.height() - 2;
		float left = m_rect.left ;

		float all = Math.abs(fMax);;
		float scale = (float) MathTools.getScalePos(all, all,height);
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffffffff);
		
		if (fResult == null) {
			return;
		}
		// One value unit is height/|fMax| pixels. With height 98 and fMax 4900 the scale is 0.02,
		// so 2450 draws a 49-pixel bar; negative values get no height.
		scale = (float)(height/all);
		int i = 0;
		float Xpos = 0;
		float width = paint.getStrokeWidth(); //逐笔成交值的宽度
		float top = 0; //线顶部
		float bottom = m_rect.bottom;  //线底部 
		float value = 0; //线段的高度
		while(i < m_length){	
			Xpos = left+(wid)*i+(space)+1;
			try {
				value = fResult[0][startPos+i] * scale;
				if(value<0){
					value = 0;
				}
				top = bottom - value;
				paint.setColor(0xffff0000);
				paint.setStrokeWidth(2);
				//上半部分的竖线柱
				canvas.drawLine(Xpos,bottom,Xpos,top,paint);
				paint.setStrokeWidth(width);
				
			} catch (Exception ex) {
				ex.printStackTrace();
				// Restores the stroke width here too, so a failed index does not leave the shared
				// paint at 2.
				paint.setStrokeWidth(width);
			}
			i++;
			
		}
		
	}
	
	public void setData(int iType) {
		if (iType != iBBDType) {
			fResult = null;
		}
		iBBDType = iType;
		calc();
	}

	public void setRect(Rect rect, Rect rectScales) {
		m_rect = rect;
		m_rectScales = rectScales;
	}

	private void calc() {
		m_L2KData = m_KChart.getL2KLineTranc();
		KData kd = m_KChart.getKData();
		if (m_L2KData == null || kd == null) {
			return;
		}
		// Exceptions are swallowed. Because fResult is assigned before the loop, entries after a
		// failure stay 0.
		try {
			if (m_L2KData.nPageSize > 0) {
				// Recomputes only when nothing is cached or points were appended; an append
				// re-anchors the window at the newest page.
				if (fResult == null || m_L2KData.appendLength > 0) {
					if (m_length < 0) {
						m_length = m_L2KData.nPageSize;
					}
					if (startPos < 0 || m_L2KData.appendLength > 0) {
						startPos = m_L2KData.m_KPoints.length
								- m_L2KData.nPageSize;
					}
					int length = m_L2KData.m_KPoints.length;
					fResult = new float[2][length];
					if(iBBDType == TRANC_AVE){
						for (int i = 0; i < length; i++) {
							// Points with fewer than 50 trades only log and keep 0. Otherwise row
							// 0 is amount per trade, so a sum of 500000 over 100 trades gives
							// 5000. The plain K data is indexed alike and needs at least as many
							// points.
							if(m_L2KData.m_KPoints[i].m_lTotalTradeCount !=0){
								if(m_L2KData.m_KPoints[i].m_lTotalTradeCount <50){
									System.out.println(m_L2KData.m_KPoints[i].m_lTotalTradeCount+"   sum:"+kd.m_KPoints[i].m_nSum + "   "+i+"  Vol:" +kd.m_KPoints[i].m_nVol);
								    
								   }else{
							    fResult[0][i] = kd.m_KPoints[i].m_nSum/(float)m_L2KData.m_KPoints[i].m_lTotalTradeCount;
								fResult[1][i] = kd.m_KPoints[i].m_nVol/(float)m_L2KData.m_KPoints[i].m_lTotalTradeCount;
								   }
							}
						}
					}
				}
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Returns a new array holding both rows at current, or zeros before any result.
	 */
	public float[] getLineInfo(int current) {
		float info[] = {0,0};
		if (fResult == null)
		return info;
        //均价或逐笔成交
		info[0] =fResult[0][current];
		info[1] =fResult[1][current];

		return info;
	}

	/**
	 * 功能说明  画水平点线
	 */
	public void drawPointRowLine(Canvas canvas,Paint paint,float left,float top ,float width){
		// With a whole-number left, a one-pixel dash starts wherever x mod 4 is 1, so left 0 and
		// width 10 give dashes at 1, 5 and 9.
		for(float i=left;i<width+left;i+=1){
			if(i%4 == 1)
				canvas.drawLine(i,top,i+1,top,paint);
		}
	}
}
