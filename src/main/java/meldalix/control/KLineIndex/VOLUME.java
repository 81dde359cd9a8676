/*
 * Draws the volume sub-chart under a K-line chart: one filled bar per visible K point, optional 5-
 * and 10-period average-volume lines, and volume labels on a separate scale area. The host passes
 * the KLine in the constructor or in setData, which pulls its KData. It sets the two areas with
 * setRect and the visible window with setPaintIndex, and then calls paint. setPaintIndex computes
 * the scale maximum and pre-computes the average-line points. Because of that, setRect, setData
 * and setHaveVolAvg must come before setPaintIndex, or those cached values are built from old
 * areas, no data or the old flag.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;

import meldalix.control.KLine;

import util.ColorTools;
import util.MathTools;

/**
 * K线图基本指标(成交量)
 *
 */
public class VOLUME {

	/**
	 * Set by setData, or fetched on the first draw if still null. getMaxMin skips all work while
	 * it is null, so setPaintIndex before any data leaves the scale at zero.
	 */
	private KData		m_KData;
	private KLine		m_KChart;						//成员K线图表
	private boolean		isVolAvgFlag = false;			//是否显示成交量均线
	Paint				paint	= new Paint();

	private int			scaleColor	= 0xff008BF8; 		//网格文字颜色
	private int			upLineColor;					//阳线K线图上色
	private int			downLineColor;					//阴线K线图上色

	private int			m_nVolumeLineNum			= 3;

	/**
	 * After getMaxMin this holds {max, max/2, 0}. Index 0 is the divisor that turns a volume into
	 * a bar height.
	 */
	private long[]		ScalesOfVolume				= new long[m_nVolumeLineNum];
	private Rect		m_rectScales				= new Rect();	//刻度显示区
	private Rect		m_rect						= new Rect();	//K线图显示区
	/**
	 * Screen points (x, y), one per visible bar, built only by getMaxMin when the average flag is
	 * on. Index i matches window position startPos + i.
	 */
	private int			avg_xy5[][]					= null;			//成交量均线5
	private int			avg_xy10[][]				= null;			//成交量均线10
	private int			startPos					= -1;			//绘图起始点
	private int			m_length					= -1;			//绘图显示区

	public VOLUME(KLine p_KChart) {
		upLineColor		= ColorTools.getUpColor();
		downLineColor	= ColorTools.getDownColor();
		this.m_KChart 	= p_KChart; 
	}

