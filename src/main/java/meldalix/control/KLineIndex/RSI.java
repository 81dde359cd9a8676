/*
 * Computes three relative strength series with periods 6, 12 and 24 for a K-line chart or a minute
 * chart and draws them as three coloured polylines on one shared scale. calc, run from setData,
 * turns each point's gain and absolute move into smoothed averages through IndexExpMA and divides
 * them. setPaintIndex then fixes the visible window, and getMaxMin finds one Max and Min across
 * all three series. DrawChart and DrawScalesOfVolume read that window, the bounds and the
 * rectangles from setRect, so all of these must be set before painting.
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

public class RSI {
	
	private KLine m_KChart=null;
	private MinChart m_minChart=null;
	private KData m_KData=null;
	private MinZipData m_minData=null;
	/**
	 * Rows 0, 1 and 2 hold the 6, 12 and 24 period series, each indexed like the source points;
	 * entry 0 of each row stays 0.
	 */
	float RSI[][];
	
	private int scaleColor  = 0xFF008BF8;
    private int rsi1LineColor = Color.WHITE;
    private int rsi2LineColor = Color.YELLOW;
    private int rsi3LineColor = Color.MAGENTA;
    
    private final int RSI_N1=6;
    private final int RSI_N2=12;
    private final int RSI_N3=24;
    
    DecimalFormat df = new DecimalFormat("0.00");
    Paint  paint = new Paint();
    private Rect m_rectScales;
    private Rect m_rect = new Rect();
    public IndexExpMA ExpMA=new IndexExpMA();
    /**
     * Max and Min end up as the bounds over all three rows; the numbered ones hold per-row bounds
     * only during getMaxMin.
     */
    float  Max,Max1,Max2,Min,Min1,Min2;
    
    private int startPos = -1;
    private int length = -1;

    
    public RSI(KLine m_KChart)
    {
	    this.m_KChart=m_KChart;
	    paint.setTextSize(AppInfo.SIZE_SMALL);
    }
    
    public RSI(MinChart m_minChart)
    {
	    this.m_minChart=m_minChart;
	    paint.setTextSize(AppInfo.SIZE_SMALL);
    }
    
    public void setPaintIndex( int startPos, int length)
	{
		this.startPos=startPos;
		this.length= length;
		getMaxMin();
	}
    
	public void paint(Canvas canvas)
	{	if ((m_KData!=null&&m_KData.m_KPoints!=null)||
				(m_minChart!=null&&m_minData!=null))
		{
			DrawScalesOfVolume(canvas);
			DrawChart(canvas);
		}
	}
	
	private void DrawScalesOfVolume(Canvas canvas)
	{
		String strScale;
		
		paint.setAntiAlias(true);		
		paint.setTextAlign(Paint.Align.RIGHT);
		
		paint.setColor(this.scaleColor);
		paint.setStyle(Paint.Style.FILL);
		strScale = df.format(Max);
		canvas.drawText(strScale,(float)( m_rectScales.right), (float)(m_rectScales.top + paint.getTextSize() + 2), paint);
	    // The top and middle labels are drawn; for Max 80 and Min 20 they read 80.00 and 50.00.
	    strScale = df.format(Min+(Max-Min)/2);		
	    canvas.drawText(strScale,  m_rectScales.right, m_rectScales.top + paint.getTextSize()/2 + m_rectScales.height()/2, paint);							

		
	}
	
	private void DrawChart(Canvas canvas){
		if (length <2)
			return  ;
		float kxx=0;
		if (m_KChart!=null)
			kxx = m_KChart.getLineWidth()+1;
		
		int i;
		float xTemp = 0, yTemp = 0;
		float vMax = Max;
		float vMin = Min;
		float range;
		// When both bounds share a sign the gap between their magnitudes equals Max minus Min; for
		// Max 80 and Min 20 the range is 60.
		if (vMax * vMin > 0)
			range = (float) Math.abs((Math.abs(vMax) - Math.abs(vMin)));
		else
			range = vMax - vMin;

		
		float vHeight = m_rect.height()-2;
		float nTopMargin = m_rect.top+1;

		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		// A flat window gives factor 0, which puts every line on the top margin instead of
		// dividing by zero.
		float factor=(range == 0 ? 0 : vHeight/range);
		// On a K chart a zero first value in the window skips the first segment; a minute chart
		// begins at segment 6.
		if(m_KChart!=null&&RSI[0][startPos]==0)
			i = 2;
		else i=1;
		if(m_minChart!=null)
			i=6;
		
		for(;i<length;i++)
		{
			try{		
				if(m_KChart!=null){
					xTemp = m_rect.left + i * kxx;
					// yTemp is the segment's end x, one bar width to the right of xTemp.
					yTemp = xTemp + kxx;
				}
				if(m_minChart!=null) {
					xTemp = m_rect.left + (float)MathTools.getScalePos(i,m_minChart.MAX_NUM, m_rect.width());
					kxx = (float)MathTools.getScalePos(i+1,m_minChart.MAX_NUM, m_rect.width()) - (float)MathTools.getScalePos(i,m_minChart.MAX_NUM, m_rect.width());
					yTemp = xTemp + kxx;
				}
			
			// Each y is measured down from Max: with vHeight 120 and range 60 the factor is 2, so
			// a value 30 below Max sits 60 pixels under the top margin.
			float y=nTopMargin+(Max-RSI[0][startPos +i-1])*factor;	
			float x=nTopMargin+(Max-RSI[0][startPos +i])*factor;	
			paint.setColor(rsi1LineColor);
			canvas.drawLine(xTemp,y,yTemp, x, paint);
			
			 y=nTopMargin+(Max-RSI[1][startPos +i-1])*factor;	
			 x=nTopMargin+(Max-RSI[1][startPos +i])*factor;	
			 paint.setColor(rsi2LineColor);
			canvas.drawLine(xTemp,y,yTemp, x, paint);

			 y=nTopMargin+(Max-RSI[2][startPos +i-1])*factor;	
			 x=nTopMargin+(Max-RSI[2][startPos +i])*factor;	
			 paint.setColor(rsi3LineColor);
			canvas.drawLine(xTemp,y,yTemp,x, paint);

			 
			}catch(Exception e){
				// A failing step is only logged, and the remaining steps still run.
				System.out.println("Exception RSI length is:["+RSI[0].length+"startPos is:["+startPos+"] i is:["+i+"]");
			}
		}
	}
	
	public void setData()
    {
		calc();
    }
    
	private void calc()
	{   
		//K线RSI指标的计算
		if(m_KChart!=null){
		m_KData=m_KChart.getKData();
		if(m_KData==null||m_KData.m_KPoints==null)
			return;
		int length =m_KData.m_KPoints.length;
		
		// Rebuilt only the first time or after an append; the window is reset to the last page
		// only inside this branch.
		if(length>0&&((RSI==null)||(m_KData.appendLength>0))){
		if(startPos < 0||m_KData.appendLength>0)
			startPos= m_KData.m_KPoints.length - m_KData.nPageSize;
		if(this.length < 0 )
			this.length=m_KData.nPageSize;
		
		RSI=new float[3][length];	
			
		// A single point leaves all three rows at zero, with no averages to build.
		if (length == 1) {
				return;
        }
    	IndexExpMA thma=new IndexExpMA();
			    
        int gU[] = new int [length];
        int gA[] = new int [length];
        float sma_gU[][] =  new float [3][length];
       	float sma_gA[][] =  new float [3][length];
		
		// The first bar has no previous close, so its move is measured from its own open.
		gU[0] = Math.max( m_KData.m_KPoints[0].m_nCur - m_KData.m_KPoints[0].m_nOpen, 0 );
		gA[0] = Math.abs( m_KData.m_KPoints[0].m_nCur - m_KData.m_KPoints[0].m_nOpen );		
		for (int i = 1; i < length; i++) {		
			gU[i] = Math.max(   m_KData.m_KPoints[i].m_nCur - m_KData.m_KPoints[i-1].m_nCur, 0 );
			gA[i] = Math.abs( m_KData.m_KPoints[i].m_nCur - m_KData.m_KPoints[i-1].m_nCur );
		}
		
		// Each smoothed value is computed from the previous one, the new move, the period and a
		// weight of 1, with index 0 seeded at 0.
		for (int i = 1; i < length; i++) {		
			sma_gU[0][i] = thma.QuoteLvKIndex_calcSMA(sma_gU[0][i-1], gU[i], RSI_N1, 1);
			sma_gA[0][i] = thma.QuoteLvKIndex_calcSMA(sma_gA[0][i-1], gA[i], RSI_N1, 1);
			
			// RSI is 100 times the smoothed gain over the smoothed absolute move, so 3 over 4
			// gives 75; a zero move average yields 0 rather than a division by zero.
			if(sma_gA[0][i]==0)
				RSI[0][i]=0;
			else RSI[0][i] = 100 * sma_gU[0][i] / sma_gA[0][i];
			
			sma_gU[1][i] = thma.QuoteLvKIndex_calcSMA(sma_gU[1][i-1], gU[i], RSI_N2, 1);
			sma_gA[1][i] = thma.QuoteLvKIndex_calcSMA(sma_gA[1][i-1], gA[i], RSI_N2, 1);
			
			if(sma_gA[1][i]==0)
				RSI[1][i] =0;
			else RSI[1][i] = 100 * sma_gU[1][i] / sma_gA[1][i];
			
			sma_gU[2][i] = thma.QuoteLvKIndex_calcSMA(sma_gU[2][i-1], gU[i], RSI_N3, 1);
			sma_gA[2][i] = thma.QuoteLvKIndex_calcSMA(sma_gA[2][i-1], gA[i], RSI_N3, 1);
			
			if(sma_gA[2][i]==0)
				RSI[2][i] =0;
			else RSI[2][i] = 100 * sma_gU[2][i] / sma_gA[2][i];
		}
	}
		}
		
		//分时图RSI指标计算
		if (m_minChart!=null){
			m_minData	= m_minChart.getMinData();
			if (m_minData==null)
				return;
			
			int length = m_minData.minPointsLen;

			if(length >0){
			// A minute chart recomputes on every call and shows every point, so length is set here
			// and the window is reset below.
			this.length =length;
			RSI=new float[3][length];	

			if (length == 1) {
					return;
	        }
	    	IndexExpMA thma=new IndexExpMA();
				    
	        float gU[] = new float [length];
	        float gA[] = new float [length];
	        float sma_gU[][] =  new float [3][length];
	       	float sma_gA[][] =  new float [3][length];
			
			// Unlike the K chart, the first minute point counts as no move.
			gU[0] = 0.0F;
			gA[0] = 0.0F;		
			for (int i = 1; i < length; i++) {		
				gU[i] = Math.max(   m_minData.minPoints[i].m_nPrice - m_minData.minPoints[i-1].m_nPrice,0.0F );
				gA[i] = Math.abs( m_minData.minPoints[i].m_nPrice - m_minData.minPoints[i-1].m_nPrice);
			}
			
			for (int i = 1; i < length; i++) {		
				sma_gU[0][i] = thma.QuoteLvKIndex_calcSMA(sma_gU[0][i-1], gU[i], RSI_N1, 1);
				sma_gA[0][i] = thma.QuoteLvKIndex_calcSMA(sma_gA[0][i-1], gA[i], RSI_N1, 1);
				
				if(sma_gA[0][i]==0)
					RSI[0][i]=0;
				else RSI[0][i] = 100 * sma_gU[0][i] / sma_gA[0][i];
				
				sma_gU[1][i] = thma.QuoteLvKIndex_calcSMA(sma_gU[1][i-1], gU[i], RSI_N2, 1);
				sma_gA[1][i] = thma.QuoteLvKIndex_calcSMA(sma_gA[1][i-1], gA[i], RSI_N2, 1);
				
				if(sma_gA[1][i]==0)
					RSI[1][i] =0;
				else RSI[1][i] = 100 * sma_gU[1][i] / sma_gA[1][i];
				
				sma_gU[2][i] = thma.QuoteLvKIndex_calcSMA(sma_gU[2][i-1], gU[i], RSI_N3, 1);
				sma_gA[2][i] = thma.QuoteLvKIndex_calcSMA(sma_gA[2][i-1], gA[i], RSI_N3, 1);
				
				if(sma_gA[2][i]==0)
					RSI[2][i] =0;
				else RSI[2][i] = 100 * sma_gU[2][i] / sma_gA[2][i];
			}
			// Starts the window at 0 and refreshes Max and Min.
			setPaintIndex(0, RSI[0].length );
		}
     }
		
	}
	
	public void setRect(Rect rect, Rect rectScale)
	{
		m_rect = rect;
		m_rectScales = rectScale;
	}
	
	public String[] getRSIInfo(int index)
	{
		String info[]=new String[3];
		
		// index is absolute into the series, and RSI must already be computed.
		info[0] = df.format(RSI[0][index]);
		info[1] = df.format(RSI[1][index]);
		info[2] = df.format(RSI[2][index]);
		return info;
	}
	
	private void getMaxMin(){
		if(RSI==null)
			return;
		// Bounds start at each row's first value in the window, so they stay within the real data.
		Max = Min = RSI[0][startPos];
		Max1 = Min1 = RSI[1][startPos];
		Max2 = Min2 = RSI[2][startPos];
		
		for (int i = 1; i < length; i++) {
			if (Max < RSI[0][i+startPos])
				Max = RSI[0][i+startPos];
			if (Max1 < RSI[1][i+startPos])
				Max1 = RSI[1][i+startPos];
			if (Max2 < RSI[2][i+startPos])
				Max2= RSI[2][i+startPos];
			if (Min > RSI[0][i+startPos])
				Min= RSI[0][i+startPos];
			if (Min1> RSI[1][i+startPos])
				Min1 = RSI[1][i+startPos];
			if (Min2> RSI[2][i+startPos])
				Min2= RSI[2][i+startPos];
		}
		// Merging the three rows' bounds makes every line share one vertical scale.
		Max=Math.max(Max, Max1);
		Max=Math.max(Max, Max2);
		Min=Math.min(Min, Min1);
		Min=Math.min(Min, Min2);
    }
	
	public void setScaleColor(int scaleColor, int rsi1LineColor, int rsi2LineColor, int rsi3LineColor)
	{
	    this.scaleColor = scaleColor;
	    this.rsi1LineColor = rsi1LineColor;
	    this.rsi2LineColor = rsi2LineColor;
	    this.rsi3LineColor = rsi3LineColor;
	}
	
}
