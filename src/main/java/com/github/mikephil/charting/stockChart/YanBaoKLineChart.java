/*
 * Shows a stock K-line panel inflated from a layout: a candle chart with moving-average lines
 * above a bar chart that shows volume or amount. initChart styles both charts, gives each a
 * gesture listener built with the other chart, and mirrors a selection on one chart as a highlight
 * on the other. setDataToChart stores the KLineDataManage in kLineData. On its first non-empty
 * call only, it also sets the viewport, zoom and x-axis bounds, and then posts a delayed message
 * to the handler, which rescales and redraws both charts. Selections, bar switches and the
 * dynamics methods all read kLineData, precision and chartType2, so initChart and one
 * setDataToChart call with data must come first.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.stockChart.charts.CandleCombinedChart;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.charts.MyCombinedChart;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.stockChart.enums.TimeType;
import com.github.mikephil.charting.stockChart.markerView.BarBottomMarkerView;
import com.github.mikephil.charting.stockChart.markerView.KRightMarkerView;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;
import com.github.mikephil.charting.utils.CommonUtil;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.github.mikephil.charting.utils.NumberUtils;
import com.github.mikephil.charting.utils.Utils;

import dataStructure.PanelExData;
import dataStructure.PriceData;

import java.text.DecimalFormat;

public class YanBaoKLineChart extends BaseChart implements View.OnClickListener {
    private Context mContext;
    private CandleCombinedChart candleChart;
    private MyCombinedChart barChart2;
    /**
     * Formats to exactly two decimals. long2String relies on this fixed two-digit fraction when it
     * cuts the text after the decimal separator.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays true until the first setDataToChart call that has data. Calls with an empty list
     * return before the one-time setup and leave it true.
     */
    private boolean isFirst = true;

    private XAxis xAxisK;
    private XAxis xAxisBar2;
    private YAxis axisLeftK;
    private YAxis axisRightK;
    private YAxis axisLeftBar2;
    private YAxis axisRightBar2;
    private KLineDataManage kLineData;
    /**
     * Every message is handled the same way, whatever its what value. It turns on auto min/max
     * scaling for both charts, tells them their data changed, and redraws them. setDataToChart
     * posts here after 100 ms and notifyMark posts at once.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            candleChart.setAutoScaleMinMaxEnabled(true);
            barChart2.setAutoScaleMinMaxEnabled(true);

            candleChart.notifyDataSetChanged();
            barChart2.notifyDataSetChanged();

            candleChart.invalidate();
            barChart2.invalidate();
        }
    };

    /**
     * Candle chart data. It holds the candle set plus the MA line data, and setDataToChart refills
     * it in place on each call.
     */
    CombinedData candleChartData = new CombinedData();
    CandleDataSet candleDataSet = null;
    CombinedData barChartData = new CombinedData();
    CombinedData barChartData2 = new CombinedData();
    /**
     * Chooses the bar chart's mode and description: 1 shows volume, 2 shows amount. Any other
     * value leaves the bar data and description unchanged.
     */
    int chartType2 = 1;

    private setOnClickListener listener;

    @Override
    public void onClick(View view) {
        // Only the full-screen view id is passed on. The click goes to the listener given through
        // setListener.
        if (view.getId() == R.id.iv_full_screen) {
            listener.setOnClickListener(view);
        }
    }

    public void setListener(setOnClickListener listener) {
        this.listener = listener;
    }

    public void notifyMark() {
        // Asks the handler for an immediate rescale and redraw of both charts, with no data
        // change.
        handler.sendMessage(new Message());
    }

    public YanBaoKLineChart(Context context) {
        this(context, null);
    }

    public YanBaoKLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The layout is inflated into this view, so both charts must exist in it under the ids
        // looked up below.
        LayoutInflater.from(context).inflate(R.layout.view_kline_yan_bao, this);
        candleChart = findViewById(R.id.candleChart);
        barChart2 = findViewById(R.id.barchart2);
        // Four MA colours in the same order as the MA5, MA10, MA20 and MA60 labels that updateText
        // builds.
        zbColor = new int[]{ContextCompat.getColor(context, R.color.ma5), ContextCompat.getColor(context, R.color.ma10), ContextCompat.getColor(context, R.color.ma20), ContextCompat.getColor(context, R.color.ma60)};
    }

    /**
     * 初始化Kline图表
     * 1.合并K线图，MA线
     * 2.下方副图依赖于合并K线图，默认显示成交量
     **/
    public void initChart(final boolean landscape) {
        // Stored for setDataToChart, whose one-time setup picks the viewport offsets from this
        // flag.
        this.landscape = landscape;
        candleChart.setDrawBorders(true);  //是否绘制边线
        candleChart.setBorderWidth(0.3f);   //边线宽度，单位dp
        candleChart.setBorderColor(mContext.getResources().getColor(R.color.border_color)); //边线颜色
        candleChart.setDragEnabled(true);       //是否可以拖拽
        candleChart.setScaleXEnabled(true);     //是否可以缩放 仅x轴
        candleChart.setScaleYEnabled(false);
        candleChart.setHardwareAccelerationEnabled(true); //视图是否硬件加速
        candleChart.getLegend().setEnabled(false); //是否显示左下角MA文本
        candleChart.setDragDecelerationEnabled(true);//拖拽后是否有惯性效果
        candleChart.setDragDecelerationFrictionCoef(0.6f);//拖拽后惯性效果的摩擦系数(0~1)，数值越小，惯性越不明显
        candleChart.setDoubleTapToZoomEnabled(false);//是否开启双击放大功能
        candleChart.setNoDataText(getResources().getString(R.string.loading));//数据未加载出来时展示的文字
        xAxisK = candleChart.getXAxis();
        xAxisK.setDrawLabels(true);                          //是否显示X轴数据（日期）
        xAxisK.setLabelCount(2, true);
        xAxisK.setDrawGridLines(false);                     //是否画出X轴方向网格线（几个格子）
        xAxisK.setDrawAxisLine(false);                      //是否画出X轴线
        xAxisK.setGridLineWidth(0.7f);
        xAxisK.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisK.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisK.setAvoidFirstLastClipping(true);               // 设置图表中填充框是否避免切断边缘的方块
        xAxisK.setDrawLimitLinesBehindData(true);             // 设置时，在线和条形后面绘制限制线
        // Maps an x value back to a date label. It subtracts the data offset, truncates to an int
        // and indexes xVals. With offset 0, value 3.7 gives index 3, and anything outside the list
        // gives an empty label. kLineData is read only when labels are drawn, after setDataToChart
        // has set it.
        xAxisK.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int x = (int) (value - kLineData.getOffSet());
                if (x >= 0 && x < kLineData.getxVals().size()) return kLineData.getxVals().get(x);
                else return "";
            }
        });
        axisLeftK = candleChart.getAxisLeft();
        axisLeftK.setDrawGridLines(true);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        axisLeftK.setLabelCount(5, true);
        axisLeftK.enableGridDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0f);
        axisLeftK.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftK.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisLeftK.setGridLineWidth(0.7f);
        axisLeftK.setValueLineInside(true);
        axisLeftK.setDrawTopBottomGridLine(false);
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Price labels use the precision chosen in setDataToChart: 3 for non-index ".HK" ids, 2
        // otherwise.
        axisLeftK.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return NumberUtils.keepPrecisionR(value, precision);
            }
        });
        axisRightK = candleChart.getAxisRight();
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        //柱状图
        barChart2.setDrawBorders(true);  //是否绘制边线
        barChart2.setBorderWidth(0.3f);   //边线宽度，单位dp
        barChart2.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color)); //边线颜色
        barChart2.setDragEnabled(true);       //是否可以拖拽
        barChart2.setScaleXEnabled(true);     //是否可以缩放 仅x轴
        barChart2.setScaleYEnabled(false);
        barChart2.setHardwareAccelerationEnabled(true); //视图是否硬件加速
        barChart2.getLegend().setEnabled(false); //是否显示左下角MA文本
        barChart2.setDragDecelerationEnabled(true);//拖拽后是否有惯性效果
        barChart2.setDragDecelerationFrictionCoef(0.6f);//拖拽后惯性效果的摩擦系数(0~1)，数值越小，惯性越不明显
        barChart2.setDoubleTapToZoomEnabled(false);//是否开启双击放大功能
        barChart2.setNoDataText(getResources().getString(R.string.loading));//数据未加载出来时展示的文字
        xAxisBar2 = barChart2.getXAxis();
        xAxisBar2.setDrawGridLines(false);
        xAxisBar2.setDrawAxisLine(false);
        xAxisBar2.setDrawLabels(false);
        // Labels are off for this axis, so this count only changes the axis layout: 4 in portrait,
        // 5 in landscape.
        xAxisBar2.setLabelCount(!landscape ? 4 : 5, true);
        xAxisBar2.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisBar2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBar2.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisBar2.setGridLineWidth(0.7f);
        xAxisBar2.setAvoidFirstLastClipping(true); // 设置图表中填充框是否避免切断边缘的方块
        xAxisBar2.setDrawLimitLinesBehindData(true); // 设置时，在线和条形后面绘制限制线
        axisLeftBar2 = barChart2.getAxisLeft();
        // Volume and amount are never drawn below zero. setVolumeToChart and setAmountToChart set
        // this floor again after resetting the axis.
        axisLeftBar2.setAxisMinimum(0f);
        axisLeftBar2.setDrawGridLines(true);
        axisLeftBar2.setDrawAxisLine(false);
        axisLeftBar2.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftBar2.setDrawLabels(true);
        axisLeftBar2.setLabelCount(2, true);
        axisLeftBar2.setValueLineInside(true);
        axisLeftBar2.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightBar2 = barChart2.getAxisRight();
        axisRightBar2.setDrawLabels(false);
        // The right axis draws only dashed grid lines at three fixed levels, with no labels, so
        // the bar chart gets a grid while the left axis shows the values.
        axisRightBar2.setDrawGridLines(true);
        axisRightBar2.setDrawAxisLine(false);
        axisRightBar2.setLabelCount(3, true);
        axisRightBar2.setDrawTopBottomGridLine(false);
        axisRightBar2.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightBar2.setGridLineWidth(0.7f);
        axisRightBar2.enableGridDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0f);

        // Each chart gets a gesture listener built with itself as the source and the other chart
        // in the array. Both directions are registered so either chart can start a gesture.
        gestureListenerCandle = new CoupleChartGestureListener(candleChart, new Chart[]{barChart2});
        gestureListenerBar2 = new CoupleChartGestureListener(barChart2, new Chart[]{candleChart});
        candleChart.setOnChartGestureListener(gestureListenerCandle);
        barChart2.setOnChartGestureListener(gestureListenerBar2);
        candleChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                candleChart.highlightValue(h);
                // When the bar chart has bar data sets, the candle highlight's x, data set, stack
                // and data indices are copied across. Otherwise a fixed data set index 2 and data
                // index 0 are used.
                if (barChart2.getData().getBarData().getDataSets().size() != 0) {
                    Highlight highlight = new Highlight(h.getX(), h.getDataSetIndex(), h.getStackIndex());
                    highlight.setDataIndex(h.getDataIndex());
                    barChart2.highlightValues(new Highlight[]{highlight});
                } else {
                    Highlight highlight = new Highlight(h.getX(), 2, h.getStackIndex());
                    highlight.setDataIndex(0);
                    barChart2.highlightValues(new Highlight[]{highlight});
                }
                // The entry x minus the offset is truncated to int and used as a list position by updateText.
                updateText((int) (e.getX() - kLineData.getOffSet()), true);
            }

            @Override
            public void onNothingSelected() {
                // With nothing selected, the other chart's highlight is cleared and the text falls
                // back to the last K-line entry.
                barChart2.highlightValues(null);
                updateText(kLineData.getKLineDatas().size() - 1, false);
            }
        });

        barChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                barChart2.highlightValue(h);
                // The candle highlight always uses data set 0 and data index 1, whatever the bar
                // highlight's own indices were. Only x and the stack index are taken from it.
                Highlight highlight = new Highlight(h.getX(), 0, h.getStackIndex());
                highlight.setDataIndex(1);
                candleChart.highlightValues(new Highlight[]{highlight});
                // The x value is turned back into a list position the same way as on the candle
                // side. This position must be in range for the K-line and panel lists that
                // updateText reads.
                updateText((int) (e.getX() - kLineData.getOffSet()), true);
            }

            @Override
            public void onNothingSelected() {
                candleChart.highlightValues(null);
                updateText(kLineData.getKLineDatas().size() - 1, false);
            }
        });

        // In landscape the bar chart is hidden. It still gets data and highlights, but it takes no
        // space.
        if (!landscape) {
            barChart2.setVisibility(VISIBLE);
        } else {
            barChart2.setVisibility(GONE);
        }
    }

    public void setDataToChart(final KLineDataManage kLineDataManage) {
        this.kLineData = kLineDataManage;
        // An empty list only swaps the placeholder text and redraws. kLineData is still replaced,
        // and isFirst and the existing chart data stay as they are.
        if (this.kLineData.getKLineDatas().size() == 0) {
            candleChart.setNoDataText(getResources().getString(R.string.no_data));
            barChart2.setNoDataText(getResources().getString(R.string.no_data));
            candleChart.invalidate();
            barChart2.invalidate();
            return;
        }
        // Hong Kong ids (ending in ".HK") that are not indices (no "IDX") get three decimals.
        // Every other id gets two. The candle set and, later, the markers read this precision.
        if (kLineDataManage.getAssetId().endsWith(".HK") && !kLineDataManage.getAssetId().contains("IDX")) {
            setPrecision(3);
        } else {
            setPrecision(2);
        }
        candleDataSet = this.kLineData.getCandleDataSet();
        candleDataSet.setPrecision(precision);
        // CombinedData keeps one data object per chart type, so these calls replace the previous
        // candle and line data rather than adding to them.
        candleChartData.setData(new CandleData(candleDataSet));
        candleChartData.setData(new LineData(this.kLineData.getLineDataMA()));
        candleChart.setData(candleChartData);


        // barChartData is filled with the same volume set here but is not passed to either chart.
        // barChartData2 is the bar chart's data.
        barChartData.setData(new BarData(this.kLineData.getVolumeDataSet())); // 量
        barChartData.setData(new LineData());
        barChartData.setData(new CandleData());

        // The bar chart always starts in volume mode here, even if chartType2 is 2. A later
        // doBarChartSwitch2 call changes this.
        barChartData2.setData(new BarData(this.kLineData.getVolumeDataSet()));   // 量
        barChartData2.setData(new LineData());
        barChartData2.setData(new CandleData());
        barChart2.setData(barChartData2);

        // Runs once. Later data loads keep the user's zoom, viewport and axis bounds and only
        // replace the data.
        if (isFirst) {
            barChart2.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    int x = (int) (value - kLineData.getOffSet());
                    if (x >= 0 && x < kLineData.getxVals().size())
                        return kLineData.getxVals().get(x);
                    else
                        return "";
                }
            });
            float offsetSize;
            if (landscape) {
                // In landscape the left offset is the wider of two texts: the pattern "###0.00"
                // and the pre-close price at the current precision plus "#". That leaves room for
                // price labels next to the plot. The width is then converted with dip2px.
                float width = Utils.calcTextWidth(mPaint, "###0.00");
                String str = "" + kLineDataManage.getPreClosePrice();
                str = NumberUtils.keepPrecision(str, precision);
                str = str + "#";
                float txtWidth = Utils.calcTextWidth(mPaint, str);
                offsetSize = txtWidth > width ? txtWidth : width;
                offsetSize = CommonUtil.dip2px(mContext, offsetSize);
                // The candle chart's bottom offset is a raw 40, unlike the other offsets, which
                // pass through dip2px. This leaves space for the x-axis date labels.
                candleChart.setViewPortOffsets(offsetSize, CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 5), 40);
                barChart2.setViewPortOffsets(offsetSize, CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5));
            } else {
                candleChart.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 5), 40);
                barChart2.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5));
            }
            setMarkerView(kLineData);
            // Starts the description texts on the newest entry. setMarkerView must run first so
            // the markers use the precision just chosen.
            updateText(this.kLineData.getKLineDatas().size() - 1, false);
            // The starting zoom grows with the entry count through calMaxScale. For example, 320
            // entries gives 6x. The cap of 20 set next does not change this starting zoom.
            float max_Scale = calMaxScale(kLineData.getxVals().size());
            candleChart.zoom(max_Scale, 0, 0, 0);
            barChart2.zoom(max_Scale, 0, 0, 0);

            candleChart.getViewPortHandler().setMaximumScaleX(20);
            barChart2.getViewPortHandler().setMaximumScaleX(20);

            // At least 20 x units stay visible, whatever the zoom.
            candleChart.setVisibleXRangeMinimum(20);
            barChart2.setVisibleXRangeMinimum(20);

            // Half a unit of padding on the left keeps the first candle body inside the axis
            // range.
            candleChart.getXAxis().setAxisMinimum(candleChartData.getXMin() - 0.5f);
            barChart2.getXAxis().setAxisMinimum(barChartData2.getXMin() - 0.5f);
            // With fewer than 70 entries the axis still spans up to 70, so a short series fills
            // only the left part of the chart. With 70 or more it ends half a unit past the last
            // x. For example, 50 entries give a maximum of 70. With 70 entries the maximum is xMax
            // + 0.5, and the view does not move, because only counts above 70 scroll to the end.
            candleChart.getXAxis().setAxisMaximum(kLineData.getKLineDatas().size() < 70 ? 70 : candleChartData.getXMax() + 0.5f);
            barChart2.getXAxis().setAxisMaximum(kLineData.getKLineDatas().size() < 70 ? 70 : barChartData2.getXMax() + 0.5f);
            if (kLineData.getKLineDatas().size() > 70) {
                candleChart.moveViewToX(kLineData.getKLineDatas().size() - 1);
                barChart2.moveViewToX(kLineData.getKLineDatas().size() - 1);
            }
            isFirst = false;
        }
        // The refresh is delayed by 100 ms rather than run inline. It comes after the data and
        // axis changes above, and it runs on every call that has data.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /* 切换bar图 */
    public void doBarChartSwitch2(int type) {
        // The type is stored before the switch, so an unknown type still sets chartType2.
        // chartSwitch2 then leaves the description as it is for that type.
        this.chartType2 = type;
        switch (type) {
            case 1:
                setVolumeToChart(barChart2);
                break;
            case 2:
                setAmountToChart(barChart2);
                break;
            default:
                break;
        }
        // Refreshes the bar description for the newest entry, not for any currently highlighted
        // one.
        chartSwitch2(kLineData.getKLineDatas().size() - 1);
    }

    public void setVolumeToChart(MyCombinedChart chart) {
        if (chart != null) {
            // The existing bar, line and candle data are emptied in place before the bar data is
            // replaced. The candle data is not set again, so it stays empty.
            if (chart.getBarData() != null)
                chart.getBarData().clearValues();
            if (chart.getLineData() != null)
                chart.getLineData().clearValues();
            if (chart.getCandleData() != null)
                chart.getCandleData().clearValues();
            YAxis yAxis = chart.getAxisLeft();
            // The manual axis limits are cleared so the new series sets the range, and the zero
            // floor is set again after the reset.
            yAxis.resetAxisMaximum();
            yAxis.resetAxisMinimum();
            yAxis.setAxisMinimum(0f);
            yAxis.setValueFormatter(new VolFormatter(mContext, kLineData.getAssetId()));

            CombinedData data = chart.getData();
            BarData bardata = new BarData(kLineData.getVolumeDataSet());  // 量
            data.setData(bardata);
            data.setData(new LineData());
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    public void setAmountToChart(MyCombinedChart chart) {
        if (chart != null) {
            if (chart.getBarData() != null)
                chart.getBarData().clearValues();
            if (chart.getLineData() != null)
                chart.getLineData().clearValues();
            if (chart.getCandleData() != null)
                chart.getCandleData().clearValues();
            YAxis yAxis = chart.getAxisLeft();
            yAxis.resetAxisMaximum();
            yAxis.resetAxisMinimum();
            yAxis.setAxisMinimum(0f);
            // Amount uses the same VolFormatter as volume, built from the asset id.
            yAxis.setValueFormatter(new VolFormatter(mContext, kLineData.getAssetId()));

            CombinedData data = chart.getData();
            BarData bardata = new BarData(kLineData.getAmountDataSet());  // 成交额
            data.setData(bardata);
            data.setData(new LineData());
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * 处理最新的一条
     **/
    public void dynamicsAddOne(KLineDataManage kLineDataManage) {
        // The caller must already have added the new entry to the manager's K-line list, because
        // the last element is read as the new candle. This method adds the matching date label to
        // xVals itself.
        int curLen = kLineDataManage.getKLineDatas().size();
        CombinedData data = candleChart.getData();
        ICandleDataSet candleDataSet = data.getCandleData().getDataSetByIndex(0);
        // The new candle's x is its list index plus the offset. For example, with 100 entries and
        // offset 0 the candle goes at x = 99. Only the candle chart is updated here, and the bar
        // chart gets no new bar.
        candleDataSet.addEntry(new CandleEntry(curLen - 1 + kLineDataManage.getOffSet(), (float) kLineDataManage.getKLineDatas().get(curLen - 1).getHigh(),
                (float) kLineDataManage.getKLineDatas().get(curLen - 1).getLow(), (float) kLineDataManage.getKLineDatas().get(curLen - 1).getOpen(),
                (float) kLineDataManage.getKLineDatas().get(curLen - 1).getClose()));
        kLineDataManage.getxVals().add(DataTimeUtil.secToDate(kLineDataManage.getKLineDatas().get(curLen - 1).getDateMills()));
        // Below 70 entries the axis stays capped at 70, as in setDataToChart. Otherwise the
        // maximum becomes the data's xMax plus the offset, not xMax + 0.5.
        candleChart.getXAxis().setAxisMaximum(kLineDataManage.getKLineDatas().size() < 70 ? 70 : data.getXMax() + kLineDataManage.getOffSet());
        candleChart.notifyDataSetChanged();
        // Above 70 entries the view scrolls so the new candle is in view. Otherwise a plain redraw
        // is enough.
        if (kLineDataManage.getKLineDatas().size() > 70) {
            candleChart.moveViewToX(kLineDataManage.getKLineDatas().size() - 1);
        } else {
            candleChart.invalidate();
        }
    }

    /**
     * 处理最新的一条
     **/
    public void dynamicsUpdateOne(KLineDataManage kLineDataManage) {
        // The last candle is removed and built again from the last K-line entry, with the same x
        // as before. The list length does not change, so xVals and the axis limits stay as they
        // are.
        int curLen = kLineDataManage.getKLineDatas().size() - 1;
        ICandleDataSet candleDataSet = candleChart.getData().getCandleData().getDataSetByIndex(0);
        candleDataSet.removeEntry(curLen);
        candleDataSet.addEntry(new CandleEntry(curLen + kLineDataManage.getOffSet(), (float) kLineDataManage.getKLineDatas().get(curLen).getHigh(),
                (float) kLineDataManage.getKLineDatas().get(curLen).getLow(), (float) kLineDataManage.getKLineDatas().get(curLen).getOpen(),
                (float) kLineDataManage.getKLineDatas().get(curLen).getClose()));

        candleChart.notifyDataSetChanged();
        candleChart.invalidate();
    }

    public void setMarkerView(KLineDataManage kLineDataManage) {
        // The markers are built with the precision in force when this is called. setDataToChart's
        // one-time setup calls it, so a later precision change does not reach the markers.
        LeftMarkerView mv = new LeftMarkerView(mContext, R.layout.my_markerview, precision);
        KRightMarkerView rightMarker = new KRightMarkerView(mContext, R.layout.my_markerview, precision);
        BarBottomMarkerView barBottomMarker = new BarBottomMarkerView(mContext, R.layout.my_markerview);
        candleChart.setMarker(mv, rightMarker, kLineDataManage, barBottomMarker, TimeType.TIME_DATE);
    }

    /**
     * The position must be a valid index into both the K-line list and the panel data list. Each
     * of the four MA values is shown with three decimals, whatever the price precision.
     */
    public void updateText(int position, boolean isShowIntent) {
        if (mHighlightValueSelectedListener != null) {
            mHighlightValueSelectedListener.onKHighlightValueListener(kLineData, position, isShowIntent);
        }
        candleChart.setDescriptionCustom(zbColor, new String[]{
                "MA5:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(position).getMa5(), 3),
                "MA10:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(position).getMa10(), 3),
                "MA20:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(position).getMa20(), 3),
                "MA60:" + NumberUtils.keepPrecision(kLineData.getKLineDatas().get(position).getMa60(), 3)
        });
        priceData(kLineData.getPanelExData().get(position));
        chartSwitch2(position);
    }

    public void priceData(PriceData priceData) {
    }

    public void priceData(PanelExData[] exData) {
    }

    /**
     * The label text changes with chartType2. Volume uses formatVol on getVolume and amount uses
     * formatAmount on getTotal, both for the same index. Other types leave the description
     * unchanged.
     */
    private void chartSwitch2(int tempPosition) {
        switch (chartType2) {
            case 1:
                barChart2.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text),
                        getResources().getString(R.string.vol_name) + NumberUtils.formatVol(mContext, kLineData.getAssetId(), kLineData.getKLineDatas().get(tempPosition).getVolume()));
                break;
            case 2:
                barChart2.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text),
                        getResources().getString(R.string.amount_name) + NumberUtils.formatAmount(mContext, kLineData.getAssetId(), kLineData.getKLineDatas().get(tempPosition).getTotal()));
                break;
            default:
                break;
        }
    }

    private void GeGuSetColor(TextView textView, double today, double yestoday) {
        // The text colour compares the two values: one fixed colour when today is above yesterday,
        // another when below, and black when they are equal.
        if (today > yestoday) {
            textView.setTextColor(Color.parseColor("#de3031"));
        } else if (today < yestoday) {
            textView.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Shortens a count with Chinese units. Values from 10001 up to just under 100 million are
     * shown in 万 (ten thousand) with two decimals. Values of 100 million and above are shown in 亿
     * (hundred million). Values from 1 to 10000 come back as plain digits, and zero gives "--".
     */
    private String long2String(long num) {
        boolean isFlag = num < 0;
        long num2;
        String s;
        if (isFlag) {
            num2 = Math.abs(num);
            s = "-";
        } else {
            num2 = num;
            s = "";
        }
        if (num2 > 0) {
            // The tens digit decides the rounding to hundreds before dividing by 100. For example,
            // 123456 has tens digit 5, so it becomes 1234 + 1 = 1235, then 12.35, giving "12.35万".
            if (num2 > 10000 && num2 < 100000000) {
                long l = (num2 / 10) % 10;
                if (l > 4) { //五入
                    num2 = num2 / 10 / 10 + 1;
                } else { //四舍
                    num2 = num2 / 10 / 10;
                }
                float l2 = num2 / 100f;
                String y = df.format(l2);
                // The text is cut two characters after the locale's decimal separator, matching
                // the two fixed decimals of df.
                return s + y.substring(0, y.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 3) + "万";
            } else if (num2 >= 100000000) {
                // The same rounding one step higher: the hundred-thousands digit decides. For
                // example, 123456789 has that digit at 4, so it becomes 123, then 1.23, giving
                // "1.23亿".
                long l = (num2 / 100000) % 10;
                if (l > 4) { //五入
                    num2 = num2 / 100000 / 10 + 1;
                } else {    //四舍
                    num2 = num2 / 100000 / 10;
                }
                float l2 = num2 / 100f;
                String y = df.format(l2);
                return s + y.substring(0, y.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 3) + "亿";
            } else {
                s = s + num2;
            }
        } else {
            s = "--";
        }
        return s;
    }

    /**
     * 根据数据数量设置最大放大倍数
     **/
    public float calMaxScale(float size) {
        // The thresholds are checked from largest to smallest, so the first bound the size reaches
        // decides the zoom. For example, 500 to 799 entries give 7, and fewer than 100 give 1.2.
        if (size >= 800) {
            return 12f;
        } else if (size >= 500) {
            return 7f;
        } else if (size >= 300) {
            return 6f;
        } else if (size >= 250) {
            return 5f;
        } else if (size >= 200) {
            return 4f;
        } else if (size >= 150) {
            return 3f;
        } else if (size >= 100) {
            return 2f;
        }
        return 1.2f;
    }


    private int[] zbColor;

    /**
     * Callback for the full-screen button. It gets the view that was clicked, as passed on by
     * onClick.
     */
    public interface setOnClickListener {
        void setOnClickListener(View view);
    }
}
