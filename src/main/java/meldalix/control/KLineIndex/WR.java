/*
 * Computes two Williams-style percent curves and draws them as a line chart, either under a K-line
 * chart or under an intraday minute chart. Both curves are computed for the whole data set at once
 * from one price field per point: the K point's m_nCur, or the minute point's m_nPrice. Curve 0
 * uses a 14-point window and curve 1 uses a 28-point window. After setData fills arCurves,
 * setPaintIndex chooses the visible window and scans it for the range shared by the three scale
 * labels and the line mapping. The getWInfo and getRInfo calls read single values for a cursor.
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

/**
 * K线图基本指标(WR)
 *
 */
public class WR {
	private KData 			m_KData;
	private KLine 			m_KChart;						//K线图表
	private MinZipData 		m_minData;
	private MinChart 		m_minChart;						//分时图表
    /**
     * Window lengths passed to ExpMA.HHV and LLV, for curve 0 and curve 1.
     */
    private final int 		WR_N			= 14;			//%W周期
    private final int		WR_N1			= 28;			//%R周期
    /**
     * The shared range of both curves over the visible window, set by getMaxMin. It is used for
     * the labels and for the vertical mapping.
     */
    float 					Max1,Min1;
    DecimalFormat 			df 				= new DecimalFormat("0.00");
    Paint   paint      							= new Paint();
    /**
     * Row 0 holds the 14-point curve and row 1 the 28-point curve. Each row is indexed by the
     * absolute data position, not the window position.
     */
    private float 			arCurves[][];

    private int   			scaleColor   		= 0xff008BF8; 	//网格文字颜色
    private int   			wLineColor    	= 0xffFFFFFF;		//%W曲线颜色
    private int   			rLineColor    	= 0xffFFFF00;		//%R曲线颜色

    private Rect         m_rectScales   = new Rect(); //刻度显示区
    private Rect         m_rect         = new Rect(); //K线图显示区
    public IndexExpMA ExpMA = new IndexExpMA();

    private int startPos = -1;  		//绘图起始点
    private int m_length = -1;  		//绘图显示区

    public WR(KLine p_KChart) {
        this.m_KChart= p_KChart;
        paint.setTextSize(AppInfo.SIZE_SMALL);
    }
    
    public WR(MinChart p_MinChart) {
        this.m_minChart= p_MinChart;
        paint.setTextSize(AppInfo.SIZE_SMALL);
    }

    //绘制(K线/分时)
    public void paint(Canvas canvas) {
    	// Nothing is drawn until a K-line or minute chart has been attached.
    	if((m_KChart!=null) ||(m_minChart!=null)){	
    		DrawScalesOfVolume(canvas);     // 刻度的绘制
    		DrawChart(canvas);              // %W/%R曲线绘制
    	}
    }

  //绘制刻度(K线/分时)
    private void DrawScalesOfVolume(Canvas canvas){
        
    	paint.setAntiAlias(true);
        String msg;
        msg = df.format(Max1);
        paint.setColor(scaleColor);
        paint.setTextAlign(Paint.Align.RIGHT);//横向右对齐
        canvas.drawText(msg, (float)(m_rectScales.right ), (float)(m_rectScales.top + 2 + paint.getTextSize()), paint);
        // The middle label is the midpoint of the range. For example, Max1 90 and Min1 10 give
        // 50.00.
        msg = df.format((float)(Min1+( Max1- Min1)/2));
        canvas.drawText(msg, (float)(m_rectScales.right ), (float)(m_rectScales.top + m_rectScales.height()/2 + paint.getTextSize()/2), paint);

        msg = df.format(Min1);
        canvas.drawText(msg, (float)(m_rectScales.right), (float)(m_rectScales.top + m_rectScales.height() +2), paint);
    }

