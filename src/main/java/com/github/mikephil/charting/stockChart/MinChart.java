/*
 * Draws one trading day's intraday price line, and a circle view that the constructor starts
 * playHeartbeatAnimation on. The constructor inflates the layout and registers with EventBus.
 * initChart must run before setDataToChart, because it assigns the axis fields and the landscape
 * flag that setDataToChart reads. setDataToChart does the full setup when the chart has no data
 * set, and on later loads only swaps the price values. dynamicsAddOne and dynamicsUpdateOne then
 * append or replace the last point during live updates. EventBus events with method 1 move the
 * circle view, and eventBusUnregister undoes the constructor's registration.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.stockChart.charts.TimeLineChart;
import com.github.mikephil.charting.stockChart.charts.TimeXAxis;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.github.mikephil.charting.stockChart.enums.ChartType;
import com.github.mikephil.charting.stockChart.event.BaseEvent;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.stockChart.markerView.TextMarkerView;
import com.github.mikephil.charting.stockChart.markerView.TimeRightMarkerView;
import com.github.mikephil.charting.stockChart.model.CirclePositionTime;
import com.github.mikephil.charting.stockChart.model.TimeDataModel;
import com.github.mikephil.charting.stockChart.renderer.ColorContentYAxisRenderer;
import com.github.mikephil.charting.utils.CommonUtil;
import com.github.mikephil.charting.utils.NumberUtils;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MinChart extends BaseChart {
    FrameLayout cirCleView;

    TimeLineChart lineChart;
    YAxis axisLeftLine;
    YAxis axisRightLine;
    TimeXAxis xAxisLine;
    private Context mContext;
    private TimeDataManage mData;
    private LineDataSet priceLineDataSet;
    /**
     * Number of x slots the visible window is fixed to. It starts at the HK day count and is reset
     * by setDataToChart or by the default labels in getXLabels.
     */
    private int maxCount = ChartType.HK_ONE_DAY.getPointNum();
    /**
     * Maps a point index to the time text drawn under that x position.
     */
    private SparseArray<String> xLabels = new SparseArray<>();
    /**
     * Pattern with exactly two decimals, which long2String relies on when it cuts at the
     * separator.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Order is up, equal, down; both Y axis renderers receive this array.
     */
    private int[] colorArray;
    public MinChart(Context context) {
        this(context, null);
    }

    public MinChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // resolve its children.
        LayoutInflater.from(context).inflate(R.layout.view_min, this);
        lineChart = findViewById(R.id.line_chart);
        cirCleView = findViewById(R.id.circle_frame_time);
        // Must be balanced by eventBusUnregister; until then onEventMainThread receives events.
        EventBus.getDefault().register(this);
        colorArray = new int[]{ContextCompat.getColor(mContext, R.color.up_color),
                ContextCompat.getColor(mContext, R.color.equal_color), ContextCompat.getColor(mContext, R.color.down_color)};
        playHeartbeatAnimation(cirCleView.findViewById(R.id.anim_view));
    }

    /**
     * Picks one colour when now is above last and another when below, and falls back to the black
     * resource when they are equal.
     */
    private void GeGuSetColor(TextView textView, int now, int last) {
        if (now > last) {
            textView.setTextColor(Color.parseColor("#de3031"));
        } else if (now < last) {
            textView.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
        }
    }
    /**
     * 转换为以万、亿为单位的字符串，四舍五入保留两位小数
     */
    private String long2String(long value) {
        String string = "";
        String fu = "";
        // The sign is stripped here and prepended on return, so the rounding below works on the
        // magnitude; for example -123456 gives "-" plus the result for 123456.
        if (value < 0) {
            value = Math.abs(value);
            fu = "-";
        }

        if (value > 0) {
            long valueLong;
            // Rounds to hundredths of ten thousand by hand: 123456 / 10 = 12345, digit 5 rounds
            // 1234 up to 1235, and 1235 / 100 = 12.35. The lower bound is exclusive, so 10000
            // itself falls to the plain branch.
            if (value > 10000 && value < 100000000) {
                valueLong = value / 10;
                int ge = (int) (valueLong % 10);
                valueLong = valueLong / 10;
                if (ge > 4) {//四舍五入
                    valueLong++;
                }
                float valueWan = (float) valueLong / 100;
                String valueStr = df.format(valueWan);
                int dot = valueStr.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                // df always yields two decimals, so dot + 3 keeps the whole formatted number
                // before the unit suffix is appended.
                string = valueStr.substring(0, dot + 3) + "\u4e07";

            } else if (value >= 100000000) {
                // Same scheme at hundredths of one hundred million: 123456789 / 100000 = 1234,
                // digit 4 does not round, and 123 / 100 = 1.23.
                valueLong = value / 100000;
                int ge = (int) (valueLong % 10);
                valueLong = valueLong / 10;
                if (ge > 4) {
                    valueLong++;
                }
                float valueYi = (float) valueLong / 100;
                String valueStr = df.format(valueYi);
                int dot = valueStr.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                string = valueStr.substring(0, dot + 3) + "\u4ebf";

            } else {
                string = value + "";
            }
        } else {
            // Zero, or a value that was zero before the sign strip, shows the placeholder.
            string = "--";//缺省显示
        }
        return fu + string;
    }

    public void initChart(boolean landscape) {
        // Stored for setDataToChart, which uses it to choose label placement and viewport offsets.
        this.landscape = landscape;
        lineChart.setScaleEnabled(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(ContextCompat.getColor(mContext, R.color.line_gray));
        lineChart.setBorderWidth(0.8f);
        lineChart.setNoDataText(getResources().getString(R.string.loading));
        lineChart.getLegend().setEnabled(false);
        lineChart.setDescription(null);
        xAxisLine = lineChart.getXAxis();
        xAxisLine.setDrawAxisLine(false);
        xAxisLine.setDrawGridLines(true);
        xAxisLine.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setAvoidFirstLastClipping(true);
        xAxisLine.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisLine.setGridLineWidth(0.7f);
        axisLeftLine = lineChart.getAxisLeft();
        axisLeftLine.setLabelCount(5, true);
        axisLeftLine.setDrawGridLines(true);
        axisLeftLine.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisLeftLine.setGridLineWidth(0.7f);
        axisLeftLine.enableGridDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0);
        axisLeftLine.setValueLineInside(true);
        axisLeftLine.setDrawTopBottomGridLine(false);
        axisLeftLine.setDrawAxisLine(false);
        // Labels go outside only in landscape, where setDataToChart reserves left and right
        // offsets wide enough for them; the portrait offsets leave no such room.
        axisLeftLine.setPosition(landscape ? YAxis.YAxisLabelPosition.OUTSIDE_CHART : YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftLine.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftLine.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Reads the precision field on every label, so a later setPrecision call changes
                // labels without a new formatter.
                return NumberUtils.keepPrecisionR(value, precision);
            }
        });
        axisLeftLine.setSpaceTop(1f);
        axisLeftLine.setSpaceBottom(1f);
        axisLeftLine.setDrawZeroLine(false);
        axisLeftLine.setDrawTopBottomGridLine(false);
        axisRightLine = lineChart.getAxisRight();
        axisRightLine.setLabelCount(5, true);
        axisRightLine.setDrawTopBottomGridLine(false);
        axisRightLine.setDrawGridLines(true);
        axisRightLine.setGridLineWidth(0.7f);
        axisRightLine.setDrawAxisLine(false);
        axisRightLine.setValueLineInside(true);
        axisRightLine.setPosition(landscape ? YAxis.YAxisLabelPosition.OUTSIDE_CHART : YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightLine.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightLine.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisRightLine.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Right axis values are fractions of the base price, so 0.0123 renders as "1.23%".
                return new DecimalFormat("#0.00%").format(value);
            }
        });
        axisRightLine.setSpaceTop(1f);
        axisRightLine.setSpaceBottom(1f);
        lineChart.setOnChartGestureListener(gestureListenerLine);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                lineChart.highlightValue(h);
                if (mHighlightValueSelectedListener != null) {
                    // The entry's x equals its position in mData.getDatas(), because
                    // setDataToChart places every point, null ones included, at its list index.
                    mHighlightValueSelectedListener.onDayHighlightValueListener(mData, (int) e.getX(), true);
                }
            }

            @Override
            public void onNothingSelected() {
                if (mHighlightValueSelectedListener != null) {
                    mHighlightValueSelectedListener.onDayHighlightValueListener(mData, 0, false);
                }
            }
        });

    }

    private void setShowLabels(boolean isShowLabel) {
        lineChart.getAxisLeft().setDrawLabels(isShowLabel);
        lineChart.getAxisRight().setDrawLabels(isShowLabel);
        lineChart.getXAxis().setDrawLabels(isShowLabel);
    }

    /**
     * Requires initChart first. An empty list shows the no-data text and stops; otherwise the
     * first load builds renderers, axes and the data set, and later loads only replace values.
     */
    public void setDataToChart(TimeDataManage mData) {
        this.mData = mData;
        if (mData.getDatas().size() == 0) {
            cirCleView.setVisibility(GONE);
            lineChart.setNoDataText(getResources().getString(R.string.no_data));
            lineChart.invalidate();
            return;
        }
        ArrayList<Entry> vals1 = new ArrayList<>();
        ArrayList<Entry> vals3 = new ArrayList<>();
        ArrayList<BarEntry> barList = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < mData.getDatas().size(); i++) {
            TimeDataModel data = mData.getDatas().get(i);
            if (data == null) {
                // A null slot becomes a NaN point so that later points keep x equal to their list
                // position, which dynamicsUpdateOne and the highlight listener depend on.
                vals1.add(new Entry(index, Float.NaN));
                vals3.add(new Entry(index, Float.NaN));
                barList.add(new BarEntry(index, Float.NaN, 0f));
                index++;
                continue;
            }
            vals1.add(new Entry(index, (float) data.getNowPrice()));

            vals3.add(new Entry(index, (float) data.getAveragePrice()));

            // Stays -1 for a fall. The first point, or a point after a null gap, is compared with
            // the previous close; for example, preClose 10 and price 10.2 give 1. Other points are
            // compared with the previous price, and an equal price gives 0.
            float addColor = -1;
            if (i == 0 || mData.getDatas().get(i - 1) == null) {
                if (data.getNowPrice() != mData.getPreClose()) {
                    if (data.getNowPrice() > mData.getPreClose()) {
                        addColor = 1;
                    }
                } else {
                    addColor = 0;
                }
            } else {
                if (data.getNowPrice() != mData.getDatas().get(i - 1).getNowPrice()) {
                    if (data.getNowPrice() > mData.getDatas().get(i - 1).getNowPrice()) {
                        addColor = 1;
                    }
                } else {
                    addColor = 0;
                }
            }
            barList.add(new BarEntry(index, data.getVolume(), addColor));
            index++;
        }

        // Later loads keep the existing renderers, axis ranges and limit line; only data set 0
        // gets the new prices.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            // get the priceLineDataSet
            priceLineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            priceLineDataSet.setValues(vals1);
            priceLineDataSet.notifyDataSetChanged();

            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

            xAxisLine.setXLabels(getXLabels());
            xAxisLine.setLabelCount(getXLabels().size(), false);
            lineChart.setVisibleXRange(maxCount, maxCount);
            lineChart.moveViewToX(mData.getDatas().size() - 1);

        } else {
            // HK asset ids use 2 decimals when they contain "IDX" and 3 otherwise, plus the HK
            // slot count; all other ids use 2 decimals and the ONE_DAY slot count.
            if (mData.getAssetId().endsWith(".HK")) {
                setPrecision(mData.getAssetId().contains("IDX") ? 2 : 3);
                setMaxCount(ChartType.HK_ONE_DAY.getPointNum());
            } else {
                setPrecision(2);
                setMaxCount(ChartType.ONE_DAY.getPointNum());
            }

            // This local shadows the field; setXLabels stores it so getXLabels returns these
            // labels rather than the defaults.
            SparseArray<String> xLabels = mData.getOneDayXLabels(landscape);
            setXLabels(xLabels);
            setShowLabels(true);
            setMarkerView(mData);
            ViewPortHandler mpViewPortHandler = lineChart.getViewPortHandler();
            Transformer leftTrans = lineChart.getRendererLeftYAxis().getTransformer();
            // Both axes get custom renderers that receive the previous close and colorArray, and
            // they reuse the existing transformers so value-to-pixel mapping is unchanged.
            ColorContentYAxisRenderer leftColorRender = new ColorContentYAxisRenderer(mpViewPortHandler, axisLeftLine, leftTrans);
            leftColorRender.setLabelColor(colorArray);

            leftColorRender.setClosePrice(mData.getPreClose());
            leftColorRender.setLandscape(landscape);
            lineChart.setRendererLeftYAxis(leftColorRender);

            Transformer rightTrans = lineChart.getRendererRightYAxis().getTransformer();
            ColorContentYAxisRenderer rightColorRender = new ColorContentYAxisRenderer(mpViewPortHandler, axisRightLine, rightTrans);
            rightColorRender.setLabelColor(colorArray);

            rightColorRender.setClosePrice(mData.getPreClose());
            rightColorRender.setLandscape(landscape);
            lineChart.setRendererRightYAxis(rightColorRender);


            // If any of these values is NaN, the right axis falls back to a fixed range that the
            // percent formatter shows as -1.00% to 1.00%.
            if (Float.isNaN(mData.getPercentMax()) || Float.isNaN(mData.getPercentMin()) || Float.isNaN(mData.getVolMaxTime())) {
                axisRightLine.setAxisMinimum(-0.01f);
                axisRightLine.setAxisMaximum(0.01f);
            } else {
                axisRightLine.setAxisMinimum(mData.getPercentMin());
                axisRightLine.setAxisMaximum(mData.getPercentMax());
            }

            // Dashed reference line at the base value, labelled as the zero-percent level.
            LimitLine limitLine = new LimitLine(mData.getBaseValue(), "0.00%");
            limitLine.setLineWidth(0.7f);
            limitLine.setTextSize(10f);
            limitLine.setLineColor(getResources().getColor(R.color.white));
            limitLine.setTextColor(getResources().getColor(R.color.label_text));
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            limitLine.enableDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0f);

            axisLeftLine.setDrawLimitLinesBehindData(true);
            // Clearing first keeps repeated full setups from stacking copies of the line.
            axisLeftLine.removeAllLimitLines();
            axisLeftLine.addLimitLine(limitLine);

            // create a dataset and give it a type
            priceLineDataSet = new LineDataSet(vals1, "\u5206\u65f6\u7ebf");

            priceLineDataSet.setDrawCircleDashMarker(true);
            priceLineDataSet.setDrawValues(false);
            priceLineDataSet.setLineWidth(1.3f);
            priceLineDataSet.setColor(ContextCompat.getColor(mContext, R.color.minute_blue));

            priceLineDataSet.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.fade_fill_color);
            priceLineDataSet.setFillDrawable(drawable);

            priceLineDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
            priceLineDataSet.setHighlightEnabled(true);
            priceLineDataSet.setHighlightLineWidth(1f);
            priceLineDataSet.setDrawCircles(true);
            priceLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Uses the precision chosen above, so it must follow the setPrecision calls.
            priceLineDataSet.setPrecision(precision);
            priceLineDataSet.setTimeDayType(1);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(priceLineDataSet);

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            if (landscape) {
                // In landscape the left offset fits the wider of the largest volume text and the
                // largest price text; "#" adds one character of margin to the price text. The
                // right offset fits a sample percent label.
                float leftVol = Utils.calcTextWidthForVol(mPaint, mData.getVolMaxTime());
                String priceMax = Float.isNaN(mData.getMax()) ? "0" : "" + mData.getMax();
                float leftPrice = Utils.calcTextWidth(mPaint, NumberUtils.keepPrecision(priceMax, precision) + "#");
                float leftSize = CommonUtil.dip2px(mContext, leftPrice > leftVol ? leftPrice : leftVol);
                float rightMax = Utils.calcTextWidth(mPaint, "-10.00%");
                float RightSize = CommonUtil.dip2px(mContext, rightMax);
                lineChart.setViewPortOffsets(leftSize, CommonUtil.dip2px(mContext, 5), RightSize, CommonUtil.dip2px(mContext, 15));
            } else {
                lineChart.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 0), CommonUtil.dip2px(mContext, 15));
            }
            // Fixes the price axis to the data's own min and max instead of letting it auto-scale.
            axisLeftLine.setAxisMinimum(mData.getMin());
            axisLeftLine.setAxisMaximum(mData.getMax());


            xAxisLine.setXLabels(getXLabels());
            xAxisLine.setLabelCount(getXLabels().size(), false);
            // Locks the window to maxCount slots, so a partial day fills only the left part, then
            // scrolls to the last point.
            lineChart.setVisibleXRange(maxCount, maxCount);
            lineChart.moveViewToX(mData.getDatas().size() - 1);
        }
    }


    /**
     * lastIndex is the new point count, so the appended point sits at x = lastIndex - 1. Requires
     * chart data built by setDataToChart.
     */
    public void dynamicsAddOne(TimeDataModel data, int lastIndex) {
        LineData timeData = lineChart.getData();
        ILineDataSet priceSet = timeData.getDataSetByIndex(0);
        priceSet.addEntry(new Entry(lastIndex - 1, (float) data.getNowPrice()));
        // The price data set is the only one setDataToChart builds, so this branch runs only when
        // a second set is present.
        ILineDataSet averagePriceSet = timeData.getDataSetByIndex(1);
        if (averagePriceSet != null) {
            averagePriceSet.addEntry(new Entry(lastIndex - 1, (float) data.getAveragePrice()));
        }
        timeData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.setVisibleXRange(maxCount, maxCount);
        lineChart.moveViewToX(lastIndex - 1);
    }

    public void notifyChartData() {
        lineChart.invalidate();
        lineChart.notifyDataSetChanged();
    }

    /**
     * Replaces the last point by removing it and re-adding it with the new price at the same x.
     */
    public void dynamicsUpdateOne(TimeDataModel data, int lastIndex) {
        int updateIndex = lastIndex - 1;
        LineData lineData = lineChart.getData();
        ILineDataSet priceSet = lineData.getDataSetByIndex(0);
        // getEntryForIndex works by list position, which matches x only because points run
        // contiguously from 0.
        priceSet.removeEntry(priceSet.getEntryForIndex(updateIndex));
        priceSet.addEntry(new Entry(updateIndex, (float) data.getNowPrice()));

        ILineDataSet averagePriceSet = lineData.getDataSetByIndex(1);
        if (averagePriceSet != null) {
            averagePriceSet.removeEntry(averagePriceSet.getEntryForIndex(updateIndex));
            averagePriceSet.addEntry(new Entry(updateIndex, (float) data.getAveragePrice()));
        }

        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.moveViewToX(lastIndex - 1);
    }

    /**
     * Labels are hidden and values cleared only when line data exists; the circle view is hidden
     * either way.
     */
    public void cleanData() {
        if (lineChart != null) {
            if (lineChart.getLineData() != null) {
                setShowLabels(false);
                lineChart.clearValues();
            }
        }
        if (cirCleView != null) {
            cirCleView.setVisibility(GONE);
        }
    }

    private void setMarkerView(TimeDataManage mData) {
        // The left marker gets the current precision, so setMarkerView must run after
        // setPrecision.
        LeftMarkerView leftMarkerView = new LeftMarkerView(mContext, R.layout.my_markerview, precision);
        TimeRightMarkerView rightMarkerView = new TimeRightMarkerView(mContext, R.layout.my_markerview);
        TextMarkerView textMarkerView = new TextMarkerView(mContext, R.layout.my_markerview_text);

        lineChart.setMarker(leftMarkerView, rightMarkerView, textMarkerView, mData);
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if (event.method == 1) {
            CirclePositionTime cpt = (CirclePositionTime) event.obj;
            // Centres the circle frame on the point; with cx 200 and width 40, x becomes 180.
            cirCleView.setX(cpt.cx - cirCleView.getWidth() / 2);
            cirCleView.setY(cpt.cy - cirCleView.getHeight() / 2);
        }
    }



    public void setXLabels(SparseArray<String> xLabels) {
        this.xLabels = xLabels;
    }

    /**
     * When no labels were set, fills a default set of times from slot 0 to 330 and switches
     * maxCount to the HK count. The map is filled in place, so later calls return the same labels.
     */
    public SparseArray<String> getXLabels() {
        if (xLabels.size() == 0) {
            setMaxCount(ChartType.HK_ONE_DAY.getPointNum());
            xLabels.put(0, "09:30");
            xLabels.put(60, "10:30");
            xLabels.put(120, "11:30");
            xLabels.put(180, "13:30");
            xLabels.put(240, "14:30");
            xLabels.put(300, "15:30");
            xLabels.put(330, "16:00");
        }
        return xLabels;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Pairs with the registration in the constructor.
     */
    public void eventBusUnregister() {
        EventBus.getDefault().unregister(this);
    }
}
