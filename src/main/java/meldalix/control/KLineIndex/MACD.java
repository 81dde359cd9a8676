/*
 * Computes the MACD indicator from either daily K-line data or minute data and draws it in a panel
 * below the main chart. calc fills arCurves with the 12- and 26-period EMAs from IndexExpMA, their
 * difference DIF, DEA (a 9-period EMA of DIF) and the doubled DIF-minus-DEA histogram.
 * setPaintIndex picks the visible window and finds one shared Max and Min for it. setRect supplies
 * the drawing and label rects. paint then draws the labels, zero line, bars and the DIF and DEA
 * lines. K-line values are divided by tempM for display, while minute values are shown as they
 * are.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;
import dataStructure.MinZipData;

import meldalix.control.KLine;
import meldalix.control.MinChart;

import java.text.DecimalFormat;

import util.MathTools;

/**
 * MACD指标图形用于主图下面 <br /> 
 * MACD指标应用了双重平滑处理，其数值大小体现了市场买空卖空的实力对比。
 * MACD线的变化趋势是以快速EMA->慢EMA->差离值->离差平均值的过程。
 */

public class MACD {
	/**
	 * Five rows with one entry per data point. Row 0 is the 12-period EMA, row 1 the 26-period
	 * EMA, row 2 DIF (row 0 minus row 1), row 3 DEA and row 4 the histogram. Only calc replaces
	 * this array.
	 */
	private float[][] arCurves;
	
	private KData m_KData;	
	//分时所用变量
	private MinChart m_minChart;
	private MinZipData m_MinData;
	private float[][]min_arCurves;
	private int scaleColor 		= 0xFF008BF8;		//Y坐标刻度颜色
	private int zeroLineColor	= Color.WHITE;		//零线颜色	
	private int redLineColor    = Color.RED;   		//红色
	private int greenLineColor  = 0xFF008000;   	//绿色	
	private int difLineColor   = Color.WHITE;   	//DIF线颜色
	private int deaLineColor   = Color.YELLOW;		//DEA线颜色
	DecimalFormat     df = new DecimalFormat("0.00");
	Paint paint = new Paint();
	// 坐标刻度的rect, 及坐标刻度rect
	private Rect m_rectScales = new Rect();
	private Rect m_rect = new Rect();
	//用于计算指标的参数
	public IndexExpMA ExpMA = new IndexExpMA();
	private KLine m_KChart;
	/**
	 * A value of -1 means unset. For K-line data calc fills in the last page; for minute data it
	 * always resets the window to the whole series.
	 */
	private int startPos = -1;
	private int m_length = -1;
	
	/**
	 * After getMaxMin, Max and Min cover the histogram, DIF and DEA over the visible window, so
	 * all three share one vertical scale.
	 */
	float Max;			//MACD线顶值
	float Min;			//MACD线底值
	float Max1;			//dif,dea最大值
	float Max2;			//dea最大值
	float Min1;			//dif,dea最小值
	float Min2;			//dea最小值
	
	/**
	 * calc sets this to 10 to the power of the code's decimal count (for example 100 for 2
	 * decimals). K-line labels and info text are divided by it; minute text is not.
	 */
	double  tempM = 100;	
	/** 日K构造方法 */
	public MACD(KLine KChart) {
		m_KChart = KChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}
	
	/** 分时构造方法 */
	public MACD(MinChart minChart) {
		m_minChart = minChart;
		paint.setTextSize(AppInfo.SIZE_SMALL);
	}
	/** 绘制 */
	public void paint(Canvas canvas) {
		// Max, Min and both rects must already be set through setPaintIndex and setRect before
		// this is called.
		if (m_KChart == null && m_minChart == null)
			return;	
			DrawScalesOfVolume(canvas); // 画坐标刻度
			DrawChart(canvas); // 画零线、柱线及DIF、DEA线
	}

