/*
 * Builds a market page with index tabs, three switchable stock rankings, a rise/fall distribution
 * bar chart, a semicircular score gauge and a two-line flow chart. Data arrives two ways. HTTP
 * replies come back through requestSuccess, keyed by the request code given when sending.
 * Quote-engine replies come back through dispatch on another thread, keyed by order ID, and are
 * moved to the main thread. Parsed rows go into field lists (tabs, listZf, listHs, listLb) that
 * the adapters and radio group read, and each chart method reads shared entry lists filled just
 * before it runs. onCreateView must run first, because every handler writes to views and charts it
 * sets up.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.CommonUtil;
import com.github.mikephil.charting.utils.MPPointF;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ShiChang;
import com.evtanix.app.redplate.model.StockStatus;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.BangListAdapter;
import com.evtanix.app.redplate.stock.adapter.HorizontalAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.bean.TabZhiShuBean;
import com.evtanix.app.redplate.stock.page.ColorExtension;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.LineChartMarkView;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.OptionPriceData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.bean.BangListBean;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.StringUtils;

import util.MathTools;

/**
 * @类描述 沪深
 */
public class ShanghaiAndShenzhenFragment extends LazyLoadFragment implements QuoteDataInterface {
    /**
     * Root view, inflated once and returned again on later onCreateView calls, so the charts and
     * lists keep their state.
     */
    private View view;
    /**
     * tv_sz and tv_xd show the rising and falling counts; tv_zt and tv_dt show the first and last
     * distribution buckets.
     */
    private TextView tv_xd, tv_dt, tv_sz, tv_zt, tv_hint, tv_time, tv_status, tv_content;
    private ImageView iv_icon;

    /**
     * Horizontal strip of index tabs, backed by tabs.
     */
    private RecyclerView recyclerViewHorizontal;
    private HorizontalAdapter horizontalAdapter;

    /**
     * Ranking list. Its adapter is bound to the bangList object itself, so bangList is refilled in
     * place rather than replaced.
     */
    private RecyclerView recyclerView;
    private BangListAdapter bangListAdapter;

    /**
     * Its three buttons choose which cached ranking is copied into bangList.
     */
    RadioGroup rg;
    private TextView tv_1, tv_2, tv_3;

    private BarChart barChart;
    private PieChart pieChart;
    /**
     * 板块ID
     */
    private long currentBlockID = 1101;

    /**
     * 每页请求的条数
     */
    private final short pageLine = 25;
    /**
     * 排序字段
     */
    private short sortIndex = 34;
    /**
     * 排序规则
     */
    private byte sortForword = 0;
    /**
     * Backing list of horizontalAdapter, rebuilt in full by filldataZhiShu.
     */
    private List<TabZhiShuBean> tabs = new ArrayList<>();
    /**
     * The list the ranking adapter shows; it holds a copy of one of the three caches below.
     */
    private List<BangListBean> bangList = new ArrayList<>();
    /**
     * Caches of ranking rows from quote replies, by gain (listZf), turnover (listHs) and volume
     * ratio (listLb); switching buttons copies one into bangList without a new request.
     */
    private List<BangListBean> listZf = new ArrayList<>();
    private List<BangListBean> listHs = new ArrayList<>();
    private List<BangListBean> listLb = new ArrayList<>();

    /**
     * Factory that puts the given type into the fragment arguments, which Android restores with
     * the fragment.
     */
    public static ShanghaiAndShenzhenFragment newInstance(String type) {
        ShanghaiAndShenzhenFragment fragment = new ShanghaiAndShenzhenFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation, chart setup and EventBus registration run once per
        // instance; EventBus throws if the same subscriber registers twice.
        if (view == null) {
            EventBus.getDefault().register(this);
            view = inflater.inflate(R.layout.fragment_shanghai_shenzhen, container, false);
            initView(view);
            // Charts are set up here so that the code-2 reply can fill the bar and pie charts;
            // initBar supplies the 13 bar colors that setData applies when that reply arrives.
            initChart();
            initBarChart();
            initPieChart();
            // Status and rise/fall counts are requested at view creation; lazyLoad asks for status
            // again along with socket quotes and flow data.
            getStatus();
            getUDD2();
            initBar();
        }
        return view;
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        Log.e("socket", "市场-沪深1 lazyLoad getData");
        getDataSocket();
        getStatus();
        getBeishangZijin();


    }

