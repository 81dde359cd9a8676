/*
 * Computes the Commodity Channel Index for every bar of the chart's K data, then draws the visible
 * page as one polyline with a three-value scale. setData runs calc, which builds each bar's
 * typical price (high+low+close)/3, its 14-bar average and mean absolute deviation, and stores
 * (TYP - MA) / (0.015 * deviation). setPaintIndex picks the window and finds its range, setRect
 * supplies the drawing areas, and paint draws from that shared state, so the calls are expected in
 * that order.
 */
package meldalix.control.KLineIndex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.AppInfo;

import dataStructure.KData;

import meldalix.control.KLine;

import java.text.DecimalFormat;

import util.MathTools;

/*
 description: CCI指标
 */
public class CCI {

    private int scaleColor;			private int cciLineColor;
    public CCI(KLine KChart)
    {
        scaleColor = 0xFF008BF8;
        cciLineColor = Color.WHITE;
        m_KChart = KChart;
        paint.setTextSize(AppInfo.SIZE_SMALL);

    }

    public void paint(Canvas g) {

        if (m_KChart == null)
            return;

        {
            DrawScalesOfVolume(g);
            DrawChart(g);
            return;
        }
    }

    private void DrawScalesOfVolume(Canvas gr) {
        paint.setAntiAlias(true);
        String s;

        s = this.df.format(Max);
        paint.setColor(scaleColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        gr.drawText(s, m_rectScales.right, m_rectScales.top+2+
                paint.getTextSize(), paint);
        // The middle label is halfway between Min and Max; its baseline moves down by half the
        // text size so it is centred vertically.
        s = this.df.format(Min + (Max-Min)/2);
        gr.drawText(s, m_rectScales.right,
                m_rectScales.top + m_rectScales.height()/2+
                        paint.getTextSize() / 2f, paint);
        s = this.df.format(Min);
        gr.drawText(s, m_rectScales.right, m_rectScales.top + m_rectScales
                .height() + 2, paint);
    }

    private void DrawChart(Canvas gr) {

        int i;
        int BarPos;
        int yPos, yPos_Pre;

        int Width = this.m_KChart.getLineWidth()+1;
        int Half = Width/2;


        int Height = m_rect.height()-2;
        int Left = m_rect.left;
        int Top = m_rect.top;
        float deltaY = Max - Min;

        paint.setAntiAlias(false);

        if(arCurves == null)
        {
            return;
        }

        // Each segment joins the value at startPos+i-1 to the one at startPos+i, beginning at x =
        // Left + i*Width.
        for( i =1; i<m_length;i++)
        {
            BarPos = i*Width + Left;

            try
            {
                // Offsets are measured down from Max against the page range deltaY.
                yPos_Pre = Top +  (int)MathTools.getScalePos(Max - arCurves[startPos+i-1], deltaY,Height);
                yPos = Top +  (int)MathTools.getScalePos(Max - arCurves[startPos+i], deltaY,Height);
                paint.setColor(cciLineColor);
                gr.drawLine(BarPos, yPos_Pre, BarPos+ Width, yPos, paint);
            }catch (Exception e)
            {
                // A failing segment is printed and skipped; the loop continues.
                System.out.println("MACD Exception i is:["+i +"]"+
                        "startPos is:["+startPos+"] arCurves length is:["+arCurves.length+"]");
            }
        }
    }

    /**
     * Any exception from calc is printed and dropped, which leaves the earlier arCurves in place.
     */
    public void setData(KLine kChart) {
        m_KChart = kChart;
        try {
            calc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setPaintIndex(int startPos, int length)
    {
        this.startPos = startPos;
        this.m_length = length;

        getMaxMin();
    }

    public void setRect(Rect rect, Rect rectScales) {

        m_rect = rect;
        m_rectScales = rectScales;
    }



    private void calc()
    {

        if (m_KChart == null)
            return;

        int i, j;
        int length = 0;

        m_KData = m_KChart.getKData();
        if (m_KData == null)
            return;
        if (m_KData.m_KPoints == null)
            return;

        length = m_KData.m_KPoints.length;
        if (m_length < 0) m_length = m_KData.nPageSize;
        if ((startPos < 0) || m_KData.appendLength > 0 ) {
            // Math.max keeps startPos at 0 when there are fewer bars than one page.
            startPos = Math.max(0, m_KData.m_KPoints.length- m_KData.nPageSize);
        }

        // When curves already exist and nothing was appended, the old array is kept.
        if (length <= 0 ||  (arCurves != null && m_KData.appendLength <= 0))
            return;

        arCurves = new float[length];

        int N = 14;
        // TYP and MA_TYP cover every bar, so any later start position can be drawn.
        i = 0;
        if(i<=0)i=0;


        float[] TYP = new float[length];
        float[] MA_TYP = new float[length];

        for(j=i;j<length;j++)
        {
            // The three prices are summed first and then divided by 3f, so the result is
            // fractional: 10, 8 and 9 give 9.0.
            TYP[j] = (m_KData.m_KPoints[j].m_nHigh+m_KData.m_KPoints[j].m_nLow+m_KData.m_KPoints[j].m_nCur)/3f;
        }

        for(;i<length;i++)
        {
            MA_TYP[i] = QuoteLvKIndex_calcArrayMA(TYP, i, N);
        }

        for(i = 0;i<length;i++)
        {
            // Example: TYP 110, MA 100 and a mean deviation of 20 give Dev 0.3 and a CCI of 10 /
            // 0.3 = 33.33.
            float Dev = QuoteLvKIndex_calcAVEDEV(TYP, i, N, MA_TYP[i]);
            Dev *= 0.015f;

            // Bars with fewer than 14 points up to them get MA 0 and therefore Dev 0, so they read
            // 0.
            if(Dev==0)
            {
                 arCurves[i] = 0f;
            }else {
                 arCurves[i] = (TYP[i] - MA_TYP[i]) / Dev;
            }
        }


    }


    /**
     * Returns ma unchanged when the window would start before bar 0 or ma is 0; for short leading
     * windows that is the 0 calc passes in. Otherwise it is the mean of |value - ma| over exactly
     * n bars.
     */
    private float QuoteLvKIndex_calcAVEDEV(float[] array, int pos, int n, float ma)
    {
        int i = pos - n + 1;
        if (i < 0) return ma;
        if(ma == 0) return ma;
        double res = 0.0f;
        while (i <= pos) res+=Math.abs(array[i++] - ma);
        return (float)(res/(float)n);
    }

    /**
     * Returns 0 when fewer than n bars lie at or before pos; otherwise it averages exactly n
     * values, so pos 13 with n 14 averages indexes 0 to 13.
     */
    private float QuoteLvKIndex_calcArrayMA(float[] array, int pos,  int n)
    {
        int i = pos - n +1;
        if (i < 0) return 0f;
        double res = 0;
        while (i <= pos) res+=array[i++];
        return (float)(res/(float)n);
    }

    private void getMaxMin() {
        int i;
        if (arCurves==null) return;
        // With seeds of 0 and 100, Max never falls below 0 and Min never rises above 100, whatever
        // values the page holds.
        Max = 0; Min = 100;
        for (i = 0; i<m_length; i++) {
            if (Max<arCurves[i+startPos]) Max = arCurves[i+startPos];
            if (Min>arCurves[i+startPos]) Min = arCurves[i+startPos];
        }
    }

    private KData m_KData;
    private KLine m_KChart;
    private int startPos = -1;
    private int m_length = -1;

    private Rect m_rectScales = new Rect();
    private Rect m_rect = new Rect();
    float Max, Min;
    private float[] arCurves;
    Paint paint = new Paint();
    DecimalFormat df = new DecimalFormat("0.00");
    public IndexExpMA ExpMA = new IndexExpMA();
    /**
     * i indexes the whole data array, not the visible page; an empty string is returned before any
     * calculation.
     */
    public String getCCIInfo(int i)
    {
        if(arCurves==null)return "";
        return df.format(arCurves[i]);
    }

    public void setScaleColor(int scale, int cciLine)
    {
        scaleColor = scale;
        cciLineColor = cciLine;
    }
}
