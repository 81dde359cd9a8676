/*
 * Shows an advisor product's latest holdings and position history, driven by two chained requests.
 * onCreateView reads the ids, sets up the list and three charts, then posts request type 0. Its
 * reply fills a pie of the top five holdings plus "other" (chart1) and a cash-versus-position pie
 * (chart). It also shows up to two orders, then posts request type 1 with the first fund's
 * account. That reply fills the line chart with the position ratio per date. The "more" labels
 * switch pages in the host activity or swap between the line chart and the position pie.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.TiaoCangAdapter2;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.ChiCang;
import com.evtanix.app.redplate.model.LineBean;
import com.evtanix.app.redplate.stock.activity.GoodStockDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

/**
 * 投顾推荐fragment
 */
public class ZuheFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_more, tv_more1, tv_more2;
    private LineChart lineChart;
    private PieChart chart, chart1;
    private RecyclerView recyclerView;
    private TiaoCangAdapter2 adapter;
    /**
     * All holdings from the latest type-0 reply; only the first five get their own slice in
     * chart1.
     */
    private List<ChiCang.Hold> list = new ArrayList<>();
    /**
     * The two slices of chart, cash then position, in the order setData's colors are listed.
     */
    ArrayList<PieEntry> entries = new ArrayList<>();
    /**
     * Slices for chart1: up to five holdings plus an optional "other" slice.
     */
    ArrayList<PieEntry> entries1 = new ArrayList<>();
    /**
     * Backs the order list adapter; requestSuccess fills it in place with at most two orders.
     */
    List<ChiCang.History_orders> arrayList = new ArrayList<>();
    private String product_id, advisor_id;
    /**
     * Its first element supplies both the asset balance used as the denominator and the fund
     * account for the line request.
     */
    private List<ChiCang.Fund> funds;
    /**
     * Dates indexed by x position, read back by the x-axis formatter installed in setLineData.
     */
    List<String> datas = new ArrayList<>();
    List<Entry> lines = new ArrayList<>();
    /**
     * Assigned in initLineChart, which must run before setLineData installs its formatter.
     */
    XAxis xAxis;


    public static ZuheFragment newInstance(String advisor_id, String product_id, String product_mc) {
        ZuheFragment fragment = new ZuheFragment();
        Bundle args = new Bundle();
        args.putString("advisor_id", advisor_id);
        args.putString("product_id", product_id);
        args.putString("product_name", product_mc);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zu_he, container, false);
            // Both ids must be numeric strings, because getMyQuestions parses them with
            // Integer.valueOf.
            product_id = getArguments().getString("product_id");
            advisor_id = getArguments().getString("advisor_id");
            initView(view);
            // Chart setup comes before the request, so the charts and xAxis exist when a reply
            // arrives.
            initChart();
            initChart1();
            initLineChart();
            getMyQuestions();
        }

        return view;
    }


    /**
     * 获取最新持仓
     */
    private void getMyQuestions() {
        Map map = new HashMap<>();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id.
        map.put("advisor_id", Integer.valueOf(advisor_id));
        map.put("product_id", Integer.valueOf(product_id));
        map.put("sessionId", SPUtils.getInstance().getString("session"));
        String json = GsonUtil.GsonString(map);
        // Type 0 routes the reply to the first case of requestSuccess.
        requestController.postJson(json, Url.zuijin, 0);
    }

    private void initView(View view) {
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more1 = (TextView) view.findViewById(R.id.tv_more1);
        tv_more2 = (TextView) view.findViewById(R.id.tv_more2);
        tv_more.setOnClickListener(this);
        tv_more1.setOnClickListener(this);
        tv_more2.setOnClickListener(this);
        lineChart = (LineChart) view.findViewById(R.id.lineChart);
        chart = (PieChart) view.findViewById(R.id.chart);
        chart1 = (PieChart) view.findViewById(R.id.chart1);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to arrayList, so requestSuccess mutates that list and then
        // calls notifyDataSetChanged.
        adapter = new TiaoCangAdapter2(getActivity(), R.layout.item_chi_cang, arrayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    private void initChart() {
        chart.setNoDataText(getResources().getString(R.string.chart_loading_text));
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);

        chart.setExtraOffsets(5, 5, 10, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setRotationAngle(180);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setCenterText("仓位配置");
        chart.setDrawCenterText(false);
        // This and the later setRotationAngle(-90) override the earlier calls. Raw values are
        // used, and drawing starts at -90 degrees.
        chart.setUsePercentValues(false);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setDrawEntryLabels(false);
        chart.setHoleRadius(80f);
        chart.setTransparentCircleRadius(50f);
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextColor(getResources().getColor(R.color.text_black));
        l.setTextSize(12f);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }

    private void setData(ArrayList<PieEntry> values) {


        // The set is built from the given entries; colors apply in entry order, so the first slice
        // (cash) takes pie_chart_5.
        PieDataSet dataSet = new PieDataSet(values, "");


        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // Values are hidden on the slices, and the data object does the same below; each
        // percentage appears in the legend label built in requestSuccess.
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.pie_chart_5));
        colors.add(getResources().getColor(R.color.pie_chart_2));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Forces a redraw with the new data.
        chart.invalidate();
    }

    private void initChart1() {
        chart1.setNoDataText(getResources().getString(R.string.chart_loading_text));
        chart1.setUsePercentValues(true);
        chart1.getDescription().setEnabled(false);

        chart1.setExtraOffsets(5, 5, 10, 5);

        chart1.setDragDecelerationFrictionCoef(0.95f);

        chart1.setDrawHoleEnabled(true);
        chart1.setHoleColor(Color.WHITE);
        chart1.setCenterText("资产配置");
        chart1.setDrawCenterText(false);
        chart1.setDrawEntryLabels(false);
        chart1.setUsePercentValues(false);

        chart1.setTransparentCircleColor(Color.WHITE);
        chart1.setTransparentCircleAlpha(110);
        chart1.setEntryLabelColor(getResources().getColor(R.color.text_black));
        chart1.setEntryLabelTextSize(14f);
        chart1.setHoleRadius(80f);
        chart1.setTransparentCircleRadius(30f);
        chart1.setRotationAngle(-90);
        chart1.setRotationEnabled(true);
        chart1.setHighlightPerTapEnabled(true);
        chart1.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart1.getLegend();
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextColor(getResources().getColor(R.color.text_black));
        l.setTextSize(12f);
        chart1.setEntryLabelColor(Color.WHITE);
        chart1.setEntryLabelTextSize(12f);
    }

    private void setData1(ArrayList<PieEntry> values) {
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();

        // Six colors cover the largest slice count produced: five holdings plus "other".
        colors.add(getResources().getColor(R.color.pie_chart_0));
        colors.add(getResources().getColor(R.color.pie_chart_1));
        colors.add(getResources().getColor(R.color.pie_chart_2));
        colors.add(getResources().getColor(R.color.pie_chart_3));
        colors.add(getResources().getColor(R.color.pie_chart_4));
        colors.add(getResources().getColor(R.color.pie_chart_5));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);

        chart1.setData(data);

        // undo all highlights
        chart1.highlightValues(null);

        chart1.invalidate();
    }

    @Override
    public void onClick(View view) {
        // Assumes the host is GoodStockDetailsActivity; any other host throws ClassCastException
        // here.
        GoodStockDetailsActivity activity = (GoodStockDetailsActivity) getActivity();
        switch (view.getId()) {
            case R.id.tv_more:
                activity.viewpager.setCurrentItem(1);

                break;
            case R.id.tv_more1:
                // The label names the view a click will show. While it reads "当前仓位", a click shows
                // the position pie and relabels to "所有仓位>"; the next click brings back the line
                // chart.
                if (tv_more1.getText().toString().contains("当前仓位")) {
                    tv_more1.setText("所有仓位>");
                    lineChart.setVisibility(View.GONE);
                    chart.setVisibility(View.VISIBLE);
                } else {
                    tv_more1.setText("当前仓位>");
                    lineChart.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_more2:
                activity.viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void requestSuccess(String data, int requetType) {
        super.requestSuccess(data, requetType);
        // The reply is parsed before the switch, so both request types share the code check.
        BaseResult2 apiResult = JSONObject.parseObject(data, BaseResult2.class);
        switch (requetType) {
            case 0:
                // Returns if detached, because the steps below call getResources.
                if (!isAdded()) {
                    return;
                }
                // Only code "0000" updates the screen; any other code leaves the previous data
                // shown.
                if (apiResult.getCode().equals("0000")) {
                    ChiCang myQuestionList = JSONObject.parseObject(apiResult.getResult().toString(), ChiCang.class);
                    funds = myQuestionList.getFund();
                    list.clear();
                    entries.clear();
                    list.addAll(myQuestionList.getHold());
                    // Both pies are built only when there are holdings; funds must then hold at
                    // least one entry, or funds.get(0) fails.
                    if (list.size() > 0) {
                        float cc = 0;
                        for (int i = 0; i < (list.size() > 5 ? 5 : list.size()); i++) {
                            ChiCang.Hold hold = list.get(i);
                            ChiCang.Fund fund = funds.get(0);
                            // Each share is market value over total assets. For example, 2000 /
                            // 10000 = 0.2, which becomes 20 in percent and is added to cc.
                            double cwBig = Double.valueOf(hold.getMarket_value()) / Double.valueOf(fund.getAsset_balance());
                            cc = (float) (cc + cwBig * 100);
                            hold.setCw(NumberUtils.stringNoE10ForVol(cwBig * 100) + "");
                            // The slice value is parsed back from the formatted cw string, so the
                            // slice size and its label show the same figure.
                            entries1.add(new PieEntry(Float.valueOf(hold.getCw()), hold.getStock_code() + " " + hold.getStock_name() + " " + hold.getCw() + "%", getResources().getDrawable(R.drawable.banner_dot_selected)));
                        }
                        // Position share over all holdings, including those beyond the fifth.
                        float all = cc;
                        // Starts at index 5, adding the holdings left out of the loop above; none
                        // are added when there are five or fewer.
                        for (int i = 5; i < list.size(); i++) {
                            all = (float) (all + Double.valueOf(list.get(i).getMarket_value()) / Double.valueOf(funds.get(0).getAsset_balance()) * 100);
                        }
                        // "Other" is 100 minus the top-five sum, so it covers cash as well as the
                        // holdings beyond the fifth. For example, shares 30, 20, 10, 5, 5 and 4
                        // give cc = 70, so other = 30. The slice is omitted when this is zero or
                        // negative.
                        float cwQt =(float)NumberUtils.stringNoE10ForVol(100 - cc);
                        if (cwQt > 0) {
                            entries1.add(new PieEntry(cwQt, "其他 " + cwQt + "%", getResources().getDrawable(R.drawable.banner_dot_selected)));


                        }
                        setData1(entries1);

                        // Cash is 100 minus the share of all holdings. With the numbers above, all
                        // = 74, so cash = 26 and position = 74.
                        float cwZj = (float) NumberUtils.stringNoE10ForVol(100 - all);
                        entries.add(new PieEntry(cwZj, "资金 " + cwZj + "%", getResources().getDrawable(R.drawable.banner_dot_selected)));
                        entries.add(new PieEntry(all, "仓位 " + NumberUtils.stringNoE10ForVol(all) + "%", getResources().getDrawable(R.drawable.banner_dot_selected)));
                        setData(entries);
                    }

                    arrayList.clear();

                    // Today's orders come first, then history; either part may be null and is
                    // skipped.
                    List orderslist = new ArrayList<>();
                    if (myQuestionList.getToday_orders() != null)
                        orderslist.addAll(myQuestionList.getToday_orders());
                    if (myQuestionList.getHistory_orders() != null)
                        orderslist.addAll(myQuestionList.getHistory_orders());

                    // With more than two orders, the list is reversed and the first two are taken,
                    // i.e. the last two in reverse order: [A, B, C] becomes C, B. Two or fewer
                    // keep their order.
                    if (orderslist.size() > 2) {
                        Collections.reverse(orderslist);
                        arrayList.addAll(orderslist.subList(0, 2));
                    } else {
                        arrayList.addAll(orderslist);
                    }
                    adapter.notifyDataSetChanged();

                    // The line request needs the first fund's account, so it is sent only when
                    // funds is non-empty.
                    if (funds != null && funds.size() > 0) {
                        getLineData();
                    }
                }
                break;
            case 1:
                if (apiResult.getCode().equals("0000")) {
                    // The result must be a JSON array; the cast throws ClassCastException
                    // otherwise.
                    List<LineBean> line = JSONArray.parseArray(((JSONArray) apiResult.getResult()).toJSONString(), LineBean.class);
                    setLineData(line);
                }
                break;
        }
    }

    private void setLineData(List<LineBean> line) {
        // Each item becomes one point at x = i, and its date is stored at the same index in datas.
        for (int i = 0; i < line.size(); i++) {
            datas.add(line.get(i).getInit_date());
            LineBean lineBean = line.get(i);
            // The ratio is market value over market value plus balance. For example, 3000 / (3000
            // + 7000) = 0.3, plotted as 30. If both are zero, the result is NaN.
            double cw = Double.valueOf(lineBean.getMarket_value()) / (Double.valueOf(lineBean.getMarket_value()) + Double.valueOf(lineBean.getCurrent_balance()));
            lines.add(new Entry(i, (float) (cw * 100)));
        }
        // The lists are filled even if the fragment is detached; only the chart update is skipped.
        if (!isAdded()) {
            return;
        }
        LineDataSet lineDataSet = new LineDataSet(lines, "Label");
        lineDataSet.setColor(getResources().getColor(R.color.bg_blue));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);


        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setCircleColor(Color.parseColor("#7d7d7d"));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.shape_blue_jianbian));
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData data = new LineData(dataSets);
        data.setDrawValues(false);
        lineChart.setData(data);
        lineChart.invalidate();
        // Maps each x value to its date by truncating it to an index. The value must fall within
        // datas, or get throws IndexOutOfBoundsException.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return datas.get((int) value);
            }

        });

    }

    private void initLineChart() {
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setDrawZeroLine(false);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(false);

        // The y axis starts at 0, matching percentages that are never negative when both amounts
        // are non-negative.
        yAxis.setAxisMinimum(0);
        yAxis.setDrawTopBottomGridLine(false);
        yAxis.setStartAtZero(false);

        xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps labels on whole indexes, and the forced count of 3 spreads
        // three labels evenly across the range.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(3, true);

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        // 不显示标记  右下方
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setScaleEnabled(false);
        //高亮
        lineChart.setHighlightPerDragEnabled(true);
    }

    /**
     * 获取图表数据
     */
    private void getLineData() {
        Map map = new HashMap<>();
        map.put("fund_account", funds.get(0).getFund_account());
        map.put("count", 9999);
        String json = GsonUtil.GsonString(map);
        // Type 1 routes the reply to the second case of requestSuccess.
        requestController.postJson(json, Url.getline, 1);
    }


}