    /**
     * Sends empty params; the reply comes back as request code 100 and is passed to alyJson.
     */
    private void getBeishangZijin() {
        HashMap<String, String> params = new HashMap<>();
        requestController.post(params, "https://trend.quotes.example/trend/hxtg-stock/stock/allNsMoneyFlow", 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes through the quote engine with board ID, start row 0, page size 25, sort field,
     * sort direction, the field IDs in plateID, this fragment as receiver and eight order IDs;
     * replies reach dispatch tagged with those IDs.
     */
    private void getDataSocket() {
        // The array length must equal the number of assignments below, or any extra slots are sent
        // as 0.
        short plateID[] = new short[19];
        plateID[0] = 0;
        plateID[1] = 4;
        plateID[2] = 5;
        plateID[3] = 6;
        plateID[4] = 7;
        plateID[5] = 8;
        plateID[6] = 9;
        plateID[7] = 10;
        plateID[8] = 13;
        plateID[9] = 40;
        plateID[10] = 41;
        plateID[11] = 37;
        plateID[12] = 33;
        plateID[13] = 34;
        plateID[14] = 35;
        plateID[15] = 38;
        plateID[16] = 41;

        plateID[17] = 11;

        plateID[18] = 1015;


        QuoteDataEng.getInstance().flashAllCancel();
        // The eight order IDs that follow are the tags dispatch later switches on; only some of
        // them have handling there.
        QuoteDataEng.getInstance().addAllOrder(currentBlockID, 0, pageLine, sortIndex, sortForword,
                plateID, this,
                (short) 2000,
                (short) 3000,
                (short) 4000,
                (short) 5000,
                (short) 6000,
                (short) 1011,
                (short) 1010,
                (short) 1016);


    }

    /**
     * Reply code 0 fills the status text, content and icon.
     */
    private void getStatus() {
        HashMap<String, String> params = new HashMap<>();
        requestController.get2(params, "https://trend.quotes.example/trend/hxtg-stock/stock/getStockStatus", 0);
    }

    /**
     * Reply code 1 goes to setShiChang.
     */
    private void getUDD() {
        HashMap<String, String> params = new HashMap<>();
        requestController.get2(params, "https://trend.quotes.example/trend/hxtg-stock/stock/getUDD", 1);
    }

    /**
     * Reply code 2 fills the counts, the distribution bars and the gauge score; dispatch also
     * calls this after each quote reply.
     */
    private void getUDD2() {
        HashMap<String, String> params = new HashMap<>();
        requestController.get2(params, "https://www.riseflat.example/qdc/rfcount", 2);
    }

    /**
     * Routes every HTTP reply by the request code it was sent with; all branches write to views,
     * so they run only while attached.
     */
    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        // A reply that comes after the page has left its screen has no views to fill.
        if (getActivity() == null) return;
        // Parsed for every code before the switch, although code 2 reads the raw string itself.
        BaseResult res = JSONObject.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 0:
                if (res.getCode() == 200) {
                    // The data object is serialised back to a string so fastjson can bind it to
                    // StockStatus.
                    StockStatus status = JSONObject.parseObject(((JSONObject) res.getData()).toJSONString(), StockStatus.class);
                    tv_status.setText(status.getTradeStatus());
                    tv_content.setText(status.getContent());
                    GlideUtil.setImage(getActivity(), status.getIcon(), iv_icon, 0);
                }
                break;
            case 1:
                if (res.getCode() == 200) {
                    ShiChang shiChang = JSONObject.parseObject(((JSONObject) res.getData()).toJSONString(), ShiChang.class);
                    setShiChang(shiChang);
                }
                break;
            case 2:
                // Code 2 ignores the BaseResult wrapper and reads the raw map; only its "HS"
                // object is used.
                Map<String, Object> maps = JSONObject.parseObject(result);
                if (maps == null) return;
                JSONObject ddd = (JSONObject) maps.get("HS");
                List<JSONObject> jsonObjects = new ArrayList<>();
                // Wrapped in a one-element list, so the loop below runs once and the sums equal
                // that object's counts.
                jsonObjects.add(ddd);
                int full = 0;
                JSONArray range = null;
                int zsDownNum = 0;
                int zsUPNum = 0;
                // Reads counter.total, counter.range and the rise, flat and fall counters under
                // counter.full; flat goes into neither sum.
                for (int i = 0; i < jsonObjects.size(); i++) {
                    JSONObject jsonObject = jsonObjects.get(i);
                    JSONObject counter = (JSONObject) jsonObject.get("counter");
                    JSONObject countFull = (JSONObject) counter.get("full");
                    full = counter.getInteger("total");
                    range = (JSONArray) counter.get("range");
                    int rise = ((JSONObject) countFull.get("rise")).getInteger("counter");
                    int flat = ((JSONObject) countFull.get("flat")).getInteger("counter");
                    int fall = ((JSONObject) countFull.get("fall")).getInteger("counter");
                    zsUPNum = zsUPNum + rise;
                    zsDownNum = zsDownNum + fall;
                }


                // A tenth of the total, so rise/count scores the share of rising stocks on a 0–10
                // scale. For example, a total of 4000 gives count 400.
                float count = full / 10F;

                tv_sz.setText(zsUPNum + "家");
                tv_xd.setText(zsDownNum + "家");

                // Posted sticky so that subscribers registering later still get the latest up/down
                // counts under tag 120.
                EventBus.getDefault().postSticky(new EventBusMsgBean(120, zsUPNum + "", zsDownNum + ""));

                // One bar per range bucket, with x equal to the bucket index, lining up with the
                // 13 labels in strings and the colors in colors.
                barList.clear();
                for (int i = 0; i < range.size(); i++) {
                    JSONObject chando = (JSONObject) range.get(i);
                    barList.add(new BarEntry(i, chando.getIntValue("counter")));
                }
                // The first bucket fills the limit-up count and the last fills the limit-down
                // count; an empty range leaves both texts unchanged.
                if (barList.size() > 0) {
                    int index1 = (int) barList.get(0).getY();
                    int index2 = (int) barList.get(barList.size() - 1).getY();
                    tv_zt.setText(index1 + "家");
                    tv_dt.setText(index2 + "家");
                }


                setData();

                // Example: 2500 rising out of 4000 gives 2500/400 = 6.25, which rounds half-up to
                // 6.3. If total and rise are both 0, 0/0 is NaN, which is replaced by 0.
                double num = zsUPNum / count;
                if (Double.isNaN(num)) {
                    num = 0;
                }

                double v = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                // The floor keeps the score slice visible. For example, 150 of 4000 gives 0.375,
                // which rounds to 0.4 and is raised to 1.
                if (v < 1) {
                    v = 1;
                }

                entries.clear();

                // Two slices summing to 10, the score and the remainder, drawn over the 230° arc.
                // A score of 6.3 leaves a remainder of 3.7.
                entries.add(new PieEntry((float) v, ""));

                entries.add(new PieEntry((float) (10 - v), ""));

                String htmlText1 = "<font color = \"#eb8d44\"> <big><big>" + v + "</big></big></font>分";
                pieChart.setCenterText(Html.fromHtml(htmlText1));
                pieChart.setCenterTextSize(18);
                setPieChartData();
                // Bands are below 4, 4 up to but not including 6, and 6 or more; the 6.3 example
                // lands in the last band.
                if (v < 4) {
                    tv_hint.setText("投资建议：短期大盘趋势偏弱，请谨慎参与");
                } else if (v >= 4 && v < 6) {
                    tv_hint.setText("投资建议：当前行情呈震荡趋势，市场情绪中性");
                } else {
                    tv_hint.setText("投资建议：短期大盘趋势较好，可适当参与");
                }

                // Stamped with the current device time when the reply is handled.
                tv_time.setText("数据更新时间 " + StringUtils.getTime4(new Date()));

                break;

            // The data is passed to alyJson as its JSON text; null data leaves the flow chart as
            // it was.
            case 100:
                if (res.getCode() == 200) {
                    if (res.getData() != null) {
                        alyJson(res.getData().toString());
                    }
                }
                break;
        }
    }