	// 画坐标刻度
	private void DrawScalesOfVolume(Canvas canvas) {
		// Draws three labels right-aligned to the scale rect: Max at the top, the midpoint in the
		// middle and Min at the bottom. With Max=250, Min=-50 and tempM=100, the K-line labels
		// read 2.50, 1.00 and -0.50.
		if(m_KChart != null){
		 	paint.setAntiAlias(true);
		 	String tempStr=df.format(Max/tempM);
		 	paint.setColor(scaleColor);
			paint.setStyle(Paint.Style.FILL);			
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(tempStr, m_rectScales.right, m_rectScales.top + 2 + paint.getTextSize(), paint);
			canvas.drawText(df.format((Min+(Max-Min)/2)/tempM), m_rectScales.right,
					m_rectScales.top + m_rectScales.height()/2 + paint.getTextSize()/2, paint);
			canvas.drawText(df.format(Min/tempM), m_rectScales.right, m_rectScales.top + m_rectScales.height()+2,
					paint);
		}else if(m_minChart != null){
			paint.setAntiAlias(true);			
			String tempStr = df.format(Max);
			paint.setColor(scaleColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(tempStr, m_rectScales.right,
					m_rectScales.top + 2 + paint.getTextSize(), paint);
			canvas.drawText(df.format(Min+(Max-Min)/2), m_rectScales.right,
					m_rectScales.top + m_rectScales.height()/2 + paint.getTextSize()/2, paint);
			canvas.drawText(df.format(Min), m_rectScales.right, m_rectScales.top
					+ m_rectScales.height()+2, paint);
		}
		
	}

	// 画内部线
	private void DrawChart(Canvas canvas) {		
		float fWidthOfKLine = 0;		//日K线宽
		float fLineWidth = 0;
		float step = 0;                 //分时X轴间隔
		if(m_KChart != null){
			// Each K-line slot is the line width plus one pixel wide, and bars sit at the slot's
			// centre.
			fWidthOfKLine 	= m_KChart.getLineWidth()+1;
			fLineWidth = fWidthOfKLine / 2;
		}
				
		int iHeight = m_rect.height();	
		
		int lefta = m_rect.left;
		int tops = m_rect.top;
		float delat =Math.abs(Max) + Math.abs(Min);
		float d_All = 0; 
		// When Max and Min share a sign, d_All is the difference of their magnitudes; otherwise it
		// is the full span. For example, Max=30 and Min=-10 give 40, while Max=30 and Min=10 give
		// 20.
		if(Max * Min > 0){
			d_All = Math.abs(Math.abs(Max) - Math.abs(Min));
		}else{
			d_All = delat;
		}
		// The zero line's y comes from MathTools.getScalePos, given d_All-|Min| against d_All over
		// the rect height. The result is truncated to a whole pixel and offset by the top.
		float ScalePos = (int) (MathTools.getScalePos(d_All - Math.abs(Min), d_All, iHeight))
			+ m_rect.top;		
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		// 画中间的平行于X轴的直线（零线）
		paint.setColor(zeroLineColor);		
		// The dotted zero line is drawn before the null check, so it appears even when no curves
		// have been computed yet.
		drawPointRowLine(canvas, paint, lefta+1, ScalePos, m_rect.right - 2-lefta);
		if(arCurves == null){
			return;
		}
		// Gives pixels per value unit. A d_All of zero yields a scale of 0 instead of a division
		// by zero, which flattens every y onto the top edge.
		double scaleX = (d_All == 0 ? 0 : iHeight / (double) d_All);
		float x = 0, y, x1 = 0, y1;
		// Every bar is drawn from 0; each DIF and DEA segment joins value i-1 to value i, so the lines
		// start at 1. The caller must keep startPos + m_length within the curves.
		for (int i = 0; i < m_length; i++) {
			try {				
				// Minute points are spread over MAX_NUM slots across the rect width, while K-line
				// points use fixed slot widths.
				if(m_minChart != null){
					x = lefta + (int) (MathTools.getScalePos(i, m_minChart.MAX_NUM, m_rect
								.width())); //transform to sceen coordinate		
				}else if(m_KChart != null){
					x = lefta + fWidthOfKLine * i + fLineWidth;
				}
			float curRate = arCurves[4][startPos + i];
			// Positive values draw red bars and the others draw green bars, each running from the
			// zero line to y. With d_All=40, Min=-10 and scaleX=2, a value of 10 ends at top+40
			// and a value of -5 ends at top+70.
			if (curRate> 0) {
				y = (float) (tops + (d_All - ( curRate + Math.abs(Min)))* scaleX);				
					paint.setColor(redLineColor);   //宝石红     红柱								
					canvas.drawLine(x, ScalePos,x, y, paint);		
			} else {
				curRate = 	Math.abs(Min) - Math.abs(curRate);
				y = (float) (tops + (d_All - curRate) * scaleX);
				paint.setColor(greenLineColor);//绿色
				canvas.drawLine(x, ScalePos,	x, y, paint);				
		    }
			if (i == 0)
				continue;
			// A minute segment runs from point i to point i plus one getScalePos step. A K-line
			// segment runs from the left edge of slot i to the left edge of the next slot.
			if(m_minChart != null){
				x =  lefta + MathTools.getScalePos(i, m_minChart.MAX_NUM, m_rect
						.width()); //transform to sceen coordinate	
				step = MathTools.getScalePos(i+1, m_minChart.MAX_NUM, m_rect.width())
						- MathTools.getScalePos(i, m_minChart.MAX_NUM, m_rect.width());
				x1 = x + step;
			}
			else if(m_KChart != null){            		  
			  x = lefta + fWidthOfKLine * i;
			  x1 = x + fWidthOfKLine;
			}
				  // DIF and DEA y values are measured down from Max times scaleX, whereas the bars
				  // are measured against d_All and Min.
				  curRate = (float) (tops + (Max - arCurves[2][startPos + i - 1]) * scaleX);//DIF
				  y1 = (float) (tops + (Max - arCurves[2][startPos + i]) * scaleX); 
				  paint.setColor(difLineColor);	
				  canvas.drawLine(x, curRate, x1, y1, paint);
			//	   draw dea
				  curRate = (float) (tops + (Max - arCurves[3][startPos + i - 1])		   					
						   					* scaleX); //DEA
				  y1 = (float) (tops + (Max - arCurves[3][startPos + i])
	   					* scaleX); //DEA
					paint.setColor(deaLineColor);	
				  canvas.drawLine(x, curRate, x1, y1, paint);
		     	 		
			} catch (Exception e) {			
				System.out.println("MACD Exception i is:["+i+"]startPos is:["+startPos
						+"] arCurves length is:["+arCurves[0].length+"]");
			}
		}
	}

	/**
	 * Recomputes the curves from the chart's current data.
	 */
	public void setData(KLine KChart) {
		m_KChart = KChart;	
		calc();
	}
	
	public void setData(MinChart minChart) {
		this.m_minChart = minChart;
		calc();
	}

	/**
	 * Must follow calc, and startPos plus iLength must stay within the curves, because getMaxMin
	 * reads that range without bounds checks.
	 */
	public void setPaintIndex(int iStartPos, int iLength) {
		startPos = iStartPos;
		m_length = iLength;
		getMaxMin(); // 计算局部数据的最大值与最小值
	}

	/** 设置可以用来被绘制的矩形 */
	public void setRect(Rect rect, Rect rectScales) {
		m_rect = rect;
		m_rectScales = rectScales;
	}

	//计算出MACD数据	 
	private void calc() {
		if(m_KChart != null){
			m_KData = m_KChart.getKData();		
            if (m_KData != null && m_KData.m_KPoints != null) {
            //小数点位数
            tempM = Math.pow(10, m_KData.m_CodeInfo.m_bDecimal);
  	      // Builds one zero per decimal place, so 3 decimals give the pattern 0.000.
  	      String tempStr="0.";
  	      for(int i=0;i<m_KData.m_CodeInfo.m_bDecimal;i++){
  	    	  tempStr+="0";
  	      }
  	      df = new DecimalFormat(tempStr);
            int nMaxLen = m_KData.m_KPoints.length;	
    		// The window defaults to the last page, nPageSize long and ending at the last point.
    		// Appended data moves the start back to the end.
    		if(m_length < 0){
    			m_length = m_KData.nPageSize;
    		}
    		if(startPos < 0 || m_KData.appendLength > 0){
    			startPos = m_KData.m_KPoints.length - m_KData.nPageSize;
    		}
    		// Curves are rebuilt only on first use or after an append; otherwise the old arrays
    		// are kept. This path does not refresh Max and Min, so setPaintIndex must be called
    		// afterwards.
    		if (nMaxLen > 0 && (arCurves == null || m_KData.appendLength > 0)) { //create memory for output array
                  arCurves = new float[5][nMaxLen];	// 申请用于保存计算出来的指标参数的内存
                  
                  ExpMA.clac_f(m_KData, arCurves[0], nMaxLen, 12);
                  ExpMA.clac_f(m_KData, arCurves[1], nMaxLen, 26);
                  
                  for (int h=0; h < nMaxLen; h++) {
                      arCurves[2][h] = arCurves[0][h] - arCurves[1][h];
                  }
                  
                  ExpMA.calc_f(arCurves[2], arCurves[3], nMaxLen, 9);
                  
                  for (int h = 0; h < nMaxLen; h++) {
                      // The histogram is twice the DIF-DEA gap. For example, DIF 0.30 and DEA 0.10
                      // give 0.40.
                      arCurves[4][h] = 2 * (arCurves[2][h] - arCurves[3][h]);  // 补上权值的2.0
                  }   
                  
            }        	     
            }
		}		
		// This runs after the K-line path, so when both charts are set and minute data exists, the
		// minute curves replace the K-line ones.
		if(m_minChart!= null){
			m_MinData = m_minChart.getMinData();
			if(m_MinData == null || m_MinData.minPoints==null) { 
				return; 
			}
			   String str="0.";
	  	      for(int i=0;i<m_MinData.m_CodeInfo.m_bDecimal;i++){
	  	    	str+="0";
	  	      }
	  	      df = new DecimalFormat(str);
			// minPointsLen, not the array length, sets how many points are computed.
			int nMaxLen = m_MinData.minPointsLen;	
			if(m_length < 0){
				m_length = nMaxLen;
			}
			if(startPos < 0){
				startPos = 0;
			}	
			if(nMaxLen > 0){
                // Unlike the K-line path, the minute curves are rebuilt on every call.
                arCurves = new float[5][nMaxLen];	// 申请用于保存计算出来的指标参数的内存
               
                ExpMA.clac_f(m_MinData, arCurves[0], nMaxLen, 12);
                ExpMA.clac_f(m_MinData, arCurves[1], nMaxLen, 26);
                
                for (int h=0; h < nMaxLen; h++) {
                    arCurves[2][h] = arCurves[0][h] - arCurves[1][h];
                }
                
                ExpMA.calc_f(arCurves[2], arCurves[3], nMaxLen, 9);
                
                for (int h = 0; h < nMaxLen; h++) {
                    arCurves[4][h] = 2 * (arCurves[2][h] - arCurves[3][h]);  // 补上权值的2.0
				}
            }
			if(arCurves != null){
				// Resets the window to the whole series, which overrides the defaults above and
				// refreshes Max and Min.
				setPaintIndex(0,arCurves[0].length);
			}
		}		
	}	
	
	// 用于计算以startPos开头的，m_length长度内所有数据的最大值与最小值
	private void getMaxMin() {
		if (arCurves == null) { return; }
		// Each bound is seeded from startPos. With an m_length of 0 or 1 the loop is skipped, so
		// that single point decides both bounds.
		Max = arCurves[4][startPos];
		Min = arCurves[4][startPos];
		
		Max1 = arCurves[2][startPos];
		Max2 = arCurves[3][startPos];
		Min1 = arCurves[2][startPos];
		Min2 = arCurves[3][startPos];
		for (int i = 1; i < m_length; i++) {
			if (Max < arCurves[4][i + startPos]) {
				Max = arCurves[4][startPos + i];
			}

			if (Min > arCurves[4][i + startPos]) {
				Min = arCurves[4][startPos + i];
			}
			
			if (Max1 < arCurves[2][i + startPos]) {
				Max1 = arCurves[2][startPos + i];
			}	
			if (Max2 < arCurves[3][i + startPos]) {
				Max2 = arCurves[3][startPos + i];
			}
			if (Min1 > arCurves[2][i + startPos]) {
				Min1 = arCurves[2][startPos + i];
			}
			if (Min2 > arCurves[3][i + startPos]) {
				Min2 = arCurves[3][startPos + i];
			}
		}
		// The bounds are merged across all three rows. For example, peaks of 4 (histogram), 6
		// (DIF) and 5 (DEA) give Max 6.
		Max1 = Math.max(Max1, Max2);
		Min1 = Math.min(Min1, Min2);
		Max = Math.max(Max, Max1);
		Min = Math.min(Min, Min1);
	}
	
	// 获取指定位置的DIF值
	public String getDIFInfo(int K_nOffSet) {
		// Returns an empty string when there are no curves or no chart. K_nOffSet is an absolute
		// index into the full series.
		if(arCurves != null){
			if(m_KChart != null){
				return df.format(arCurves[2][K_nOffSet] / tempM);
			}else if(m_minChart != null){
				return df.format(arCurves[2][K_nOffSet]);
			}
			return "";
		}
		return "";	
	}
	
	public String getDEAInfo(int K_nOffSet) {
		if(m_KChart != null){
			// Uses the same scaling as getDIFInfo; arCurves must already exist.
			return df.format(arCurves[3][K_nOffSet] / tempM);
		}else if(m_minChart != null){
			return df.format(arCurves[3][K_nOffSet]);
		}
		return "";		
	}
	
	public String getMACDInfo(int K_nOffSet) {
		if(m_KChart != null){
			return df.format(arCurves[4][K_nOffSet] / tempM);
		}else if(m_minChart != null){
			return df.format(arCurves[4][K_nOffSet]);
		}
		return "";		
	}
	
	/**
	 * @description 绘画点线
	 * @param canvas
	 * @param paint
	 * @param sx 开始x值
	 * @param sy
	 * @param max 终点x值
	 */
	public void drawPointRowLine(Canvas canvas, Paint paint, int sx, int sy,  int max) {
		// Draws a one-pixel dash wherever x mod 4 equals 1. The loop runs from sx to sx+max, so
		// sx=1 and max=10 give dashes at 1, 5 and 9.
		int step = 3;
		for (int i = sx; i < max + sx; i++) {
			if (i % (step + 1) == 1) {
				canvas.drawLine(i, sy, i + 1, sy, paint);
			}
		}
	}
	
	/**
	 * @description 绘画点线
	 * @param canvas
	 * @param paint
	 * @param sx 开始x值
	 * @param sy
	 * @param max 终点x值
	 */
	public void drawPointRowLine(Canvas canvas, Paint paint, float sx, float sy,  float max) {
		int step = 3;
		// A dash is drawn only where i mod 4 is exactly 1, so a fractional sx such as 1.5 never
		// matches and nothing is drawn.
		for (float i = sx; i < max + sx; i++) {
			if (i % (step + 1) == 1) {
				canvas.drawLine(i, sy, i + 1, sy, paint);
			}
		}
	}
	
	public void setScaleColor(int scaleColor, int zeroLineColor,
	int redLineColor, int greenLineColor, int difColor, int deaColor){
		this.scaleColor = scaleColor;
		this.zeroLineColor = zeroLineColor;
		this.redLineColor = redLineColor;
		this.greenLineColor = greenLineColor;
		this.difLineColor = difColor;
		this.deaLineColor = deaColor;
	}
}
