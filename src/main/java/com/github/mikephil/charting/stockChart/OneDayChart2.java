/*
 * Shows an intraday stock view: a price and average-price line chart stacked over a lower chart
 * that shows volume bars or a "不动如山" line, beside a quote header and a panel that switches between
 * a five-level order book and a trade detail list. Callers construct it, call initChart once to
 * configure axes, gestures and the mirrored highlighting, and then feed it with setDataToChart,
 * priceData and setAdapter. setDataToChart stores the TimeDataManage in mData. That object, with
 * precision, maxCount, xLabels and chartType, is the state that the later axis, marker and
 * lower-chart methods read. The constructor registers the view with the default EventBus so that
 * it can move the pulsing circle, and eventBusUnregister ends that registration.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.VolFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.stockChart.adapter.MingXiAdapter;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.charts.MyCombinedChart;
import com.github.mikephil.charting.stockChart.charts.TimeLineChart;
import com.github.mikephil.charting.stockChart.charts.TimeXAxis;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.github.mikephil.charting.stockChart.enums.ChartType;
import com.github.mikephil.charting.stockChart.enums.TimeType;
import com.github.mikephil.charting.stockChart.event.BaseEvent;
import com.github.mikephil.charting.stockChart.markerView.ImageMarkerView;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.stockChart.markerView.TimeRightMarkerView;
import com.github.mikephil.charting.stockChart.model.CirclePositionTime;
import com.github.mikephil.charting.stockChart.model.TimeDataModel;
import com.github.mikephil.charting.stockChart.renderer.ColorContentYAxisRenderer;
import com.github.mikephil.charting.utils.CommonUtil;
import com.github.mikephil.charting.utils.NumberUtils;
import com.github.mikephil.charting.utils.Transformer;

import dataStructure.DetailedData;
import dataStructure.PriceData;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import util.MathTools;

/**
 * 分时图，由分时线图和成交量图组成
 */
public class OneDayChart2 extends BaseChart implements View.OnClickListener{
    /**
     * Upper chart; the constructor's findViewById supplies it and initChart and setDataToChart
     * configure it.
     */
    TimeLineChart lineChart;    // 分时折线图
    TimeXAxis xAxisLine;        // x轴
    /**
     * Both sets are either built fresh on the first load or fetched back as data sets 0 and 1 when
     * the chart is refreshed later.
     */
    private LineDataSet priceDataSet, averageDataSet;    // 分时折线图，平均线
    // 折线图属性
    YAxis axisLeftLine, axisRightLine;
    private MyCombinedChart barChart;       // 成交量图
    /**
     * One CombinedData object is reused across loads: setDataToChart sets its bar, line and candle
     * parts and attaches it to barChart before doBarChartSwitch refills it.
     */
    CombinedData barChartData = new CombinedData(); // 成交量数据
    XAxis xAxisBar;        // x轴
    // bar图属性
    YAxis axisLeftBar, axisRightBar;
    ImageMarkerView imageMarkerView;
    FrameLayout cirCleView;     // 圆圈动画
    LinearLayout ll_root;
    LinearLayout ll_right;
    private TextView tv_type;
    /**
     * Number of x positions the charts show at once; setDataToChart replaces it with the HK or
     * non-HK point count according to the asset id.
     */
    private int maxCount = ChartType.HK_ONE_DAY.getPointNum();
    private ArrayList<String> titleData = new ArrayList<>();
    /**
     * Shared by long2String; the pattern always yields exactly two fraction digits, which that
     * method's substring step depends on.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Selects what the lower chart draws; doBarChartSwitch handles "成交量" and "不动如山", and
     * setBottomMarkerView also maps three other names to icons.
     */
    String chartType = "成交量";
    private Context mContext;
    /**
     * Holds the up, equal and down colors in that order; the build path of setDataToChart passes
     * it to both Y-axis renderers as their label colors.
     */
    private int[] colorArray;

    private ImageView iv_full_screen;
    private ImageView iv_close;
    private TextView tv_cur_price;
    private TextView kline_tv_max;
    private TextView kline_tv_min;
    private TextView kline_tv_open;
    private TextView kline_tv_exchange;
    private TextView kline_tv_num;
    private TextView kline_tv_amount;
    private TextView kline_tv_sub;
    private TextView kline_tv_percent;
    private TextView tv_buy_vol_5;
    private TextView tv_buy_vol_4;
    private TextView tv_buy_vol_3;
    private TextView tv_buy_vol_2;
    private TextView tv_buy_vol_1;
    private TextView tv_buy_5;
    private TextView tv_buy_4;
    private TextView tv_buy_3;
    private TextView tv_buy_2;
    private TextView tv_buy_1;
    private TextView tv_sell_5;
    private TextView tv_sell_4;
    private TextView tv_sell_3;
    private TextView tv_sell_2;
    private TextView tv_sell_1;
    private TextView tv_sell_vol_5;
    private TextView tv_sell_vol_4;
    private TextView tv_sell_vol_3;
    private TextView tv_sell_vol_2;
    private TextView tv_sell_vol_1;
    private MagicIndicator magicIndicator;
    private MyRecyclerView recyclerViewDetail;
    private MingXiAdapter adapter;
    private LinearLayout ll_five;

    public interface setOnClickListener{
        void setOnClickListener(View v);
    }

    /**
     * The buttons forward clicks to this listener, so setListener has to be called before either
     * button can be tapped.
     */
    private KLineChart.setOnClickListener listener;