    /**
     * The two gauge slices, refilled by the code-2 handler and by setShiChang just before
     * setPieChartData.
     */
    private ArrayList<PieEntry> entries = new ArrayList();

    /**
     * Thirteen x-axis labels, filled in initBarChart.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Bar entries from the distribution buckets.
     */
    private List<BarEntry> barList = new ArrayList<>();
    /**
     * Thirteen bar colors by bucket index, filled once by initBar.
     */
    private List<Integer> colors = new ArrayList<>();

    /**
     * 饼图数据
     */
    private void setPieChartData() {


        // A fresh set is built from entries on each call, so the chart shows only the latest two
        // slices.
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setDrawValues(false);

        // The first color goes to the score slice and the second to the remainder, in the same
        // order as entries.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.pie_chart_6));
        colors.add(getResources().getColor(R.color.bg_gray_d));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        // A percent formatter is attached, but values are not drawn because drawing is turned off
        // just below.
        data.setValueFormatter(new PercentFormatter(pieChart));

        data.setValueTextSize(11f);

        data.setDrawValues(false);

        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // Redraws the chart with the new data.
        pieChart.invalidate();


    }

    /**
     * Fills indices 0–5 red, 6 gray and 7–12 green, matching labels 涨停 to 2-0%, 平盘, and 0-2% to
     * 跌停. A second call would append 13 more colors.
     */
    private void initBar() {
        for (int i = 0; i < 13; i++) {
            if (i < 6) {
                colors.add(getResources().getColor(R.color.text_color_red));
            } else if (i > 6) {
                colors.add(getResources().getColor(R.color.text_color_green));
            } else {
                colors.add(getResources().getColor(R.color.text_gray));
            }
        }
    }