  //绘制%W/%R曲线(K线/分时)
    private void DrawChart(Canvas canvas){

        float left =0f;
        int nkLineWidth=0;
        float	x2 = 0f;
        float nKStep = 0;
        
        int firstIndex = 0;		//绘制起始下标(K线从1开始，分时从2开始)
        
        if(m_KChart!=null){
      	  nkLineWidth = (int)m_KChart.getLineWidth() ;
      	  nKStep = nkLineWidth + 1;
      	  // Drawing starts at index 1 because each segment needs the previous point. The minute
      	  // chart starts at 2 and takes priority if both charts are set.
      	  firstIndex = 1;
        }
        
      //以下为分时图绘制代码
        if(m_minChart != null){
        	firstIndex = 2;
        }

        int height = m_rect.height()-2;
        float	y1,y2;
        int top = m_rect.top;
        float scaleHeight;

    	scaleHeight = Math.abs(Max1)+Math.abs(Min1);

    	// The value span for the vertical mapping works out to Max1 minus Min1 in both branches.
    	// For example, 90 and 10 give 80, and 5 and -5 give 10.
    	if (Max1 * Min1 > 0){
    		scaleHeight = Math.abs(Math.abs(Max1) - Math.abs(Min1));
    	} else {
    		  scaleHeight = Math.abs(Max1)+Math.abs(Min1);
    	}
        
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);

        if(arCurves == null) return;

