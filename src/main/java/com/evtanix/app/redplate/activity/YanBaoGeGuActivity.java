/*
 * Shows analysts' research-report ratings for one stock, next to its K-line chart. As the user
 * types, a background task searches a local SQLite stock dictionary and fills a result list.
 * Picking a result does two things: it sends an HTTP request for the stock's ratings, and it
 * subscribes to K-line quotes through QuoteDataEng. The ratings are sorted into three buckets by
 * the words in each rating name. The buckets then drive a pie chart, a summary sentence and a
 * five-item list chosen with radio buttons. Report dates are written into the shared
 * StaticData.map, which the K-line chart reads to draw its marks. Quote replies arrive in dispatch
 * and are moved onto the UI thread before the chart is touched.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.stockChart.YanBaoKLineChart;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.StringUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.SearchStockListAdapter;
import com.evtanix.app.redplate.adapter.SeeAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.InfoReRatinginfoBeanList;
import com.evtanix.app.redplate.model.YanBaoGeGu;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.page.Stock;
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
import java.util.Vector;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;

/**
 * Receives quote replies through QuoteDataInterface.dispatch and also implements AppOper, whose
 * callbacks are left empty here.
 */
public class YanBaoGeGuActivity extends BaseActivity implements View.OnClickListener, QuoteDataInterface, AppOper {
    ScrollView sc;
    RecyclerView recyclerView, recyclerViewSearch;
    SeeAdapter adapter;
    /**
     * Backing list of the report adapter. addList rebuilds it from one bucket and caps it at five
     * items, so row positions index into this list.
     */
    List<InfoReRatinginfoBeanList> infoList = new ArrayList<>();
    /**
     * Buckets filled by parseData: infoList1 holds buy-side ratings, infoList2 neutral ones,
     * infoList3 sell-side ones. The pie entries and the summary text both read their sizes.
     */
    List<InfoReRatinginfoBeanList> infoList1 = new ArrayList<>();
    List<InfoReRatinginfoBeanList> infoList2 = new ArrayList<>();
    List<InfoReRatinginfoBeanList> infoList3 = new ArrayList<>();
    /**
     * Pie entries, always added in bucket order 1, 2, 3. This order matches the colour order set
     * in setData().
     */
    ArrayList<PieEntry> list=new ArrayList<>();
    /**
     * Selects which bucket addList shows, from 1 to 3. It starts at 1 and the radio group changes
     * it.
     */
    int type=1;
    TextView tv_name,tv_text,tv_desc;
    PieChart chart;
    LinearLayout ll_more;
    /**
     * Stock code last sent for ratings. It stays null until a search result is picked, and the
     * "more" button refuses to open while it is empty.
     */
    String code=null;
    SearchStockListAdapter searchStockListAdapter;
    /**
     * Rows for the search adapter, built by getData. Index i lines up with index i of
     * stockRecoder, because both are built with the same filter and in the same order.
     */
    ArrayList<HashMap<String, Object>> data = new ArrayList<>();
    ImageView iv_back,iv_search_clear;
    String mSqlStr = "";
    int mIndex = 0;
    /**
     * Stock objects behind the search rows. The search click handler reads them by position, so
     * this vector must stay in step with data.
     */
    Vector<Stock> stockRecoder = new Vector<Stock>();
    ArrayList<Vector> mStockListRecoder = new ArrayList<>();
    /**
     * Search tasks still running. Each new keystroke marks every one of them stale before it
     * starts another.
     */
    Vector<GetSearchDataTask> mGetSearchDataTaskVector = new Vector<GetSearchDataTask>();
    EditText et_search;
    YanBaoKLineChart combinedchart;


    /**
     * Passed to combinedchart.initChart; it is never set to true in this class.
     */
    private boolean land = false;
    /**
     * Bar-chart mode for the K-line view. A single tap cycles it 1 → 2 → 1.
     */
    private int indexType2 = 1;
    private Product product;
    private int screen_width;
    private int screen_height;
    /**
     * Stock whose K-line is requested. A search pick overwrites this code and the market below
     * before startRequest runs.
     */
    private String product_code = "1A0001";
    private byte product_marketid = 1;
    private String product_name;
    /**
     * These K-line type, order, sort and ex-dividend values are passed unchanged to
     * QuoteDataEng.addKData.
     */
    byte kLineType = 33;
    private short orderID, orderID1;
    private KLineDataManage kLineData;

    private short sortIndex = 34;


    private byte sortForword = (byte)0;

    private byte exdivikLine = (byte)0;

