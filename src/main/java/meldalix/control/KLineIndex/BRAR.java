/*
 * Computes the AR and BR curves for every bar of the chart's K data, then draws the visible page
 * as two polylines with a two-value scale. setData runs calc, which fills arCurves row 0 from
 * 26-bar sums of high-open over open-low, and row 1 from sums of high minus previous close over
 * previous close minus low. setPaintIndex then picks the visible window and finds its range,
 * setRect supplies the chart and scale areas, and paint draws from that shared state, so the calls
 * are expected in that order.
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
 description: BRAR指标
 */
public class BRAR {

    /**
     * Colors are ARGB ints; setScaleColor can replace all three after construction.
     */
    private int scaleColor;			private int brLineColor; 		private int arLineColor;
    public BRAR(KLine KChart)
    {
        scaleColor = 0xFF008BF8;
        brLineColor = Color.WHITE;
        arLineColor = Color.YELLOW;

        m_KChart = KChart;
        paint.setTextSize(AppInfo.SIZE_SMALL);

    }

    /**
     * Nothing is drawn until a chart is attached; the scale text is drawn before the lines.
     */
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

        // After getMaxMin, Max1 and Min1 span both curves, so these labels show the page's highest
        // and lowest value of either line.
        s = this.df.format(Max1);
        paint.setColor(scaleColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The baseline is pushed down by the text size so the top label sits inside the scale
        // area.
        gr.drawText(s, m_rectScales.right, m_rectScales.top+2+
                paint.getTextSize(), paint);
        s = this.df.format(Min1);
        gr.drawText(s, m_rectScales.right, m_rectScales.top + m_rectScales
                .height() + 2, paint);
    }

