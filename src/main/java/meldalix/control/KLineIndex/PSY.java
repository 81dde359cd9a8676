/*
 * Computes a psychological-line series for either a K-line chart or a minute chart and draws it as
 * a polyline with three value labels. calc, run from setData, fills arCurves with the share of
 * rising closes or prices over the last PSY_N points. setPaintIndex then picks the visible window
 * and derives Max and Min from it. paint reads that window, Max, Min and the rectangles from
 * setRect, so setRect and setPaintIndex (or a minute-chart setData) must run before the first
 * paint.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;
import dataStructure.KPoints;
import dataStructure.MinZipData;
import dataStructure.MinZipPoints;

import meldalix.control.KLine;
import meldalix.control.MinChart;

import java.text.DecimalFormat;

import util.MathTools;

public class PSY {
	private KLine m_KChart=null;
	private MinChart m_minChart=null;
    private KData m_KData=null;
	private MinZipData m_minData=null;
	/**
	 * One value per data point, in 0..100, indexed the same as the source points; null until calc
	 * has run.
	 */
	private float[] arCurves;   //PSY指标
	
	private int scaleColor  = 0xFF008BF8;
    private int psyLineColor = Color.WHITE;
    
    private final int PSY_N=12;
    
    DecimalFormat df = new DecimalFormat("0.00");
    Paint paint = new Paint();
    private Rect m_rectScales = new Rect();
    private Rect m_rect = new Rect();
    public IndexExpMA ExpMA=new IndexExpMA();
    /**
     * Vertical bounds of the visible window, shared by the label and line drawing; only getMaxMin
     * sets them.
     */
    float  Max,Min;
    
    /**
     * First shown point and count of shown points; -1 means not yet set, which lets calc fill in
     * the last page.
     */
    private int	startPos = -1;
    private int length = -1;
    
    public PSY(KLine m_KChart)
    {
	    this.m_KChart=m_KChart;
	    paint.setTextSize(AppInfo.SIZE_SMALL);
    }
    
    public PSY(MinChart m_minChart)
    {
	    this.m_minChart=m_minChart;
	    paint.setTextSize(AppInfo.SIZE_SMALL);
    }
    
	public void paint(Canvas canvas)
	{
		if ((m_KChart==null)&&(m_minChart==null))
			return;
		
		DrawScalesOfVolume(canvas);
		DrawChart(canvas);
	}
	
	private void DrawScalesOfVolume(Canvas canvas)
	{
		String strScale;
		
		paint.setAntiAlias(true);
		strScale = df.format(Max);		
		paint.setColor(this.scaleColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Max goes at the top, the midpoint in the middle and Min at the bottom; for Max 75 and
		// Min 25 the middle label reads 50.00.
		canvas.drawText(strScale, m_rectScales.right, m_rectScales.top + 2 + paint.getTextSize(), paint);					
		strScale = df.format(Min+(Max-Min)/2);		
		canvas.drawText(strScale, m_rectScales.right, m_rectScales.top + m_rectScales.height()/2 + paint.getTextSize()/2, paint);									
		strScale = df.format(Min);		
		canvas.drawText(strScale, m_rectScales.right, m_rectScales.top + m_rectScales.height() + 2, paint);									
	}

	private void DrawChart(Canvas canvas){
		
		float kxx=0;
		if (m_KChart!=null)
			kxx = m_KChart.getLineWidth()+1;
		// Two pixels are held back so the lowest line stays inside the rectangle.
		int vHeight = m_rect.height()-2;
		int nLeftMargin = m_rect.left;
		int nTopMargin = m_rect.top;
		
		int i;
		float xTemp = 0, yTemp;
		float range = Max- Min;
		paint.setAntiAlias(false);
		
		if(arCurves == null)
			return;
		
		// Each step draws the segment from point i-1 to point i, so the loop starts at 1 and
		// length points give length-1 segments.
		for( i=1; i<length; i++)
		{
			try{		
				if(m_KChart!=null){
					xTemp = nLeftMargin + i * kxx;
				}
				if(m_minChart!=null) {
					// On a minute chart the x position and step width come from the point's slot
					// among MAX_NUM slots across the rectangle, not from a fixed bar width.
					xTemp = (float)(m_rect.left + MathTools.getScalePos(i,m_minChart.MAX_NUM, m_rect.width()));
					kxx = (float)MathTools.getScalePos(i+1,m_minChart.MAX_NUM, m_rect.width()) - (float)MathTools.getScalePos(i,m_minChart.MAX_NUM, m_rect.width());
				}
				
				// Heights are measured down from Max, so a value equal to Max sits on the top edge
				// and lower values fall further down.
				int y=(int) MathTools.getScalePos((Max - arCurves[startPos + i - 1]),range, vHeight);
				int x=(int) MathTools.getScalePos((Max - arCurves[startPos +i]),range, vHeight);
				
				yTemp = y + nTopMargin;
				float voldata_yTemp = x + nTopMargin;
				paint.setColor(psyLineColor);
				canvas.drawLine(xTemp,yTemp,xTemp+kxx,voldata_yTemp, paint);
				
				}catch(Exception e){
					
					// A failing segment is only logged, so the rest of the curve still draws.
					System.out.println("MACD Exception i is:["+i+"]"+
							"startPos is:["+startPos+"] arCurves length is:["+arCurves.length+"]");
				}
			}

	}
	
	public void setData(KLine KChart)
	{
		m_KChart=KChart;
		// Calculation errors are printed and swallowed, leaving arCurves as it stood when the
		// error occurred.
		try{
			calc();
			}catch(Exception e){
			e.printStackTrace();
			}
	}
	
	public void setData(MinChart minChart)
	{
		m_minChart=minChart;
		try{
		calc();
		}catch(Exception e){
		e.printStackTrace();
		}
	}
	
	public void setPaintIndex(int startPos, int length )
	{
		this.startPos=startPos;
		this.length = length ;
		getMaxMin();
	}	
	
	public void setRect(Rect rect, Rect rectScale)
	{
		m_rect = rect;
		m_rectScales = rectScale;
	}
	
	private void calc()
	{	
		//K线PSY指标的计算		
		if(m_KChart!=null){
		m_KData=m_KChart.getKData();
		if ( m_KData != null && m_KData.m_KPoints != null ){
		int i;
		int length = m_KData.m_KPoints.length;
		
		 if(this.length <0)
			this.length=m_KData.nPageSize;
		 
		// The window jumps to the last page when unset or when points were appended; with 100
		// points and a page of 40 it starts at 60.
		if(this.startPos < 0||m_KData.appendLength>0)
			this.startPos= m_KData.m_KPoints.length - m_KData.nPageSize;
		
		// The series is rebuilt only the first time or after an append, so repeated calls on
		// unchanged data keep the old values.
		if( length > 0 &&
			( arCurves == null ||
			        m_KData.appendLength > 0 ) ){
				
		    arCurves = new float[length];
		    // Every point is counted and copied into arCurves, so any window can be shown.
		    i = 0 ;
		    
		    //修正i为非负数
		    if (i <= 0){				
				i = 0;
			 }
		     
		    long dataCur[] = new long[length];
			for (; i < length; i++){
				dataCur[i] = QuoteLvKIndex_calcCOUNT(m_KData.m_KPoints, i, PSY_N);
			}

			for ( i = 0 ; i < length; ++i){
				// Early points compare fewer than 12 pairs but are still divided by 12; 7 rises
				// out of 12 gives 58.33, while at point 3 at most 3 rises fit, capping it at
				// 25.00.
				arCurves[i] = dataCur[i]/12.f*100.f;
			}		
		}
		}
      }
		
		//分时图PSY指标计算
		if ( m_minChart != null ){
			m_minData	= m_minChart.getMinData();
			if ( m_minData == null )
				return;
			if ( m_minData.minPoints == null )
				return;
			int i;
			int length = m_minData.minPointsLen;
					
			if( length > 0 ){							
			    arCurves = new float[length];
			    long dataCur[] = new long[length];	    
				for (i = 0; i < length; i++){
					dataCur[i] = QuoteLvKIndex_calcCOUNT(m_minData.minPoints, i, PSY_N);
				}			
				for (i=0; i < length; ++i){
					arCurves[i] = dataCur[i]/12.f*100.f;
				}
			}
			// A minute chart shows its whole series from the first point.
			setPaintIndex(0, arCurves.length );

		}
     }
	
	
	//计算PSY指标
	private  int QuoteLvKIndex_calcCOUNT(KPoints kdatas[], int pos, int N){
		int i=0;
		int ret = 0;
		// Counts rises over the pairs ending at pos, starting no earlier than index 1 so that i-1
		// stays valid; for pos 20 and N 12 it checks points 9 through 20.
		for ( i=((pos-N+1)<1)?1:(pos-N+1); i<=pos; i++){
			if (kdatas[i].m_nCur > kdatas[i-1].m_nCur){
				ret++;	
			}			
		}	
		return ret;
	}
	
	//计算PSY指标
    private  int QuoteLvKIndex_calcCOUNT(MinZipPoints minPoints[], int pos, int N){
			int i=0;
			int ret = 0;
			// Same count as the K-line version, compared on price instead of close.
			for ( i=((pos-N+1)<1)?1:(pos-N+1); i<=pos; i++){
				if (minPoints[i].m_nPrice> minPoints[i-1].m_nPrice){
					ret++;	
				}
			
		}
		return ret;		
	}
    
	private void getMaxMin(){
    	//求最大最小值
		if(arCurves==null)
			return;
		// The seeds lie at opposite ends of the 0..100 range, so the scan narrows them to the
		// window's real extremes.
		Max = 0;
		Min = 100;
		for (int i = 0; i < length; i++) {
			if (Max < arCurves[i+startPos]) Max = arCurves[i+startPos];
			if (Min >arCurves[i+startPos]) Min = arCurves[i+startPos];
		}
    }
    
	public String getPSYInfo(int index)
	{
		if(arCurves==null)
			return "";
		
		// index is absolute into arCurves, not relative to startPos.
		return df.format(arCurves[index]);
	}
	
	public void setScaleColor(int scaleColor, int psyLineColor)
	{
	    this.scaleColor = scaleColor;
	    this.psyLineColor = psyLineColor;
	}
	
}
