/*
 * Draws a candlestick chart for one product chosen from a list passed in arguments, then enriches
 * it with indicator series from HTTP services. startRequest posts requestData through a Handler,
 * which subscribes to the quote engine singleton; the engine answers in dispatch, which parses
 * points into the shared kLineData and draws them. On the first reply after a load or product
 * switch, dispatch serializes the points and fires indicator requests whose results return in
 * requestSuccess, keyed by request codes 1 to 6. Period buttons, a shared sliding panel and taps
 * on the lower charts change kLineType, indexType or indexType2, then refetch or only redraw.
 * Sticky EventBus Integer events switch the product and reset this state.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.model.ChengJaoLiang;
import com.github.mikephil.charting.stockChart.KLineChart;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.TabAdapter;
import com.evtanix.app.redplate.stock.activity.StockDetailLandActivity;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.KData;
import dataStructure.OptionPriceData;
import dataStructure.PanelExData;
import dataStructure.PriceData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * Acts as the quote engine callback (dispatch, errorReport) and as the listener for the three
 * period radio buttons; the HTTP results arrive through the inherited requestController and
 * requestSuccess.
 */
public class ChartKLineFragment extends LazyLoadFragment implements QuoteDataInterface, AppOper, CompoundButton.OnCheckedChangeListener {
    KLineChart combinedchart;
    private View view;
    private RecyclerView recyclerView;
    private List<String> list = new ArrayList<>();
    /**
     * Labels of the extra-period list; the item click handler maps positions 0 to 3 to kLineType
     * codes 35 to 38.
     */
    private String[] tags = {"5分", "15分", "30分", "60分"};
    /**
     * Indicator names for the lower chart, replaced in onCreate and onMessageEvent according to
     * stkType, so any index into it must be checked against the current length.
     */
    private String[] strings = {"主升浪", "其疾如风", "侵掠如火", "MACD", "KDJ", "BOLL", "RSI"};
    private TabAdapter adapter;
    private LinearLayout ll_dialog;
    Animation in;
    /**
     * indexType selects a name in strings and is persisted under "indexType" in SPUtils;
     * indexType2 cycles through the second bar chart's modes and is passed as a number.
     */
    private int indexType = 0;
    private int indexType2 = 0;
    /**
     * Overwritten from the arguments in onCreate; only when it is false does the full-screen
     * button open the landscape activity.
     */
    private boolean land = true;
    /**
     * Period code sent to the quote engine; the starting value 33 is the one the rb_day button
     * also sets.
     */
    byte kLineType = 33;
    /**
     * sortIndex and sortForword are passed unchanged to addKData, and exdivikLine to both addKData
     * and updateAddKData.
     */
    private short sortIndex = 34;
    private byte sortForword = 0;
    private byte exdivikLine = 0;
    PanelExData[] peData = new PanelExData[11];
    private final String[] pTitle = {"时:", "开:", "高:", "低:", "收:", "包:", "换:", "收:", "包:", "换:", "换:"};
    DecimalFormat df = new DecimalFormat("0.00");
    private RadioGroup rg;
    private RadioButton rb_mon;
    private RadioButton rb_day;
    private RadioButton rb_wek;
    private CheckBox cb_more;
    private CheckBox cb_zb;
    private String product_name;
    private String product_code;
    private byte product_marketid;
    private byte stkType;
    Animation out;
    private Product product;
    /**
     * Whole product list from the arguments; position picks the shown product, and both are
     * forwarded to the landscape activity.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private int position;

    @Override
    public void requestSuccess(String result, int what){
        // Handles the HTTP replies issued by the get* helpers below, where what is the request
        // code each helper passed to post. The three membership flags are re-read from SPUtils on
        // every reply and copied into kLineData first, so parsing and drawing use the current
        // values.
        super.requestSuccess(result, what);
        SPUtils spUtils = SPUtils.getInstance();
        boolean vip_wind = spUtils.getBoolean("wind",false);
        boolean vip_fire = SPUtils.getInstance().getBoolean("fire",false);
        boolean vip_tree = SPUtils.getInstance().getBoolean("tree",false);
        kLineData.setVip_wind(vip_wind);
        kLineData.setVip_fire(vip_fire);
        kLineData.setVip_tree(vip_tree);
        switch (what){
            // Code 1: a status of 0 always empties StaticData.strings, but it is refilled and the
            // chart refreshed only when the tree flag is set, so without it the series stays
            // empty.
            case 1:
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("status") == 0){
                        List<String> data = JSON.parseArray(object.get("data").toString(), String.class);
                        StaticData.strings.clear();
                        if (vip_tree){
                            StaticData.strings.addAll(data);
                            combinedchart.notifyChart();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key is only logged, so the previously parsed
                    // series stay on the chart.
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("status") == 0){
                        // Code 2: jc, qc and jjdb go into static StaticData fields shared beyond
                        // this fragment, while jjdb, blue and red are parsed into kLineData; the
                        // lower chart is then redrawn with the current indicator name.
                        JSONObject data = object.getJSONObject("data");
                        List<String> jjdb = JSON.parseArray(data.get("JJDB").toString(), String.class);
                        List<String> blue = JSON.parseArray(data.get("BLUE").toString(), String.class);
                        List<String> red = JSON.parseArray(data.get("RED").toString(), String.class);
                        List<String> jc = JSON.parseArray(data.get("JC").toString(), String.class);
                        List<String> qc = JSON.parseArray(data.get("QC").toString(), String.class);
                        StaticData.jc = jc;
                        StaticData.qc = qc;
                        StaticData.jjdb = jjdb;
                        kLineData.parseFLHS(jjdb,blue,red);
                        combinedchart.doBarChartSwitch(strings[indexType]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("status") == 0){
                        // Code 3: six float series, passed to parseHuo in this fixed order before
                        // the lower chart is redrawn.
                        JSONObject data = object.getJSONObject("data");
                        List<Float> up_trend = JSON.parseArray(data.get("up_trend").toString(), Float.class);
                        List<Float> another_up = JSON.parseArray(data.get("another_up").toString(), Float.class);
                        List<Float> down_trend = JSON.parseArray(data.get("down_trend").toString(), Float.class);
                        List<Float> another_down = JSON.parseArray(data.get("another_down").toString(), Float.class);
                        List<Float> trend_intensity = JSON.parseArray(data.get("trend_intensity").toString(), Float.class);
                        List<Float> limit_reduction = JSON.parseArray(data.get("limit_reduction").toString(), Float.class);
                        kLineData.parseHuo(up_trend,another_up,down_trend,another_down,trend_intensity,limit_reduction);
                        combinedchart.doBarChartSwitch(strings[indexType]);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case 4: // 资金流向
                try {
                    JSONObject object = new JSONObject(result);
                    // Unlike the other codes, this reply signals success with "code" equal to 200
                    // rather than "status" equal to 0.
                    if (object.getInt("code") == 200) {
                        List<ChengJaoLiang> jiaoLiang = JSON.parseArray(object.get("data").toString(), ChengJaoLiang.class);
                        HashMap<String, Object> map = new HashMap<>();
                        // Builds trade date to zlFlow pairs; if two entries share a date, the
                        // later one overwrites the earlier in the HashMap.
                        for (int i = 0;i<jiaoLiang.size();i++){
                            map.put(jiaoLiang.get(i).getTradeDate(),jiaoLiang.get(i).getZlFlow());
                        }
                        kLineData.parseZiJinLiuXiang(map);

                        // Money flow feeds the second bar chart, so it is redrawn by indexType2
                        // instead of by an indicator name.
                        combinedchart.doBarChartSwitch2(indexType2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:// 均线
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("status") == 0){
                        // Code 5: ten float series read from keys k8 to k60 and passed to parseMA2
                        // in ascending order; notifyChart refreshes the chart without switching
                        // the lower indicator.
                        JSONObject data = object.getJSONObject("data");
                        List<Float> ma8 = JSON.parseArray(data.get("k8").toString(), Float.class);
                        List<Float> ma12 = JSON.parseArray(data.get("k12").toString(), Float.class);
                        List<Float> ma15 = JSON.parseArray(data.get("k15").toString(), Float.class);
                        List<Float> ma18 = JSON.parseArray(data.get("k18").toString(), Float.class);
                        List<Float> ma30 = JSON.parseArray(data.get("k30").toString(), Float.class);
                        List<Float> ma35 = JSON.parseArray(data.get("k35").toString(), Float.class);
                        List<Float> ma40 = JSON.parseArray(data.get("k40").toString(), Float.class);
                        List<Float> ma45 = JSON.parseArray(data.get("k45").toString(), Float.class);
                        List<Float> ma50 = JSON.parseArray(data.get("k50").toString(), Float.class);
                        List<Float> ma60 = JSON.parseArray(data.get("k60").toString(), Float.class);
                        kLineData.parseMA2(ma8,ma12,ma15,ma18,ma30,ma35,ma40,ma45,ma50,ma60);
                        combinedchart.notifyChart();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        case 6:
            try {
                JSONObject object = new JSONObject(result);
                int status = object.getInt("status");
                // The fish flag is read only here and in the bar tap handler, under the key
                // "vip_fish", and is set before the status check so it updates even when the reply
                // fails.
                boolean vip_fish = SPUtils.getInstance().getBoolean("vip_fish",false);
                kLineData.setVip_fish(vip_fish);
                if (status == 0){
                    JSONObject data = object.getJSONObject("data");
                    List<Float> safe = JSON.parseArray(data.get("safe").toString(), Float.class);
                    List<Float> fish_jump = JSON.parseArray(data.get("fish_jump").toString(), Float.class);
                    List<Float> fish_jump_simple = JSON.parseArray(data.get("fish_jump_simple").toString(), Float.class);
                    kLineData.parseFish(safe,fish_jump,fish_jump_simple);
                    combinedchart.doBarChartSwitch(strings[indexType]);
                }
            }catch (JSONException e){e.printStackTrace();}
            break;
        }
    }

    /**
     * The list travels as a Serializable extra and is read back in onCreate together with the
     * landscape flag and position.
     */
    public static ChartKLineFragment newInstance(boolean land, ArrayList<Product> products, int position) {
        ChartKLineFragment fragment = new ChartKLineFragment();
        Bundle args = new Bundle();
        args.putBoolean("landscape", land);
        args.putInt("position", position);
        args.putSerializable("data", products);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created through newInstance; a
        // position outside the list makes products.get throw.
        land = getArguments().getBoolean("landscape");
        products = (ArrayList<Product>) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        product = products.get(position);
        // If the entry is null, the product fields keep their earlier values, and a never-set
        // stkType of 0 selects the full indicator list.
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }
        // stkType 1 or 3 gets only the four common indicators; any other type gets three extra
        // names in front, and dispatch sends the indicator requests only for those other types.
        if (stkType == 1 || stkType == 3) strings = new String[]{"MACD", "KDJ", "BOLL", "RSI"};
        else strings = new String[]{"主升浪", "其疾如风", "侵掠如火", "MACD", "KDJ", "BOLL", "RSI"};
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // StaticData is static and shared, so it is cleared here to stop the next chart from
        // showing this product's series.
        StaticData.clear();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer position) {
        StaticData.strings.clear();
        this.position = position;
        first = false;
        product = products.get(position);
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }
        if (stkType == 1|| stkType == 3) strings = new String[]{"MACD", "KDJ", "BOLL", "RSI"};
        else strings = new String[]{"主升浪", "其疾如风", "侵掠如火", "MACD", "KDJ", "BOLL", "RSI"};
        // The list can shrink from seven names to four, so a saved index such as 5 falls back to 0
        // instead of reading past the end.
        if (indexType >= strings.length) indexType = 0;
        if(combinedchart != null)
            combinedchart.clear();
        // Integer compares by value, so this removes the sticky event only while it still holds
        // this same position.
        EventBus.getDefault().removeStickyEvent(position);
        // only the page on show subscribes: its request cancels all others (lazyLoad asks again)
        if (isResumed()) startRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so initView and the EventBus
        // registration run once per fragment instance, matching the single unregister in
        // onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_kline, container, false);
            EventBus.getDefault().register(this);
            initView();
        }
        return view;
    }

    /**
     * Each helper sends the serialized points under "stock_data". The last argument is the request
     * code that requestSuccess switches on: 1 here, then 2, 3, 5 and 6 in the helpers below.
     */
    private void getPointList(String stock_data){
        Map<String,String> map = new HashMap<>();
        map.put("stock_data",stock_data);
        requestController.post(map,"http://stock.analysis.example:5000/forest",1);
    }
    private void getFLHS(String stock_data){
        Map<String,String> map = new HashMap<>();
        map.put("stock_data",stock_data);
        requestController.post(map,"http://stock.analysis.example:5000/wind",2);
    }
    private void getHuo(String stock_data){
        Map<String,String> map = new HashMap<>();
        map.put("stock_data",stock_data);
        requestController.post(map,"http://stock.analysis.example:5000/rain",3);
    }
    /**
     * Code 4 is the only GET, and it sends the product code and a date range instead of the point
     * data; dispatch builds the range from the first and last parsed points.
     */
    private void getYylm(String startDt, String endDt){
        Map<String,String> map = new HashMap<>();
        map.put("code",product_code);
        map.put("startDt",startDt);
        map.put("endDt",endDt);
        requestController.get(map,"https://trend.analysis.example/trend/app-stock/stock/getZLMoneyFlow",4);
    }
    private void getMa(String stock_data){
        Map<String,String> map = new HashMap<>();
        map.put("stock_data",stock_data);
        requestController.post(map,"http://stock.analysis.example:5000/amazing_k",5);
    }
    private void getFish(String stock_data){
        Map<String,String> map = new HashMap<>();
        map.put("stock_data",stock_data);
        requestController.post(map,"http://stock.analysis.example:5000/fish",6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The radio group also reports the button that lost its check, and clearCheck in the item
        // handler unchecks them all, so only a newly checked button continues.
        if (!isChecked)
            return;
        // Each button id maps to one period code (rb_mon 40, rb_day 33, rb_wek 39); the chart is
        // cleared before the refetch so the old period is not shown in the meantime.
        switch (buttonView.getId()) {
            case R.id.rb_mon:
                kLineType = 40;
                break;
            case R.id.rb_day:
                kLineType = 33;
                break;
            case R.id.rb_wek:
                kLineType = 39;
                break;
        }
        if (combinedchart != null) {
            combinedchart.clear();
        }
        startRequest();
        // Picking a standard period closes the panel and restores the more box's default label and
        // grey style, undoing what the extra-period item handler set.
        setDialog(false);
        cb_more.setText("更多");
        cb_more.setBackground(getResources().getDrawable(R.drawable.shape_gray_r_5));
        cb_more.setTextColor(getResources().getColor(R.color.text_gray2));
    }

    protected void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares list, and both checkbox handlers refill it before opening the panel,
        // so a clicked position is read against whichever labels were loaded last.
        adapter = new TabAdapter(context, R.layout.item_text_white, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake is keyed by the view id with a 400 ms window; a tap inside it only
                // shows a toast.
                if (AntiShake.check(400L,view.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                // While the more box is checked, a position picks an extra period: for example,
                // the third item (position 2) sets kLineType 37. clearCheck removes the radio
                // selection, so none of the three standard periods appears active.
                if (cb_more.isChecked()) {
                    switch (position) {
                        case 0:
                            kLineType = 35;
                            break;
                        case 1:
                            kLineType = 36;
                            break;
                        case 2:
                            kLineType = 37;
                            break;
                        case 3:
                            kLineType = 38;
                            break;
                    }
                    rg.clearCheck();
                    cb_more.setText(list.get(position));
                    cb_more.setBackground(getResources().getDrawable(R.drawable.shape_theme_r_5));
                    cb_more.setTextColor(getResources().getColor(R.color.white));
                    if (combinedchart != null) {
                        combinedchart.clear();
                    }
                    startRequest();
                }
                // While the indicator box is checked, the position becomes indexType, is saved,
                // and the lower chart switches without a refetch, because the indicator data is
                // already held in kLineData.
                if (cb_zb.isChecked()) {
                    indexType = position;
                    cb_zb.setText(list.get(position));
                    SPUtils.getInstance().put("indexType", indexType);
                    combinedchart.doBarChartSwitch(strings[indexType]);
                }
                // Closing also unchecks both boxes through setDialog, so the panel and the toggles
                // stay in step.
                setDialog(false);
            }
        });
        ll_dialog = view.findViewById(R.id.ll_dialog);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        rb_mon = (RadioButton) view.findViewById(R.id.rb_mon);
        rb_day = (RadioButton) view.findViewById(R.id.rb_day);
        rb_wek = (RadioButton) view.findViewById(R.id.rb_wek);
        rb_wek.setOnCheckedChangeListener(this);
        rb_day.setOnCheckedChangeListener(this);
        rb_mon.setOnCheckedChangeListener(this);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        cb_more = (CheckBox) view.findViewById(R.id.cb_more);
        cb_zb = (CheckBox) view.findViewById(R.id.cb_zb);
        cb_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (AntiShake.check(400L,cb_more.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                // The more box fills the shared list with the period labels; the indicator box
                // below fills it with the current indicator names.
                list.clear();
                list.addAll(Arrays.asList(tags));
                adapter.notifyDataSetChanged();
                setDialog(isChecked);
            }
        });
        cb_zb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (AntiShake.check(400L,cb_zb.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                list.clear();
                list.addAll(Arrays.asList(strings));
                adapter.notifyDataSetChanged();
                setDialog(isChecked);
            }
        });

        combinedchart = (KLineChart) view.findViewById(R.id.combinedchart);
        // kLineData is created here, so dispatch and requestSuccess depend on initView having run
        // first.
        kLineData = new KLineDataManage(getActivity());
        combinedchart.initChart(land);
        // The saved index may come from a product with seven names while this one has four, so it
        // is clamped as in onMessageEvent.
        indexType = SPUtils.getInstance().getInt("indexType", 0);
        if (indexType >= strings.length) indexType = 0;
        cb_zb.setText(strings[indexType]);
        // When the restored indicator is the first extended name, the second bar chart starts in
        // mode 2.
        if ("主升浪".equals(strings[indexType])) indexType2 = 2;
        // A single tap on the candle chart is deliberately a no-op.
        combinedchart.getGestureListenerCandle().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
            }
        });
        combinedchart.getGestureListenerBar().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
                // Tapping the lower bar chart cycles through the indicators, but first re-reads
                // all four flags and copies them into kLineData.
                if (AntiShake.check(400L,combinedchart.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                boolean vip_wind = SPUtils.getInstance().getBoolean("wind", false);
                boolean vip_fire = SPUtils.getInstance().getBoolean("fire", false);
                boolean vip_tree = SPUtils.getInstance().getBoolean("tree", false);
                boolean vip_fish = SPUtils.getInstance().getBoolean("vip_fish",false);
                kLineData.setVip_wind(vip_wind);
                kLineData.setVip_fire(vip_fire);
                kLineData.setVip_tree(vip_tree);
                kLineData.setVip_fish(vip_fish);
                String index = strings[indexType];
                // The checks run in order. If the current name contains one of these characters
                // and the matching flag is false, the tap opens jump with that name as the title
                // and the indicator does not change.
                if ((index.contains("风") && !vip_wind)) {
                    jump("https://c.analysis.example/trend/#/app/product/detail?id=16", index);
                    return;
                }
                if ((index.contains("火") && !vip_fire)) {
                    jump("https://c.analysis.example/trend/#/app/product/detail?id=16", index);
                    return;
                }
                if ((index.contains("林") && !vip_tree)) {
                    jump("https://c.analysis.example/trend/#/app/product/detail?id=16", index);
                    return;
                }
                if ((index.contains("主") && !vip_fish)) {
                    jump("https://c.analysis.example/trend/#/app/product/detail?id=17", index);
                    return;
                }
                // Wraps around: with four names, index 3 goes back to 0.
                if (indexType < strings.length - 1) indexType++;
                else indexType = 0;

                SPUtils.getInstance().put("indexType", indexType);
                combinedchart.doBarChartSwitch(strings[indexType]);
            }
        });
        combinedchart.getGestureListenerBar2().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
                if (AntiShake.check(400L,combinedchart.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                // Stocks of type 1 or 3 cycle through modes 0 and 1, others through 0, 1 and 2;
                // for example, index 2 with a limit of 2 returns to 0.
                int length = stkType == 1 || stkType == 3 ? 1 : 2;
                if (indexType2 < length) indexType2++;
                else indexType2 = 0;
                combinedchart.doBarChartSwitch2(indexType2);
            }
        });

        combinedchart.setListener(new KLineChart.setOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                if (AntiShake.check(400L,view.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                // The full-screen button acts only in portrait; the landscape activity gets the
                // whole list and position so it can show the same product.
                if (view.getId() == R.id.iv_full_screen) {
                    if (!land) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("products", products);
                        Intent intent = new Intent(getActivity(), StockDetailLandActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }
            @Override
            public void chartChange(String index) {
                // Keeps the indicator box label in step whenever the chart itself reports an
                // indicator change.
                cb_zb.setText(index);
            }

            @Override
            public void start() {

            }
        });

    }

    private void jump(String url, String title){
        // With no stored token, the login screen opens instead and the requested page is not shown
        // afterwards.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), WebView2Activity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    private void setDialog(boolean isChecked) {
        // Animations are loaded lazily once and reused; the visibility checks stop an animation
        // from replaying when the panel is already in the wanted state.
        if (getActivity() == null) return;
        if (isChecked) {// 初始化dialog_lay动画
            if (in == null){
                in = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
            }
            if (ll_dialog.getVisibility()==View.GONE){
                ll_dialog.setVisibility(View.VISIBLE);
                ll_dialog.startAnimation(in);
            }
        } else {// 初始化dialog_lay动画
            if (out == null){
                out = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_ou);
            }
            if (ll_dialog.getVisibility()==View.VISIBLE){
                ll_dialog.setVisibility(View.GONE);
                ll_dialog.startAnimation(out);
            }
            // Any close, even when the panel is already hidden, unchecks both boxes.
            cb_more.setChecked(false);
            cb_zb.setChecked(false);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
       Log.e("socket", "k线页"+"  lazyLoad");
        // first is reset so the first KData reply after this load sends the indicator requests
        // again.
        first = false;
        startRequest();
    }

    public void startRequest() {
        // Removing the pending runnable before posting with zero delay merges several calls in the
        // same main-loop turn into one requestData, for example a product switch and a lazy load
        // close together.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    private void requestData(){
        Log.e("onTouch", "requestData-------lin");
        // All engine subscriptions are cancelled first, so replies for the previous product or
        // period stop arriving.
        QuoteDataEng.getInstance().flashAllCancel();
        // Five order ids are drawn; only the first two are passed to addKData.
        short orderID = QuoteDataEng.getInstance().getOrderID();
        short orderID2 = QuoteDataEng.getInstance().getOrderID();
        QuoteDataEng.getInstance().getOrderID();
        QuoteDataEng.getInstance().getOrderID();
        QuoteDataEng.getInstance().getOrderID();
        byte[] zhuxianzhiBlcokData = new byte[]{1, 2, 4, 3, 7, 5, 6, 8};
        // The same three AdditionalPointOrder values are built again in dispatch for the follow-up
        // request.
        KData.AdditionalPointOrder[] additionalPointOrders = new KData.AdditionalPointOrder[3];
        additionalPointOrders[0] = new KData.AdditionalPointOrder((byte)5,(byte)60);
        additionalPointOrders[1] = new KData.AdditionalPointOrder((byte)3,(byte)30);
        additionalPointOrders[2] = new KData.AdditionalPointOrder((byte)4,(byte)30);
        short[] fieldIndexes = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39};

        // The reply arrives in dispatch with this fragment as the callback; the requested field
        // list comes back as kData.filedIndexs and is reused for updates.
        QuoteDataEng.getInstance().addKData(product_code, product_marketid, kLineType, -1, (short) 0, (short) 420, zhuxianzhiBlcokData, additionalPointOrders ,this, orderID, fieldIndexes, orderID2, AppInfo.ZhiShuCurrentBlockID, sortIndex, sortForword, exdivikLine);
    }

    private boolean first = false;
    private KLineDataManage kLineData;
    @Override
    public void dispatch(int orderID, final Object reply) {
        // Returns once the fragment is detached; all work after that runs on the UI thread through
        // runOnUiThread.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply instanceof KData) {
                    KData kData = (KData) reply;
                    // A non-empty reply at once schedules an update starting from the date of its
                    // last point, under the same order id, so each reply leads to the next.
                    if (kData.m_KPoints.length > 0) {
                        KData.AdditionalPointOrder[] additionalPointOrders = new KData.AdditionalPointOrder[3];
                        additionalPointOrders[0] = new KData.AdditionalPointOrder((byte)5,(byte)60);
                        additionalPointOrders[1] = new KData.AdditionalPointOrder((byte)3,(byte)30);
                        additionalPointOrders[2] = new KData.AdditionalPointOrder((byte)4,(byte)30);
                        QuoteDataEng.getInstance().updateAddKData(product_code, product_marketid, kLineType,
                                kData.m_KPoints[kData.m_KPoints.length - 1].m_nDate,
                                (short) 0, (short) 400, kData.filedIndexs, additionalPointOrders, ChartKLineFragment.this, (short) orderID, exdivikLine);
                    }

                    if (combinedchart != null) {
                        // The reply is parsed and drawn only while kLineData.isLock() returns
                        // true, and the lock is set true again after drawing.
                        if (kLineData.isLock()) {
                            kLineData.parseKlineData(kData, "000001.IDX.SH");
                            // The indicator requests go out once per load or product switch and
                            // only for stock types other than 1 and 3.
                            if (!first) {
                                first = true;
                                if (stkType != 1 && stkType != 3) {
                                    String data = kLineData.getKPoint();
                                    getPointList(data);
                                    getFLHS(data);
                                    getHuo(data);
                                    getMa(data);
                                    getFish(data);
                                    // Reads the first and last parsed points, so at least one
                                    // point must have been parsed here.
                                    String startDt = DataTimeUtil.secToDate3(""+kLineData.getKLineDatas().get(0).getDateMills());
                                    String endDt = DataTimeUtil.secToDate3(""+kLineData.getKLineDatas().get(kLineData.getKLineDatas().size()-1).getDateMills());
                                    getYylm(startDt,endDt);
                                }
                            }
                            // The chart is drawn with the indicator currently selected in strings,
                            // so it matches the text on the indicator box.
                            combinedchart.setDataToChart(kLineData , strings[indexType]);
                            kLineData.setLock(true);
                        }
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
    public void OnAction(BaseControl src, int what, Object pEvent) {

    }

    @Override
    public void errorReport(String error) {
        // Engine errors are only shown as a toast with a fixed prefix; no retry is scheduled.
        toast("errorReport=" + error);
    }
}
