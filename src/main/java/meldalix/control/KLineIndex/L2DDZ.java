/*
 * Builds a two-row main-force big-order series from the chart's L2 order points and draws it as a
 * white curve with a red or green band along it, plus Max, middle and Min labels. paint draws
 * nothing until setData has found order data. setData recomputes only when nothing is cached or
 * new points were appended. setPaintIndex then fixes the visible window and the Max/Min that both
 * drawing methods read.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.L2KLineOrder;

import meldalix.control.KLine;

import java.text.DecimalFormat;

import util.MathTools;

/**
 * 说明 主力大单指标
 */
public class L2DDZ {

	/**
	 * Extremes of row 0 inside the visible window, refreshed only by getMaxMin.
	 */
	float Max, Min;
	DecimalFormat df ;

	private Rect m_rectScales;
	private Rect m_rect;
	private L2KLineOrder m_L2KData;
	private float[][] Result;
	private KLine m_KChart;
	Paint paint;
	private int startPos = -1;// 当前绘制的第一个
	private int m_length = -1;// 当前绘制的长度
    /**
     * Caps the band's pixel offset in either direction, and is kept as margin above and below the
     * curve area so a full band stays inside m_rect.
     */
    private final int MAX_DDZ_WID = 5;
	public L2DDZ(KLine KC) {
		df = new DecimalFormat("0.00");
		paint = new Paint();
		m_rectScales = new Rect();
		m_rect = new Rect();
		m_KChart = KC;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}

	public void paint(Canvas canvas) {
		if (m_KChart != null && m_L2KData != null) {
			DrawScalesOfVolume(canvas);
			DrawChart(canvas);
		}

	}

	public void setPaintIndex(int start, int count) {
		startPos = start;
		m_length = count;
		getMaxMin();
	}

	/**
	 * The window startPos to startPos+m_length-1 must lie inside the array, because nothing here
	 * catches a bad index.
	 */
	private void getMaxMin() {
		if (Result == null) {
			return;
		}
		Max = Result[0][0 + startPos];
		Min = Result[0][0 + startPos];
		for (int i = 0; i < m_length; i++) {
			if (Max < Result[0][i + startPos]) {
				Max = Result[0][i + startPos];
			}
			if (Min > Result[0][i + startPos]) {
				Min = Result[0][i + startPos];
			}
		}

	}

	private void DrawScalesOfVolume(Canvas canvas) {
		int x = m_rectScales.top + 2;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(0xff008bf8);
		canvas.drawText(df.format(Max),
				m_rectScales.right, x + paint.getTextSize(), paint);
		canvas.drawText(df.format(Min + (Max - Min) / 2), m_rectScales.right, x
				+ m_rectScales.height() / 2 + paint.getTextSize() / 2, paint);
	 
		x = m_rectScales.bottom - 2;
		canvas.drawText(df.format(Min),
				m_rectScales.right, x, paint);
	}

	private void DrawChart(Canvas canvas) {
		// Each point takes wid pixels. Starting half a slot left and looping from 1 draws
		// m_length-1 segments; segment i joins point i-1 at _x to point i at _x+wid.
		float wid = (float) (m_KChart.getLineWidth()+1);
		float space =wid/2;
		float height = m_rect.height() - 2 - MAX_DDZ_WID*2;
		float left = m_rect.left-space ;
		float top = m_rect.top +MAX_DDZ_WID;

		float all = Max - Min;
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xf0ff0000);
		float _x;
		float _y;

