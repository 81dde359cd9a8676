/*
 * Drives a stock K-line screen made of three stacked charts and a row of price text views: a
 * candlestick chart with moving-average lines on top, and two combined indicator panels below it.
 * After construction, initChart(landscape) styles the charts and wires their selection and gesture
 * listeners. setDataToChart(data, type) then attaches a KLineDataManage, picks the price
 * precision, zoom and x range, and calls doBarChartSwitch and doBarChartSwitch2 to fill the upper
 * and lower panels. The fields kLineData, chartType, chartType2 and isDown, and the three
 * CombinedData objects, are shared by these steps; updateText refreshes the legends and price
 * panel for one bar index. Live bars arrive through dynamicsAddOne and dynamicsUpdateOne, and the
 * handler re-notifies and redraws all three charts after a delay.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.VolFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.stockChart.charts.CandleCombinedChart;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.charts.MyCombinedChart;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.stockChart.enums.TimeType;
import com.github.mikephil.charting.stockChart.markerView.BarBottomMarkerView;
import com.github.mikephil.charting.stockChart.markerView.ImageMarkerView;
import com.github.mikephil.charting.stockChart.markerView.KRightMarkerView;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.utils.CommonUtil;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.github.mikephil.charting.utils.NumberUtils;

import dataStructure.PanelExData;
import dataStructure.PriceData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import util.MathTools;

/**
 * Compound view that is also the click handler for its four image buttons: it scrolls the charts
 * itself for left and right, and passes every other click to the registered listener.
 */
public class KLineChart extends BaseChart implements View.OnClickListener {
    /**
     * Kept from the constructor for inflating the layout and looking up colors, and for the
     * formatters and marker views created later.
     */
    private Context mContext;
    // K线主图表
    private CandleCombinedChart candleChart;
    // 副图表1
    private MyCombinedChart barChart;
    // 副图表2
    private MyCombinedChart barChart2;
    /**
     * Buttons from view_kline. onClick handles iv_left and iv_right itself, iv_full_screen and
     * iv_close go to the listener, and initChart shows only one of those two depending on
     * orientation.
     */
    private ImageView iv_full_screen, iv_left, iv_right, iv_close;
    private XAxis xAxisK;
    private XAxis xAxisBar;
    private XAxis xAxisBar2;
    private YAxis axisLeftK;
    private YAxis axisRightK;
    private YAxis axisLeftBar;
    private YAxis axisRightBar;
    private YAxis axisLeftBar2;
    private YAxis axisRightBar2;
    /**
     * Price panel views, filled by either priceData overload. The panel-array overload reads fixed
     * slots 1 to 10 into them.
     */
    private TextView tv_cur_price, kline_tv_max, kline_tv_min, kline_tv_open, kline_tv_exchange,
            kline_tv_num, kline_tv_amount, kline_tv_sub, kline_tv_percent;

    /**
     * Host callbacks. They are called without a null check from onClick, the candle chart's move
     * listener and doBarChartSwitch, so setListener must run before the first click, drag or
     * setDataToChart.
     */
    private setOnClickListener listener;

    public void setListener(setOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Contract with the host. setOnClickListener gets each button click except iv_left and
     * iv_right, start runs when the candle chart's move listener fires, and chartChange receives
     * the mode string after doBarChartSwitch has rebuilt the upper panel.
     */
    public interface setOnClickListener {
        void setOnClickListener(View view);

        void start();

        void chartChange(String type);

    }

    /**
     * Both arrows read the lowest visible x of the candle chart and move all three charts to the
     * same new x, so they stay aligned. For example, a lowest visible x of 40 becomes 34 on
     * iv_left and 46 on iv_right.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            // Step of 6 x units, one unit per bar, since entries are placed one x apart.
            float span = 6;
            float scaleX = candleChart.getLowestVisibleX();
            scaleX = scaleX - span;
            candleChart.moveViewToX(scaleX);
            barChart.moveViewToX(scaleX);
            barChart2.moveViewToX(scaleX);

        } else if (v.getId() == R.id.iv_right) {
            float span = 6;
            float scaleX = candleChart.getLowestVisibleX();
            scaleX = scaleX + span;
            candleChart.moveViewToX(scaleX);
            barChart.moveViewToX(scaleX);
            barChart2.moveViewToX(scaleX);

        } else {
            // Full screen, close, and any other view that has this class as its click listener.
            listener.setOnClickListener(v);
        }

    }

    ImageMarkerView imageMarkerView;

    /**
     * Used by long2String for two-decimal output. Its decimal separator symbol is looked up there
     * to cut the text after two digits.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * K线数据管理类
     */
    private KLineDataManage kLineData;

    /**
     * Legend color arrays for setDescriptionCustom. Each length matches the number of strings
     * drawn with it: four MA values, three indicator values, and four, two and three strings for
     * the 其疾如风, 侵掠如火 and 主升浪 legends.
     */
    private int[] zbColor, barChartbColor, windColor, fireColor, fishColor;
    /**
     * 主图能显示的最大数量
     */
    private int maxVisibleXCount = 100;

    /**
     * Cleared by the first setDataToChart, so the 20 to 150 visible-range limits are set once per
     * view.
     */
    private boolean isFirst = true;
    /**
     * True while a value is highlighted in any chart. updateText checks it so that a data refresh
     * during a long press leaves the touched bar's figures in the price panel.
     */
    private boolean isDown = false;

    /**
     * Upper panel mode. setDataToChart and doBarChartSwitch set it; chartSwitch and
     * setBottomMarkerView switch on it.
     */
    String chartType;


    public KLineChart(Context context) {
        this(context, null);
    }

    /**
     * Inflates view_kline into this view and binds the three charts, the buttons and the text
     * views. Styling of the charts is left to initChart.
     */
    public KLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below search this view.
        LayoutInflater.from(mContext).inflate(R.layout.view_kline, this);

        candleChart = findViewById(R.id.candleChart);
        // Forwards the candle chart's move callback to the host listener, which must already be
        // set when it fires.
        candleChart.setRequest(new CandleCombinedChart.MoveListener() {
            @Override
            public void start() {
                listener.start();

            }
        });
        barChart =  findViewById(R.id.barchart);
        barChart2 = findViewById(R.id.barchart2);
        iv_full_screen = findViewById(R.id.iv_full_screen);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_close = findViewById(R.id.iv_close);
        iv_full_screen.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        tv_cur_price = (TextView) findViewById(R.id.tv_cur_price);
        kline_tv_max = (TextView) findViewById(R.id.kline_tv_max);
        kline_tv_min = (TextView) findViewById(R.id.kline_tv_min);
        kline_tv_open = (TextView) findViewById(R.id.kline_tv_open);
        kline_tv_exchange = (TextView) findViewById(R.id.kline_tv_exchange);
        kline_tv_num = (TextView) findViewById(R.id.kline_tv_num);
        kline_tv_amount = (TextView) findViewById(R.id.kline_tv_amount);
        kline_tv_sub = (TextView) findViewById(R.id.kline_tv_sub);
        kline_tv_percent = (TextView) findViewById(R.id.kline_tv_percent);


        zbColor = new int[]{
                ContextCompat.getColor(mContext, R.color.ma5),
                ContextCompat.getColor(mContext, R.color.ma10),
                ContextCompat.getColor(mContext, R.color.ma20),
                ContextCompat.getColor(mContext, R.color.ma60)
        };
        barChartbColor = new int[]{
                ContextCompat.getColor(mContext, R.color.ma5),
                ContextCompat.getColor(mContext, R.color.ma10),
                ContextCompat.getColor(mContext, R.color.ma20)
        };
        windColor = new int[]{
                ContextCompat.getColor(mContext, R.color.text_black),
                ContextCompat.getColor(mContext, R.color.flhs_red),
                ContextCompat.getColor(mContext, R.color.flhs_blue),
                ContextCompat.getColor(mContext, R.color.flhs_jjdb)
        };
        fireColor = new int[]{
                ContextCompat.getColor(mContext, R.color.text_black),
                ContextCompat.getColor(mContext, R.color.flhs_red),
        };
        fishColor=new int[]{
                ContextCompat.getColor(mContext, R.color.text_black),
                ContextCompat.getColor(mContext, R.color.flhs_red),
                ContextCompat.getColor(mContext, R.color.macd_line_yellow),
        };


    }