    PanelExData[] peData = new PanelExData[11];
    private final String[] pTitle = {"时:", "开:", "高:", "低:", "收:", "包:", "换:",
            "收:", "包:", "换:", "换:"};
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * StaticData.map is cleared before the layout is inflated so that marks left by an earlier
     * screen are not drawn. initView must run before initChart and before any request, because it
     * creates the adapters and the chart views that the later steps use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticData.map.clear();
        setContentView(R.layout.activity_yan_bao_ge_gu);
        setToolbarVisibility();
        initView();
        initChart();
    }

    @Override
    public void onClick(View v) {
        // The "more" screen needs the code of a picked stock, so it shows a toast and stops when
        // code is null or empty.
        switch (v.getId()){
            case R.id.iv_search_clear:
                et_search.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_more:
                if(StringUtils.isEmpty(code)){
                    toast("请输入股票代码");
                    return;
                }
                Intent intent=new Intent(this, YanBaoGeGuMoreActivity.class);
                intent.putExtra("code",code);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void initView() {
        tv_name=findViewById(R.id.tv_name);
        tv_text=findViewById(R.id.tv_text);
        sc=findViewById(R.id.sc);
        iv_search_clear=findViewById(R.id.iv_search_clear);
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_search_clear.setOnClickListener(this);
        tv_desc=findViewById(R.id.tv_desc);
        TextView tv=findViewById(R.id.tv);
        // Colour legend for the arrow marks, built as HTML font runs.
        tv.setText(Html.fromHtml("<font color=\"#ff1300\">红色</font><font color=\"#888987\">箭头表示机构看多</font><font color=\"#499c54\">  绿色</font><font color=\"#888987\">箭头表示机构看空</font><font color=\"#317de8\">  蓝色</font><font color=\"#888987\">圆圈表示机构看平</font>"));
        RadioGroup rg=findViewById(R.id.rg);
        // Changing the tab only re-slices the buckets already held; it sends no new request.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_one:
                        type=1;
                        break;
                    case R.id.rb_two:
                        type=2;
                        break;
                    case R.id.rb_three:
                        type=3;
                        break;
                }
                addList();
            }
        });
        et_search=findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()>0){
                    iv_search_clear.setVisibility(View.VISIBLE);
                    setData(s.toString());
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                    sc.setVisibility(View.GONE);
                }else {
                    if(s==null||s.toString().length()==0)iv_search_clear.setVisibility(View.GONE);
                    recyclerViewSearch.setVisibility(View.GONE);
                    sc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,1,1,getResources().getColor(R.color.line_gray_b)));
        recyclerView.setNestedScrollingEnabled(false);
        adapter=new SeeAdapter(this,R.layout.item_see,infoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id="&id="+infoList.get(position).getInfocode()+"";
                Intent intent = new Intent(YanBaoGeGuActivity.this, WebView2Activity.class);
                intent.putExtra("url", "https://c.stockservice.example/tougu/app/jiepan/index.html#/report?type=4"+id);
                startActivity(intent);
            }
        });
        ll_more=findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);
        recyclerViewSearch = findViewById(R.id.recyclerViewSearch);
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearch.setNestedScrollingEnabled(false);
        recyclerViewSearch.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        searchStockListAdapter = new SearchStockListAdapter(this, R.layout.item_search_stcok_list, data);
        searchStockListAdapter.setShowAdd(false);
        recyclerViewSearch.setAdapter(searchStockListAdapter);
        searchStockListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (stockRecoder != null) {
                    Stock s = stockRecoder.elementAt(position);
                    Product product = new Product();
                    product.setProduct_code(s.getStockCode());
                    product.setProduct_name(s.getStockName());
                    product.setStkMarketID(s.getMarketID());
                    product.setStkType(s.getStockType());
                    tv_name.setText(s.getStockName()+"  "+s.getStockCode());
                    getReViewStock(s.getStockCode());
                    product_code=s.getStockCode();
                    product_marketid=s.getMarketID();
                    startRequest();
                    recyclerViewSearch.setVisibility(View.GONE);
                    sc.setVisibility(View.VISIBLE);
                }
            }
        });
        combinedchart = findViewById(R.id.combinedchart);
        kLineData = new KLineDataManage(this);
        combinedchart.initChart(land);
        // A single tap on the second bar area moves indexType2 from 1 to 2, and from 2 back to 1,
        // then redraws in that mode.
        combinedchart.getGestureListenerBar2().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
                if (indexType2 < 2) {
                    indexType2 += 1;
                } else {
                    indexType2 = 1;
                }
                combinedchart.doBarChartSwitch2(indexType2);
            }
        });
        // Screen size is stored for requestData, which turns it into the number of K points to
        // request.
        final Display mDisplay = this.getWindow().getWindowManager().getDefaultDisplay();
        screen_width = mDisplay.getWidth();
        screen_height = mDisplay.getHeight();
    }
    /**
     * Saves the code for the "more" button and asks for ratings with request code 0, which is the
     * only code requestSuccess handles.
     */
    private void getReViewStock(String code) {
        this.code=code;
        Map<String,String> map=new HashMap<>();
        map.put("securitycode",code);
        requestController.get(map, "https://trend.stockservice.example/trend/quote-stock/stock/getReViewStock",0);
    }
    private void get(String infoCode) {
        Map<String,String> map=new HashMap<>();
        map.put("infoCode",infoCode);
        requestController.get(map,"https://trend.stockservice.example/trend/quote-stock/stock/getReDetails",2);
    }
    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        JSONObject json=this.json;
        BaseResult result = JSONObject.parseObject(data, BaseResult.class);
        if(requestCode==0){
            infoList.clear();
            list.clear();
            if(result.getCode() == 200){
                JSONArray jsonArray=this.jsonArray;
                YanBaoGeGu yanBaoGeGu = JSONArray.parseObject(((JSONObject)result.getData()).toJSONString(), YanBaoGeGu.class);
                parseData(yanBaoGeGu.getInfoReRatinginfoBeanList());
                addList();
                list.add(new PieEntry(Float.valueOf(infoList1.size()).floatValue(),"看多"));
                list.add(new PieEntry(Float.valueOf(infoList2.size()).floatValue(),"看中"));
                list.add(new PieEntry(Float.valueOf(infoList3.size()).floatValue(),"看空"));
                if(list.size()>0){
                    String val;
                    String str;
                    // The verdict is "strong" only when bucket 1 is strictly the largest. Another
                    // pass sets "neutral" when bucket 2 is strictly the largest. Ties stay "weak".
                    // Example: counts 5, 2, 1 give strong; 2, 2, 1 give weak; 1, 3, 0 give
                    // neutral.
                    if(infoList1.size()>infoList2.size()&&infoList1.size()>infoList3.size()){
                        val="强";
                        str="重点关注";
                    }else {
                        val="弱";
                        str="谨慎参与";
                    }
                    if(infoList2.size()>infoList1.size()&&infoList2.size()>infoList3.size()){
                        val="中性";
                        str="暂时观望";
                    }
                    if(infoList3.size()>infoList1.size()&&infoList3.size()>infoList2.size()){
                        val="弱";
                        str="谨慎参与";
                    }
                    // The summary lists the buy count, then the sell count, then the neutral
                    // count.
                    tv_text.setText("该股季报有：\n"+infoList1.size()+"篇研报看多\n"+infoList3.size()+"篇研报看空\n"+infoList2.size()+"几篇研报看平\n整体预期偏"+val+"，可"+str);
                }
                // With no reports in any bucket, the text above is replaced by a fixed no-coverage
                // message.
                if(infoList3.size()==0&&infoList1.size()==0&&infoList2.size()==0){
                    tv_text.setText("该股四季度暂无机构研报发布，市场关注度较差，谨慎参与");
                }
                setData();
                setMark(yanBaoGeGu);
            }else {
                // On a non-200 reply the cleared list is shown and the pie chart is emptied.
                adapter.notifyDataSetChanged();
                chart.clear();
            }

        }
    }

    /**
     * Builds a map from formatted date to the BMS value, then replaces StaticData.map as a whole
     * before asking the K-line chart to redraw its marks. When two entries format to the same
     * date, the later one wins because HashMap.put overwrites.
     */
    private void setMark(YanBaoGeGu yanBaoGeGu) {
        List<YanBaoGeGu.DateMaps> dateMaps = yanBaoGeGu.getDateMaps();
        Map<String, String> temp = new HashMap<>();
        for (int i = 0; i < dateMaps.size(); i++) {
            temp.put(StringUtils.getDate1(dateMaps.get(i).getDate()), dateMaps.get(i).getBMS());
        }
        StaticData.map = temp;
        combinedchart.notifyMark();
    }

    /**
     * Copies the chosen bucket and keeps its first five items; for example, 8 reports show as
     * items 0–4. infoList gets a copy of the subList view, not the view itself, so it never
     * aliases the bucket. A type outside 1–3 leaves the list empty.
     */
    private void addList(){
        List<InfoReRatinginfoBeanList> list=new ArrayList<>();
        infoList.clear();
        if(type==1){
            list.addAll(infoList1);
        }else if(type==2){
            list.addAll(infoList2);
        }else if(type==3){
            list.addAll(infoList3);
        }
        List<InfoReRatinginfoBeanList> list1;
        if(list.size()>5){
            list1=list.subList(0,5);
        }else {
            list1=list;
        }
        infoList.addAll(list1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each report is tested against all three keyword sets on its own. A rating name with keywords
     * from two sets lands in both buckets, and a name with none of them is left out of the pie and
     * the lists.
     */
    private void parseData(List<InfoReRatinginfoBeanList> list) {
        infoList1.clear();
        infoList2.clear();
        infoList3.clear();
        for (int i = 0; i < list.size(); i++) {
            InfoReRatinginfoBeanList infoReRatinginfoBeanList = list.get(i);
            if(infoReRatinginfoBeanList.getEmratingname().contains("增持")||infoReRatinginfoBeanList.getEmratingname().contains("买入")){

                infoList1.add(infoReRatinginfoBeanList);
            }
            if(infoReRatinginfoBeanList.getEmratingname().contains("中性")){
                infoList2.add(infoReRatinginfoBeanList);
            }
            if(infoReRatinginfoBeanList.getEmratingname().contains("减持")||infoReRatinginfoBeanList.getEmratingname().contains("卖出")){
                infoList3.add(infoReRatinginfoBeanList);
            }
        }
    }

    /**
     * Rebuilds the pie from the three entries. The colours are given in the same order as the
     * entries, so the first colour is the buy slice. Value labels are turned off on both the
     * dataset and the data. highlightValues(null) drops any slice the user had tapped before the
     * new data arrived.
     */
    private void setData() {
        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.bg_theme));
        colors.add(getResources().getColor(R.color.bg_blue));
        colors.add(getResources().getColor(R.color.greenColor));
        dataSet.setColors(colors);
        PieData pData=new PieData(dataSet);
        pData.setValueFormatter(new PercentFormatter(chart));
        pData.setValueTextSize(11f);
        pData.setDrawValues(false);
        pData.setValueTextColor(Color.WHITE);
        chart.setData(pData);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Percent values are switched on so that slices show shares of the total report count. The
     * rotation angle is set twice, and -90 is the value that stays in effect.
     */
    private void initChart() {
        chart=findViewById(R.id.chart1);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(1, 1, 10, 1);
        chart.setDragDecelerationFrictionCoef(0.95f);
        //中心圆
        chart.setRotationAngle(180);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        //显示中间文字
        chart.setDrawCenterText(false);
        chart.setUsePercentValues(true);
        chart.setDrawEntryLabels(false);
        chart.setHoleRadius(60f);  //半径
        chart.setTransparentCircleRadius(0f); // 透明圆
        chart.setRotationAngle(-90); //旋转角度
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        //设置点击突出显示
        chart.setHighlightPerTapEnabled(true);
        //设置显示动画
        chart.animateY(1400, Easing.EaseInOutQuad);
        //设置默认显示的Legend即指示标签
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
        //设置内部标签的显示
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }

    /**
     * In SQL LIKE patterns an underscore matches exactly one character, so a typed '*' becomes a
     * single-character wildcard.
     */
    public void setData(String ordlycode) {
        try {
            String CodeNumber = ordlycode.replace('*', '_');
            // Stale tasks keep running, but their onPostExecute skips publishing, so only the
            // newest search can change the list.
            if(mGetSearchDataTaskVector.size() > 0) {
                //作废旧的查询任务
                for(GetSearchDataTask getTask : mGetSearchDataTaskVector) {
                    getTask.mNoInvalidate = true;
                }
                mGetSearchDataTaskVector.removeAllElements();
            }

            // Empty input returns only after the old tasks are invalidated, so results from a
            // shorter query cannot appear after the field is cleared.
            if (CodeNumber.length() == 0) {
                return;
            } else if(CodeNumber.length() > 0) {
                GetSearchDataTask getTask = new GetSearchDataTask();
                getTask.execute(CodeNumber);
                mGetSearchDataTaskVector.add(getTask);
            }
        } catch (Exception ex) {
            String exp = ex.toString();
            System.out.println("Check Code Error:[" + exp + "]");
            ex.printStackTrace();
        }
    }

    /**
     * Keeps only rows whose stock type is "2" or "3" and whose market is not "6", "24" or "64".
     * This is the same filter onPostExecute uses for stockRecoder, which keeps the two lists
     * aligned.
     */
    private void getData(String[][] strGroupList) {
        data.clear();
        for (int i = 0; i < strGroupList.length; i++) {
            if (strGroupList[i][3].equals("2") || strGroupList[i][3].equals("3")) {
                if (!strGroupList[i][2].equals("6") && !strGroupList[i][2].equals("24") && !strGroupList[i][2].equals("64")) {
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("code", strGroupList[i][0]);
                    item.put("market", strGroupList[i][2]);
                    item.put("name", strGroupList[i][1]);
                    item.put("zixuan", false);

                    data.add(item);
                }
            }
        }
        searchStockListAdapter.notifyDataSetChanged();
    }

    /**
     * Reads every cursor row into a Stock. A column missing from the table leaves that field at
     * its default. A row is skipped when aRecord already holds the same market and code, but that
     * check runs only while aRecord has fewer than 1000 entries. An empty cursor is left after
     * moveToFirst, so the loop never runs.
     */
    private void AddSeachStocksData(final String marketStr, final Cursor mCursor, final Vector<Stock> aRecord) {
        int i = -1;
        mCursor.moveToFirst();
        while (mCursor.isAfterLast() == false) {
            Stock aStock = new Stock();
            i = mCursor.getColumnIndex("marketId");
            if(i >= 0) {
                aStock.setMarketID((byte)mCursor.getInt(i));
            }
            i = mCursor.getColumnIndex("stockCode");
            if(i >= 0) {
                aStock.setStockCode(mCursor.getString(i));
            }
            i = mCursor.getColumnIndex("stockName");
            if(i >= 0) {
                aStock.setStockName(mCursor.getString(i));
            }
            i = mCursor.getColumnIndex("stockType");
            if(i >= 0) {
                aStock.setStockType((byte)mCursor.getInt(i));
            }
            i = mCursor.getColumnIndex("StockPY");
            if(i >= 0) {
                aStock.setStockPinyin(mCursor.getString(i));
            }

            boolean bl = true;
            int size = aRecord.size();
            byte aMarketId = aStock.getMarketID();
            String aStockCode = aStock.getStockCode();
            //循环体
            if(size < 1000) {
                for(int j = 0; j < size; j++) {
                    Stock aElameStock = aRecord.get(j);
                    if(aMarketId == aElameStock.getMarketID()) {
                        if(aElameStock.getStockCode().equals(aStockCode)) {
                            bl = false;
                            break;
                        }
                    }
                }
            }
            if(bl) {
                aRecord.addElement(aStock);
            }
            mCursor.moveToNext();
        }
    }

    /**
     * Searches in four passes and keeps each pass in its own bucket: front (prefix matches),
     * middle (matches inside the text), behind (suffix matches) and special. The Order methods
     * then merge the buckets into stockSearchData in a fixed order. Setting mNoInvalidate to true
     * marks the task as stale.
     */
    private class GetSearchDataTask extends AsyncTask<String, Integer, String[][]> {
        private SQLiteDatabase aDataBase;
        private Vector<Stock> stockFrontSearchData = new Vector<Stock>();
        private Vector<Stock> stockMiddleSearchData = new Vector<Stock>();
        private Vector<Stock> stockBehindSearchData = new Vector<Stock>();
        private Vector<Stock> stockSpecialSearchData = new Vector<Stock>();
        private Vector<Stock> stockSearchData = new Vector<Stock>();
        private boolean mNoInvalidate;

        @Override
        protected void onPreExecute() {
            // Opens the dictionary database on the UI thread before the background work starts.
            // doInBackground closes it when it finishes, so each task uses its own handle.
            if(aDataBase == null || aDataBase.isOpen() == false){
                String DB_PATH = "/data/data/com.evtanix.app.redplate";
                aDataBase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/qdic.db", null);
            }
            stockFrontSearchData.removeAllElements();
            stockMiddleSearchData.removeAllElements();
            stockBehindSearchData.removeAllElements();
            stockSpecialSearchData.removeAllElements();
            stockSearchData.removeAllElements();
            mNoInvalidate = false;
        }

        @Override
        protected String[][] doInBackground(String... ordlycode) {
            mSqlStr = "select * from (";
            mIndex = 0;
            long startTime = 0;
            Cursor mCursor = null;
            String InputStockCode = ordlycode[0];
            int InputStockLen = InputStockCode.length();
            startTime = System.currentTimeMillis();
            //第一阶段查询
            //Query Front Stock
            String prefix = InputStockCode + "%";
            // Each query is capped at 400 rows by LIMIT 0,400. For input "600" the pattern is
            // "600%".
            String QueryStr = "SELECT * FROM dicTab WHERE stockCode like ? OR StockPY like ? OR stockName like ? order by stockCode limit 0,400";
            mCursor = aDataBase.rawQuery(QueryStr, new String[]{prefix, prefix, prefix});
            AddSeachStocksData("", mCursor, stockFrontSearchData);
            mCursor.close();
            startTime = System.currentTimeMillis();
            //第二阶段查询
            //Query Middle Stock
            String contains = "%" + InputStockCode + "%";
            String suffix = "%" + InputStockCode;
            // AND binds tighter than OR in SQL, so each OR branch is one column's condition: it
            // contains the input but neither starts nor ends with it. Example: for input "00", the
            // code "600001" lands here.
            QueryStr = "SELECT * FROM dicTab WHERE stockCode like ? and stockCode not like ? and stockCode not like ?"
                    + " OR StockPY like ? and StockPY not like ? and StockPY not like ?"
                    + " OR stockName like ? and stockName not like ? and stockName not like ?"
                    + " order by stockCode limit 0,400";
            mCursor = aDataBase.rawQuery(QueryStr, new String[]{contains, prefix, suffix,
                    contains, prefix, suffix, contains, prefix, suffix});
            AddSeachStocksData("", mCursor, stockMiddleSearchData);
            mCursor.close();
            startTime = System.currentTimeMillis();
            //第三阶段查询
            //Query Behind Stock
            QueryStr = "SELECT * FROM dicTab WHERE stockCode like ? OR StockPY like ? OR stockName like ? order by stockCode limit 0,400";
            mCursor = aDataBase.rawQuery(QueryStr, new String[]{suffix, suffix, suffix});
            AddSeachStocksData("", mCursor, stockBehindSearchData);
            mCursor.close();
            startTime = System.currentTimeMillis();
            //第四阶段查询
            if(InputStockLen == 4) {
                if(InputStockCode.startsWith("3")){
                    QueryStr = "SELECT * FROM dicTab WHERE stockCode like '300___' order by stockCode limit 0,400";
                    mCursor = aDataBase.rawQuery(QueryStr, null);
                    AddSeachStocksData("", mCursor, stockSpecialSearchData);
                    mCursor.close();
                } else if(InputStockCode.startsWith("1")){
                    QueryStr = "SELECT * FROM dicTab WHERE stockCode like '601___' order by stockCode";
                    mCursor = aDataBase.rawQuery(QueryStr, null);
                    AddSeachStocksData("", mCursor, stockSpecialSearchData);
                    mCursor.close();
                }
                startTime = System.currentTimeMillis();
            }
            //Order By List StockModel
            startTime = System.currentTimeMillis();
            // Lengths 1–3, 5 and 6 use the first ordering. Length 4 depends on the first
            // character. Any other length, such as 7 or more, skips ordering, so stockSearchData
            // stays empty and no results are shown.
            switch(InputStockLen) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                    OrderByListData1();
                    break;
                case 4:
                    if(InputStockCode.startsWith("3") || InputStockCode.startsWith("1")) {
                        OrderByListData3();
                    } else {
                        OrderByListData2();
                    }
                    break;
                default:
                    break;
            }
            aDataBase.close();
            return null;
        }

        @Override
        protected void onPostExecute(String[][] result) {
            // Results of a stale task are dropped. Otherwise each stock becomes a row of code,
            // name, market and type, and the same type and market filter as getData picks which
            // Stock objects go into stockRecoder.
            if(mNoInvalidate == false){
                int StockDataCount = stockSearchData.size();
                String[][] dbStockGroupList = new String[StockDataCount][4];
                Vector SearchStockRecoder = new Vector();
                for (int i = 0; i < stockSearchData.size(); i++) {
                    dbStockGroupList[i][0] = stockSearchData.elementAt(i).getStockCode();
                    dbStockGroupList[i][1] = stockSearchData.elementAt(i).getStockName();
                    dbStockGroupList[i][2] = "" + stockSearchData.elementAt(i).getMarketID();
                    dbStockGroupList[i][3] = "" + stockSearchData.elementAt(i).getStockType();
                    if (dbStockGroupList[i][3].equals("2") || dbStockGroupList[i][3].equals("3")) {
                        if (!dbStockGroupList[i][2].equals("6") && !dbStockGroupList[i][2].equals("24") && !dbStockGroupList[i][2].equals("64")) {
                            SearchStockRecoder.add(stockSearchData.get(i));
                        }
                    }
                }
                getData(dbStockGroupList);
                stockRecoder.removeAllElements();
                stockRecoder = (Vector) SearchStockRecoder.clone();
            }
        }

        //Data Filter
        private boolean isAddInList(Stock aStock, Vector<Stock> nList) {
            int aListSize = nList.size();
            if(aListSize > 0) {
                for(int i = 0; i < aListSize; i++) {
                    Stock bStock = nList.get(i);
                    if(bStock.getStockCode().equals(aStock.getStockCode()) && bStock.getMarketID()==aStock.getMarketID()) {
                        return true;
                    }
                }
            }
            return false;
        }

        //从基础数据库中，分离各个市场中的股票类型
        private void OrderByListData1() {
            AddData(stockBehindSearchData, (byte)1, (byte)2, 600000, 609999);
            AddData(stockBehindSearchData, (byte)2, (byte)2, 1, 9999);
            AddData(stockBehindSearchData, (byte)2, (byte)2, 2000, 4999);
            OrderByListDataBase();
        }

        /**
         * Same as OrderByListData1, except the market 2 ranges come before the market 1 range.
         */
        private void OrderByListData2() {
            AddData(stockBehindSearchData, (byte)2, (byte)2, 1, 9999);
            AddData(stockBehindSearchData, (byte)2, (byte)2, 2000, 4999);
            AddData(stockBehindSearchData, (byte)1, (byte)2, 600000, 609999);
            OrderByListDataBase();
        }

        /**
         * Starts the result from a copy of the special-query stocks, so they come first. Later
         * additions go into the copy, and stockSpecialSearchData itself is left unchanged.
         */
        private void OrderByListData3() {
            stockSearchData = (Vector<Stock>) stockSpecialSearchData.clone();
            OrderByListData2();
        }

        /**
         * Fills stockSearchData in a fixed order. First come the remaining behind-bucket ranges.
         * Then the leftover behind stocks are grouped by type 1, market 7, market 6, market 24,
         * type 3 and type 4. The same ranges and groups then run over the front and middle
         * buckets, with front before middle at each step. A stock that fits no range and none of
         * these groups is never added. Example: market 1, type 2, code 100000.
         */
        private void OrderByListDataBase() {
            AddData(stockBehindSearchData, (byte)2, (byte)2, 300000, 309999);
            AddData(stockBehindSearchData, (byte)1, (byte)2, 900000, 900999);
            AddData(stockBehindSearchData, (byte)2, (byte)2, 200001, 200999);

            for(int i = 0; i < stockBehindSearchData.size(); i++) {
                Stock cStock = stockBehindSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==1) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockBehindSearchData.size(); i++) {
                Stock cStock = stockBehindSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==7) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            //港股
            for(int i = 0; i < stockBehindSearchData.size(); i++) {
                Stock cStock = stockBehindSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==6) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            // The suffix is appended to the shared Stock object itself, and only
                            // when the stock is newly added to the result.
                            cStock.setStockName(cStock.getStockName() + "(港)");
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockBehindSearchData.size(); i++) {
                Stock cStock = stockBehindSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==24) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            cStock.setStockName(cStock.getStockName() + "(沪)");
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockBehindSearchData.size(); i++) {
                Stock cStock = stockBehindSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==3) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockBehindSearchData.size(); i++) {
                Stock cStock = stockBehindSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==4) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }

            // Each range is taken from the front bucket before the middle bucket, so prefix
            // matches in a range are listed before matches inside the text in that range.
            AddData(stockFrontSearchData, (byte)1, (byte)2, 600000, 609999);
            AddData(stockMiddleSearchData, (byte)1, (byte)2, 600000, 609999);
            AddData(stockFrontSearchData, (byte)2, (byte)2, 1, 9999);
            AddData(stockMiddleSearchData, (byte)2, (byte)2, 1, 9999);
            AddData(stockFrontSearchData, (byte)2, (byte)2, 2000, 4999);
            AddData(stockMiddleSearchData, (byte)2, (byte)2, 2000, 4999);
            AddData(stockFrontSearchData, (byte)2, (byte)2, 300000, 309999);
            AddData(stockMiddleSearchData, (byte)2, (byte)2, 300000, 309999);
            AddData(stockFrontSearchData, (byte)1, (byte)2, 900000, 900999);
            AddData(stockMiddleSearchData, (byte)1, (byte)2, 900000, 900999);
            AddData(stockFrontSearchData, (byte)2, (byte)2, 200001, 200999);
            AddData(stockMiddleSearchData, (byte)2, (byte)2, 200001, 200999);

            for(int i = 0; i < stockFrontSearchData.size(); i++) {
                Stock cStock = stockFrontSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==1) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockMiddleSearchData.size(); i++) {
                Stock cStock = stockMiddleSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==1) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockFrontSearchData.size(); i++) {
                Stock cStock = stockFrontSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==7) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockMiddleSearchData.size(); i++) {
                Stock cStock = stockMiddleSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==7) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            //港股
            for(int i = 0; i < stockFrontSearchData.size(); i++) {
                Stock cStock = stockFrontSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==6) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            cStock.setStockName(cStock.getStockName() + "(港)");
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockMiddleSearchData.size(); i++) {
                Stock cStock = stockMiddleSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==6) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            cStock.setStockName(cStock.getStockName() + "(港)");
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockFrontSearchData.size(); i++) {
                Stock cStock = stockFrontSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==24) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            cStock.setStockName(cStock.getStockName() + "(沪)");
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockMiddleSearchData.size(); i++) {
                Stock cStock = stockMiddleSearchData.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    if(MarketId==24) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            cStock.setStockName(cStock.getStockName() + "(沪)");
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockFrontSearchData.size(); i++) {
                Stock cStock = stockFrontSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==3) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockMiddleSearchData.size(); i++) {
                Stock cStock = stockMiddleSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==3) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockFrontSearchData.size(); i++) {
                Stock cStock = stockFrontSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==4) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
            for(int i = 0; i < stockMiddleSearchData.size(); i++) {
                Stock cStock = stockMiddleSearchData.get(i);
                try {
                    byte StockType = cStock.getStockType();
                    if(StockType==4) {
                        if(!isAddInList(cStock, stockSearchData)) {
                            stockSearchData.add(cStock);
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
        }

        /**
         * Moves each stock in nList whose market, type and numeric code all match into
         * stockSearchData. The range is inclusive at both ends; for example "000001" parses to 1
         * and falls within 1–9999. A code containing letters throws NumberFormatException and the
         * stock stays in nList. A stock already in the result also stays in nList, so the grouping
         * loops later skip it as a duplicate.
         */
        private void AddData(Vector<Stock> nList, byte nMarketID, byte nStockType, long StartCode, long endCode) {
            for(int i = 0; i < nList.size(); i++) {
                Stock cStock = nList.get(i);
                try {
                    byte MarketId = cStock.getMarketID();
                    byte StockType = cStock.getStockType();
                    long StockCode = Integer.parseInt(cStock.getStockCode());
                    if(MarketId==nMarketID) {
                        if(StockType==nStockType) {
                            if(StockCode>=StartCode && StockCode<=endCode) {
                                if(!isAddInList(cStock, stockSearchData)) {
                                    stockSearchData.add(cStock);
                                    // Moving the index back after a removal makes the loop test
                                    // the element that shifted into the freed slot.
                                    nList.remove(cStock);i--;
                                }
                            }
                        }
                    }
                }catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Removing the pending runnable first means several quick picks collapse into one request. The
     * zero-delay post runs it on the handler's looper after the current event finishes.
     */
    public void startRequest() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    /**
     * Created while the activity is constructed, so it posts to the looper of the thread that
     * built the activity.
     */
    private Handler handler = new Handler();
    private  Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    /**
     * Every open quote subscription is cancelled before the new K-line request is added, so
     * replies for a previously picked stock stop coming.
     */
    private void requestData() {
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderID1 = QuoteDataEng.getInstance().getOrderID();
        QuoteDataEng.getInstance().flashAllCancel();
        //请求K线
        byte[] markets = {1, 2, 4, 3, 7, 5, 6, 8};
        KData.AdditionalPointOrder[] additionalPointOrders = new KData.AdditionalPointOrder[3];
        additionalPointOrders[0] = new KData.AdditionalPointOrder((byte) 5, (byte) 60);
        additionalPointOrders[1] =new KData.AdditionalPointOrder((byte) 3, (byte) 30);
        additionalPointOrders[2] =new KData.AdditionalPointOrder((byte) 4, (byte) 30);
        short[] indexID = {0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39};
        // Asks for (max(width, height) − width) / 6 points. For example, a 1080×1920 portrait
        // screen gives (1920 − 1080) / 6 = 140. When the width is the larger side, the count is 0.
        QuoteDataEng.getInstance().addKData(this.product_code, this.product_marketid,
                kLineType, -1,
                (short) 0, (short) ((Math.max(screen_width,
                        screen_height) - screen_width) / 6), markets, additionalPointOrders,
                this, orderID, indexID, orderID1, AppInfo.ZhiShuCurrentBlockID,this.sortIndex,
                this.sortForword,this.exdivikLine);
    }


    @Override
    public void dispatch(final int orderID, final Object reply) {
        //UI线程 进行消息响应
        super.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(reply instanceof KData) {
                    KData kData = (KData) reply;
                    if (kData.m_KPoints.length > 0) {
                        KData.AdditionalPointOrder[] additionalPoint = {new KData.AdditionalPointOrder((byte) 5, (byte) 60),
                                new KData.AdditionalPointOrder((byte) 3, (byte) 30),
                                new KData.AdditionalPointOrder((byte) 4, (byte) 30)};

                    }
                    // Parses the reply into kLineData and pushes it to the chart. The chart then
                    // reads StaticData.map for its marks.
                    if(combinedchart != null) {
                        kLineData.parseKlineData(kData, "000001.IDX.SH");
                        combinedchart.setDataToChart(kLineData);
                    }
                } else if(reply instanceof PriceData) {
                    PriceData p = (PriceData) reply;
                } else if(reply instanceof OptionPriceData) {
                    OptionPriceData p = (OptionPriceData) reply;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops a queued requestData from subscribing after the screen is
        // gone.
        handler.removeCallbacks(runnable);
        // Only a picked stock subscribes here (requestData); until then the orders belong to the
        // screen below.
        if (orderID != 0) {
            QuoteDataEng.getInstance().flashAllCancel();
        }
        super.onDestroy();
        // Cleared after super.onDestroy so that marks from setMark do not carry over to the next
        // chart that reads the shared map.
        StaticData.map.clear();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void OnAction(BaseControl baseControl, int i, Object o) {

    }

    @Override
    public void errorReport(String s) {

    }
}