		if (Result == null) {
			return;
		}
		for (int i = 1; i < m_length; i++) {
			_x = left +i*wid;
		
			try {
				_y = top + (float) MathTools.getScalePos(Max-Result[0][startPos+i-1], all, height);;
				float _yNext = top + (float) MathTools.getScalePos(Max-Result[0][startPos+i],
						all, height);
				paint.setColor(0xffffffff);
				canvas.drawLine(_x,_y, _x+wid,_yNext,
						paint);
				float l = Result[1][startPos+i];
				float ls = Result[1][startPos+i-1];
				// Row 1 values become pixel offsets clamped to ±MAX_DDZ_WID, so 8.3 draws as 5.
				if(l>MAX_DDZ_WID ) l = MAX_DDZ_WID;
				if(l<-MAX_DDZ_WID ) l = -MAX_DDZ_WID;
				if(ls>MAX_DDZ_WID ) ls = MAX_DDZ_WID;
				if(ls<-MAX_DDZ_WID ) ls = -MAX_DDZ_WID;
			
				// 以大单值为宽度，在曲线下方画出带状区域
				float _y1=_y-ls;
				float _y2=_yNext-l;
				// Canvas y grows downward, so a positive offset puts the band above the curve.
				// When both ends share a sign, one quadrilateral is filled: red above, green
				// below. A zero at either end draws only the line.
				if(l*ls>0)
				{
					if(l>0)
					{
		            	paint.setColor(0xffff0000);
	 	         	}else if(l<0)
		            {
		            	paint.setColor(0xff00ff00);
		            }
					{
					paint.setStyle(Paint.Style.FILL);
					Path path = new Path();
					path.moveTo(_x, _y);
					path.lineTo(_x+wid, _yNext);
					path.lineTo(_x+wid, _y2);
					path.lineTo(_x, _y1);
					path.close();
					 canvas.drawPath(path, paint);
						paint.setStyle(Paint.Style.STROKE);
						
					}
				}
				else if(l*ls<0)//上下交叉的线
				{
					// The signs differ, so the band is split at the segment midpoint. The left
					// triangle takes the previous point's colour and the right one the current
					// point's, so ls -3 and l 2 give green, then red.
					float _x1 = _x+space;
					float _y11 = _y+(_yNext-_y)/2; 
					{
					Path path = new Path();
					Path path1 = new Path();
					paint.setStyle(Paint.Style.FILL);
					
					 if(l>0)
					 {
						 paint.setColor(0xff00ff00);
						
					 }else if(l<0)
				     {
						 paint.setColor(0xffff0000);
			         }
					  path.moveTo(_x, _y);
					  path.lineTo(_x1, _y11);
					  path.lineTo(_x, _y1);
					  path.close();
					 canvas.drawPath(path,paint);
					  
                  if(l>0)
					 {
						 paint.setColor(0xffff0000);
				     }else if(l<0)
				     {
				    	 paint.setColor(0xff00ff00);
				     }
                  path1.moveTo(_x1, _y11);
				  path1.lineTo(_x+wid, _yNext);
				  path1.lineTo(_x+wid, _y2);
				  path1.close();
				  canvas.drawPath(path1,paint);
					paint.setStyle(Paint.Style.STROKE);
					}
				}
	
			} catch (Exception ex) {
				System.out.println("MACD Exception i is:[" + i + "]startPos is:["
						+ startPos + "] arCurves length is:["
						+ Result.length + "]");
			}
		}

	}
	public void setData() {
		calc();
	}

	public void setRect(Rect rect, Rect rectScales) {
		m_rect = rect;
		m_rectScales = rectScales;
	}

	private void calc() {
		m_L2KData = m_KChart.getL2KLineOrder();
		if (m_L2KData == null) {
			return;
		}
		if (m_L2KData.nPageSize > 0) {
			// An append also moves the window to end at the newest point, so 120 points with page
			// size 60 give startPos 60.
			if (Result == null || m_L2KData.appendLength > 0) {
				if (m_length < 0) {
					m_length = m_L2KData.nPageSize;
				}
				if (startPos < 0 || m_L2KData.appendLength > 0) {
					startPos = m_L2KData.m_KPoints.length
							- m_L2KData.nPageSize;
				}
				int length = m_L2KData.m_KPoints.length;
				long lAskTradeCount,lTotalTradeCount,lBidTradeCount,lAskVolCount;
				Result = new float[2][length];
				for (int i = 0; i < length; i++) {
					// Row 1 is main bid volume per bid trade minus main ask volume per ask trade,
					// over 100. A side with no trades gives 0. For example, 3000 over 10 bid
					// trades and 1000 over 10 ask trades give (300-100)/100 = 2.0.
					lAskTradeCount = m_L2KData.m_KPoints[i].m_lMainAskTradeCount+m_L2KData.m_KPoints[i].m_lRetailAskTradeCount;
					lBidTradeCount = m_L2KData.m_KPoints[i].m_lMainBidTradeCount+m_L2KData.m_KPoints[i].m_lRetailBidTradeCount;
					lAskVolCount=m_L2KData.m_KPoints[i].m_lMainBidVolume+m_L2KData.m_KPoints[i].m_lRetailBidVolume;
					
				lTotalTradeCount=lAskTradeCount+lBidTradeCount;
				
				 float s=lBidTradeCount==0?0:(float)m_L2KData.m_KPoints[i].m_lMainBidVolume/(float)lBidTradeCount;
				 float j=lAskTradeCount==0?0:(float)m_L2KData.m_KPoints[i].m_lMainAskVolume/(float)lAskTradeCount;

				 Result[1][i]=(s-j)/100;
				 // Row 0 is 0 wherever its divisor would be zero or row 1 is already 0.
				 if(lTotalTradeCount==0 || lAskVolCount==0||Result[1][i]==0)
				 { 
					 Result[0][i]=0;
				 }
				 else
				 {
				     // The divisor is float division, e.g. 2*1000/30 gives 66.67. With
				     // Result[1]=0.5, bid volume 1000 and 40 trades the divisor is 50, giving 1.0.
				     Result[0][i]=((Result[1][i]*100)/((float)(lAskVolCount*2)/lTotalTradeCount));
				 }
				}
			}
		}
	}

	/**
	 * Returns a new array holding both rows at current, or zeros before any data. current indexes
	 * the full series, not the window.
	 */
	public float[] getDDZInfo(int current) {
	float info[] = {0,0};
	if (Result == null)
	return info;

	info[0] =Result[0][current];
	info[1] =Result[1][current];

	return info;
	}

}