    /**
     * Empties all three charts and resets their zoom with fitScreen. A following setDataToChart
     * then sees scale 1 and applies the calMaxScale zoom again.
     */
    public void clear() {
        candleChart.clearValues();
        barChart.clearValues();
        barChart2.clearValues();

        // Drops the chart data objects after their values have been cleared. notifyDataSetChanged
        // then recomputes the charts from the empty state.
        candleChart.clear();
        barChart.clear();
        barChart2.clear();

        candleChart.notifyDataSetChanged();
        barChart.notifyDataSetChanged();
        barChart2.notifyDataSetChanged();

        candleChart.fitScreen();
        barChart.fitScreen();
        barChart2.fitScreen();
    }

    /**
     * 初始化表格
     **/
    public void initChart(boolean landscape) {
        // Stores orientation in the inherited landscape field, which setDataToChart reads for
        // viewport offsets. Landscape swaps the full-screen button for the close button, and at
        // the end of this method it hides the lower panel.
        this.landscape = landscape;
        if (landscape) {
            iv_full_screen.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_full_screen.setVisibility(View.VISIBLE);

            iv_close.setVisibility(View.GONE);
        }
        //边界
        candleChart.setDrawBorders(true);
        candleChart.setBorderWidth(0.3f);
        candleChart.setBorderColor(mContext.getResources().getColor(R.color.border_color));
        // 可拖拽
        candleChart.setDragEnabled(true);
        // 缩放
        candleChart.setScaleXEnabled(true);
        candleChart.setScaleYEnabled(false);
        candleChart.setHardwareAccelerationEnabled(true);
        // 不显示标注
        candleChart.getLegend().setEnabled(false);
        // 拖拽时,边界减速
        candleChart.setDragDecelerationEnabled(true);
        candleChart.setDragDecelerationFrictionCoef(0.6f);
        candleChart.setDoubleTapToZoomEnabled(false);
        candleChart.setNoDataText(getResources().getString(R.string.loading));
        // K线图XAxis
        xAxisK = candleChart.getXAxis();
        xAxisK.setDrawLabels(true);
        // A forced count of 2 places the labels at the two ends of the visible range.
        xAxisK.setLabelCount(2, true);
        xAxisK.setDrawGridLines(false);
        xAxisK.setDrawAxisLine(false);
        //竖向网格
        xAxisK.setGridLineWidth(0.7f);
        xAxisK.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisK.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 避免剪切首尾
        xAxisK.setAvoidFirstLastClipping(true);
        // 将限制线绘制在图表后面
        xAxisK.setDrawLimitLinesBehindData(true);
        // Maps an x value back to a date label by subtracting the data offset. With offset 0, x
        // 12.0 gives label 12. An x outside the list, such as the padding up to 70 that
        // setDataToChart adds, gives an empty label. kLineData is read when labels are drawn.
        xAxisK.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int index = (int) (value - kLineData.getOffSet());
                if (index >= 0 && index < kLineData.getxVals().size()) {
                    return kLineData.getxVals().get(index);
                }
                return "";
            }
        });

        // K线Y轴
        axisLeftK = candleChart.getAxisLeft();
        axisLeftK.setDrawGridLines(true);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        // Five evenly spaced price labels, drawn inside the chart area.
        axisLeftK.setLabelCount(5, true);
        // Dashed grid with 4 dp dashes and 3 dp gaps, converted to pixels.
        axisLeftK.enableGridDashedLine(CommonUtil.dip2px(mContext, 4f), CommonUtil.dip2px(mContext, 3f), 0f);

        axisLeftK.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftK.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisLeftK.setGridLineWidth(0.7f);
        // 网格线放到图标里面
        axisLeftK.setValueLineInside(true);
        //横向网格线
        axisLeftK.setDrawTopBottomGridLine(false);
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Formats price labels with the precision field. It is read at draw time, so the value
        // chosen in setDataToChart applies without rebuilding the formatter.
        axisLeftK.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {

                return NumberUtils.keepPrecisionR(value, precision);
            }
        });

        // K线Y轴
        axisRightK = candleChart.getAxisRight();
        // The right axis draws nothing; only the left axis shows labels and grid.
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);
        axisRightK.setDrawAxisLine(false);

        axisRightK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        //-------------------------------------------------------------------
        // barChart
        // 边界
        barChart.setDrawBorders(true);
        barChart.setBorderWidth(0.3f);
        barChart.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color));
        // 可拖拽
        barChart.setDragEnabled(true);
        // 缩放
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setHardwareAccelerationEnabled(true);
        // 不显示标注
        barChart.getLegend().setEnabled(false);
        // 拖拽时,边界减速
        barChart.setDragDecelerationEnabled(true);
        barChart.setDragDecelerationFrictionCoef(0.6f);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setNoDataText(getResources().getString(R.string.loading));

        // 副图表1 XAxis
        xAxisBar = barChart.getXAxis();
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setDrawAxisLine(false);
        xAxisBar.setDrawLabels(false);
        // Lower panels use 5 x labels in landscape and 4 in portrait, although
        // setDrawLabels(false) above keeps them hidden.
        xAxisBar.setLabelCount(landscape?5:4, true);
        xAxisBar.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        // 数据线一直在底部
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
        //竖向网格

        xAxisBar.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisBar.setGridLineWidth(0.7f);
        // 避免剪切首尾
        xAxisBar.setAvoidFirstLastClipping(true);
        // 将限制线绘制在图表后面
        xAxisBar.setDrawLimitLinesBehindData(true);

        // 副图表1 Y轴
        axisLeftBar = barChart.getAxisLeft();
        // Volume bars start at zero. The indicator setters reset this minimum when they switch
        // modes.
        axisLeftBar.setAxisMinimum(0);
        axisLeftBar.setDrawGridLines(true);
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftBar.setDrawLabels(false);
        axisLeftBar.setLabelCount(2, true);
        axisLeftBar.setValueLineInside(true);
        axisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 1 percent padding top and bottom, the same value clearData restores.
        axisLeftBar.setSpaceTop(1f);
        axisLeftBar.setSpaceBottom(1f);

        // 副图表1 Y轴
        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);
        axisRightBar.setDrawGridLines(true);
        axisRightBar.setDrawAxisLine(false);
        // The right axis supplies the three dashed horizontal grid lines. The left axis draws no
        // labels.
        axisRightBar.setLabelCount(3, true);
        //横向网格线
        axisRightBar.setDrawTopBottomGridLine(false);
        axisRightBar.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightBar.setGridLineWidth(0.7f);
        axisRightBar.enableGridDashedLine(CommonUtil.dip2px(mContext, 4f), CommonUtil.dip2px(mContext, 3f), 0f);
        axisRightBar.setSpaceTop(1f);
        axisRightBar.setSpaceBottom(1f);

        //------------------------------------------------------------------------
        // barChart2
        // 边界
        barChart2.setDrawBorders(true);
        barChart2.setBorderWidth(0.3f);
        barChart2.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color));
        // 可拖拽
        barChart2.setDragEnabled(true);
        // 缩放
        barChart2.setScaleXEnabled(true);
        barChart2.setScaleYEnabled(false);
        barChart2.setHardwareAccelerationEnabled(true);
        // 不显示标注
        barChart2.getLegend().setEnabled(false);
        // 拖拽时,边界减速
        barChart2.setDragDecelerationEnabled(true);
        barChart2.setDragDecelerationFrictionCoef(0.6f);
        barChart2.setDoubleTapToZoomEnabled(false);
        barChart2.setNoDataText(getResources().getString(R.string.loading));

        // 副图表2 XAxis
        xAxisBar2 = barChart2.getXAxis();
        xAxisBar2.setDrawGridLines(false);
        xAxisBar2.setDrawAxisLine(false);
        xAxisBar2.setDrawLabels(false);
        xAxisBar2.setLabelCount(landscape?5:4, true);
        xAxisBar2.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        // 数据线一直在底部
        xAxisBar2.setPosition(XAxis.XAxisPosition.BOTTOM);
        //竖向网格

        xAxisBar2.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisBar2.setGridLineWidth(0.7f);
        // 避免剪切首尾
        xAxisBar2.setAvoidFirstLastClipping(true);
        // 将限制线绘制在图表后面
        xAxisBar2.setDrawLimitLinesBehindData(true);

        // 副图表2 Y轴
        axisLeftBar2 = barChart2.getAxisLeft();
        axisLeftBar2.setAxisMinimum(0);
        axisLeftBar2.setDrawGridLines(true);
        axisLeftBar2.setDrawAxisLine(false);
        axisLeftBar2.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftBar2.setDrawLabels(false);
        axisLeftBar2.setLabelCount(2, true);
        axisLeftBar2.setValueLineInside(true);
        axisLeftBar2.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // 副图表2 Y轴
        axisRightBar2 = barChart2.getAxisRight();
        axisRightBar2.setDrawLabels(false);
        axisRightBar2.setDrawGridLines(true);
        axisRightBar2.setDrawAxisLine(false);
        axisRightBar2.setLabelCount(3, true);
        //横向网格线
        axisRightBar2.setDrawTopBottomGridLine(false);
        axisRightBar2.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightBar2.setGridLineWidth(0.7f);
        axisRightBar2.enableGridDashedLine(CommonUtil.dip2px(mContext, 4f), CommonUtil.dip2px(mContext, 3f), 0f);
        //--------------------------------------------
        gestureListenerCandle = new CoupleChartGestureListener(candleChart, new Chart[]{barChart, barChart2});
        gestureListenerBar = new CoupleChartGestureListener(barChart, new Chart[]{candleChart, barChart2});
        gestureListenerBar2 = new CoupleChartGestureListener(barChart2, new Chart[]{candleChart, barChart});

        candleChart.setOnChartGestureListener(gestureListenerCandle);
        barChart.setOnChartGestureListener(gestureListenerBar);
        barChart2.setOnChartGestureListener(gestureListenerBar2);

        //长按显示线
        candleChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Marks a held selection before mirroring, so updateText keeps the touched bar's
                // figures in the price panel.
                isDown = true;
                candleChart.highlightValue(h);

                // When the upper panel has bar data sets, the candle highlight's data-set and data
                // indices are reused. Otherwise the mirrored highlight uses data-set index 2 and
                // data index 0. The lower panel gets the same choice below.
                if (barChart.getData().getBarData().getDataSets().size() != 0) {

                    Highlight highlight2 = new Highlight(h.getX(),
                            h.getDataSetIndex(),
                            h.getStackIndex());
                    highlight2.setDataIndex(h.getDataIndex());
                    barChart.highlightValues(new Highlight[]{highlight2});
                } else {
                    Highlight highlight2 = new Highlight(h.getX(),
                            2,
                            h.getStackIndex());
                    highlight2.setDataIndex(0);
                    barChart.highlightValues(new Highlight[]{highlight2});
                }


                if (barChart2.getData().getBarData().getDataSets().size() != 0) {
                    Highlight highlight3 = new Highlight(h.getX(),
                            h.getDataSetIndex(),
                            h.getStackIndex());
                    highlight3.setDataIndex(h.getDataIndex());
                    barChart2.highlightValues(new Highlight[]{highlight3});
                } else {
                    Highlight highlight3 = new Highlight(h.getX(),
                            2,
                            h.getStackIndex());
                    highlight3.setDataIndex(0);
                    barChart2.highlightValues(new Highlight[]{highlight3});

                }
                //更新信息
                updateText((int) e.getX(), true);
            }

            @Override
            public void onNothingSelected() {
                // Releasing clears the mirrored highlights and returns the legends to the newest
                // bar, at index size minus one, which needs at least one bar.
                isDown = false;
                barChart.highlightValues(null);
                barChart2.highlightValues(null);
                updateText(kLineData.getKLineDatas().size() - 1, false);
            }
        });
        //长按显示线
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                isDown = true;
                barChart.highlightValue(h);

                // A touch in the upper panel is mirrored to the other two charts with fixed
                // data-set index 0 and data index 1. Only x and stack index are kept from the
                // touched highlight, and the same Highlight object is given to both charts.
                Highlight highlight2_candle = new Highlight(h.getX(),
                        0,
                        h.getStackIndex());
                highlight2_candle.setDataIndex(1);

                candleChart.highlightValues(new Highlight[]{highlight2_candle});
                barChart2.highlightValues(new Highlight[]{highlight2_candle});
                //更新信息
                updateText((int) e.getX(), true);
            }

            @Override
            public void onNothingSelected() {

                isDown = false;
                candleChart.highlightValues(null);
                barChart2.highlightValues(null);
                updateText(kLineData.getKLineDatas().size() - 1, false);

            }
        });

        barChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                isDown = true;
                barChart2.highlightValue(h);
                // Same mirroring as the upper panel: fixed indices 0 and 1 are sent to the candle
                // chart and the upper panel.
                Highlight highlight2_candle = new Highlight(h.getX(),
                        0,
                        h.getStackIndex());
                highlight2_candle.setDataIndex(1);

                candleChart.highlightValues(new Highlight[]{highlight2_candle});
                barChart.highlightValues(new Highlight[]{highlight2_candle});
                //更新信息
                updateText((int) e.getX(), true);
            }

            @Override
            public void onNothingSelected() {

                isDown = false;
                candleChart.highlightValues(null);
                barChart.highlightValues(null);
                updateText(kLineData.getKLineDatas().size() - 1, false);
            }
        });


        // The lower panel is visible only in portrait.
        if (!landscape) {
            barChart2.setVisibility(View.VISIBLE);
        } else {
            barChart2.setVisibility(View.GONE);
        }
    }

    /**
     * Reused across setDataToChart calls. Its candle and line sub-data are replaced in place, and
     * clearData and setData swap its line data between the MA and MA2 sets.
     */
    CombinedData candleChartData = new CombinedData();
    /**
     * Last candle set taken from kLineData, tagged with the current precision.
     */
    CandleDataSet candleDataSet=null;

    /**
     * 设置K线数据
     **/
    public void setDataToChart(KLineDataManage mkLineData, String type) {

        // kLineData is replaced first because every formatter, setter and legend reads this field.
        kLineData = mkLineData;
        chartType = type;
        // With no bars, only the no-data text changes and the charts are redrawn. chartType is
        // already updated, but precision, data, zoom and range keep their earlier state.
        if (kLineData.getKLineDatas().size() == 0) {
            //无数据
            candleChart.setNoDataText(getResources().getString(R.string.no_data));
            barChart.setNoDataText(getResources().getString(R.string.no_data));
            barChart2.setNoDataText(getResources().getString(R.string.no_data));

            candleChart.invalidate();
            barChart.invalidate();
            barChart2.invalidate();
            return;
        } else {


            // Ids ending in .HK get 3 decimals unless they contain IDX. For example, A.HK gets 3,
            // IDXA.HK gets 2, and any other suffix gets 2.
            if ((mkLineData.getAssetId().endsWith(".HK") && (!mkLineData.getAssetId().contains("IDX")))) {
                setPrecision(3);
            } else
                setPrecision(2);

        }
        // The candle set takes the precision chosen just above.
        candleDataSet = kLineData.getCandleDataSet();
        candleDataSet.setPrecision(precision);

        candleChartData.setData(new CandleData(candleDataSet));
        // 主升浪 with the vip flag draws the MA2 line sets on the candle chart; every other case
        // draws the MA sets.
        if (chartType.equals("主升浪") && kLineData.isVip_fish()) {
            candleChartData.setData(new LineData(kLineData.getLineDataMA2()));
        } else {
            candleChartData.setData(new LineData(kLineData.getLineDataMA()));

        }

        // Setting the same CombinedData again makes the chart rebuild from its replaced sub-data.
        candleChart.setData(candleChartData);


        // Empty bar, line and candle placeholders are attached before doBarChartSwitch. The panel
        // setters skip a chart whose getData() is null, and clearData reads each of these
        // sub-data.
        barChartData.setData(new BarData());
        barChartData.setData(new LineData());
        barChartData.setData(new CandleData());
        barChart.setData(barChartData);
        // Rebuilds the upper panel for chartType. This calls listener.chartChange and, for most
        // modes, also resets the lower panel to volume.
        doBarChartSwitch(chartType);
        // 主升浪 pairs the upper panel with lower panel mode 2.
        if (chartType.equals("主升浪")) {
            doBarChartSwitch2(2);
        }

        // The lower panel starts with the volume bars. On the first call, barChart2 has no data
        // while doBarChartSwitch runs, so the lower-panel setters skip it. Attaching the data here
        // and then reapplying chartType2 fills it.
        barChartData2.setData(new BarData(kLineData.getVolumeDataSet()));
        barChartData2.setData(new LineData());
        barChartData2.setData(new CandleData());
        barChart2.setData(barChartData2);
        // chartType2 survives across calls, so the lower panel keeps the mode chosen before a
        // reload.
        doBarChartSwitch2(chartType2);

        // Same offset-to-label mapping as the candle x axis, so all three charts resolve an x to
        // the same date.
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int index = (int) (value - kLineData.getOffSet());

                if (index >= 0 && index < kLineData.getxVals().size())
                    return kLineData.getxVals().get(index);
                else
                    return "";
            }
        });
        barChart2.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int index = (int) (value - kLineData.getOffSet());

                if (index >= 0 && index < kLineData.getxVals().size())
                    return kLineData.getxVals().get(index);
                else
                    return "";
            }
        });


        // Offsets are in pixels. dip2px converts the dp values, while the candle chart, the only
        // one drawing x labels, gets a bottom offset of 40 pixels as given.
        if (landscape) {
            float left = CommonUtil.dip2px(mContext, 5f);
            candleChart.setViewPortOffsets(left, CommonUtil.dip2px(mContext, 15f), CommonUtil.dip2px(mContext, 5), 40f);
            barChart.setViewPortOffsets(left, CommonUtil.dip2px(mContext, 15f), CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5));
            barChart2.setViewPortOffsets(left, CommonUtil.dip2px(mContext, 15f), CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5));

        } else {
            float left = CommonUtil.dip2px(mContext, 5f);
            candleChart.setViewPortOffsets(left, CommonUtil.dip2px(mContext, 15f), CommonUtil.dip2px(mContext, 5f), 40f);
            barChart.setViewPortOffsets(left, CommonUtil.dip2px(mContext, 15f), CommonUtil.dip2px(mContext, 5f), CommonUtil.dip2px(mContext, 5f));
            barChart2.setViewPortOffsets(left, CommonUtil.dip2px(mContext, 15f), CommonUtil.dip2px(mContext, 5f), CommonUtil.dip2px(mContext, 5f));

        }


        // Marker views take the precision chosen above, so they are rebuilt on each load.
        setMarkerView(kLineData);
        setBottomMarkerView(kLineData);
        // Shows the legends and the price panel for the newest bar.
        updateText(kLineData.getKLineDatas().size() - 1, false);
        // Horizontal scale of the candle chart's viewport. It is 1 on a fresh view and after
        // clear(), and larger once zoomed.
        float scaleX = candleChart.getViewPortHandler().getScaleX();

        Log.e("scaleX", scaleX + "");
        // The initial zoom applies only when the chart is unzoomed. calMaxScale gives 1.4 for 120
        // bars and 6.0 for 300 bars, and the same factor goes to all three charts, zooming from
        // point 0,0.
        if (scaleX == 1) {

            float aver = calMaxScale(kLineData.getKLineDatas().size());
            candleChart.zoom(aver, 0, 0, 0);
            barChart.zoom(aver, 0, 0, 0);
            barChart2.zoom(aver, 0, 0, 0);
        }
        // Visible range limits of 20 to 150 x units are set once. Later loads keep whatever zoom
        // the user has.
        if (isFirst) {
            isFirst = false;
            candleChart.setVisibleXRangeMinimum(20);
            barChart.setVisibleXRangeMinimum(20);
            barChart2.setVisibleXRangeMinimum(20);
            candleChart.setVisibleXRangeMaximum(150);
            barChart.setVisibleXRangeMaximum(150);
            barChart2.setVisibleXRangeMaximum(150);
        }
        // 最小值偏移
        float xMin = candleChartData.getXMin();
        // Half a unit of padding before the first x, so the first candle, which is centered on its
        // x, fits inside the axis.
        xMin -= 0.5f;
        candleChart.getXAxis().setAxisMinimum(xMin);
        barChart.getXAxis().setAxisMinimum(xMin);
        barChart2.getXAxis().setAxisMinimum(xMin);
        //最大值偏移
        float xMax ;
        // With fewer than 70 bars the axis maximum is fixed at 70, so short histories fill the
        // left part of the axis. For 30 bars at offset 0, x runs from -0.5 to 70. Longer series
        // end half a unit past the last x.
        if (kLineData.getKLineDatas().size() < 70) {
            xMax = 70;
        } else {
            xMax = candleChartData.getXMax();
            xMax += 0.5f;
        }
        candleChart.getXAxis().setAxisMaximum(xMax);
        barChart.getXAxis().setAxisMaximum(xMax);
        barChart2.getXAxis().setAxisMaximum(xMax);



        // With more than 10 bars, the three charts scroll to x = size minus one.
        if (kLineData.getKLineDatas().size() > 10) {
            float index = kLineData.getKLineDatas().size() - 1;
            candleChart.moveViewToX(index);
            barChart.moveViewToX(index);
            barChart2.moveViewToX(index);
        }
        // Message 0 queues the refresh in handler 100 ms later.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Queues the same refresh as setDataToChart, after 800 ms. handleMessage does not read the
     * message code.
     */
    public void notifyChart() {
        handler.sendEmptyMessageDelayed(1, 800);
    }

    /**
     * Created with the constructing thread's looper, so messages run on that thread. Each message,
     * whatever its what value, turns on y auto-scaling and notifies and redraws all three charts.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Auto min-max lets each y axis fit the entries in the visible range as the user
            // scrolls.
            candleChart.setAutoScaleMinMaxEnabled(true);
            barChart.setAutoScaleMinMaxEnabled(true);
            barChart2.setAutoScaleMinMaxEnabled(true);
            candleChart.notifyDataSetChanged();
            barChart.notifyDataSetChanged();
            barChart2.notifyDataSetChanged();

            candleChart.invalidate();
            barChart.invalidate();
            barChart2.invalidate();

        }
    };

    // 副图表数据
    CombinedData barChartData = new CombinedData();
    /**
     * Lower panel data, reused like barChartData. The lower-panel setters replace its bar
     * sub-data.
     */
    CombinedData barChartData2 = new CombinedData();

    /**
     * Lower panel mode: 0 volume, 1 amount, 2 bars from setZiJinLiuXiangToChart. It is kept across
     * reloads.
     */
    int chartType2 = 0;

    /**
     * Rebuilds the upper panel for a mode string. It first restores the MA lines on the candle
     * chart and clears StaticData.lin, then clears the panel and loads the indicator. Seven modes
     * reset the lower panel to volume, while 主升浪 sets it to mode 2 and may switch the candle lines
     * to MA2. An unknown string only restores the MA lines. It ends by refreshing the legend for
     * the newest bar and calling listener.chartChange.
     */
    public void doBarChartSwitch(String s) {
        clearData();
        StaticData.lin = false;
        chartType = s;
        switch (s) {
            case "成交量":
                clearData(barChart);
                setVolumeToChart(barChart);
                break;
            case "MACD":
                // Each indicator is initialised on kLineData before its setter reads the data sets
                // it produces.
                doBarChartSwitch2(0);
                clearData(barChart);
                kLineData.initMACD();
                setMACDToChart(barChart);
                break;
            case "KDJ":
                doBarChartSwitch2(0);
                clearData(barChart);
                kLineData.initKDJ();
                setKDJToChart(barChart);
                break;
            case "BOLL":
                doBarChartSwitch2(0);
                clearData(barChart);
                kLineData.initBOLL();
                setBOLLToChart(barChart);
                break;
            case "RSI":
                doBarChartSwitch2(0);
                clearData(barChart);
                kLineData.initRSI();
                setRSIToChart(barChart);
                break;
            case "其疾如风":
                doBarChartSwitch2(0);
                setVolumeToChart(barChart);
                clearData(barChart);
                kLineData.initFLHS();
                setFLHSToChart(barChart);
                break;
            case "侵掠如火":
                doBarChartSwitch2(0);
                setVolumeToChart(barChart);
                clearData(barChart);
                kLineData.initHuo();
                setHuoToChart(barChart);
                break;
            case "其徐如林":
                doBarChartSwitch2(0);
                setVolumeToChart(barChart);
                clearData(barChart);
                setTree(barChart);
                // Shared static flag, true only after the 其徐如林 mode has been built.
                StaticData.lin = true;
                break;
            // 主升浪 does not reset the lower panel to volume. It ends with doBarChartSwitch2(2) and
            // setData, which applies MA2 on the candle chart when the vip flag is set.
            case "主升浪":
                setVolumeToChart(barChart);
                clearData(barChart);
                kLineData.initFish();
                setFishToChart(barChart);
                doBarChartSwitch2(2);
                setData();
                break;

        }
        // Legend for the newest bar. This needs at least one bar, since size minus one is used as
        // an index.
        chartSwitch(kLineData.getKLineDatas().size() - 1);
        listener.chartChange(s);
    }

    /**
     * Rebuilds the lower panel: 0 gives volume bars, 1 amount bars, and 2 bars from
     * getVolumeDataSet2 after initYu. Any other value only records chartType2, and the panel and
     * legend stay as they were.
     */
    public void doBarChartSwitch2(int i) {
        chartType2 = i;
        switch (i) {
            case 0:
                clearData(barChart2);
                setVolumeToChart(barChart2);
                break;
            case 1:
                clearData(barChart2);
                setAmountToChart(barChart2);
                break;
            case 2:
                clearData(barChart2);
                kLineData.initYu();
                setZiJinLiuXiangToChart(barChart2);
                break;

        }
        // Legend for the newest bar in the chosen lower mode.
        chartSwitch2(kLineData.getKLineDatas().size() - 1);
    }

    /**
     * 设置成交量数据
     **/
    public void setVolumeToChart(MyCombinedChart chart) {
        // Resets both axis bounds, pins the minimum at 0 and pads 15 percent. It then replaces the
        // bar sub-data with the volume set and blanks the line sub-data, so earlier indicator
        // lines disappear. When the chart has no data or the volume set is null, nothing is
        // attached, though the axis changes still apply.
        if (chart != null) {

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            // Pinned after the reset, so a minimum left by an earlier mode does not carry over.
            leftAxis.setAxisMinimum(0f);

            leftAxis.setSpaceTop(15f);
            leftAxis.setSpaceBottom(15f);
            leftAxis.setValueFormatter(new VolFormatter(mContext, kLineData.getAssetId()));
            CombinedData combinedData = chart.getData();
            if (combinedData != null && kLineData != null) {
                if (kLineData.getVolumeDataSet() != null) {

                    combinedData.setData(new BarData(kLineData.getVolumeDataSet()));
                    combinedData.setData(new LineData());
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }

    /**
     * 设置成交额数据
     **/
    public void setAmountToChart(MyCombinedChart chart) {
        // Same steps as setVolumeToChart, but with the amount data set.
        if (chart != null) {

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();

            leftAxis.setAxisMinimum(0f);
            leftAxis.setSpaceTop(15f);
            leftAxis.setSpaceBottom(15f);
            leftAxis.setValueFormatter(new VolFormatter(mContext, kLineData.getAssetId()));
            CombinedData combinedData = chart.getData();
            if (combinedData != null && kLineData != null) {
                if (kLineData.getAmountDataSet() != null) {

                    combinedData.setData(new BarData(kLineData.getAmountDataSet()));
                    combinedData.setData(new LineData());
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }


    /**
     * Replaces the line sub-data with the MACD lines and the bar sub-data with the MACD histogram.
     * The y minimum is not pinned, so the axis follows the data range.
     */
    public void setMACDToChart(MyCombinedChart chart) {
        if (chart != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return NumberUtils.keepPrecision(value, precision);
                }
            });
            CombinedData combinedData = chart.getData();
            if (combinedData != null && kLineData != null) {
                if (kLineData.getLineDataMACD() != null) {
                    combinedData.setData(new LineData(kLineData.getLineDataMACD()));
                    BarDataSet barDataSet = kLineData.getBarDataMACD();

                    // 生成bar数据族
                    BarData barData = new BarData(barDataSet);
                    // Bars 0.13 x units wide, narrow compared with the one-unit spacing between
                    // bars.
                    barData.setBarWidth(0.13f);
                    combinedData.setData(barData);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }

    /**
     * Sets the KDJ lines only; the bar and candle sub-data stay as clearData left them.
     */
    public void setKDJToChart(MyCombinedChart chart) {
        if (chart != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return NumberUtils.keepPrecision(value, precision);
                }
            });
            CombinedData combinedData = chart.getData();
            if (combinedData != null && kLineData != null) {
                if (kLineData.getLineDataKDJ() != null) {
                    combinedData.setData(new LineData(kLineData.getLineDataKDJ()));
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }

    /**
     * BOLL draws a candle set in the panel together with the band lines. The null check covers the
     * candle set only.
     */
    public void setBOLLToChart(MyCombinedChart chart) {
        if (chart != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return NumberUtils.keepPrecision(value, precision);
                }
            });
            CombinedData combinedData = chart.getData();
            if (combinedData != null && kLineData != null) {
                if (kLineData.getBollCandleDataSet() != null) {
                    // Candle sub-data first, then the lines, both in the same CombinedData.
                    combinedData.setData(new CandleData(kLineData.getBollCandleDataSet()));
                    combinedData.setData(new LineData(kLineData.getLineDataBOLL()));
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }

    /**
     * Sets the RSI lines only, with the same free y axis as the other indicators.
     */
    public void setRSIToChart(MyCombinedChart chart) {
        if (chart != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return NumberUtils.keepPrecision(value, precision);
                }
            });
            CombinedData combinedData = chart.getData();
            if (combinedData != null && kLineData != null) {
                if (kLineData.getLineDataRSI() != null) {

                    combinedData.setData(new LineData(kLineData.getLineDataRSI()));
                    chart.notifyDataSetChanged();
                    chart.invalidate();

                }
            }
        }
    }


    /**
     * Runs only when the FLHS line list is non-empty. It tags the chart with 风, and clearData
     * resets the tag to empty.
     */
    public void setFLHSToChart(MyCombinedChart chart) {
        if (kLineData.getLineDataFLHS().size() > 0) {
            if (chart != null) {
                chart.setTag("风");
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.resetAxisMaximum();
                leftAxis.resetAxisMinimum();
                leftAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        return NumberUtils.keepPrecision(value, precision);
                    }
                });
                CombinedData combinedData = chart.getData();
                if (combinedData != null && kLineData != null) {
                    if (kLineData.getLineDataFLHS() != null) {
                        combinedData.setData(new LineData(kLineData.getLineDataFLHS()));
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Like setFLHSToChart, but it tags the chart with 火 and adds two candle sets from the huo data
     * next to its lines.
     */
    public void setHuoToChart(MyCombinedChart chart) {
        if (kLineData.getLineDataHuo().size() > 0) {
            if (chart != null) {
                chart.setTag("火");
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.resetAxisMaximum();
                leftAxis.resetAxisMinimum();
                leftAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        return NumberUtils.keepPrecision(value, precision);
                    }
                });
                CombinedData combinedData = chart.getData();
                if (combinedData != null && kLineData != null) {
                    if (kLineData.getLineDataHuo() != null) {
                        combinedData.setData(new LineData(kLineData.getLineDataHuo()));
                        // Both candle sets go into one CandleData, so they share the panel's y
                        // axis with the lines.
                        combinedData.setData(new CandleData(kLineData.getHuoCandleDataSet(), kLineData.getHuoCandleDataSet2()));
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                    }
                }
            }
        }
    }


    /**
     * Builds three horizontal reference lines at 80, 50 and 20. When fish lines exist, it installs
     * them on the left axis with a fixed top of 100. The lines are created on every call, even
     * when they are not installed.
     */
    public void setFishToChart(MyCombinedChart chart) {
        //初始化辅助线
        LimitLine llXAxis = new LimitLine(80f, "天际80");
        llXAxis.setLineWidth(0.5f);
        llXAxis.setTextColor(getResources().getColor(R.color.flhs_red));
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        llXAxis.setLineColor(getResources().getColor(R.color.flhs_red));
        llXAxis.setTextSize(9f);

        LimitLine llXAxis2 = new LimitLine(50f, "海天分界线50");
        llXAxis2.setLineWidth(0.5f);
        llXAxis2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        llXAxis2.setTextColor(getResources().getColor(R.color.macd_line_yellow));
        llXAxis2.setLineColor(getResources().getColor(R.color.macd_line_yellow));
        llXAxis2.setTextSize(9f);


        LimitLine llXAxis3 = new LimitLine(20f, "海面20");
        llXAxis3.setLineWidth(0.5f);
        llXAxis3.setTextColor(getResources().getColor(R.color.macd_bar_green));
        llXAxis3.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        llXAxis3.setLineColor(getResources().getColor(R.color.macd_bar_green));
        llXAxis3.setTextSize(9f);

        // Nothing on the panel changes when the fish line list is empty.
        if (kLineData.getLineDataFish().size() > 0) {
            if (chart != null) {
                chart.setTag("鱼");
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.resetAxisMaximum();
                leftAxis.resetAxisMinimum();
                // Only the maximum is pinned; the minimum follows the data.
                leftAxis.setAxisMaximum(100);
                // Existing lines are removed first so repeated switches do not stack copies.
                // clearData also removes them when the mode changes.
                leftAxis.removeAllLimitLines();
                leftAxis.addLimitLine(llXAxis);
                leftAxis.addLimitLine(llXAxis2);
                leftAxis.addLimitLine(llXAxis3);
                leftAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        return NumberUtils.keepPrecision(value, precision);
                    }
                });
                CombinedData combinedData = chart.getData();
                if (combinedData != null && kLineData != null) {
                    if (kLineData.getLineDataFish() != null) {
                        combinedData.setData(new LineData(kLineData.getLineDataFish()));
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Draws the MA line sets in the panel, copied into a new list, and raises the padding to 15
     * percent. It runs only when the MA list is non-empty.
     */
    public void setTree(MyCombinedChart chart) {
        if (kLineData.getLineDataMA().size() > 0) {
            if (chart != null) {
                chart.setTag("林");
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.resetAxisMaximum();
                leftAxis.resetAxisMinimum();
                leftAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        return NumberUtils.keepPrecision(value, precision);
                    }
                });
                CombinedData combinedData = chart.getData();
                // The same axis object as leftAxis, so the padding applies to the axis reset
                // above.
                YAxis leftAxis2 = chart.getAxisLeft();
                leftAxis2.setSpaceTop(15f);
                leftAxis2.setSpaceBottom(15f);
                if (combinedData != null && kLineData != null) {
                    if (kLineData.getLineDataMA() != null) {
                        List<ILineDataSet> sets = new ArrayList<>();
                        sets.addAll(kLineData.getLineDataMA());
                        combinedData.setData(new LineData(sets));
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                    }
                }
            }
        }

    }


    /**
     * Lower panel mode 2: bars from getVolumeDataSet2 with the volume formatter. Unlike the volume
     * and amount modes, the y minimum is not pinned to 0.
     */
    public void setZiJinLiuXiangToChart(MyCombinedChart chart) {
        if (chart != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            leftAxis.setSpaceTop(15f);
            leftAxis.setSpaceBottom(15f);
            leftAxis.setValueFormatter(new VolFormatter(mContext, kLineData.getAssetId()));
            CombinedData combinedData = chart.getData();
            if (combinedData != null) {
                if (kLineData != null && kLineData.getVolumeDataSet2() != null) {

                    combinedData.setData(new BarData(kLineData.getVolumeDataSet2()));
                    combinedData.setData(new LineData());
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }


    /**
     * Resets the candle chart's line sub-data to the MA sets. The empty LineData set first is
     * replaced straight away by the second call.
     */
    private void clearData() {
        candleChartData.setData(new LineData());
        candleChartData.setData(new LineData(kLineData.getLineDataMA()));
        candleChart.notifyDataSetChanged();
        candleChart.invalidate();
    }


    /**
     * Switches the candle lines to MA2 only when the vip flag is set; otherwise the MA lines from
     * clearData stay.
     */
    private void setData() {

        if (kLineData.isVip_fish()) {
            candleChartData.setData(new LineData(kLineData.getLineDataMA2()));
            candleChart.notifyDataSetChanged();
            candleChart.invalidate();
        }
    }


    /**
     * Empties a panel before a mode switch: a blank tag, no values in any sub-data, no limit lines
     * and 1 percent padding. The sub-data objects stay attached, so the setters can replace them.
     */
    private void clearData(MyCombinedChart chart) {
        if (chart != null) {
            chart.setTag("");
            if (chart.getBarData() != null)
                chart.getBarData().clearValues();
            if (chart.getLineData() != null)
                chart.getLineData().clearValues();
            if (chart.getCandleData() != null) {
                chart.getCandleData().clearValues();
            }
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.setSpaceTop(1);
            leftAxis.setSpaceBottom(1);
        }
    }


    /**
     * 动态添加一项数据
     **/
    public void dynamicsAddOne(KLineDataManage lineDataManage) {
        // Appends the newest bar from lineDataManage to the candle set at x = offset + count - 1,
        // and adds its date label to xVals. The manager must already hold the new bar. With offset
        // 0 and 71 bars, the entry lands at x 70, the axis maximum becomes 70.5, and the candle
        // and upper charts scroll to x 70.
        int count = lineDataManage.getKLineDatas().size();
        CombinedData combinedData = candleChart.getData();
        // The candles are the first data set in the candle sub-data.
        ICandleDataSet set = combinedData.getCandleData().getDataSetByIndex(0);
        set.addEntry(new CandleEntry(
                lineDataManage.getOffSet() + count - 1
                , (float) lineDataManage.getKLineDatas().get(count - 1).getHigh()
                , (float) lineDataManage.getKLineDatas().get(count - 1).getLow()
                , (float) lineDataManage.getKLineDatas().get(count - 1).getOpen()
                , (float) lineDataManage.getKLineDatas().get(count - 1).getClose()));

        // Appending the label to the manager's own list keeps label index equal to bar index for
        // the axis formatters.
        lineDataManage.getxVals().add(DataTimeUtil.secToDate(lineDataManage.getKLineDatas().get(count - 1).getDateMills()));
        float xMax ;
        if (lineDataManage.getKLineDatas().size() < 70) {
            xMax = 70;
        } else {
            // addEntry updates the data set's maximum, not the combined data's.
            xMax = set.getXMax();
            xMax += 0.5f;
        }
        // Only the candle chart's axis maximum is moved here.
        candleChart.getXAxis().setAxisMaximum(xMax);


        candleChart.notifyDataSetChanged();
        barChart.notifyDataSetChanged();

        // Beyond 70 bars the view follows the new bar; otherwise the two charts are just redrawn.
        if (lineDataManage.getKLineDatas().size() > 70) {
            candleChart.moveViewToX(lineDataManage.getKLineDatas().size() - 1);
            barChart.moveViewToX(lineDataManage.getKLineDatas().size() - 1);
        } else {
            candleChart.invalidate();
            barChart.invalidate();
        }
    }

    /**
     * 动态更新一项数据
     **/
    public void dynamicsUpdateOne(KLineDataManage lineDataManage) {
        // Replaces the last candle with the manager's current last bar, for a bar still in
        // progress. The entry at index size minus one is removed, so the candle set and the bar
        // list must have the same length.
        int count = lineDataManage.getKLineDatas().size() - 1;
        CombinedData combinedData = candleChart.getData();
        ICandleDataSet set = combinedData.getCandleData().getDataSetByIndex(0);
        set.removeEntry(count);
        // The re-added entry keeps x = offset + last index, the same x the removed one had.
        set.addEntry(new CandleEntry(lineDataManage.getOffSet() + count
                , (float) lineDataManage.getKLineDatas().get(count).getHigh()
                , (float) lineDataManage.getKLineDatas().get(count).getLow()
                , (float) lineDataManage.getKLineDatas().get(count).getOpen()
                , (float) lineDataManage.getKLineDatas().get(count).getClose()));
        candleChart.notifyDataSetChanged();
        barChart.notifyDataSetChanged();
        candleChart.invalidate();
        barChart.invalidate();
    }


    /**
     * Candle markers: left and right value markers at the current precision and a bottom date
     * marker, all built on my_markerview.
     */
    public void setMarkerView(KLineDataManage kLineData) {
        LeftMarkerView lv = new LeftMarkerView(mContext, R.layout.my_markerview, precision);
        KRightMarkerView rv = new KRightMarkerView(mContext, R.layout.my_markerview, precision);
        BarBottomMarkerView bv = new BarBottomMarkerView(mContext, R.layout.my_markerview);

        candleChart.setMarker(lv, rv, kLineData, bv, TimeType.TIME_DATE);
    }

    /**
     * Picks the panel marker image from chartType. 其疾如风, 侵掠如火 and 其徐如林 get their own images, 不动如山
     * and 主升浪 share the mountain image, and any other type keeps the wind image set as default.
     */
    public void setBottomMarkerView(KLineDataManage kLineData) {
        int imgResouceId = R.mipmap.icon_wind_bg;
        int position = -1;
        switch (chartType) {
            case "其疾如风":
                position = 0;
                break;
            case "侵掠如火":
                position = 1;
                break;
            case "其徐如林":
                position = 2;
                break;
            case "不动如山":
                position = 3;
                break;
            case "主升浪":
                position = 4;
                break;
        }
        switch (position) {
            case 0:
                imgResouceId = R.mipmap.icon_wind_bg;
                break;
            case 1:
                imgResouceId = R.mipmap.icon_fire_bg;
                break;
            case 2:
                imgResouceId = R.mipmap.icon_tree_bg;
                break;
            case 3:
                imgResouceId = R.mipmap.icon_mountain_bg;
                break;
            case 4:
                imgResouceId = R.mipmap.icon_mountain_bg;
                break;
        }
        barChart.setMarker(null, imageMarkerView, imgResouceId, kLineData, TimeType.TIME_DATE);

    }


    /**
     * Refreshes everything tied to one bar index: the host callback, the MA legend, the price
     * panel and both panel legends. index must be valid in getKLineDatas and, when the price panel
     * is refreshed, in getPanelExData.
     */
    public void updateText(int index, boolean isShow) {
        // Inherited highlight listener, skipped when unset. It hears each call, including those
        // with isShow false.
        if (mHighlightValueSelectedListener != null) {
            mHighlightValueSelectedListener.onKHighlightValueListener(kLineData, index, isShow);
        }
        // MA legend at three decimals, colored by zbColor in MA5, MA10, MA20, MA60 order.
        candleChart.setDescriptionCustom(zbColor, new String[]{
                "MA5:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getMa5(), 3),
                "MA10:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getMa10(), 3),
                "MA20:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getMa20(), 3),
                "MA60:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getMa60(), 3)
        });
        // Touches always update the price panel. Other calls update it only when no value is held,
        // so a refresh during a long press leaves the touched bar's figures in place.
        if (!isDown || isShow) {
            priceData(kLineData.getPanelExData().get(index));
        }


        // Both panel legends follow the same index as the candle legend.
        chartSwitch(index);
        chartSwitch2(index);

    }


    /**
     * Builds the upper panel legend for chartType at index. An indicator value shows -- when its
     * list is shorter than index + 1; for example, a 30-point MACD list at index 30 shows --. 其徐如林
     * and unknown types share the default text, and the volume case indexes getKLineDatas
     * directly.
     */
    private void chartSwitch(int index) {
        switch (chartType) {
            case "成交量":
                barChart.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text),
                        getResources().getString(R.string.vol_name) + "：" + NumberUtils.formatVol(mContext,
                                kLineData.getAssetId(), kLineData.getKLineDatas().get(index).getVolume()));
                break;
            case "MACD":
                barChart.setDescriptionCustom(barChartbColor, new String[]{
                        "DIFF:" + (kLineData.getDifData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDifData().get(index).getY(), 3)),
                        "DEA:" + (kLineData.getDeaData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDeaData().get(index).getY(), 3)),
                        "MACD:" + (kLineData.getMacdData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getMacdData().get(index).getY(), 3))
                });
                break;
            case "KDJ":
                barChart.setDescriptionCustom(barChartbColor, new String[]{
                        "K:" + (kLineData.getkData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getkData().get(index).getY(), 3)),
                        "D:" + (kLineData.getdData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getdData().get(index).getY(), 3)),
                        "J:" + (kLineData.getjData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getjData().get(index).getY(), 3))
                });
                break;
            case "BOLL":
                barChart.setDescriptionCustom(barChartbColor, new String[]{
                        "UPPER:" + (kLineData.getBollDataUP().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getBollDataUP().get(index).getY(), 3)),
                        "MID:" + (kLineData.getBollDataMB().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getBollDataMB().get(index).getY(), 3)),
                        "LOWER:" + (kLineData.getBollDataDN().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getBollDataDN().get(index).getY(), 3))
                });
                break;
            case "RSI":
                barChart.setDescriptionCustom(barChartbColor, new String[]{
                        "RSI6:" + (kLineData.getRsiData6().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getRsiData6().get(index).getY(), 3)),
                        "RSI12:" + (kLineData.getRsiData12().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getRsiData12().get(index).getY(), 3)),
                        "RSI24:" + (kLineData.getRsiData24().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getRsiData24().get(index).getY(), 3)),
                });
                break;
            case "其疾如风":
                barChart.setDescriptionCustom(windColor, new String[]{
                        "其疾如风",
                        "红线上穿买" + (kLineData.getRedData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getRedData().get(index).getY(), 3)),
                        "红线下穿卖" + (kLineData.getBlueData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getBlueData().get(index).getY(), 3)),
                        "绝佳底部" + (kLineData.getJjdbData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getJjdbData().get(index).getY(), 3))
                });
                break;
            case "侵掠如火":
                barChart.setDescriptionCustom(fireColor, new String[]{
                        "侵掠如火",
                        kLineData.getHuoData1().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getHuoData1().get(index).getY(), 3)

                });
                break;
            case "其徐如林":
            default:
                barChart.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.text_black),
                        "其徐如林");
                break;
            case "主升浪":
                // 主升浪 reads two lists from kLineData and one from the shared
                // StaticData.fish_jump_simple. Each falls back to -- when empty or too short, and
                // otherwise shows two decimals.
                String jump = "--", simple = "--", safe = "--";
                if (kLineData.getFish_jump().size() == 0 || (index >= kLineData.getFish_jump().size())) {

                } else {
                    jump = NumberUtils.keepPrecision(kLineData.getFish_jump().get(index).getY(), 2);
                }
                if (StaticData.fish_jump_simple.size() == 0 || (index >= StaticData.fish_jump_simple.size())) {

                } else {
                    simple = NumberUtils.keepPrecision(StaticData.fish_jump_simple.get(index).floatValue(), 2);
                }
                if (kLineData.getSafe().size() == 0 || (index >= kLineData.getSafe().size())) {

                } else {
                    safe = NumberUtils.keepPrecision(kLineData.getSafe().get(index).getY(), 2);
                }


                barChart.setDescriptionCustom(fishColor, new String[]{
                        "鱼跃龙门：" + jump,
                        "鱼跃龙：" + simple,
                        "安全：" + safe

                });
                break;

        }
        // The marker view, when one is set, is also told the current type.
        if (imageMarkerView != null) {
            imageMarkerView.setData(chartType);
        }
    }

    /**
     * Lower panel legend for chartType2. Volume and amount read getKLineDatas at index.
     */
    private void chartSwitch2(int index) {
        switch (chartType2) {
            case 0:
                barChart2.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text),
                        getResources().getString(R.string.vol_name) + "：" + NumberUtils.formatVol(mContext,
                                kLineData.getAssetId(), kLineData.getKLineDatas().get(index).getVolume()));
                break;

            case 1:
                barChart2.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text),
                        getResources().getString(R.string.amount_name) + "：" + NumberUtils.formatAmount(mContext,
                                kLineData.getAssetId(), kLineData.getKLineDatas().get(index).getTotal()));
                break;
            // getYuData is indexed without a length check, so it must cover every index passed in
            // mode 2.
            case 2:
                barChart2.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text),
                        "资金流向：" + kLineData.getYuData().get(index).getY());
                break;


        }
    }


    /**
     * Fills the price panel from panel entries by fixed position: 1 open, 2 high, 3 low, 4
     * current, 5 percent, 6 change, 7 exchange, 8 amount, 9 volume, 10 the reference for coloring.
     * Slots 2, 3, 4 and 10 must parse as doubles and slots 8 and 9 as longs, or valueOf throws
     * NumberFormatException.
     */
    public void priceData(PanelExData[] pPanelExData) {
        kline_tv_open.setText(pPanelExData[1].m_sContents);
        kline_tv_max.setText(pPanelExData[2].m_sContents);
        kline_tv_min.setText(pPanelExData[3].m_sContents);
       double cur = Double.valueOf(pPanelExData[4].m_sContents);

        kline_tv_percent.setText(pPanelExData[5].m_sContents);
        kline_tv_sub.setText(pPanelExData[6].m_sContents);
        kline_tv_exchange.setText(pPanelExData[7].m_sContents);

        // Amount and volume go through long2String; for example, 123456 becomes 12.35万.
        kline_tv_amount.setText(long2String(Long.valueOf(pPanelExData[8].m_sContents)));
        kline_tv_num.setText(long2String(Long.valueOf(pPanelExData[9].m_sContents)));
      double zuoshou = Double.valueOf(pPanelExData[10].m_sContents);
        // The current price is shown as the double's string form, so 10.5 stays 10.5 and 10
        // becomes 10.0.
        tv_cur_price.setText(cur+"");

        // High, low, current, change and percent are colored against slot 10; open keeps its
        // existing color.
        GeGuSetColor(kline_tv_max,Double.valueOf(pPanelExData[2].m_sContents), zuoshou);
        GeGuSetColor(kline_tv_min, Double.valueOf(pPanelExData[3].m_sContents),zuoshou);
        GeGuSetColor(tv_cur_price, cur,zuoshou);
        GeGuSetColor(kline_tv_sub, cur,zuoshou);
        GeGuSetColor(kline_tv_percent, cur,zuoshou);

    }

    /**
     * Fills the price panel from a quote. Colors compare each price with m_nPreCls, and the text
     * comes from MathTools using the quote's m_bDecimal. Amount and volume use long2String.
     */
    public void priceData(PriceData mPriceData) {

        GeGuSetColor(tv_cur_price, mPriceData.stockInfo.m_nCur, mPriceData.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_sub, mPriceData.stockInfo.m_nCur, mPriceData.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_percent, mPriceData.stockInfo.m_nCur, mPriceData.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_max, mPriceData.stockInfo.m_nHigh, mPriceData.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_min, mPriceData.stockInfo.m_nLow, mPriceData.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_open, mPriceData.stockInfo.m_nOpen, mPriceData.stockInfo.m_nPreCls);


        kline_tv_amount.setText(long2String(mPriceData.stockInfo.m_lAmount));// 成交额
        kline_tv_exchange.setText(MathTools.getSimplePercentage(mPriceData.stockInfo.m_nSwap, mPriceData.stockInfo.m_codeInfo.m_bDecimal));
        kline_tv_num.setText(long2String(mPriceData.stockInfo.m_lVolume));// 成交量

        tv_cur_price.setText(MathTools.longToString(mPriceData.stockInfo.m_nCur, mPriceData.stockInfo.m_codeInfo.m_bDecimal));// 现价
        kline_tv_sub.setText(MathTools.longToString(mPriceData.stockInfo.m_nDifference, mPriceData.stockInfo.m_codeInfo.m_bDecimal));// 涨跌
        kline_tv_percent.setText(MathTools.getPercentage(mPriceData.stockInfo.m_nDifferRange, mPriceData.stockInfo.m_codeInfo.m_bDecimal));// 涨幅
        kline_tv_max.setText(MathTools.longToString(mPriceData.stockInfo.m_nHigh, mPriceData.stockInfo.m_codeInfo.m_bDecimal));// 最高
        kline_tv_open.setText(MathTools.longToString(mPriceData.stockInfo.m_nOpen, mPriceData.stockInfo.m_codeInfo.m_bDecimal));// 今开价
        kline_tv_min.setText(MathTools.longToString(mPriceData.stockInfo.m_nLow, mPriceData.stockInfo.m_codeInfo.m_bDecimal));// 最低
        kline_tv_amount.setText(long2String(mPriceData.stockInfo.m_lAmount));// 成交额
    }


    /**
     * Three-way color against a reference: one fixed color when above, another when below, and the
     * black resource when equal. For example, a current of 10.2 against 10.0 takes the first.
     */
    private void GeGuSetColor(TextView tv, double cur, double cls) {


        if (cur > cls) {
            tv.setTextColor(Color.parseColor("#de3031"));
        } else if (cur < cls) {
            tv.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * Shortens a count using the units 万 and 亿, rounding on the tens digit. 10001 to 99999999
     * become ten-thousands with two decimals, and 100000000 up become hundred-millions. For
     * example, 123456 gives 12.35万 and 250000000 gives 2.50亿. 10000 and below show plain digits, 0
     * shows --, and a negative input keeps its sign, so -123456 gives -12.35万.
     */
    private String long2String(long mValue) {
        String result = "";
        String unit = "";
        boolean isNegative = false;

        // 判断正负
        if (mValue < 0) {
            // Works on the magnitude. Math.abs leaves Long.MIN_VALUE negative, so that value
            // reaches the -- branch and prints ---.
            mValue = Math.abs(mValue);
            isNegative = true;
        }
        if (mValue > 0) {
            if ((mValue > 10000) && (mValue < 100000000)) {
                mValue = mValue / 10;
                // The tens digit decides rounding, and the ones digit was already dropped. For
                // 123456: 12345, then digit 5, then 1234, rounded up to 1235.
                int lastnum1 = (int) (mValue % 10);
                mValue = mValue / 10;
                if (lastnum1 > 4) {
                    mValue++;
                }
                // Dividing by 100 as a float gives the two-decimal value, so 1235 becomes 12.35.
                float temp = (float) mValue / 100;
                result = df.format(temp);
                // 保留两位小数
                int temp1 = result.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());

                // Keeps up to two characters after the decimal separator found in df's symbols.
                result = result.substring(0, temp1 + 3);

                unit = "万";
            } else if (mValue >= 100000000) {
                // 250000000 / 100000 = 2500, the dropped digit is 0, and dividing by 10 gives 250,
                // shown as 2.50亿.
                mValue = mValue / 100000;
                int lastnum1 = (int) (mValue % 10);
                mValue = mValue / 10;
                if (lastnum1 > 4) {
                    mValue++;
                }
                float temp = (float) mValue / 100;
                result = df.format(temp);
                // 保留两位小数
                int temp1 = result.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());

                result = result.substring(0, temp1 + 3);
                unit = "亿";
            } else {
                // Counts from 1 to 10000 are shown as plain digits.
                result = mValue + "";
            }

        } else {//mValue=0;
            result = "--";
        }
        // 加符号
        if (isNegative) {
            result = "-" + result;
        }
        return result + unit;
    }

    /**
     * Initial zoom factor for a bar count. Below 20 bars there is no zoom; 20 to 49 give 1.1,
     * rising by 0.1 every 25 bars to 1.5 for 125 to 149. From 150 bars up it is count / 50, so 300
     * bars give 6.0. setDataToChart applies it to all three charts when they are unzoomed.
     */
    public float calMaxScale(float f) {
        // Used only from 150 bars up; smaller counts are overwritten below.
        float scaleMax = f / 50;

        if (f < 20) {
            scaleMax = 1;
        } else if (f < 50) {
            scaleMax = 1.1f;
        } else if (f < 75) {
            scaleMax = 1.2f;
        } else if (f < 100) {
            scaleMax = 1.3f;
        } else if (f < 125) {
            scaleMax = 1.4f;
        } else if (f < 150) {
            scaleMax = 1.5f;
        }


        return scaleMax;
    }

}