    private void DrawChart(Canvas gr) {

        int i;
        int BarPos;
        int yArPos, yArPos_Pre;
        int yBrPos, yBrPos_Pre;


        int Width = this.m_KChart.getLineWidth()+1;
        int Half = Width/2;


        // Since getMaxMin already makes Max1 at least Max and Min1 at most Min, these lines set
        // Max and Min to Max1 and Min1, and deltaY is the combined range.
        Max = Math.max(Max , Max1);
        Min = Math.min(Min, Min1);


        int Height = m_rect.height()-2;
        int Left = m_rect.left;
        int Top = m_rect.top;
        float deltaY = Max - Min;

        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStyle(Paint.Style.FILL);

        if(arCurves == null)
        {
            return;
        }

        // Starts at 1 because each segment joins the previous bar's value to the current one; with
        // Width 5 and Left 10, bar 2's segment runs from x 20 to x 25.
        for( i =1; i<m_length;i++)
        {

            BarPos = i*Width + Left;

            try
            {
                // Both rows are measured from Max1 against the same deltaY, so AR and BR share one
                // vertical scale.
                yArPos_Pre = Top + (int)MathTools.getScalePos(Max1 - arCurves[0][startPos+i-1], deltaY,Height);
                yArPos  = Top + (int)MathTools.getScalePos(Max1- arCurves[0][startPos+i], deltaY,Height);
                paint.setColor(arLineColor);
                gr.drawLine(BarPos, yArPos_Pre, BarPos+ Width, yArPos, paint);

                yBrPos_Pre = Top + (int)MathTools.getScalePos(Max1 - arCurves[1][startPos+i-1], deltaY,Height);
                yBrPos  = Top + (int)MathTools.getScalePos(Max1- arCurves[1][startPos+i], deltaY,Height);
                paint.setColor(brLineColor);
                gr.drawLine(BarPos, yBrPos_Pre, BarPos+ Width, yBrPos, paint);


            }catch (Exception e)
            {
                // A failing segment, such as an index past the array end, is printed and the loop
                // goes on to the next bar.
                System.out.println("MACD Exception i is:["+i +"]"+
                        "startPos is:["+startPos+"] arCurves length is:["+arCurves[0].length+"]");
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

    /**
     * startPos is an absolute bar index; the range is recomputed at once, so this must follow
     * setData to see current curves.
     */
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
        // A negative length means no page was set, so one full page is used; when no start is set
        // or bars were appended, the window moves to the last nPageSize bars.
        if (m_length < 0) m_length = m_KData.nPageSize;
        if ((startPos < 0) || m_KData.appendLength > 0 ) {
            startPos = m_KData.m_KPoints.length- m_KData.nPageSize;
        }

        // When curves already exist and nothing was appended, the old arrays are kept and no
        // recomputation happens.
        if (length <= 0 ||  (arCurves != null && m_KData.appendLength <= 0))
            return;

        arCurves = new float[2][length];

        int N = 26;
        // Starting at the first bar gives every index a 26-bar sum, so any page can be drawn.
        i = 0;
        if(i<=0)i=0;

        long[] SUM_HO   = new long[length];  long[] SUM_OL  = new long[length];
        long[] HO       = new long[length];  long[] OL       = new long[length];
        long[] HCY   = new long[length];  long[] CYL = new long[length];
        long[] SUM_HCY   = new long[length];  long[] SUM_CYL = new long[length];


        for(j=i;j<length;j++)
        {
            HO[j] = m_KData.m_KPoints[j].m_nHigh- m_KData.m_KPoints[j].m_nOpen;
            OL[j] = m_KData.m_KPoints[j].m_nOpen - m_KData.m_KPoints[j].m_nLow;

            // For bar 0 the previous close is bar 0's own close; both terms are floored at 0, so a
            // high of 105 over a previous close of 100 gives HCY 5, while a low of 102 gives CYL
            // 0.
            HCY[j] = Math.max(0, (m_KData.m_KPoints[j].m_nHigh -
                     m_KData.m_KPoints[j-1<0?0:j-1].m_nCur));

            CYL[j] = Math.max(0,  (m_KData.m_KPoints[j-1<0?0:j-1].m_nCur -
                                   m_KData.m_KPoints[j].m_nLow));

        }


        for(;i<length;i++)
        {
             SUM_HO[i]      = QuoteLvKIndex_calcSUM(HO, i,N);
             SUM_OL[i]      = QuoteLvKIndex_calcSUM(OL, i, N);

             SUM_HCY[i]      = QuoteLvKIndex_calcSUM(HCY, i, N);
             SUM_CYL[i]      = QuoteLvKIndex_calcSUM(CYL, i, N);
        }

        // A zero denominator gives Infinity or NaN through float division, not an exception.
        // Every index is filled.
        for(i = 0;i<length;i++)
        {
             arCurves[0][i]         = (float)SUM_HO[i] / SUM_OL[i] * 100f;
             arCurves[1][i]         = (float)SUM_HCY[i] / SUM_CYL[i] * 100f;
        }


    }



    /**
     * Sums array from pos-n+1 to pos with the start clamped at 0, so early bars sum fewer values:
     * pos 3 with n 26 adds indexes 0 to 3.
     */
    private long QuoteLvKIndex_calcSUM(long[] array, int pos, int n)
    {
        int i = pos - n+1;
        if (i < 0) i = 0;

        long res=0;
        while (i <= pos) res+=array[i++];

        return res;
    }

    private void getMaxMin() {
        int i;
        if (arCurves==null) return;
        // With seeds of 0 and 100, Max never falls below 0 and Min never rises above 100; values
        // all at 150 give a range of 100 to 150.
        Max = 0; Min = 100;
        Max1 = 0; Min1 = 100;
        for (i = 0; i<m_length; i++) {
            if (Max<arCurves[0][i+startPos]) Max = arCurves[0][i+startPos];
            if (Min>arCurves[0][i+startPos]) Min = arCurves[0][i+startPos];

            if (Max1<arCurves[1][i+startPos]) Max1 = arCurves[1][i+startPos];
            if (Min1>arCurves[1][i+startPos]) Min1 = arCurves[1][i+startPos];
        }

        // Widening the second pair to cover the first lets the scale labels and the drawing range
        // include both curves.
        Max1 = Math.max(Max1, Max);
        Min1 = Math.min(Min1, Min);

    }

    private KData m_KData;
    private KLine m_KChart;
    private int startPos = -1;
    private int m_length = -1;

    private Rect m_rectScales = new Rect();
    private Rect m_rect = new Rect();
    float Max, Min;
    float Max1, Min1;
    private float[][] arCurves;

    Paint paint = new Paint();
    DecimalFormat df = new DecimalFormat("0.00");

    public IndexExpMA ExpMA = new IndexExpMA();
    /**
     * i indexes the whole data array, not the visible page; an empty string is returned before any
     * calculation.
     */
    public String getARInfo(int i)
    {
        if(arCurves==null)return "";
        return df.format(arCurves[0][i]);
    }

    public String getBRInfo(int i)
    {
        if(arCurves==null)return "";
        return df.format(arCurves[1][i]);
    }


    /**
     * The arguments come in the order scale, BR, AR.
     */
    public void setScaleColor(int scale, int brLine, int arLine)
    {
        scaleColor = scale;
        brLineColor = brLine;
        arLineColor = arLine;
    }

}