    /**
     * Rebuilds the bar chart from barList, colors and strings each time the code-2 reply arrives.
     */
    private void setData() {

        BarDataSet set1 = new BarDataSet(barList, "分数");

        // MPAndroidChart picks each bar's color by its index into the list, cycling modulo the
        // list size, so bucket i takes colors.get(i).
        set1.setColors(colors);

        BarData data = new BarData(set1);
        data.getGroupWidth(0.6f, 1f);
        data.setValueTextSize(10F);
        data.setValueTextColors(colors);
        data.setBarWidth(0.6f);
        barChart.setData(data);
        // One x-axis label per bar.
        barChart.getXAxis().setLabelCount(barList.size());

        barChart.invalidate();


        // Maps a bar index to its label and returns an empty string outside 0–12, for example at
        // the −0.5 axis start.
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (index < 0 || index >= strings.size()) {
                    return "";
                } else {
                    return strings.get(index);
                }
            }
        });

    }


    /**
     * 饼图初始化
     */
    private void initPieChart() {

        // Sets up the gauge: a partial ring with a wide hole, no legend or labels, and touch
        // rotation off.
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        pieChart.setNoDataText(getResources().getString(R.string.chart_loading_text));


        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 10, 0, 0);

        pieChart.setDragDecelerationFrictionCoef(0.95f);


        // Overridden by the 155° rotation set below.
        pieChart.setRotationAngle(180);
        pieChart.setDrawHoleEnabled(true);
        /**
         * 中心圆的颜色
         */
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(getResources().getColor(R.color.text_black));
        // A 230° arc starting at 155° is centred on 270°, since 155 + 115 = 270, so the gauge is
        // symmetric about straight up.
        pieChart.setMaxAngle(230f);
        pieChart.setRotationAngle(155f);
        // Overrides the earlier true, so slices use raw values out of 10 rather than percentages.
        pieChart.setUsePercentValues(false);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setDrawEntryLabels(false);

        /**
         * 中心圆半径
         */
        pieChart.setHoleRadius(85f);
        // An 85% hole leaves a thin ring.
        pieChart.setTransparentCircleRadius(50f);

        // Rotation and tap highlighting are off, so the gauge stays fixed.
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.animateY(1400, Easing.EaseInOutQuad);


        Legend l = pieChart.getLegend();
        l.setEnabled(false);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);


    }

    /**
     * 柱状图
     */
    private void initBarChart() {

        // Sets up the distribution chart: no axes on the right, x labels along the bottom, drag
        // only and no scaling.
        barChart = (BarChart) view.findViewById(R.id.bar_chart);

        barChart.setNoDataText(getResources().getString(R.string.chart_loading_text));

        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        barChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        XAxis xl = barChart.getXAxis();

        // X labels are tilted 45° so that 13 labels fit under the bars.
        xl.setLabelRotationAngle(-45f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.animateY(1000);

        barChart.getLegend().setEnabled(false);


        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);


        barChart.setExtraBottomOffset(10f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12);
        // The first bar sits at x = 0 with width 0.6, spanning −0.3 to 0.3; starting the axis at
        // −0.5 keeps it whole.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.text_black));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis is hidden, but its minimum of 0 keeps bars growing from zero.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        // The order runs from limit-up to limit-down and must match the order of the range buckets
        // and of colors.
        strings.add("涨停");
        strings.add(">8%");
        strings.add("8-6%");
        strings.add("6-4%");
        strings.add("4-2%");
        strings.add("2-0%");
        strings.add("平盘");
        strings.add("0-2%");
        strings.add("2-4%");
        strings.add("4-6%");
        strings.add("6-8%");
        strings.add(">8%");
        strings.add("跌停");

    }


    private LineChart chart;
    /**
     * One time label per row, kept even when that row's values are "-".
     */
    private ArrayList<String> x = new ArrayList<>();
    /**
     * line1 is drawn as 沪股通 and line2 as 深股通, per setLine's legend labels.
     */
    private ArrayList<Entry> line1 = new ArrayList<>();
    private ArrayList<Entry> line2 = new ArrayList<>();
    private XAxis xAxis;
    /**
     * Two-decimal format used by long2String.
     */
    DecimalFormat df = new DecimalFormat("0.00");


    /**
     * 北上资金
     */
    public void alyJson(String result) {

        // Cleared before parsing, so each reply replaces the previous series rather than appending
        // to it.
        x.clear();
        line1.clear();
        line2.clear();
        if (!StringUtils.isEmpty(result)) {
            //最外面的数组
            try {
                // Expected shape is an array of rows; column 0 is the time, and columns 1 and 3
                // are the two series.
                org.json.JSONArray firstArray = new org.json.JSONArray(result);
                for (int i = 0; i < firstArray.length(); i++) {
                    org.json.JSONArray secondArr = firstArray.getJSONArray(i);

                    String time = secondArr.getString(0);
                    // The time is added before the value checks, so an entry's x (the row index)
                    // still matches x.get(i) after skipped values.
                    x.add(time);

                    float y1 = 0;
                    String h = secondArr.getString(1);
                    // A "-" value adds no entry, leaving a gap in that line instead of a zero.
                    if (!h.equals("-")) {
                        if (h.equals("-")) {
                            y1 = 0;
                        } else {
                            y1 = Float.valueOf(h);
                        }
                        line1.add(new Entry(i, y1));
                    }

                    float y2 = 0;
                    String h2 = secondArr.getString(3);

                    if (!h2.equals("-")) {
                        if (h2.equals("-")) {
                            y2 = 0;
                        } else {
                            y2 = Float.valueOf(h2);
                        }
                        line2.add(new Entry(i, y2));
                    }

                }
            } catch (JSONException e) {
                // On malformed JSON, the rows parsed so far are kept and still drawn by setLine.
                e.printStackTrace();
            }
        }

        // Also runs for an empty result, where the empty series make setLine clear the chart.
        setLine();
    }

    /**
     * The legend labels read the last value of each line; with a series still empty (every value
     * "-", as before the first minute's flow) the chart is cleared instead.
     */
    private void setLine() {
        if (line1.isEmpty() || line2.isEmpty()) {
            chart.clear();
            return;
        }
        // The last point gives the legend value. The cast to long drops the fraction, so −0.7
        // becomes 0 and shows as "--".
        float h1 = line1.get(line1.size() - 1).getY();
        float h2 = line2.get(line2.size() - 1).getY();

        // Example: a last value of 1234567 gives the legend "沪股通 123.46万".
        LineDataSet set1 = new LineDataSet(line1, "沪股通 " + long2String((long) h1));

        set1.setColor(getResources().getColor(R.color.red));
        set1.setLineWidth(1.2f);
        set1.setDrawCircles(false);
        set1.setHighlightEnabled(true);
        set1.setCircleColor(Color.parseColor("#7d7d7d"));


        LineDataSet set2 = new LineDataSet(line2, "深股通 " + long2String((long) h2));
        set2.setColor(getResources().getColor(R.color.bg_blue));
        set2.setLineWidth(1.2f);
        set2.setDrawCircles(false);
        set2.setCircleColor(Color.parseColor("#7d7d7d"));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets
        dataSets.add(set2); // add the data sets
        LineData data = new LineData(dataSets);
        data.setDrawValues(false);

        chart.setData(data);
        chart.invalidate();


        // Maps an x index to its time label and returns empty for −1; it reads x, which alyJson
        // refills on each reply.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                if (i == -1) {
                    return "";
                } else {
                    return x.get(i);
                }
            }
        });
    }

    /**
     * Formats a value as a plain integer up to 10000, as 万 with two decimals up to 10^8, and as 亿
     * above that, rounding half-up on the first dropped digit.
     */
    private String long2String(long l) {
        String result = "";
        // The sign is kept apart so the magnitude is rounded; −1234567 gives "-123.46万".
        if (l < 0) {
            result = "-";
            l = Math.abs(l);
        }
        // Zero gives "--".
        if (l > 0) {
            // The lower bound is exclusive, so exactly 10000 falls through and prints "10000".
            if ((l > 10000) && (l < 100000000)) {
                // Drops the units digit and rounds on the tens digit. For 1234567: 123456, digit
                // 6, 12345 rounded up to 12346, 123.46, giving "123.46万".
                long l1 = l / 10;
                int l2 = (int) (l1 % 10);
                l1 = l1 / 10;
                if (l2 > 4) {
                    l1++;
                }
                float a = l1 / 100f;
                // Keeps two digits after the locale's decimal separator.
                result += df.format(a).substring(0, df.format(a).indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 3) + "万";
            } else if (l >= 100000000) {
                // For 2345678901: 23456, digit 6, 2345 rounded up to 2346, 23.46, giving "23.46亿".
                long l1 = l / 100000;
                int l2 = (int) (l1 % 10);
                l1 = l1 / 10;
                if (l2 > 4) {
                    l1++;
                }
                float a = l1 / 100f;
                result += df.format(a).substring(0, df.format(a).indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 3) + "亿";
            } else {
                result += l;
            }
        } else {
            result += "--";
        }
        return result;
    }

    /**
     * Sets up the flow chart: a bordered plot, right-axis labels inside it, a hidden left axis,
     * time labels on the bottom, a legend and a drag marker.
     */
    private void initChart() {
        chart = (LineChart) view.findViewById(R.id.chart);
        chart.setNoDataText("北上资金数据加载中...");
        chart.setDrawBorders(true);
        chart.setBorderColor(ContextCompat.getColor(getActivity(), R.color.line_gray_b));
        chart.setBorderWidth(1);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawZeroLine(false);
        // Three forced labels: the bottom, middle and top of the axis range.
        rightAxis.setLabelCount(3, true);
        rightAxis.setDrawTopBottomGridLine(false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridLineWidth(0.7f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setValueLineInside(true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.line_gray_b));
        rightAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.redColor));
        // Axis labels reuse long2String, so 50000000 shows as "5000.00万".
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return long2String((long) value);
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.line_gray_b));
        leftAxis.setGridLineWidth(0.7f);
        leftAxis.enableGridDashedLine(CommonUtil.dip2px(getActivity(), 4), CommonUtil.dip2px(getActivity(), 3), 0);
        leftAxis.setValueLineInside(true);
        leftAxis.setDrawTopBottomGridLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333")); //设置字体颜色
        xAxis.setTextSize(11f);//设置字体大小
        // A minimum of 0 puts the first point at the left edge.
        xAxis.setAxisMinimum(0f);//设置从哪开始显示

        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴设置显示位置在底部


        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        // Five evenly spaced forced labels; their positions can be fractional, and the formatter
        // truncates them to an index.
        xAxis.setLabelCount(5, true);

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.line_gray_b));
        xAxis.setGridLineWidth(0.7f);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(getResources().getColor(R.color.text_black));
        l.setEnabled(true);
        l.setTextSize(14f);

        chart.setDescription(null);
        chart.setScaleEnabled(false);
        chart.setHighlightPerDragEnabled(true);


        // The marker text is the time label at the truncated x index.
        LineChartMarkView marker = new LineChartMarkView(getActivity(), new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return x.get((int) value);
            }
        });
        marker.setChartView(chart);
        chart.setMarker(marker);

    }

    private void initView(View view) {

        tv_xd = (TextView) view.findViewById(R.id.tv_xd);
        tv_dt = (TextView) view.findViewById(R.id.tv_dt);
        tv_sz = (TextView) view.findViewById(R.id.tv_sz);
        tv_zt = (TextView) view.findViewById(R.id.tv_zt);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        recyclerViewHorizontal = (RecyclerView) view.findViewById(R.id.recyclerViewHorizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewHorizontal.setLayoutManager(linearLayoutManager);
        recyclerViewHorizontal.addItemDecoration(new RecyclerSpace(16));
        // The adapter holds tabs itself, so filldataZhiShu refills that list and then notifies the
        // adapter.
        horizontalAdapter = new HorizontalAdapter(getActivity(), R.layout.item_tab_zhishu, tabs);
        recyclerViewHorizontal.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }

                // A Product is built from the tapped tab and posted as a sticky one-element list
                // before StockDetailsActivity starts, so a subscriber that registers after the
                // start still receives it.
                Product product = new Product();
                product.setProduct_code(tabs.get(position).getCode());
                product.setProduct_name(tabs.get(position).getName());
                product.setStkMarketID(tabs.get(position).getStkMarketID());
                product.setStkType(tabs.get(position).getStkType());

                List<Product> list = new ArrayList<>();
                list.add(product);
                EventBus.getDefault().postSticky(list);

                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);

            }
        });

        rg = (RadioGroup) view.findViewById(R.id.rg);
        // Each button copies its cache into bangList and renames the third header column to match.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        // Calling removeAll with the list itself empties it; the cache is copied
                        // in rather than aliased, so clearing bangList later leaves the cache
                        // intact.
                        bangList.removeAll(bangList);
                        bangList.addAll(listZf);
                        bangListAdapter.setNewData(bangList);
                        tv_3.setText("涨跌");
                        break;
                    case R.id.rb_two:
                        bangList.removeAll(bangList);
                        bangList.addAll(listHs);
                        bangListAdapter.setNewData(bangList);
                        tv_3.setText("换手");
                        break;
                    case R.id.rb_three:
                        bangList.removeAll(bangList);
                        bangList.addAll(listLb);
                        bangListAdapter.setNewData(bangList);
                        tv_3.setText("量比");
                        break;
                }
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Nested scrolling is off for the ranking list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1, getResources().getColor(R.color.line_gray_b)));

        bangListAdapter = new BangListAdapter(getActivity(), R.layout.item_bang, bangList);
        recyclerView.setAdapter(bangListAdapter);
        // Same hand-off as a tab tap, but the row comes from bangList, which is the list this
        // adapter shows.
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }

                Product product = new Product();
                product.setProduct_code(bangList.get(position).getCode());
                product.setProduct_name(bangList.get(position).getName());
                product.setStkMarketID(bangList.get(position).getMarketID());
                product.setStkType(bangList.get(position).getStockType());

                List<Product> list = new ArrayList<>();
                list.add(product);
                EventBus.getDefault().postSticky(list);

                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);

            }
        });


        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);


    }

    @Override
    public void errorReport(String error) {

    }

    /**
     * Called by the quote engine with a reply and the order ID it was tagged with.
     */
    @Override
    public void dispatch(final int orderID, final Object reply) {
        /*** 此处方法，是在其他线程中被调用的，无法直接更新UI，因此需要放进主线程实现页面自动刷新 */
        final Activity activity = getActivity();
        // If the fragment is detached, the reply is dropped and getUDD2 is not sent.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps order IDs to targets: gain ranking, index tabs, turnover ranking and
                // volume-ratio ranking; other handled IDs are only cast.
                switch (orderID) {
                    // 2000 and 3500 fill the gain cache, which is shown only while its button is
                    // checked.
                    case 2000:
                    case 3500:
                        OptionPriceData block3 = (OptionPriceData) reply;
                        parseData(block3, listZf, orderID);

                        showIfChecked(listZf, R.id.rb_one);
                        break;
                    // 2500 and 3000 rebuild the index tabs.
                    case 2500:
                    case 3000:
                        OptionPriceData StockData = (OptionPriceData) reply;
                        filldataZhiShu(StockData, orderID);
                        break;
                    // Only 4500 updates the tabs; a 4000 reply is cast and then not used.
                    case 4000:
                    case 4500:
                        OptionPriceData block1 = (OptionPriceData) reply;
                        if (orderID == 4500) {
                            filldataZhiShu(block1, orderID);
                        }
                        break;
                    // 5000 and 6000 replies are cast to OptionPriceData and not used further.
                    case 5000:
                        OptionPriceData block2 = (OptionPriceData) reply;
                        break;
                    case 6000:
                        OptionPriceData block7 = (OptionPriceData) reply;
                        break;
                    // 7000 and 7500 fill the turnover cache.
                    case 7000:
                    case 7500:
                        OptionPriceData block6 = (OptionPriceData) reply;
                        parseData(block6, listHs, orderID);
                        showIfChecked(listHs, R.id.rb_two);
                        break;
                    // 8000 and 8500 fill the volume-ratio cache.
                    case 8000:
                    case 8500:
                        OptionPriceData block5 = (OptionPriceData) reply;
                        parseData(block5, listLb, orderID);
                        showIfChecked(listLb, R.id.rb_three);
                        break;
                }
            }
        });
        // Runs on the engine thread, outside the runnable, so every reply, including unused ones,
        // sends a new rise/fall count request.
        getUDD2();
    }


    /**
     * The visible ranking takes each update of the list its checked button shows.
     */
    private void showIfChecked(List<BangListBean> list, int buttonId) {
        // Only the cache for the checked button is copied; the other caches wait until their
        // button is chosen.
        if (rg.getCheckedRadioButtonId() == buttonId) {
            bangList.removeAll(bangList);
            bangList.addAll(list);
            bangListAdapter.setNewData(bangList);
        }
    }

    /**
     * Rebuilds a ranking cache from a quote reply. Prices arrive as scaled longs, and m_bDecimal
     * gives MathTools the number of decimal places.
     */
    private void parseData(OptionPriceData StockData, List<BangListBean> Lists, int orderId) {
        // A null reply leaves the previous cache untouched.
        if (StockData == null) return;
        // Clearing first means each reply replaces the whole cache.
        Lists.clear();

        for (int i = 0; i < StockData.m_Price.length; i++) {
            // Stops at the first empty slot and keeps the rows before it; if slots from index 18
            // onward are null, 18 rows remain.
            if (StockData.m_Price[i] == null) {
                return;
            }
            BangListBean bean = new BangListBean();
            bean.setOrderID(orderId);
            //*** 股票名
            bean.setName(StockData.m_Price[i].m_codeInfo.m_sName);
            //*** 代码
            bean.setCode(StockData.m_Price[i].m_codeInfo.m_sCode);
            //*** 现价
            bean.setXianjia(MathTools.longToString(StockData.m_Price[i].m_nCur, StockData.m_Price[i].m_codeInfo.m_bDecimal));
            //*** 涨幅
            bean.setZhangfu(MathTools.getPercentage(StockData.m_Price[i].m_nDifferRange, StockData.m_Price[i].m_codeInfo.m_bDecimal));
            //*** 涨跌
            bean.setZhangdie(MathTools.longToString(StockData.m_Price[i].m_nDifference, StockData.m_Price[i].m_codeInfo.m_bDecimal));

            //市场ID
            bean.setMarketID(StockData.m_Price[i].m_codeInfo.m_bMarket);
            //类型
            bean.setStockType(StockData.m_Price[i].m_codeInfo.m_bType);


            // Volume ratio is set only for 8000 and turnover only for 7000, so rows from 8500 or
            // 7500 leave those fields unset.
            if (orderId == 8000) {//量比
                bean.setLiangbi(MathTools.longToString(StockData.m_Price[i].m_nVolRate, StockData.m_Price[i].m_codeInfo.m_bDecimal));
            }

            if (orderId == 7000) {//换手
                bean.setWeibi(MathTools.getSimplePercentage(StockData.m_Price[i].m_nSwap, StockData.m_Price[i].m_codeInfo.m_bDecimal));
            }

            Lists.add(bean);
        }

    }

    /**
     * Both callers run inside dispatch's main-thread runnable; the lock is on the fragment
     * instance.
     */
    private synchronized void filldataZhiShu(OptionPriceData StockData, int orderId) {

        // Rebuilt in full from the reply; tabs is the adapter's own list.
        tabs.clear();

        for (int i = 0; i < StockData.m_Price.length; i++) {
            TabZhiShuBean bean = new TabZhiShuBean();
            //*** 股票名
            bean.setName(StockData.m_Price[i].m_codeInfo.m_sName);
            //*** 代码
            bean.setCode(StockData.m_Price[i].m_codeInfo.m_sCode);
            //*** 现价
            bean.setXianjia(MathTools.longToString(StockData.m_Price[i].m_nCur, StockData.m_Price[i].m_codeInfo.m_bDecimal));
            //*** 涨幅
            bean.setZhangfu(MathTools.getPercentage(StockData.m_Price[i].m_nDifferRange, StockData.m_Price[i].m_codeInfo.m_bDecimal));
            //*** 涨跌
            bean.setZhangdie(MathTools.longToString(StockData.m_Price[i].m_nDifference, StockData.m_Price[i].m_codeInfo.m_bDecimal));

            //市场ID
            bean.setStkMarketID(StockData.m_Price[i].m_codeInfo.m_bMarket);
            //类型
            bean.setStkType(StockData.m_Price[i].m_codeInfo.m_bType);

            // The background is HONGEE when the change is positive and LAZHULV otherwise; the text
            // color is HONGEE in all three branches.
            if (StockData.m_Price[i].m_nDifference > 0) {//涨
                bean.setBackgroundColor(ColorExtension.HONGEE);
                bean.setTextColor(ColorExtension.HONGEE);
            } else if (StockData.m_Price[i].m_nDifference < 0) {//跌
                bean.setBackgroundColor(ColorExtension.LAZHULV);
                bean.setTextColor(ColorExtension.HONGEE);
            } else {//平
                bean.setBackgroundColor(ColorExtension.LAZHULV);
                bean.setTextColor(ColorExtension.HONGEE);
            }


            tabs.add(bean);
        }


        // Required because the adapter's backing list changed in place.
        horizontalAdapter.notifyDataSetChanged();


    }

    /**
     * Fills the hint, update time and gauge from a code-1 reply. Unlike the code-2 path, the score
     * is used as sent, with no rounding or floor.
     */
    private void setShiChang(ShiChang shiChang) {
        tv_hint.setText("投资建议：" + shiChang.getAdvice());
        tv_time.setText("数据更新时间 " + StringUtils.getDate2(shiChang.getCrawlTime()));


        entries.clear();
        // The score string is parsed as a float and split into score and 10 − score; "7.5" gives
        // 7.5 and 2.5.
        entries.add(new PieEntry(Float.valueOf(shiChang.getScore()), ""));

        entries.add(new PieEntry(10 - Float.valueOf(shiChang.getScore()), ""));

        String htmlText1 = "<font color = \"#eb8d44\"> <big><big>" + shiChang.getScore() + "</big></big></font>分";
        pieChart.setCenterText(Html.fromHtml(htmlText1));
        pieChart.setCenterTextSize(18);
        setPieChartData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean eventBusMsgBean) {


    }
}