	//设置
	public void setRect(Rect PaintRect1, Rect PaintRect2) {
		m_rect 				= PaintRect1;
		m_rectScales 		= PaintRect2;
	}
	//设置（绘图起始位置、绘图显示长度）
	public void setPaintIndex(int p_startPos, int p_m_length) {
		this.startPos 		= p_startPos;
		this.m_length 		= p_m_length;
		// The window must fit inside m_KPoints, because getMaxMin reads indexes startPos through
		// startPos + m_length - 1.
		getMaxMin();
	}
	//绘制(KLine)
	public void paint(Canvas canvas) {
		try{
			paint.setAntiAlias(true);
			paint.setTextSize(AppInfo.SIZE_SMALL);
			DrawChart(canvas); //K线图及成交量均线
			DrawScalesOfVolume(canvas); //成交量信息
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	//绘制成交量K线图（KLine）
	private void DrawChart(Canvas canvas) {

		if (m_KData == null && m_KChart != null) {
			m_KData = m_KChart.getKData();
		}
		if(m_KData == null )
			return;
		int nkLineWidth 	= m_KChart.getLineWidth(); //不同类型K不同线宽
		// Each bar takes its line width plus a one-pixel gap. For example, width 5 gives a step of
		// 6 pixels.
		int nKStep 			= nkLineWidth + 1; //间隔宽度
		int left;
		left 				= m_rect.left;
		Rect rectvalue 		= new Rect();
		// Pixels per volume unit, keeping 2 pixels of margin. For example, height 102 and max
		// 50000 give 0.002, so a volume of 25000 draws a 50-pixel bar.
		double nscale = (m_rect.height() - 2) / (double) ScalesOfVolume[0]; //刻度倍率
		int nbottom = m_rect.bottom;
		int endPos;

		endPos = m_length + startPos;

		for (int i = startPos; i < endPos; i++) {
			int nheight = (int) (m_KData.m_KPoints[i].m_nVol * nscale);
			// Bar x starts one pixel inside the area and moves one step per window position. For
			// example, left 10 and step 6 put window index 2 at x 23.
			int nleft = (i - startPos) * nKStep + left + 1; //画线左边坐标（右边坐标为左+线宽）
			int b = nbottom - nheight; //画线顶部坐标
			// Bars whose top would rise above the area are not drawn at all.
			if (b >= m_rect.top) {//数据显示在K线图的范围内
				int nPriceLY = 0;
				// The previous close is used to colour a bar whose close equals its open. Index 0
				// and index 1 both read point 0.
				if (i - 1 > 0)//首位出错
					nPriceLY = (m_KData.m_KPoints[i - 1]).m_nCur;
				else
					nPriceLY = (m_KData.m_KPoints[0]).m_nCur;
				//收盘高于开盘为阳；收盘等于开盘且不低于昨收也为阳，否则为阴
				if (((m_KData.m_KPoints[i]).m_nCur >= (m_KData.m_KPoints[i]).m_nOpen)
						&& ((m_KData.m_KPoints[i]).m_nCur >= nPriceLY || (m_KData.m_KPoints[i]).m_nCur != (m_KData.m_KPoints[i]).m_nOpen)) {
					// Up bars are drawn one pixel narrower than down bars of the same line width.
					rectvalue.set(nleft, b, nleft + nkLineWidth - 1, nbottom);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(upLineColor);
					paint.setAntiAlias(false);
					canvas.drawRect(rectvalue, paint);
				} else {
					rectvalue.set(nleft, b, nleft + nkLineWidth, nbottom);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(downLineColor);
					paint.setAntiAlias(false);
					canvas.drawRect(rectvalue, paint);
				}

				paint.setStyle(Paint.Style.FILL);
			}
		}
		//画均线图
		if (isVolAvgFlag && avg_xy5 != null && avg_xy10 != null) {
			try {
				Paint avgPaint1 = new Paint();
				avgPaint1.setColor(0xFFFFFFFF); //5日均线白色
				paint.setColor(0xFFFFFF00); //10日均线黄色
				// Each segment joins point i to point i + 1, so the loop stops one short of the
				// window length. A segment is drawn only when the average at its start point is
				// positive.
				for (int i = 0; i < m_length - 1; i++) {
					if (m_KData.m_KPoints[startPos + i].m_lAvgVol5 > 0) {
						canvas.drawLine(avg_xy5[i][0], avg_xy5[i][1], avg_xy5[i + 1][0], avg_xy5[i + 1][1], avgPaint1);
					}

					if (m_KData.m_KPoints[startPos + i].m_lAvgVol10 > 0) {
						canvas.drawLine(avg_xy10[i][0], avg_xy10[i][1], avg_xy10[i + 1][0], avg_xy10[i + 1][1], paint);
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	//绘制成交量刻度（KLine）
	private void DrawScalesOfVolume(Canvas canvas) {
		String comment = null;
		if (m_KChart == null) {
			System.out.println("ERROR DrawScalesOfVolume kChart is NULL");
			return;
		}

		int top;
		int ndiv;
		top = m_rectScales.top;
		int i_scaleLen = m_rectScales.height();
		// With three scale slots this loop labels only the maximum and the half value. The zero at
		// the bottom gets no label.
		for (int i = 0; i < m_nVolumeLineNum - 1; i++) {

			ndiv = (m_nVolumeLineNum) - 1;

			int y = (int) MathTools.getScalePos(i, ndiv, i_scaleLen);
			y = y + top - 2;
			// Odd labels (the half value) move up half a text height.
			if (i % 2 > 0) {
				y -= paint.getTextSize() / 2.0f;
			}

			// Values from 10,000,000 up to 100,000,000 are shown in units of ten thousand. For
			// example, 25,000,000 becomes 2500 followed by the unit character. Other values go
			// through MathTools.longToString.
			if ( Math.abs(ScalesOfVolume[i]) >= 10000000 && Math.abs(ScalesOfVolume[i]) < 100000000) {
				String volumeUnits = 	"\u4E07"	;  	//万(单位)
				comment = ScalesOfVolume[i] / 10000 + volumeUnits;
			} else {
				comment = MathTools.longToString(ScalesOfVolume[i]);
			}
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(scaleColor);
			paint.setAntiAlias(true);
			// The baseline sits one text height below y, so the label's top lines up near y.
			canvas.drawText(comment, m_rectScales.left + 15, y + paint.getTextSize(), paint);
		}
	}

	//设置成交量均线/柱状颜色
	public void setScaleColor(int upcolor, int downcolor, int scalecolor) {
		upLineColor		= upcolor;
		downLineColor	= downcolor;
		scaleColor		= scalecolor;
	}

	//设置数据（K线数据）
	public void setData(KLine klChart) {
		this.m_KChart	= klChart;
		calc();
	}

	//计算（K线数据）
	private void calc() {
		// Refreshes the cached data from the chart. This is the only place that replaces an
		// already set m_KData.
		m_KData		= m_KChart.getKData();
	}

	// 计算绘图所需最大、最小值
	private void getMaxMin() {
		
		if(m_KData == null) return;
		long max1 = 0;
		// The scale floor is always 0, so bars grow up from the bottom edge.
		long min1 = 0; //长整型

		//计算最大值max1，最小值min1固定为0
		for (int i = 0; i < m_length; i++) { //成交量MAX
			max1 = Math.max(max1, m_KData.m_KPoints[startPos + i].m_nVol);
		}

		// Averages join the maximum so the average lines stay inside the area.
		if (isVolAvgFlag) { //计算成交量均线
			for (int i = 0; i < m_length; i++) {
				max1 = Math.max(max1, m_KData.m_KPoints[startPos + i].m_lAvgVol5);
				max1 = Math.max(max1, m_KData.m_KPoints[startPos + i].m_lAvgVol10);
			}
			double nscale = (m_rect.height() - 2) / (double) max1;

			try {
				avg_xy5 = new int[m_length][2];
				avg_xy10 = new int[m_length][2];
				int nbottom = m_rect.bottom;
				int nKStep = m_KChart.getLineWidth() + 1;
				int left, nleft;
				left = m_rect.left;
				// Average points sit at bar centres. For example, left 10 and step 6 give x 13,
				// 19, 25 and so on.
				nleft = left + nKStep / 2;

				for (int i = 0; i < m_length; i++) {
					avg_xy5[i][0] = nleft + i * nKStep;
					avg_xy5[i][1] = nbottom - (int) (m_KData.m_KPoints[startPos + i].m_lAvgVol5 * nscale);

					avg_xy10[i][0] = avg_xy5[i][0];
					avg_xy10[i][1] = nbottom - (int) (m_KData.m_KPoints[startPos + i].m_lAvgVol10 * nscale);

					max1 = Math.max(max1, m_KData.m_KPoints[startPos + i].m_lAvgVol5);
					max1 = Math.max(max1, m_KData.m_KPoints[startPos + i].m_lAvgVol10);
				}
			} catch (Exception ex) {

			}
		}

		// Slot 1 is integer half of the maximum. For example, 50001 gives 25000.
		ScalesOfVolume[0] = max1;
		ScalesOfVolume[1] = max1 / 2;
		ScalesOfVolume[m_nVolumeLineNum - 1] = min1;
	}

	// 是否显示成交量均线
	public void setHaveVolAvg(boolean volavg) {
		isVolAvgFlag = volavg;
	}
}