    public void setListener(KLineChart.setOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both the full-screen and the close image use this handler; the receiver tells them apart by
     * the View it is given.
     */
    @Override
    public void onClick(View v) {
        listener.setOnClickListener(v);
    }

    public OneDayChart2(Context context) {
        this(context, null);
    }

    /**
     * Fields with initializers, showFive among them, are already set when this body runs, so the
     * right panel starts out visible.
     */
    public OneDayChart2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflates into this view itself, so every findViewById below searches the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_time2, this);
        lineChart = (TimeLineChart) findViewById(R.id.line_chart);
        lineChart.setTag("山");
        barChart = (MyCombinedChart) findViewById(R.id.barchart);
        cirCleView = (FrameLayout) findViewById(R.id.circle_frame_time);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // Mirrors setShowFive; on first construction showFive is true, so this branch shows
        // ll_right.
        if(showFive){
            ll_right.setVisibility(VISIBLE);
        }else {
            ll_right.setVisibility(GONE);
        }
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_full_screen.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_cur_price = (TextView) findViewById(R.id.tv_cur_price);
        kline_tv_max = (TextView) findViewById(R.id.kline_tv_max);
        kline_tv_min = (TextView) findViewById(R.id.kline_tv_min);
        kline_tv_open = (TextView) findViewById(R.id.kline_tv_open);
        kline_tv_exchange = (TextView) findViewById(R.id.kline_tv_exchange);
        kline_tv_num = (TextView) findViewById(R.id.kline_tv_num);
        kline_tv_amount = (TextView) findViewById(R.id.kline_tv_amount);
        kline_tv_sub = (TextView) findViewById(R.id.kline_tv_sub);
        kline_tv_percent = (TextView) findViewById(R.id.kline_tv_percent);
        tv_buy_vol_5 = (TextView) findViewById(R.id.tv_buy_vol_5);
        tv_buy_vol_4 = (TextView) findViewById(R.id.tv_buy_vol_4);
        tv_buy_vol_3 = (TextView) findViewById(R.id.tv_buy_vol_3);
        tv_buy_vol_2 = (TextView) findViewById(R.id.tv_buy_vol_2);
        tv_buy_vol_1 = (TextView) findViewById(R.id.tv_buy_vol_1);
        tv_buy_5 = (TextView) findViewById(R.id.tv_buy_5);
        tv_buy_4 = (TextView) findViewById(R.id.tv_buy_4);
        tv_buy_3 = (TextView) findViewById(R.id.tv_buy_3);
        tv_buy_2 = (TextView) findViewById(R.id.tv_buy_2);
        tv_buy_1 = (TextView) findViewById(R.id.tv_buy_1);
        tv_sell_5 = (TextView) findViewById(R.id.tv_sell_5);
        tv_sell_4 = (TextView) findViewById(R.id.tv_sell_4);
        tv_sell_3 = (TextView) findViewById(R.id.tv_sell_3);
        tv_sell_2 = (TextView) findViewById(R.id.tv_sell_2);
        tv_sell_1 = (TextView) findViewById(R.id.tv_sell_1);
        tv_sell_vol_5 = (TextView) findViewById(R.id.tv_sell_vol_5);
        tv_sell_vol_4 = (TextView) findViewById(R.id.tv_sell_vol_4);
        tv_sell_vol_3 = (TextView) findViewById(R.id.tv_sell_vol_3);
        tv_sell_vol_2 = (TextView) findViewById(R.id.tv_sell_vol_2);
        tv_sell_vol_1 = (TextView) findViewById(R.id.tv_sell_vol_1);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        recyclerViewDetail = (MyRecyclerView) findViewById(R.id.recyclerViewDetail);
        // A vertical list of trade details; turning nested scrolling off lets the list scroll
        // together with its parent.
        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewDetail.setNestedScrollingEnabled(false);
        adapter = new MingXiAdapter(mContext);
        recyclerViewDetail.setAdapter(adapter);
        ll_five = (LinearLayout) findViewById(R.id.ll_five);

        // Builds the two tab titles. magicIndicator must be found first, because the navigator is
        // attached to it.
        initMagicIndicator();

        // From here on onEventMainThread receives events; the owner must later call
        // eventBusUnregister.
        EventBus.getDefault().register(this);