    	// Each pass draws one segment for each curve, from the value at startPos + i - 1 to the
    	// value at startPos + i.
    	for (int i = firstIndex; i < m_length; i++) {
    		try {
    			if(m_KChart != null){//K线图
    				// On the K-line chart, x comes from the window position times the bar step.
    				left 	= (float)(m_rect.left + i*nKStep);
    				x2		= (float)(left + nKStep);
    			}

    			if(m_minChart != null){//分时图
    		    	// On the minute chart, x is placed by MathTools.getScalePos over the chart's
    		    	// MAX_NUM slots. The step is the gap to the next slot.
    		    	left 	= (float)(m_rect.left + MathTools.getScalePos(i, m_minChart.MAX_NUM, m_rect.width()));
    		    	nKStep = MathTools.getScalePos(i+1, m_minChart.MAX_NUM, m_rect.width()) - MathTools.getScalePos(i, m_minChart.MAX_NUM, m_rect.width());
    				x2		= left + (nKStep);
    			}

    			// The vertical position is measured down from the top by each value's distance
    			// below Max1, scaled from scaleHeight onto the drawable height.
    			y1      = top + (float)MathTools.getScalePos((float)(Max1 - arCurves[0][startPos+i-1]),  (double)scaleHeight,  (double)height);
        	    y2      = top + (float)MathTools.getScalePos((float)(Max1 - arCurves[0][i+startPos]),  (double)scaleHeight,  (double)height);
                paint.setColor(wLineColor);
                canvas.drawLine(left, y1, x2, y2, paint);

                y1      = top + (float)MathTools.getScalePos((float)(Max1 -arCurves[1][startPos+i-1]),  (double)scaleHeight,  (double)height);
        	    y2      = top + (float)MathTools.getScalePos((float)(Max1 - arCurves[1][i+startPos]),  (double)scaleHeight,  (double)height);
                paint.setColor(rLineColor );
                canvas.drawLine(left, y1, x2, y2, paint);
        	} catch (Exception ex) {
        		System.out.println("MACD Exception i is:["+ i +"]" + "startPos is:[" + startPos + "]" + " arCurves length is:[" + arCurves[0].length + "]");
        	}
    	}
    }

	// 设置数据（KLine）
    public void setData(KLine klChart) {
        this.m_KChart = klChart;
        try {
        	calc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	// 设置数据（MinChart）
    public void setData(MinChart minChart) {
        this.m_minChart = minChart;
        try {
        	calc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 设置绘图起始位置、长度
 public void setPaintIndex(int p_startPos, int p_m_length) {
  this.startPos = p_startPos;
  this.m_length = p_m_length;
  // The range is recomputed every time the window changes. The K-line path depends on this call,
  // because its calc does not scan the range itself.
  getMaxMin();
 }

    // 设置
    public void setRect(Rect PaintRect1, Rect PaintRect2) {
        m_rect = PaintRect1;
        m_rectScales  = PaintRect2;
    }

  //指标计算(KLine/MinChart)
    private void calc() {
    	int length;
    	if (m_KChart != null) {
    		m_KData = m_KChart.getKData();
    		if(m_KData != null && m_KData.m_KPoints != null)
        	{
    			length = m_KData.m_KPoints.length;
            	// With no window set yet, the visible length defaults to the data page size.
            	if(m_length < 0){
            		//新的数据长度
            		m_length = m_KData.nPageSize;
            	}
            	// The window jumps to the last page when it is unset or when new points have been
            	// appended.
            	if(startPos < 0 || m_KData.appendLength > 0){
            		startPos = m_KData.m_KPoints.length- m_KData.nPageSize;
            	}

                if (length > 0) {
                	// Curves are rebuilt only on the first call or after an append. Otherwise the
                	// existing values are kept.
                	if(arCurves == null || m_KData.appendLength > 0) //hold data change
                	{
                        arCurves = new float[2][length];
                        // 最高价
                        int nHigh;

                        // 最低价
                        int nLow;

                        for (int i = 0; i < length; i++) {
                            nHigh = ExpMA.HHV(m_KData,i, WR_N);
                            nLow = ExpMA.LLV(m_KData,i, WR_N);
                            // The value is 100 times the close's distance below the window high,
                            // divided by the window range, or 0 when the range is flat. For
                            // example, high 120, low 100 and close 105 give 75.
                            arCurves[0][i]  = (float)((nHigh-nLow) > 0 ? (float)(nHigh - m_KData.m_KPoints[i].m_nCur) * (float)100/(float)(nHigh-nLow) : 0);

                            nHigh = ExpMA.HHV(m_KData,i, WR_N1);
                            nLow = ExpMA.LLV(m_KData,i, WR_N1);
                            arCurves[1][i] = (float)((float)(nHigh-nLow) > 0 ? (float)(nHigh - m_KData.m_KPoints[i].m_nCur) * (float)100/(float)(nHigh-nLow) : 0);
                        }//for

                        
                	}
                }
            }
    	}
        
		if (m_minChart != null) {
    		m_minData = m_minChart.getMinData();
        	if(m_minData == null || m_minData.minPoints == null ) return;
        	length = m_minData.minPointsLen;
        	
            if (length > 0) {
                    // Minute data is recomputed on every call, with no append check.
                    arCurves = new float[2][length];
                    // 最高价
                    float nHigh;

                    // 最低价
                    float nLow;
                    
                    for (int i = 0; i < length; i++) {
                    	nHigh = ExpMA.HHV(m_minData,i, WR_N);
                        nLow = ExpMA.LLV(m_minData,i, WR_N);
                    	System.out.println("======>i="+i+"   hhv="+nHigh+"  llv="+nLow);
                        
                        arCurves[0][i]  = (float)((nHigh-nLow) > 0 ? (float)(nHigh - m_minData.minPoints[i].m_nPrice) * (float)100/(float)(nHigh-nLow) : 0);

                        nHigh = ExpMA.HHV(m_minData,i, WR_N1);
                        nLow = ExpMA.LLV(m_minData,i, WR_N1);
                        arCurves[1][i] = (float)((float)(nHigh-nLow) > 0 ? (float)(nHigh - m_minData.minPoints[i].m_nPrice) * (float)100/(float)(nHigh-nLow) : 0);
		 
                    }//for
                }
                // The minute chart always shows the whole series, and this call also updates Max1
                // and Min1.
                setPaintIndex(0, length);
		}
    }

    // 计算绘图所需最大、最小值
    private void getMaxMin() {
    	
    	if(arCurves == null) return;
    	
        // The scan is seeded from the first visible point of curve 0 before both curves are
        // compared over the window.
        this.Max1 = this.Min1 = arCurves[0][this.startPos];

        for (int i = 0; i < m_length; i++) {

            	if(Max1 < arCurves[0][i+startPos] ) Max1 = arCurves[0][i+startPos] ;

                if(Min1 > arCurves[0][i+startPos] )
                	Min1 = arCurves[0][i+startPos] ;

                if(Max1 < arCurves[1][i+startPos])
                	Max1 = arCurves[1][i+startPos];

                if(Min1 > arCurves[1][i+startPos])
                	Min1 = arCurves[1][i+startPos];
        }//for
    }

    // %W值信息
    public String getWInfo(int m_cursorPos) {
    	// The cursor is an absolute data index into the full curve. An empty string is returned
    	// before any calculation has run.
    	if(arCurves == null) return "";

        return df.format(arCurves[0][m_cursorPos]);
    }

    // %R值信息
    public  String getRInfo(int m_cursorPos) {
    	if(arCurves == null) return "";

        return df.format(arCurves[1][m_cursorPos]);
    }

    // 设置显示刻度字体颜色、%W曲线、%R曲线颜色
    public void setScaleColor(int scalecolor, int wcolor,int rcolor) {
        scaleColor      = scalecolor;
        wLineColor     = wcolor;
        rLineColor     = rcolor;
    }
}
