/*
 * Shows a screen with three charts: a pie of the latest bullish, bearish and neutral ratios plus
 * description text, a bar chart of per-industry counts for the category picked in a radio group,
 * and a K-line chart with markers. onCreate starts three HTTP requests whose codes 0, 1 and 2 come
 * back as the statusCode cases of requestSuccess, which fills the lists and redraws the matching
 * chart. K-line data comes separately: startRequest posts requestData, which subscribes through
 * QuoteDataEng, and replies arrive in dispatch and are moved to the UI thread. Marker data is
 * written into the static StaticData.map shared with the chart library. onDestroy cancels the
 * quote orders, empties that map and reports how long the screen was open.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.stockChart.YanBaoKLineChart;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.StringUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.DaPanHangYe;
import com.evtanix.app.redplate.model.DaPanPingJi;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;

import dataStructure.KData;
import dataStructure.OptionPriceData;
import dataStructure.PanelExData;
import dataStructure.PriceData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.TimeUtils2;

/**
 * Implements QuoteDataInterface so QuoteDataEng can deliver replies to dispatch, and
 * OnClickListener for the back, description and search views.
 */
public class YanBaoActivity extends BaseActivity implements View.OnClickListener, QuoteDataInterface, AppOper{

    ImageView iv_back;
    PieChart chart;
    YanBaoKLineChart combinedchart;
    ArrayList<PieEntry> list=new ArrayList<>();
    BarChart chart2;
    private List<BarEntry> list2=new ArrayList<>();
    private List<String> strings2=new ArrayList<>();
    private List<DaPanHangYe> data;
    private Product product;
    private String product_name;
    private long startTime = 0;//进入时间 毫秒
    private long endTime = 0;//推出时间 毫秒
    /**
     * Industry statistics category, 1 to 3, set by the radio group; sent as the "type" parameter
     * and passed on to the list screen as a string.
     */
    private int type = 1;
    /**
     * Set from the ratio response; onClick turns it into an int with Integer.valueOf, so a
     * non-empty value must be decimal digits.
     */
    private String url;
    TextView tv_desc;
    private boolean land = false;
    /**
     * Lower-chart mode of the K-line view; each single tap moves it 1 → 2 → 1.
     */
    private int indexType2=1;
    /**
     * Instrument code and market id are sent unchanged to addKData on every request.
     */
    private String product_code = "1A0001";
    private byte product_marketid = 1;
    byte kLineType = 33;
    private KLineDataManage kLineData;
    private short sortIndex = 34;
    private byte sortForword = 0;
    private byte exdivikLine = 0;
    /**
     * Handles of the two quote subscriptions; requestData fetches new ones each time, and
     * onDestroy cancels whichever pair is current.
     */
    short orderID, orderID1;
    PanelExData[] peData = new PanelExData[11];
    private final String[] pTitle = new String[] { "时:", "开:", "高:", "低:", "收:", "包:", "换:", "收:", "包:", "换:", "换:" };
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The runnable only calls requestData; posting it through this main-thread handler keeps the
     * subscription call on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };
    private TextView tv_search;

    /**
     * One callback serves all three HTTP requests; the success code differs per request, 1 for
     * cases 0 and 2 and 200 for case 1.
     */
    @Override
    public void requestSuccess(String response, int statusCode) {
        super.requestSuccess(response, statusCode);
        // base.getData() is cast to JSONObject in cases 0 and 2 and to JSONArray in case 1, so
        // each response must have that shape.
        BaseResult base = JSONObject.parseObject(response, BaseResult.class);
        switch (statusCode){
            case 0:
                if (base.getCode() == 1){
                    DaPanPingJi.Ratio ratio;
                    // Re-serialises the data object to text so fastjson can bind it to
                    // DaPanPingJi.
                    DaPanPingJi bean=JSONArray.parseObject(((JSONObject) base.getData()).toJSONString(), DaPanPingJi.class);
                    ratio=bean.getRatio();
                    // A category gets a slice only when its ratio is above zero. setData picks
                    // each slice color from the slice label, so skipped categories do not shift
                    // the colors of the others.
                    if (ratio.getMore()>0){
                        list.add(new PieEntry(ratio.getMore(), "看多"));
                    }
                    if (ratio.getHollow()>0){
                        list.add(new PieEntry(ratio.getHollow(), "看空"));
                    }
                    if (ratio.getNeutral()>0){
                        list.add(new PieEntry(ratio.getNeutral(), "看平"));
                    }
                    // Each description string becomes one line of tv_desc, added after whatever
                    // the view already shows.
                    for (int i = 0; i < bean.getDiscription().size(); i++) {
                        tv_desc.append(bean.getDiscription().get(i));
                        tv_desc.append("\n");
                    }
                    // url is stored before the pie is drawn so a tap on the description can use
                    // it.
                    url = bean.getUrl();
                    setData();
                }
                break;
            case 1:
                // Both lists are cleared on every response, so a category change replaces the bars
                // instead of adding to them.
                list2.clear();
                strings2.clear();
                if(base.getCode() == 200){
                    data= JSONArray.parseArray(((JSONArray) base.getData()).toJSONString(), DaPanHangYe.class);
                    for (int i = 0; i < data.size(); i++) {
                        // Bar x is the list index i, which lets the tap listener map a bar back to
                        // data and strings2; for example the third industry sits at x 2.
                        list2.add(new BarEntry(i,data.get(i).getCount()));
                        strings2.add(data.get(i).getPublishname());
                    }
                    setData2();
                }
                break;
            case 2:
                if (base.getCode() == 1){
                    // Replaces the static map read by the chart library, then notifyMark has the
                    // K-line chart pick up the new markers.
                    StaticData.map = (Map) JSONObject.parse(((JSONObject) base.getData()).toJSONString());
                    combinedchart.notifyMark();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only this screen's own orders are cancelled: the screen below subscribes again when it
        // resumes, which can come before this.
        handler.removeCallbacks(runnable);
        QuoteDataEng.getInstance().cancelOrder(orderID);
        QuoteDataEng.getInstance().cancelOrder(orderID1);
        QuoteDataEng.getInstance().flushCancel();
        super.onDestroy();
        // Empties the static marker map after super.onDestroy, then insert reports the time on
        // screen.
        StaticData.map.clear();
        insert();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and charts are set up before any request is sent because requestSuccess and
        // dispatch draw into them; startTime is taken last, after setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_bao);
        StaticData.strings.clear();
        setToolbarVisibility();
        initView();
        initChart();
        initChart2();
        expectTrendRatioNewest();
        getIndStatistics();
        startRequest();
        getPointList();
        startTime = TimeUtils2.getNowMills() ;
    }

    /**
     * Stay time in whole seconds: the millisecond difference is cast to int and integer-divided,
     * so 61500 ms gives 61.
     */
    private void insert() {
        endTime = TimeUtils2.getNowMills();
        int stayTime = (int) (endTime - startTime) / 1000 ;
        JSONObject js = new JSONObject();
        js.put("page","研报选股");
        js.put("stayTime",stayTime);
        requestController.insertJson(js,"view" ,"https://trend.example/trend/hxtg-user/report/insert", this);

    }


    /**
     * Request code 2 with no parameters; its reply fills StaticData.map in requestSuccess.
     */
    private void getPointList() {
        HashMap<String,String> map = new HashMap<>();
        requestController.get(map,Url.expectTrend,2);
    }

    /**
     * setRotationAngle is called twice; the later -90 is in effect, so the first slice starts at
     * the top. Hole radius 0 gives a solid pie, and the animation is set before data arrives.
     */
    private void initChart() {
        chart = findViewById(R.id.chart1);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setRotationAngle(180);
        chart.setDrawHoleEnabled(false);
        chart.setHoleColor(Color.WHITE);
        chart.setDrawCenterText(false);
        chart.setUsePercentValues(true);
        chart.setDrawEntryLabels(true);
        chart.setHoleRadius(0f);  //实心圆
        chart.setTransparentCircleRadius(0f); // 透明圈
        chart.setRotationAngle(-90); // 初始旋转角度
        chart.setRotationEnabled(true);// 可以手动旋转
        chart.setHighlightPerTapEnabled(true);// 点击时高亮显示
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
        l.setEnabled(false);


        chart.setEntryLabelColor(Color.WHITE);  //设置块上文字的颜色
        chart.setEntryLabelTextSize(12f); //设置文字大小
    }

    /**
     * Colours are added in the same order as the entries, so colour i belongs to slice i. With
     * percent values on, ratios 6, 3 and 1 show as 60%, 30% and 10%.
     */
    private void setData() {
        PieDataSet dataSet=new PieDataSet(list,"");
        dataSet.setDrawIcons(false);
        // 设置饼块之间的间隔
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (PieEntry entry : list) {
            if ("看多".equals(entry.getLabel())) {
                colors.add(getResources().getColor(R.color.redColor));
            } else if ("看空".equals(entry.getLabel())) {
                colors.add(getResources().getColor(R.color.greenColor));
            } else {
                colors.add(getResources().getColor(R.color.bg_blue));
            }
        }
        dataSet.setColors(colors);
        PieData pieData=new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter(chart));
        pieData.setValueTextColor(Color.WHITE);
        pieData.setDrawValues(true); //显示数据
        pieData.setValueTextSize(11f);
        // This second formatter replaces the one set a few lines above.
        pieData.setValueFormatter(new PercentFormatter(chart,true)); //以百分比显示

        chart.setData(pieData);
        // Clears any selected slice before the new data is drawn.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * zoom(1.5, 1, 0, 0) opens the bars 1.5 times wider; with scaling off, dragging is the only
     * way to reach the rest. Axis minimum -1 leaves an empty slot before the bar at x 0.
     */
    private void initChart2() {
        chart2 = (BarChart) findViewById(R.id.chart2);
        chart2.setTag("click");
        chart2.setDrawBarShadow(false);
        chart2.setDrawValueAboveBar(true);
        chart2.getDescription().setEnabled(false);
        chart2.setMaxVisibleValueCount(60);  //显示具体数据
        chart2.setPinchZoom(false); chart2.setDrawGridBackground(false);
        chart2.getXAxis().setLabelRotationAngle(-60);
        chart2.zoom(1.5f,1,0,0);
        chart2.getAxisRight().setEnabled(false);    //右侧Y轴
        chart2.animateY(1000);
        chart2.getLegend().setEnabled(false);
        chart2.setScaleEnabled(false);
        chart2.setTouchEnabled(true);
        chart2.setDragEnabled(true);
        chart2.setExtraBottomOffset(30.0f);

        XAxis xAxis = chart2.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(-1);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.text_black));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        chart2.getAxisLeft().setAxisMinimum(0f);
        // A tapped bar opens the industry list: its x indexes data for the code and strings2 for
        // the title, and the current type goes along as a string.
        chart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Intent intent = new Intent(YanBaoActivity.this, YanBaoListActivity.class);
                intent.putExtra("code", data.get((int) e.getX()).getEminducode());
                intent.putExtra("type", ""+type);
                intent.putExtra("title", strings2.get((int) e.getX()));
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * The local BarData named data hides the field of the same name; the tap listener still reads
     * the field list.
     */
    private void setData2() {
        BarDataSet set1;
        set1 = new BarDataSet(list2, "分数");
        set1.setColor(getResources().getColor(R.color.text_theme));

        BarData data = new BarData(set1);
        float groupSpace = 0.6f;
        float barSpace = 1f;
        float barWidth = 0.8f;
        data.getGroupWidth(groupSpace, barSpace);
        data.setValueTextSize(10f);  //显示数字大小
        // Each bar takes 0.8 of one x unit, leaving a gap of 0.2 between neighbours.
        data.setBarWidth(barWidth);
        chart2.setData(data);
        // Asks for one label fewer than bars, e.g. 9 labels for 10 industries.
        chart2.getXAxis().setLabelCount(list2.size()-1);  //设置x轴显示的总数
        chart2.invalidate();
        //设置X轴对应的点
        chart2.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = (int) value;
                if(v < 0 || v >= strings2.size()){
                    return "";
                }
                return strings2.get(v);
            }
        });
    }

    /**
     * Request code 1 with the current type; sent from onCreate and again on every radio change.
     */
    private void getIndStatistics() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        requestController.get(map,"https://trend.example/trend/hxtg-stock/stock/getIndStatistics",1);
    }

    /**
     * Request code 0, posted with no parameters; its reply builds the pie and the description.
     */
    private void expectTrendRatioNewest() {
        HashMap<String, String> map = new HashMap<>();
        requestController.post(map,Url.expectTrendRatioNewest,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_desc:
                // The article opens only once url is non-empty, that is, after the ratio response
                // has set it.
                if (!StringUtils.isEmpty(url)){
                    Intent intent = new Intent(this, ArticleDetailsActivity.class);
                    intent.putExtra("id",Integer.valueOf(url));
                    startActivity(intent);
                }
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, YanBaoGeGuActivity.class));
                break;
        }
    }

    /**
     * kLineData is created here, before startRequest, because dispatch hands it every K-line
     * reply.
     */
    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_desc = findViewById(R.id.tv_desc);
        tv_desc.setOnClickListener(this);
        TextView tv = findViewById(R.id.tv);
        tv.setText(Html.fromHtml("<font color=\"#ff1300\">红色</font>" +
                "<font color=\"#888987\">箭头表示机构看多</font>" +
                "<font color=\"#499c54\">  绿色</font>" +
                "<font color=\"#888987\">箭头表示机构看空</font>" +
                "<font color=\"#317de8\">  蓝色</font>" +
                "<font color=\"#888987\">圆圈表示机构看平</font>"));
        RadioGroup rg = findViewById(R.id.rg);
        // Each change sets type and fetches the statistics again; the reply redraws chart2 through
        // case 1.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_one:type = 1;break;
                    case R.id.rb_two:type = 2;break;
                    case R.id.rb_three:type = 3;break;
                }
                getIndStatistics();
            }
        });

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        combinedchart = findViewById(R.id.combinedchart);
        kLineData = new KLineDataManage(this);
        combinedchart.initChart(land);
        combinedchart.getGestureListenerBar2().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
                // Toggles indexType2 between 1 and 2 and has the chart switch its lower bar view
                // to match.
                if (indexType2<2){
                    indexType2 ++;
                }else {
                    indexType2 = 1;
                }
                combinedchart.doBarChartSwitch2(indexType2);
            }
        });
    }

    /**
     * Removes any pending post before adding one, so only one requestData is queued; even with
     * delay 0 it runs after the current main-thread work.
     */
    public void startRequest() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }
    /**
     * Subscribes asynchronously with this activity as the receiver; replies come back through
     * dispatch.
     */
    private void requestData() {
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderID1 = QuoteDataEng.getInstance().getOrderID();
        byte[] klinefds = {1, 2, 4, 3, 7, 5, 6, 8};
        KData.AdditionalPointOrder[] additionalPoint = new KData.AdditionalPointOrder[] { new KData.AdditionalPointOrder(
                (byte) 5, (byte) 60), new KData.AdditionalPointOrder((byte) 3, (byte) 30), new KData.AdditionalPointOrder((byte) 4, (byte) 30) };
        QuoteDataEng.getInstance()
                .addKData(product_code, product_marketid, kLineType, -1,
                        (short) 0, (short) 500, klinefds, additionalPoint, this, orderID,
                        tailFields, orderID1, AppInfo.ZhiShuCurrentBlockID, sortIndex, sortForword, exdivikLine);
    }

    /**
     * Field list sent together with orderID1; as an instance field it is set at construction,
     * before requestData first runs.
     */
    short[] tailFields = new short[] { 0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39 };

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void errorReport(String result) {

    }

    @Override
    public void dispatch(int orderID, final Object reply) {
        // The work is moved onto the UI thread because it changes chart views.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply instanceof KData) {
                    KData kData = (KData) reply;
                    if (kData.m_KPoints.length > 0) {
                        KData.AdditionalPointOrder[] info = new KData.AdditionalPointOrder[] { new KData.AdditionalPointOrder(
                                (byte) 5, (byte) 60), new KData.AdditionalPointOrder((byte) 3, (byte) 30), new KData.AdditionalPointOrder((byte) 4, (byte) 30) };
                    }

                    // Only K-line replies change the screen: the data is parsed into kLineData and
                    // then handed to the chart.
                    if (combinedchart != null) {
                        kLineData.parseKlineData(kData, "000001.IDX.SH");
                        combinedchart.setDataToChart(kLineData);
                    }
                } else if (reply instanceof PriceData) {
                    PriceData priceData = (PriceData) reply;

                } else if (reply instanceof OptionPriceData) {
                    OptionPriceData optionPriceData = (OptionPriceData) reply;
                }
            }
        });

    }

    @Override
    public void OnAction(BaseControl control, int actionId, Object param) {

    }
}