        // Resolved once here and reused whenever setDataToChart builds new axis renderers.
        colorArray = new int[]{ContextCompat.getColor(mContext, R.color.up_color),
                ContextCompat.getColor(mContext, R.color.equal_color),
                ContextCompat.getColor(mContext, R.color.down_color)};
        // 心脏跳动动画
        playHeartbeatAnimation(cirCleView.findViewById(R.id.anim_view));
    }

    //设置是否显示五档/明细
    private boolean showFive = true;
    /**
     * Only the right panel's visibility changes; the charts themselves are not touched.
     */
    public void setShowFive(boolean showFive) {
        this.showFive = showFive;
        if(showFive){
            ll_right.setVisibility(VISIBLE);
        }else {
            ll_right.setVisibility(GONE);
        }
    }

    /**
     * Hands the detail rows to the adapter behind the "明细" tab.
     */
    public void setAdapter(DetailedData data) {
        adapter.setTabData(data);
    }

    /**
     * Fills the quote header and the order book from one PriceData snapshot. Each price label is
     * colored by comparison with the previous close (m_nPreCls). All prices are formatted with the
     * instrument's own decimal count, m_bDecimal.
     */
    public void priceData(PriceData nowDataInfo){
        GeGuSetColor(tv_cur_price, nowDataInfo.stockInfo.m_nCur, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_sub, nowDataInfo.stockInfo.m_nCur, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_percent, nowDataInfo.stockInfo.m_nCur, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_max, nowDataInfo.stockInfo.m_nHigh, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_min, nowDataInfo.stockInfo.m_nLow, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(kline_tv_open, nowDataInfo.stockInfo.m_nOpen, nowDataInfo.stockInfo.m_nPreCls);

        // Volumes and amounts go through long2String, so zero shows as "--" and large values are
        // scaled to 万 or 亿.
        kline_tv_amount.setText(long2String(nowDataInfo.stockInfo.m_lAmount));
        kline_tv_exchange.setText(MathTools.getSimplePercentage(nowDataInfo.stockInfo.m_nSwap, (byte) 2));
        kline_tv_num.setText(MathTools.longToString(nowDataInfo.stockInfo.m_nVolRate, nowDataInfo.stockInfo.m_codeInfo.m_bDecimal));
        tv_cur_price.setText(MathTools.longToString(nowDataInfo.stockInfo.m_nCur, nowDataInfo.stockInfo.m_codeInfo.m_bDecimal));
        kline_tv_sub.setText(MathTools.longToString(nowDataInfo.stockInfo.m_nDifference, nowDataInfo.stockInfo.m_codeInfo.m_bDecimal));
        kline_tv_percent.setText(MathTools.getPercentage(nowDataInfo.stockInfo.m_nDifferRange, (byte) 2));
        kline_tv_max.setText(MathTools.longToString(nowDataInfo.stockInfo.m_nHigh, nowDataInfo.stockInfo.m_codeInfo.m_bDecimal));
        kline_tv_open.setText(MathTools.longToString(nowDataInfo.stockInfo.m_nOpen, nowDataInfo.stockInfo.m_codeInfo.m_bDecimal));
        kline_tv_min.setText(MathTools.longToString(nowDataInfo.stockInfo.m_nLow, nowDataInfo.stockInfo.m_codeInfo.m_bDecimal));
        kline_tv_amount.setText(long2String(nowDataInfo.stockInfo.m_lAmount));

        // Used by every book price line below, so all ten levels share the instrument's decimal
        // count.
        byte decimal = nowDataInfo.stockInfo.m_codeInfo.m_bDecimal;

        // The book prices use the longToStringZeroIsLine formatter, while the header prices above
        // use longToString.
        tv_sell_1.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nSellPrice1, decimal));
        tv_sell_2.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nSellPrice2, decimal));
        tv_sell_3.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nSellPrice3, decimal));
        tv_sell_4.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nSellPrice4, decimal));
        tv_sell_5.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nSellPrice5, decimal));
        tv_buy_1.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nBuyPrice1, decimal));
        tv_buy_2.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nBuyPrice2, decimal));
        tv_buy_3.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nBuyPrice3, decimal));
        tv_buy_4.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nBuyPrice4, decimal));
        tv_buy_5.setText(MathTools.longToStringZeroIsLine(nowDataInfo.stockInfo.m_nBuyPrice5, decimal));

        // Copied into locals so that the display calls and the array below read each level once.
        long buy1, buy2, buy3, buy4, buy5, sell1, sell2, sell3, sell4, sell5;
        buy1 = nowDataInfo.stockInfo.m_lBuyVolume1;
        buy2 = nowDataInfo.stockInfo.m_lBuyVolume2;
        buy3 = nowDataInfo.stockInfo.m_lBuyVolume3;
        buy4 = nowDataInfo.stockInfo.m_lBuyVolume4;
        buy5 = nowDataInfo.stockInfo.m_lBuyVolume5;
        sell1 = nowDataInfo.stockInfo.m_lSellVolume1;
        sell2 = nowDataInfo.stockInfo.m_lSellVolume2;
        sell3 = nowDataInfo.stockInfo.m_lSellVolume3;
        sell4 = nowDataInfo.stockInfo.m_lSellVolume4;
        sell5 = nowDataInfo.stockInfo.m_lSellVolume5;

        // An empty book level whose price is 0 compares below any positive previous close, so it
        // takes the lower-price color.
        GeGuSetColor(tv_buy_1, nowDataInfo.stockInfo.m_nBuyPrice1, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_buy_2, nowDataInfo.stockInfo.m_nBuyPrice2, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_buy_3, nowDataInfo.stockInfo.m_nBuyPrice3, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_buy_4, nowDataInfo.stockInfo.m_nBuyPrice4, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_buy_5, nowDataInfo.stockInfo.m_nBuyPrice5, nowDataInfo.stockInfo.m_nPreCls);

        GeGuSetColor(tv_sell_1, nowDataInfo.stockInfo.m_nSellPrice1, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_sell_2, nowDataInfo.stockInfo.m_nSellPrice2, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_sell_3, nowDataInfo.stockInfo.m_nSellPrice3, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_sell_4, nowDataInfo.stockInfo.m_nSellPrice4, nowDataInfo.stockInfo.m_nPreCls);
        GeGuSetColor(tv_sell_5, nowDataInfo.stockInfo.m_nSellPrice5, nowDataInfo.stockInfo.m_nPreCls);

        // Each volume label passes through long2String, so an empty level shows "--".
        tv_buy_vol_1.setText(long2String(buy1));
        tv_buy_vol_2.setText(long2String(buy2));
        tv_buy_vol_3.setText(long2String(buy3));
        tv_buy_vol_4.setText(long2String(buy4));
        tv_buy_vol_5.setText(long2String(buy5));
        tv_sell_vol_1.setText(long2String(sell1));
        tv_sell_vol_2.setText(long2String(sell2));
        tv_sell_vol_3.setText(long2String(sell3));
        tv_sell_vol_4.setText(long2String(sell4));
        tv_sell_vol_5.setText(long2String(sell5));

        long max = 0;
        long[] longArr = new long[]{buy1, buy2, buy3, buy4, buy5, sell1, sell2, sell3, sell4, sell5};
        for (int i = 0; i < longArr.length; i++){
            if(max < longArr[i]){
                max = longArr[i];
            }
        }
    }

    /**
     * Three-way color choice: the value is compared with the reference close; above and below get
     * the two fixed colors, and an exact tie gets the black resource.
     */
    private void GeGuSetColor(TextView TextView, int fNum, int FClose)  ///字符串的颜色
    {
        // Comparison is on raw integer prices, so both arguments must use the same decimal
        // scaling.
        if (fNum > FClose) {
            //为true时设置红色
            TextView.setTextColor(Color.parseColor("#de3031"));

        } else if (fNum < FClose) {
            //为true时设置綠色
            TextView.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            // Equal values include the case where both are 0.
            TextView.setTextColor(getResources().getColor(R.color.black));

        }
    }

    /**
     * Formats a count with a sign, scaled to 万 above 10000 or to 亿 from 100000000 upward, rounded
     * half-up to two decimals. Zero yields "--". Example: 123456 gives 12.35万, and -500 gives
     * -500.
     */
    private String long2String(long num) {
        String sign = "";
        String res;
        // The sign is kept separately so that the scaling below only ever sees a non-negative
        // number.
        if (num < 0) {
            num = Math.abs(num);
            sign = "-";
        }
        // Zero falls through to "--"; with the sign already stripped, a negative input still gets
        // its "-" prefix.
        if (num > 0) {
            // Exactly 10000 is excluded by the strict comparison and is printed as the plain
            // integer "10000".
            if (num > 10000 && num < 100000000) {
                // The value is rounded to hundreds using the tens digit as q. Example: 123456
                // gives tmp 12345 and q 5, then tmp 1234, which rounds up to 1235, so f is 12.35.
                // Rounding can carry upward: 99999999 gives 10000.00万.
                long tmp = num / 10;
                int q = (int) (tmp % 10);
                tmp /= 10;
                if (q > 4) {
                    tmp = tmp + 1;
                }
                // tmp is in hundreds, so dividing by 100 gives ten-thousands with two decimals.
                float f = tmp / 100f;
                String fs = df.format(f);
                // Cuts the string two digits after the locale's decimal separator; since df
                // already produces two digits, this keeps the formatted text as it is.
                fs = fs.substring(0, fs.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 3);
                res = fs + "万";
            } else if (num >= 100000000) {
                // The value is rounded to millions using the hundred-thousands digit. Example:
                // 123456789 gives tmp 1234 and q 4, then tmp 123 with no round-up, so f is 1.23
                // and the result is 1.23亿.
                long tmp = num / 100000;
                int q = (int) (tmp % 10);
                tmp /= 10;
                if (q > 4) {
                    tmp = tmp + 1;
                }
                float f = tmp / 100f;
                String fs = df.format(f);
                fs = fs.substring(0, fs.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 3);
                res = fs + "亿";
            } else {
                // Values from 1 up to 10000 are shown unscaled.
                res = num + "";
            }
        } else {
            // Only zero reaches this branch, because negatives were made positive above.
            res = "--";
        }
        return sign + res;
    }

    /**
     * Sets up two tabs, "五档" at index 0 and "明细" at index 1. Their click handlers switch which of
     * ll_five and recyclerViewDetail is visible. No pager is bound to the navigator here, so each
     * click moves the indicator itself.
     */
    private void initMagicIndicator() {
        titleData.add("五档");
        titleData.add("明细");
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows titleData; both titles are added before the adapter is
                // created.
                return titleData == null ? 0 : titleData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleData.get(index));
                simplePagerTitleView.setTextSize(11);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_common));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_maroon));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These calls move the selection state and the underline to the tapped tab
                        // by hand.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        // Index 0 shows the order book and hides the detail list; index 1 does the
                        // reverse. Any other index changes nothing.
                        switch (index){
                            case 0:
                                recyclerViewDetail.setVisibility(View.GONE);
                                ll_five.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                recyclerViewDetail.setVisibility(View.VISIBLE);
                                ll_five.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The wrap-content mode makes the underline as wide as the title text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.text_color_maroon));
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Configures both charts and their axes, then links the two charts' gestures and highlights.
     * It must run before setDataToChart, because that method uses the axis fields (axisLeftLine,
     * axisRightLine, xAxisLine, axisLeftBar) that are assigned here. The isLandscape value is
     * stored for later use by X labels and renderers.
     */
    public void initChart(boolean isLandscape) {
        landscape = isLandscape;
        // Landscape shows the close button and portrait shows the full-screen button; exactly one
        // of the two is visible.
        if(landscape){
            iv_full_screen.setVisibility(GONE);
            iv_close.setVisibility(VISIBLE);
        }else {
            iv_full_screen.setVisibility(VISIBLE);
            iv_close.setVisibility(GONE);
        }
        // Scaling is off on both charts, so the visible window is governed only by
        // setVisibleXRange(maxCount, maxCount).
        lineChart.setScaleEnabled(false);// 监听缩放事件,false 表示x轴y轴都不可以缩放
        lineChart.setDrawBorders(true);  // 是否绘制边框
        lineChart.setBorderColor(ContextCompat.getColor(mContext, R.color.line_gray));
        lineChart.setBorderWidth(1f);
        lineChart.setNoDataText(getResources().getString(R.string.loading));
        lineChart.getLegend().setEnabled(false);   // 是否显示图例
        lineChart.setDescription(null);

        barChart.setScaleEnabled(false);
        barChart.setDrawBorders(true);
        barChart.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color));
        barChart.setBorderWidth(0.6f);
        barChart.setNoDataText(getResources().getString(R.string.loading));
        barChart.getLegend().setEnabled(false);
        barChart.setDescription(null);

        xAxisLine = lineChart.getXAxis();
        xAxisLine.setDrawAxisLine(false);              //是否绘制轴线
        xAxisLine.setDrawGridLines(true);              //显示竖形背景线
        xAxisLine.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);  //x坐标轴放在下方
        xAxisLine.setAvoidFirstLastClipping(true);  //设置这一组轴的首尾两根轴的宽度正好放在这组轴线的头尾
        xAxisLine.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisLine.setGridLineWidth(0.7f);

        // 设置左轴
        axisLeftLine = lineChart.getAxisLeft();
        // Forcing exactly 5 labels spaces them evenly between the axis minimum and maximum that
        // setDataToChart sets.
        axisLeftLine.setLabelCount(5, true);   // 显示的坐标数量
        axisLeftLine.setDrawGridLines(true);   // 绘制网格线
        axisLeftLine.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisLeftLine.setGridLineWidth(0.7f);
        axisLeftLine.enableGridDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0);  // 最后一个参数是偏移量
        axisLeftLine.setValueLineInside(true);

        // The outermost grid lines are left out; the border drawn by setDrawBorders frames the
        // chart instead.
        axisLeftLine.setDrawTopBottomGridLine(false);   //控制最上和最下面两根线的绘制

        axisLeftLine.setDrawAxisLine(false);   // 不绘制轴线
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);     // 坐标在线内部
        axisLeftLine.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        // Price labels use the current precision field when they are drawn, so a later
        // setPrecision call affects them without building a new formatter.
        axisLeftLine.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return NumberUtils.keepPrecisionR(value, precision);
            }
        });

       // 设置最大值和最小值能在顶部和底部
        axisLeftLine.setSpaceTop(1);
        // Spaces are given in percent of the range and keep the extreme prices off the chart
        // edges.
        axisLeftLine.setSpaceBottom(1);
        axisLeftLine.setDrawZeroLine(false);

        // 右轴
        axisRightLine = lineChart.getAxisRight();
        axisRightLine.setLabelCount(5, true);
        axisRightLine.setDrawTopBottomGridLine(false);
        axisRightLine.setDrawGridLines(true);
        axisRightLine.setGridLineWidth(0.7f);
        axisRightLine.setDrawAxisLine(false);
        axisRightLine.setValueLineInside(true);
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        axisRightLine.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightLine.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        // 右轴 提供进行百分比显示
        axisRightLine.setValueFormatter(new ValueFormatter() {
            // Right-axis values are fractions, and the "%" pattern multiplies them by 100.
            // Example: 0.0123 is shown as "1.23%" and -0.01 as "-1.00%".
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Constructed on every label call, and shadows the field df inside this method.
                DecimalFormat df = new DecimalFormat("#0.00%");
                return df.format(value);
            }
        });


        axisRightLine.setSpaceTop(1);
        axisRightLine.setSpaceBottom(1);

        // 成交量图表，X轴
        xAxisBar = barChart.getXAxis();
        // The volume chart's X labels are hidden; only the line chart's X axis shows the time
        // labels.
        xAxisBar.setDrawLabels(false);

        xAxisBar.setDrawAxisLine(false);
        xAxisBar.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);  //x坐标轴放在下方
        xAxisBar.setAvoidFirstLastClipping(true);
        xAxisBar.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisBar.setGridLineWidth(0.7f);

        // 成交量图表左轴坐标
        axisLeftBar = barChart.getAxisLeft();
        axisLeftBar.setDrawGridLines(false);   // 成交量图表不显示网格线
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setTextColor(ContextCompat.getColor(mContext, R.color.axis_text));
        axisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftBar.setDrawLabels(true); //// 显示两个坐标
        // Two forced labels starting from minimum 0 give one label at 0 and one at the axis
        // maximum.
        axisLeftBar.setLabelCount(2, true);
        // Volume bars start from zero; setAmountToChart sets this again after resetting the axis
        // limits.
        axisLeftBar.setAxisMinimum(0);
        // Leaves 10 percent headroom above the highest bar.
        axisLeftBar.setSpaceTop(10);    // 距离最高点10%
        axisLeftBar.setValueLineInside(true);

        // 成交量图表右轴坐标
        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);  // 不显示右轴刻度
        axisRightBar.setDrawGridLines(true);
        axisRightBar.setDrawAxisLine(false);
        // The right axis draws no labels; it is kept to draw three dashed grid lines across the
        // volume chart.
        axisRightBar.setLabelCount(3, true);
        axisRightBar.setDrawTopBottomGridLine(false);

        axisRightBar.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightBar.setGridLineWidth(0.7f);
        axisRightBar.enableGridDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0);  // 最后一个参数是偏移量

        // Each listener is given the other chart as a partner, so a gesture on either chart is
        // applied to both and their visible windows stay aligned.
        gestureListenerLine = new CoupleChartGestureListener(lineChart, new Chart[]{barChart});  // 分时图的手势监听
        gestureListenerBar = new CoupleChartGestureListener(barChart, new Chart[]{lineChart});    // 成交量图的手势监听
        lineChart.setOnChartGestureListener(gestureListenerLine);
        barChart.setOnChartGestureListener(gestureListenerBar);

        // A selection on the price chart is mirrored to the volume chart at the same x through a
        // new Highlight whose stack index is -1. The external listener receives the x as an int
        // index into the data.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                lineChart.highlightValue(h);
                // Only x and the data set index are carried over, so the bar chart highlights its
                // own entry at that position.
                barChart.highlightValue(new Highlight(h.getX(), h.getDataSetIndex(), -1));
                // Reads mData, so a selection made before the first setDataToChart passes null.
                if (mHighlightValueSelectedListener != null) {
                    mHighlightValueSelectedListener.onDayHighlightValueListener(mData, (int) e.getX(), true);
                }
            }

            @Override
            public void onNothingSelected() {
                // 没有选中时把成交量图上的高亮也隐藏
                barChart.highlightValues(null);
                // Reports a cleared selection with index 0 and false, after the mirrored highlight
                // has been removed.
                if (mHighlightValueSelectedListener != null) {
                    mHighlightValueSelectedListener.onDayHighlightValueListener(mData, 0, false);
                }
            }
        });
        // Mirror of the line chart handler: a bar selection highlights the price chart at the same
        // x and notifies the same listener.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                barChart.highlightValue(h);
                lineChart.highlightValue(new Highlight(h.getX(), h.getDataSetIndex(), -1));
                if (mHighlightValueSelectedListener != null) {
                    mHighlightValueSelectedListener.onDayHighlightValueListener(mData, (int) e.getX(), true);
                }
            }

            @Override
            public void onNothingSelected() {
                // Clears the price chart's highlight when nothing is selected on the volume chart.
                lineChart.highlightValues(null);
                if (mHighlightValueSelectedListener != null) {
                    mHighlightValueSelectedListener.onDayHighlightValueListener(mData, 0, false);
                }
            }
        });
    }


    /**
     * Stores the new mode and rebuilds the lower chart for it. mData must already be set, because
     * both cases read it. A name that matches neither case still updates chartType and the marker
     * view but leaves the chart data as it was.
     */
    public void doBarChartSwitch(String chartType) {
        this.chartType = chartType;
        switch (chartType) {
            case "成交量":
                clearData(barChart);
                setAmountToChart(barChart);
                tv_type.setText("成交量");
                barChart.setDescription(null);
                break;
            // initShan is called before setMountainToChart, which reads getLineDataShan,
            // getJueDing and getJueDi.
            case "不动如山":   //山
                clearData(barChart);
                mData.initShan();
                setMountainToChart(barChart);
                tv_type.setText("不动如山");
                break;
        }
        // The image marker is told the mode so that the highlight popup matches the chart that is
        // shown.
        if (imageMarkerView != null) {
            imageMarkerView.setData(chartType);
        }
    }

    // 清空数据
    private void clearData(MyCombinedChart chart) {
        // Empties the bar, line and candle parts in place without detaching them, then restores
        // the left-axis padding that the mountain and volume modes expect.
        if (chart != null) {
            if (chart.getBarData() != null) {
                chart.getBarData().clearValues();
            }
            if (chart.getLineData() != null) {
                chart.getLineData().clearValues();
            }
            if (chart.getCandleData() != null) {
                chart.getCandleData().clearValues();
            }
            // The padding is reset here because setAmountToChart and setMountainToChart do not set
            // it.
            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setSpaceTop(10);
            axisLeft.setSpaceBottom(1);
        }
    }

    /**
     * Puts the volume bars on the given chart and empties its line part, so any mountain line
     * disappears. The chart must already hold a CombinedData, because getData() is used without a
     * null check; setDataToChart attaches barChartData before calling this.
     */
    public void setAmountToChart(CombinedChart combinedChart) {
        if (combinedChart != null) {
            YAxis leftAxis = combinedChart.getAxisLeft();
            leftAxis.removeAllLimitLines();  // 清除旧线
            // Removing the fixed bounds first lets the mountain mode's range be recomputed before
            // the minimum is pinned to 0.
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            leftAxis.setAxisMinimum(0f);  //成交量最小值
            // 设置Y轴显示的label
            leftAxis.setValueFormatter(new VolFormatter(mContext, mData.getAssetId()));

            CombinedData combinedData = combinedChart.getData();
            combinedData.setData(new BarData(mData.getVolumeDataSet()));
            // Swapping in an empty LineData drops the mountain line data while keeping a line slot
            // in the combined data.
            combinedData.setData(new LineData());
            // Keeps the bar chart's window as wide as the line chart's, so x positions line up.
            combinedChart.setVisibleXRange(maxCount, maxCount);
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
        }
    }

    /**
     * 设置山
     */
    public void setMountainToChart(MyCombinedChart combinedChart) {
        // 顶
        LimitLine ll_top = new LimitLine((float) mData.getJueDing(), "顶");
        // Both limit lines are built on every call, even when the guard below skips applying them.
        ll_top.setLineWidth(1f);
        ll_top.setTextColor(getResources().getColor(R.color.macd_bar_green));
        ll_top.enableDashedLine(10f, 10f, 0f);
        ll_top.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        ll_top.setLineColor(getResources().getColor(R.color.macd_bar_green));
        ll_top.setTextSize(9f);
        // 底
        LimitLine ll_bottom = new LimitLine((float) mData.getJueDi(), "底");
        ll_bottom.setLineWidth(1f);
        ll_bottom.setTextColor(getResources().getColor(R.color.up_color));
        ll_bottom.enableDashedLine(10f, 10f, 0f);
        ll_bottom.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll_bottom.setLineColor(getResources().getColor(R.color.up_color));
        ll_bottom.setTextSize(9f);

        // Nothing is drawn when the mountain line data is empty; in that case the chart keeps the
        // values that clearData emptied.
        if (mData.getLineDataShan().size() > 0 && combinedChart != null) {
            combinedChart.setTag("山");
            combinedChart.setVip_mountain(mData.isVip_mountain());
            YAxis leftAxis = combinedChart.getAxisLeft();
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            // Mountain values are labelled with keepPrecision and the current precision, unlike
            // the price axis, which uses keepPrecisionR.
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return NumberUtils.keepPrecision(value, precision);
                }
            });
            // Old lines are cleared before the 顶 and 底 lines are added, so repeated switches do
            // not pile up limit lines.
            leftAxis.removeAllLimitLines();  // 清除旧线
            leftAxis.addLimitLine(ll_top);
            leftAxis.addLimitLine(ll_bottom);

            CombinedData combinedData = combinedChart.getData();
            // Only the line part is replaced; the bar part stays as clearData left it.
            combinedData.setData(new LineData(mData.getLineDataShan()));
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
        }
    }

    // showLables 是否显示坐标
    private void setShowLabels(boolean showLables) {
        // Hides or shows the labels of both price axes, the time axis and the volume axis
        // together. cleanData hides them, and the build path of setDataToChart shows them again.
        lineChart.getAxisLeft().setDrawLabels(showLables);
        lineChart.getAxisRight().setDrawLabels(showLables);
        lineChart.getXAxis().setDrawLabels(showLables);
        barChart.getAxisLeft().setDrawLabels(showLables);
    }

    /**
     * Set only by setDataToChart; doBarChartSwitch, the highlight callbacks and setAmountToChart
     * all read it.
     */
    private TimeDataManage mData;

    /**
     * Loads one day of points into both charts. The first load builds the data sets, renderers and
     * markers. When both charts already hold data sets, the existing sets are refilled in place
     * instead. In either case the method finishes by rebuilding the lower chart for the current
     * chartType.
     */
    public void setDataToChart(TimeDataManage timeDataManage) {
        mData = timeDataManage;
        // With no points, the loading text becomes the no-data text and the method returns before
        // any chart data, axis or lower-chart setting changes.
        if (mData.getDatas().size() == 0) {
            cirCleView.setVisibility(View.GONE);
            lineChart.setNoDataText(getResources().getString(R.string.no_data));
            barChart.setNoDataText(getResources().getString(R.string.no_data));
            lineChart.invalidate();
            barChart.invalidate();
            return;
        }

        ArrayList<Entry> priceEntry = new ArrayList<>();
        ArrayList<Entry> averageEntry = new ArrayList<>();
        // Entries use the list position as x. index and i advance together, so they always refer
        // to the same element.
        for (int i = 0, index = 0; i < mData.getDatas().size(); i++, index++) {
            // 判断是否为null
            TimeDataModel model = mData.getDatas().get(index);
            // A null model becomes a NaN entry at that x, which keeps the positions aligned with
            // the volume bars.
            if (model == null) {
                priceEntry.add(new Entry(i, Float.NaN));
                averageEntry.add(new Entry(i, Float.NaN));
            } else {
                // Prices are narrowed from the model's values to float for the chart entries.
                priceEntry.add(new Entry(i, (float) mData.getDatas().get(i).getNowPrice()));
                averageEntry.add(new Entry(i, (float) mData.getDatas().get(i).getAveragePrice()));
            }
        }

        // 添加数据
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0 &&
                (barChart.getData() != null &&
                        barChart.getData().getDataSetCount() > 0)) {
            // Reuse path, taken only when both charts already hold data sets from an earlier
            // build. It swaps the entries of data sets 0 and 1 in place and relies on the build
            // path adding price first and average second. Precision, point count, labels, close
            // price, axis bounds, the limit line and the price marker view are set again here for
            // the new data; the renderer objects and the bottom marker view are kept.
            if (mData.getAssetId().endsWith(".HK")) {
                // HK assets show 3 decimals, or 2 when the id contains "IDX"; all other assets
                // show 2, and the point count follows the same HK test.
                setPrecision(mData.getAssetId().contains("IDX") ? 2: 3);
                setMaxCount(ChartType.HK_ONE_DAY.getPointNum());
            } else {
                setPrecision(2);
                setMaxCount(ChartType.ONE_DAY.getPointNum());
            }
            setXLabels(mData.getOneDayXLabels(landscape));
            // A new marker pair is installed so that its precision and data match this load.
            setMarkerView(mData);
            ((ColorContentYAxisRenderer) lineChart.getRendererLeftYAxis()).setClosePrice(mData.getPreClose());
            ((ColorContentYAxisRenderer) lineChart.getRendererRightYAxis()).setClosePrice(mData.getPreClose());
            // If any of the three values is NaN, the percent axis falls back to ±1.00%.
            if (Float.isNaN(mData.getPercentMax()) || Float.isNaN(mData.getPercentMin()) || Float.isNaN(mData.getVolMaxTime())) {
                axisRightLine.setAxisMinimum(-0.01f);
                axisRightLine.setAxisMaximum(0.01f);
            } else {
                axisRightLine.setAxisMinimum(mData.getPercentMin());
                axisRightLine.setAxisMaximum(mData.getPercentMax());
            }
            LimitLine limitLine = new LimitLine(mData.getBaseValue(), "0.00%");
            limitLine.setLineWidth(0.7f);
            limitLine.setTextSize(10f);
            limitLine.setLineColor(getResources().getColor(R.color.white));
            limitLine.setTextColor(getResources().getColor(R.color.label_text));
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            limitLine.enableDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0);
            axisLeftLine.removeAllLimitLines();
            axisLeftLine.addLimitLine(limitLine);
            axisLeftLine.setAxisMinimum(mData.getMin());
            axisLeftLine.setAxisMaximum(mData.getMax());

            // Index 0 is the price set and index 1 the average set, because the build path adds
            // them in that order.
            priceDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            priceDataSet.setValues(priceEntry);
            // Precision is set again because the new asset may use a different number of decimals.
            priceDataSet.setPrecision(precision);
            priceDataSet.notifyDataSetChanged();
            averageDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            averageDataSet.setValues(averageEntry);
            averageDataSet.notifyDataSetChanged();

            // The data object is told of the change before the chart, so that the chart recomputes
            // from the updated ranges.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
            // getXLabels may still fill in its defaults at this point, which also resets maxCount.
            xAxisLine.setXLabels(getXLabels());
            xAxisLine.setLabelCount(getXLabels().size(), false);
            xAxisBar.setLabelCount(getXLabels().size(), false);

            // The visible window is set after the data change so that it applies to the new x
            // range.
            lineChart.setVisibleXRange(maxCount, maxCount);
            barChart.setVisibleXRange(maxCount, maxCount);
            // Scrolls to the last point; with a fixed window of maxCount points the whole session
            // is in view.
            lineChart.moveViewToX(mData.getDatas().size() - 1);
            barChart.moveViewToX(mData.getDatas().size() - 1);
        } else {
            // Same precision and point count rules as the reuse path.
            if (mData.getAssetId().endsWith(".HK")) {
                setPrecision(mData.getAssetId().contains("IDX") ? 2: 3);
                setMaxCount(ChartType.HK_ONE_DAY.getPointNum());
            } else {
                setPrecision(2);
                setMaxCount(ChartType.ONE_DAY.getPointNum());
            }

            // The labels depend on landscape and have to be set before getXLabels is read further
            // down.
            setXLabels(mData.getOneDayXLabels(landscape));
            // Undoes any earlier setShowLabels(false) from cleanData.
            setShowLabels(true);
            setMarkerView(mData);
            // Chooses the bottom marker icon from the chartType in effect at this first build.
            setBottomMarkerView();
            // 设置左侧Y轴坐标
            Transformer transformerLeftYAxis = lineChart.getRendererLeftYAxis().getTransformer();
            // The new renderer takes over the existing renderer's transformer, so the
            // value-to-pixel mapping stays the same while the labels are colored against the
            // previous close.
            ColorContentYAxisRenderer rendererLeftYAxis =
                    new ColorContentYAxisRenderer(lineChart.getViewPortHandler(), axisLeftLine, transformerLeftYAxis);
            rendererLeftYAxis.setLabelColor(colorArray);
            rendererLeftYAxis.setClosePrice(mData.getPreClose());
            rendererLeftYAxis.setLandscape(landscape);
            lineChart.setRendererLeftYAxis(rendererLeftYAxis);
            // 设置右侧Y轴坐标
            Transformer transformerRightYAxis = lineChart.getRendererRightYAxis().getTransformer();
            // The right axis gets the same kind of renderer as the left; the reuse path casts both
            // back to ColorContentYAxisRenderer.
            ColorContentYAxisRenderer rendererRightYAxis =
                    new ColorContentYAxisRenderer(lineChart.getViewPortHandler(), axisRightLine, transformerRightYAxis);
            rendererRightYAxis.setLabelColor(colorArray);
            rendererRightYAxis.setClosePrice(mData.getPreClose());
            rendererRightYAxis.setLandscape(landscape);
            lineChart.setRendererRightYAxis(rendererRightYAxis);

            // 最大值最小值有一个不是数字情况下
            if (Float.isNaN(mData.getPercentMax()) || Float.isNaN(mData.getPercentMin()) || Float.isNaN(mData.getVolMaxTime())) {
                // With any extreme missing, the volume axis maximum is pinned to 0 and the percent
                // axis to ±1.00%.
                axisLeftBar.setAxisMaximum(0f);
                axisRightLine.setAxisMinimum(-0.01f);
                axisRightLine.setAxisMaximum(0.01f);
            } else {
                // 成交量图表 - 左侧 - 最大值
                axisLeftBar.setAxisMaximum(mData.getVolMaxTime());
                // 设置右侧涨跌幅轴的最小值和最大值
                axisRightLine.setAxisMinimum(mData.getPercentMin());
                axisRightLine.setAxisMaximum(mData.getPercentMax());
            }
            //设置左侧边的y值
            LimitLine limitLine = new LimitLine(mData.getBaseValue(), "0.00%");
            // The dashed limit line at getBaseValue is labelled "0.00%" and marks the baseline of
            // the percent axis on the price axis.
            limitLine.setLineWidth(0.7f);   //线宽
            limitLine.setTextSize(10f);     //字体大小
            limitLine.setLineColor(getResources().getColor(R.color.white));
            limitLine.setTextColor(getResources().getColor(R.color.label_text));
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);  // 最右边
            limitLine.enableDashedLine(CommonUtil.dip2px(mContext, 4), CommonUtil.dip2px(mContext, 3), 0);  // 虚线
            // Drawn behind the data so the price line stays on top of the dashed baseline.
            axisLeftLine.setDrawLimitLinesBehindData(true);
            axisLeftLine.removeAllLimitLines();  // 清除旧线
            axisLeftLine.addLimitLine(limitLine);

            // 设置成交量图左侧Y轴坐标
            axisLeftBar.setValueFormatter(new VolFormatter(mContext, mData.getAssetId()));

            // The price set is added before the average set, which fixes the indexes the reuse
            // path depends on.
            priceDataSet = new LineDataSet(priceEntry, "分时线");
            averageDataSet = new LineDataSet(averageEntry, "均价");
            // No circles, dash markers or values are drawn on either set, so only the two lines
            // are visible.
            averageDataSet.setDrawCircleDashMarker(false);

            priceDataSet.setDrawValues(false);  // 是否绘制分时线端点数值
            averageDataSet.setDrawValues(false);
            priceDataSet.setLineWidth(1.3f);    // 分时线线宽
            averageDataSet.setLineWidth(1.3f);
            priceDataSet.setColor(ContextCompat.getColor(mContext, R.color.black));   // 分时线颜色
            averageDataSet.setColor(ContextCompat.getColor(mContext, R.color.minute_yellow));

            // Fill is off, but a fill drawable is still attached and would be used if filling were
            // turned on.
            priceDataSet.setDrawFilled(false);  //不填充
            // 设置渐变区域
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.fade_fill_color);
            // Only the price set can be highlighted; the average set has highlighting disabled
            // further down.
            priceDataSet.setFillDrawable(drawable);
            // 设置点击顶点后的高亮线
            priceDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
            priceDataSet.setHighlightEnabled(true);     //启用/禁用此DataSet的突出显示指示器
            priceDataSet.setHighlightLineWidth(1f);     //高亮信息线的宽度
            averageDataSet.setHighlightEnabled(false);
            priceDataSet.setDrawCircles(false);      //设置是否显示小圈
            averageDataSet.setDrawCircles(false);
            priceDataSet.setDrawCircleDashMarker(false);
            averageDataSet.setDrawCircleDashMarker(false);

            // Prices follow the left axis, whose bounds are set from getMin and getMax below.
            priceDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);   // 折线图依赖左侧Y轴
            // Uses the precision chosen above for this asset.
            priceDataSet.setPrecision(precision);       //设置小数点位数。
            priceDataSet.setTimeDayType(1);       //设置完整分时图
            averageDataSet.setTimeDayType(1);       //设置完整分时图
            priceDataSet.setDrawCircles(false);
            priceDataSet.setDrawCircleHole(false);
            priceDataSet.setCircleColor(ContextCompat.getColor(mContext, R.color.line_b));
            priceDataSet.setCircleRadius(3);

            // The order of this list gives price index 0 and average index 1.
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(priceDataSet);
            lineDataSets.add(averageDataSet);
            LineData lineData = new LineData(lineDataSets);
            // Attaching the data here is what makes the reuse check true on the next call.
            lineChart.setData(lineData);

            // Both branches apply the same offsets, so the plot area is identical in either
            // orientation.
            if (landscape) {
                lineChart.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5),
                        CommonUtil.dip2px(mContext, 0), CommonUtil.dip2px(mContext, 15)); // 左边，顶边，右边，底边
                barChart.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 3),
                        CommonUtil.dip2px(mContext, 0), CommonUtil.dip2px(mContext, 5));
            } else {
                lineChart.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5),
                        CommonUtil.dip2px(mContext, 0), CommonUtil.dip2px(mContext, 15)); // 左边，顶边，右边，底边
                barChart.setViewPortOffsets(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 3),
                        CommonUtil.dip2px(mContext, 0), CommonUtil.dip2px(mContext, 5));
            }

            // Fixed bounds from the data manager override automatic scaling, so the scale does not
            // jump as points arrive.
            axisLeftLine.setAxisMinimum(mData.getMin());    // 设置 Y 轴的最小值
            axisLeftLine.setAxisMaximum(mData.getMax());    // 设置 Y 轴的最大值

            // 设置在X轴底部显示的label数量
            xAxisLine.setXLabels(getXLabels());
            // Label counts come from the label map so that each labelled time gets a tick on both
            // charts.
            xAxisLine.setLabelCount(getXLabels().size(), false);
            xAxisBar.setLabelCount(getXLabels().size(), false);

            // 设置显示的数据量
            lineChart.setVisibleXRange(maxCount, maxCount);
            barChart.setVisibleXRange(maxCount, maxCount);

            // 折线图和柱状图同步移动
            lineChart.moveViewToX(mData.getDatas().size() - 1);
            barChart.moveViewToX(mData.getDatas().size() - 1);
        }


        // 成交量数据
        if (chartType.equals("成交量")) {
            // Other modes skip the bar data here; doBarChartSwitch then fills the chart for them.
            barChartData.setData(new BarData(mData.getVolumeDataSet()));
        }

        // Empty line and candle parts keep every slot of the combined data present for clearData
        // and the mode setters.
        barChartData.setData(new LineData());  // 折线图对象
        barChartData.setData(new CandleData());

        // The chart must hold barChartData before doBarChartSwitch, because setAmountToChart reads
        // combinedChart.getData().
        barChart.setData(barChartData);
        // Runs on every load, so the lower chart is always rebuilt from the new mData.
        doBarChartSwitch(chartType);
    }


    /**
     * 实时刷新图表数据（不改变指标参数）
     */
    public void notifyChartData() {
        // Recomputes both charts after their entries have changed in place; no redraw is requested
        // here.
        lineChart.notifyDataSetChanged();
        barChart.notifyDataSetChanged();
    }

    /*
    清空数据
     */
    public void cleanData() {
        // Labels are hidden and values cleared only once the line chart has data; the circle is
        // hidden in every case.
        if (lineChart != null && lineChart.getLineData() != null) {
            setShowLabels(false);
            lineChart.clearValues();
            barChart.clearValues();
        }
        // Hides the pulsing circle, which setDataToChart also hides when there are no points.
        if (cirCleView != null) {
            cirCleView.setVisibility(View.GONE);
        }
    }

    // 设置最大显示范围
    public void setMaxCount(int maxCount) {
        // Takes effect at the next setVisibleXRange call; charts that are already laid out do not
        // change until then.
        this.maxCount = maxCount;
    }


    /**
     * Installs a left price marker that uses the current precision, and a right marker, on the
     * line chart, together with the data they read.
     */
    private void setMarkerView(TimeDataManage mData) {
        LeftMarkerView markerView = new LeftMarkerView(mContext, R.layout.my_markerview, precision);
        TimeRightMarkerView rightMarkerView = new TimeRightMarkerView(mContext, R.layout.my_markerview);
        lineChart.setMarker(markerView, rightMarkerView, mData);
    }

    /**
     * Maps the chart mode to a background icon for the bottom marker on the volume chart.
     * Unmatched modes, including "成交量", keep the wind icon used as the default.
     */
    private void setBottomMarkerView() {
        int resid = R.mipmap.icon_wind_bg;
        switch (chartType) {
            case "其疾如风":
                resid = R.mipmap.icon_wind_bg;
                break;
            case "侵掠如火":
                resid = R.mipmap.icon_fire_bg;
                break;
            case "其徐如林":
                resid = R.mipmap.icon_tree_bg;
                break;
            case "不动如山":
                resid = R.mipmap.icon_mountain_bg;
                break;
        }
        // Only the right-side slot gets a marker; the left marker and the last argument are null.
        barChart.setMarker(null, imageMarkerView, resid, null, TimeType.TIME_DATE);
    }

    /*
心脏跳动EventBus监听
 */
    @Override
    public void onEventMainThread(BaseEvent event) {
        // Only events whose method code is 1 are handled, and for them obj is expected to be a
        // CirclePositionTime.
        if (event.method == 1) {
            CirclePositionTime position = (CirclePositionTime) event.obj;
            // Subtracting half the view's size centers the circle on the reported point; the
            // halves use integer division.
            cirCleView.setX(position.cx - cirCleView.getWidth() / 2);
            cirCleView.setY(position.cy - cirCleView.getHeight() / 2);
        }
    }

    // X轴坐标
    private SparseArray<String> xLabels = new SparseArray<>();

    /**
     * Replaces the whole map; getXLabels later fills in defaults only if the map given here is
     * empty.
     */
    public void setXLabels(SparseArray<String> xLabels) {
        this.xLabels = xLabels;
    }

    public SparseArray<String> getXLabels() {
        // The defaults apply only to an empty map. Filling them also switches maxCount to the HK
        // point count, whose session the labels describe.
        if (xLabels.size() == 0) {
            setMaxCount(ChartType.HK_ONE_DAY.getPointNum());
            // Keys are x indexes, one label every 60 points: 0, 60 and so on up to 300, then 330
            // for the close.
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


    /**
     * EventBus keeps a registered subscriber until it is unregistered, so the owner should call
     * this when the view is discarded.
     */
    public void eventBusUnregister() {
        EventBus.getDefault().unregister(this);
    }

    // 以下函数分时图不会被触发


    public void dynamicsAddOne(TimeDataModel model, int count) {

    }

    public void dynamicsUpdateOne(TimeDataModel model, int count) {

    }
}
