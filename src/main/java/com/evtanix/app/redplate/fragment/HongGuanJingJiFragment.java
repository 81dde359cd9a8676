/*
 * Shows three line charts and a one-line notice bar. On first view creation it sets up the three
 * charts, then posts nine chart requests and one article request. Each chart request is tagged
 * with its dType value 1 to 3, so requestSuccess routes the reply to the matching chart. Each
 * chart reply is parsed into one line data set and appended to that chart's data-set list, so a
 * chart builds up to three lines as its replies arrive in any order. X-axis and marker labels come
 * from per-chart lists of month strings indexed by entry position, and tapping the notice opens
 * the fetched article.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ZhiShu;
import com.evtanix.app.redplate.stock.view.ZhiShuMarkView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.StringUtils;

/**
 * Replies are handled in requestSuccess, whose requestType is the last argument given to
 * requestController.post below: 1 to 3 for chart data, 7 for the article list.
 */
public class HongGuanJingJiFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    LineChart chart1, chart2, chart3;
    XAxis xAxis1, xAxis2, xAxis3;
    /**
     * X-axis label lists, one per chart, where index i holds the month string for entry x = i. All
     * lines of a chart share one list, which only grows to the longest reply seen so far, so the
     * first reply to reach an index fixes that label.
     */
    List<String> data1 = new ArrayList<>();
    List<String> data2 = new ArrayList<>();
    List<String> data3 = new ArrayList<>();
    /**
     * Hold only the latest parsed reply for each chart; each list is cleared on every reply for
     * its chart, whatever the result code.
     */
    List<ZhiShu> zhiShus1 = new ArrayList<>();
    List<ZhiShu> zhiShus2 = new ArrayList<>();
    List<ZhiShu> zhiShus3 = new ArrayList<>();

    private LinearLayout ll_notify;
    private TextView tv_notify;
    private List<ArticleList> news = new ArrayList<>();

    /**
     * Line data sets per chart. They only grow: one set is appended per non-empty successful reply
     * whose lineType is 1, 2 or 3. The whole list is wrapped in a new LineData each time.
     */
    ArrayList<ILineDataSet> dataSets1 = new ArrayList<>();
    ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
    ArrayList<ILineDataSet> dataSets3 = new ArrayList<>();


    @Override
    public void requestSuccess(String result, int requestType) {
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        // Tags 1, 2 and 3 are the dType values of the chart requests, each arriving once per
        // lineType; 7 is the article request. Chart replies count as successful on code 200, the
        // article reply on code 1.
        switch (requestType) {
            case 1:
                zhiShus1.clear();
                if (baseResult.getCode() == 200){
                    List<ZhiShu> parseArray = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ZhiShu.class);
                    zhiShus1.addAll(parseArray);
                    // Reversed so the first item of the reply lands at the largest x index. For
                    // example, reply [A, B, C] becomes [C, B, A], plotting C at x=0 and A at x=2.
                    Collections.reverse(zhiShus1);
                    // An empty array leaves the chart and the lines it already has untouched.
                    if (zhiShus1.size()>0){
                        setData1();
                    }
                }

                break;
            case 2:
                zhiShus2.clear();
                if (baseResult.getCode() == 200){
                    List<ZhiShu> parseArray = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ZhiShu.class);
                    zhiShus2.addAll(parseArray);
                    Collections.reverse(zhiShus2);
                    if (zhiShus2.size()>0){
                        setData2();
                    }
                }

                break;
            case 3:
                zhiShus3.clear();
                if (baseResult.getCode() == 200){
                    List<ZhiShu> parseArray = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ZhiShu.class);
                    zhiShus3.addAll(parseArray);
                    Collections.reverse(zhiShus3);
                    if (zhiShus3.size()>0){
                        setData3();
                    }
                }
                break;
            case 7:
                // Cleared before the code check, so a reply with a code other than 1 empties the
                // list, making taps do nothing, while the bar keeps its current visibility.
                news.clear();
                if (baseResult.getCode() == 1) {
                    List<ArticleList> data = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ArticleList.class);
                    news.addAll(data);
                    if (news.size() > 0) {
                        ArticleList articleList = news.get(0);
                        // The request asks for a page size of 1, so only the first article's title
                        // and content, joined by a space, are shown.
                        tv_notify.setText(articleList.getTitle() + " " + articleList.getContent());
                        ll_notify.setVisibility(View.VISIBLE);
                    } else {
                        ll_notify.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Turns zhiShus1 into one line for chart1 and appends it to dataSets1. Any value containing
     * "-" is replaced with "0" before parsing, so "-1.5" plots as 0. The label and colour come
     * from the lineType of the last item in the list: 1 red, 2 blue, 3 green. Any other lineType
     * adds no line, but the chart is still reset with the sets already present.
     */
    private void setData1() {
        List<Entry> values = new ArrayList<>();
        int lineType = 0;
        for (int i = 0; i < zhiShus1.size(); i++) {
            ZhiShu zhiShu = zhiShus1.get(i);
            // The replacement is written back into the ZhiShu object, so zhiShus1 keeps the "0"
            // afterwards.
            if (zhiShu.getNumber().contains("-")){
                zhiShu.setNumber("0");
            }
            lineType = zhiShu.getLineType();
            Entry entry = new Entry(i, Float.valueOf(zhiShu.getNumber()));
           values.add(entry);
           // Labels are appended only past the current list length. For example, replies of 12
           // then 14 items give 14 labels, with the last two taken from the second reply.
           if (i >= data1.size()) {
               data1.add(zhiShu.getMonthTime());
           }
        }
        LineDataSet set1;
        if (lineType == 1){
            set1 = new LineDataSet(values, "全国");
            set1.setColor(Color.RED);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setHighlightEnabled(true);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets1.add(set1);
        }else if (lineType == 2){
            set1 = new LineDataSet(values, "城市");
            set1.setColor(Color.BLUE);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets1.add(set1);
        }else if (lineType == 3){
            set1 = new LineDataSet(values, "农村");
            set1.setColor(Color.GREEN);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets1.add(set1);
        }

        // A fresh LineData over the cumulative list replaces the chart's data, and invalidate
        // redraws every line received so far. Per-point value text is turned off.
        LineData data = new LineData(dataSets1);
        data.setDrawValues(false);
        chart1.setData(data);
        chart1.invalidate();

        // The formatter reads data1 live, so labels appended by later replies are picked up. The
        // axis position is truncated to an int index, so 3.0 reads data1.get(3).
        xAxis1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return data1.get((int) value);
            }
        });

    }
    /**
     * Same flow as setData1 but for chart2, plotting getRingAdd instead of getNumber. A "%" sign
     * is stripped before parsing, so "8.3%" becomes 8.3. Negative values are kept here, unlike the
     * "-" rule of the other two charts.
     */
    private void setData2() {
        List<Entry> values = new ArrayList<>();
        int lineType = 0;
        for (int i = 0; i < zhiShus2.size(); i++) {
            ZhiShu zhiShu = zhiShus2.get(i);
            // replace removes every "%", and the stripped string is stored back, so zhiShus2 holds
            // the plain numeric form afterwards.
            if (zhiShu.getRingAdd().contains("%")){
                zhiShu.setRingAdd(zhiShu.getRingAdd().replace("%",""));
            }
            lineType = zhiShu.getLineType();
            Entry entry = new Entry(i, Float.valueOf(zhiShu.getRingAdd()));
            values.add(entry);
            if (i >= data2.size()) {
                data2.add(zhiShu.getMonthTime());
            }
        }
        LineDataSet set1;
        if (lineType == 1){
            set1 = new LineDataSet(values, "M2增长(%)");
            set1.setColor(Color.RED);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setHighlightEnabled(true);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets2.add(set1);
        }else if (lineType == 2){
            set1 = new LineDataSet(values, "M1增长(%)");
            set1.setColor(Color.BLUE);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets2.add(set1);
        }else if (lineType == 3){
            set1 = new LineDataSet(values, "M0增长(%)");
            set1.setColor(Color.GREEN);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets2.add(set1);
        }

        LineData data = new LineData(dataSets2);
        data.setDrawValues(false);
        chart2.setData(data);
        chart2.invalidate();

        xAxis2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return data2.get((int) value);
            }
        });
    }
    /**
     * Same flow as setData1 but for chart3, with one extra rule. A number that StringUtils.isEmpty
     * reports as empty is also turned into "0" before Float.valueOf parses it.
     */
    private void setData3() {
        List<Entry> values = new ArrayList<>();
        int lineType = 0;
        for (int i = 0; i < zhiShus3.size(); i++) {
            ZhiShu zhiShu = zhiShus3.get(i);
            // The minus check runs first, then the empty check; both write "0" back into the
            // ZhiShu.
            if (zhiShu.getNumber().contains("-")){
                zhiShu.setNumber("0");
            }
            lineType = zhiShu.getLineType();
            if (StringUtils.isEmpty(zhiShu.getNumber())){
                zhiShu.setNumber("0");
            }
            Entry entry = new Entry(i, Float.valueOf(zhiShu.getNumber()));
            values.add(entry);
            if (i >= data3.size()) {
                data3.add(zhiShu.getMonthTime());
            }
        }
        LineDataSet set1;
        if (lineType == 1){
            set1 = new LineDataSet(values, "企业景气指数");
            set1.setColor(Color.RED);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setHighlightEnabled(true);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets3.add(set1);
        }else if (lineType == 2){
            set1 = new LineDataSet(values, "企业家信心指数");
            set1.setColor(Color.BLUE);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets3.add(set1);
        }else if (lineType == 3){
            set1 = new LineDataSet(values, "Label");
            set1.setColor(Color.GREEN);
            set1.setLineWidth(1.5f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#7d7d7d"));
            dataSets3.add(set1);
        }

        LineData data = new LineData(dataSets3);
        data.setDrawValues(false);
        chart3.setData(data);
        chart3.invalidate();

        xAxis3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return data3.get((int) value);
            }
        });
    }

    /**
     * Creates the fragment with the given url stored under the "url" argument key.
     */
    public static HongGuanJingJiFragment newInstance(String url) {
        HongGuanJingJiFragment tabFragment = new HongGuanJingJiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field. If the view is created again, the same view is
        // returned and the charts are not re-initialised or data re-requested.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hong_guan_jing_ji, container, false);
            // View lookup and chart setup run before any request is posted, because the replies
            // write to tv_notify, ll_notify, the charts and the xAxis fields assigned here.
            initView();
            initChart1();
            initChart2();
            initChart3();
            // getDataN(k) posts lineType N with dType k and tag k, so chart k receives lineTypes
            // 1, 2 and 3 of dType k. For example, getData2(3) supplies the lineType 2 line of
            // chart3.
            getData1(1);
            getData1(2);
            getData1(3);
            getData2(1);
            getData2(2);
            getData2(3);
            getData3(1);
            getData3(2);
            getData3(3);
            getArticleList();
        }
        return view;
    }


    /**
     * Asks for page 1 with a page size of 1, ordered by id, with fixed pid and type filters. Tag 7
     * routes the reply to the notice case in requestSuccess.
     */
    private void getArticleList(){
        Map<String,String> map = new HashMap<>();
        map.put("curPage","1");
        map.put("pageSize","1");
        map.put("pid","32");
        map.put("order","id");
        map.put("type","1");
        requestController.post(map, Url.getArticleList, 7);
    }


    /**
     * getData1, getData2 and getData3 differ only in the lineType they send. Both dType and the
     * reply tag are set from number, and a page size of 1000 asks for up to 1000 points in one
     * reply.
     */
    private void getData1(int number) {
        Map<String, String> params = new HashMap<>();
        params.put("dType", number + "");
        params.put("lineType", "1");
        params.put("curPage", "1");
        params.put("pageSize", "1000");
        requestController.post(params, "https://trend.market.example/trend/hxtg-stock/stock/getMacroEconomy", number);
    }

    private void getData2(int number) {
        Map<String, String> params = new HashMap<>();
        params.put("dType", number + "");
        params.put("lineType", "2");
        params.put("curPage", "1");
        params.put("pageSize", "1000");
        requestController.post(params, "https://trend.market.example/trend/hxtg-stock/stock/getMacroEconomy", number);
    }

    private void getData3(int number) {
        Map<String, String> params = new HashMap<>();
        params.put("dType", number + "");
        params.put("lineType", "3");
        params.put("curPage", "1");
        params.put("pageSize", "1000");
        requestController.post(params, "https://trend.market.example/trend/hxtg-stock/stock/getMacroEconomy", number);
    }


    /**
     * The notice bar is clickable from the start; onClick ignores taps until an article has been
     * loaded.
     */
    private void initView() {
        ll_notify = (LinearLayout) view.findViewById(R.id.ll_notify);
        ll_notify.setOnClickListener(this);
        tv_notify = (TextView) view.findViewById(R.id.tv_notify);
    }
    private void initChart1() {
        chart1 = view.findViewById(R.id.chart1);
        // This text is shown until setData1 gives the chart data.
        chart1.setNoDataText(getResources().getString(R.string.chart_loading_text));
        //隐藏右侧Y轴
        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawZeroLine(false);
        //设置左侧Y轴
        YAxis leftAxis = chart1.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawTopBottomGridLine(false);
        leftAxis.setStartAtZero(false);

        //设置X轴
        xAxis1 = chart1.getXAxis();
        // The X axis of each chart is labelled only through the formatter set in its setData
        // method.
        xAxis1.setTextColor(Color.parseColor("#333333"));
        xAxis1.setTextSize(11f);
        xAxis1.setAxisMinimum(0);
        xAxis1.setDrawAxisLine(true);
        xAxis1.setDrawGridLines(false);
        xAxis1.setDrawLabels(true);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis steps at whole numbers so positions map to list indices.
        // setLabelCount with force true draws exactly three labels spread evenly, and the
        // formatter truncates each position to an index.
        xAxis1.setGranularity(1f);
        xAxis1.setAvoidFirstLastClipping(true);
        xAxis1.setLabelCount(3,true);

        //获取描述信息
        Legend legend = chart1.getLegend();
        legend.setTextColor(getActivity().getResources().getColor(R.color.text_black));
        legend.setForm(Legend.LegendForm.CIRCLE);
        Description description = new Description();
        description.setEnabled(false);
        chart1.setDescription(description);

        // Pinch and double-tap scaling are off, while dragging moves the highlight across points.
        chart1.setScaleEnabled(false);
        chart1.setHighlightPerDragEnabled(true);
        // The marker is given a formatter that maps an x position to its data1 month label, the
        // same lookup the axis formatter uses.
        ZhiShuMarkView marker = new ZhiShuMarkView(getActivity(), new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return data1.get((int) value);
            }
        });
        marker.setChartView(chart1);
        chart1.setMarker(marker);
    }
    /**
     * Same configuration as initChart1, applied to chart2, xAxis2 and data2.
     */
    private void initChart2() {
        chart2 = view.findViewById(R.id.chart2);
        chart2.setNoDataText(getResources().getString(R.string.chart_loading_text));
        //隐藏右侧Y轴
        YAxis rightAxis = chart2.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawZeroLine(false);
        //设置左侧Y轴
        YAxis leftAxis = chart2.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawTopBottomGridLine(false);
        leftAxis.setStartAtZero(false);

        //设置X轴
        xAxis2 = chart2.getXAxis();
        xAxis2.setTextColor(Color.parseColor("#333333"));
        xAxis2.setTextSize(11f);
        xAxis2.setAxisMinimum(0);
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(false);
        xAxis2.setDrawLabels(true);
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setGranularity(1f);
        xAxis2.setAvoidFirstLastClipping(true);
        xAxis2.setLabelCount(3,true);

        //获取描述信息
        Legend legend = chart2.getLegend();
        legend.setTextColor(getActivity().getResources().getColor(R.color.text_black));
        legend.setForm(Legend.LegendForm.CIRCLE);

        Description description = new Description();
        description.setEnabled(false);
        chart2.setDescription(description);
        chart2.setScaleEnabled(false);

        chart2.setHighlightPerDragEnabled(true);

        ZhiShuMarkView marker = new ZhiShuMarkView(getActivity(), new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return data2.get((int) value);
            }
        });
        marker.setChartView(chart2);
        chart2.setMarker(marker);
    }
    /**
     * Same configuration as initChart1, applied to chart3, xAxis3 and data3.
     */
    private void initChart3() {
        chart3 = (LineChart) view.findViewById(R.id.chart3);
        chart3.setNoDataText(getResources().getString(R.string.chart_loading_text));
        //隐藏右侧Y轴
        YAxis rightAxis = chart3.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawZeroLine(false);
        //设置左侧Y轴
        YAxis leftAxis = chart3.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawTopBottomGridLine(false);
        leftAxis.setStartAtZero(false);

        //设置X轴
        xAxis3 = chart3.getXAxis();
        xAxis3.setTextColor(Color.parseColor("#333333"));
        xAxis3.setTextSize(11f);
        xAxis3.setAxisMinimum(0);
        xAxis3.setDrawAxisLine(true);
        xAxis3.setDrawGridLines(false);
        xAxis3.setDrawLabels(true);
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis3.setGranularity(1f);
        xAxis3.setAvoidFirstLastClipping(true);
        xAxis3.setLabelCount(3,true);

        //获取描述信息
        Legend legend = chart3.getLegend();
        legend.setTextColor(getActivity().getResources().getColor(R.color.text_black));
        legend.setForm(Legend.LegendForm.CIRCLE);
        Description description = new Description();
        description.setEnabled(false);
        chart3.setDescription(description);
        chart3.setScaleEnabled(false);

        chart3.setHighlightPerDragEnabled(true);

        ZhiShuMarkView marker = new ZhiShuMarkView(getActivity(), new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return data3.get((int) value);
            }
        });
        marker.setChartView(chart3);
        chart3.setMarker(marker);
    }


    /**
     * Only the notice bar is handled. With an article loaded, the tap opens
     * ArticleDetailsActivity, passing that article's id under the "id" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notify:
                // The list is empty before the article reply arrives or after a reply whose code
                // is not 1, and then the tap does nothing.
                if (news.size()>0){
                    Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                    intent.putExtra("id",news.get(0).getId());
                    startActivity(intent);
                }
                break;
        }
    }

}
