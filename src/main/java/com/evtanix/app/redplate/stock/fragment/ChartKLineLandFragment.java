/*
 * Shows a stock K-line chart in a fragment and fills it from two sources: the quote engine's K
 * data and a set of HTTP indicator requests. Arguments from newInstance pick one product from a
 * list. startRequest posts requestData on a handler, and the engine answers through dispatch,
 * which parses the K data into kLineData and, for stkType 2 products, sends the K point string to
 * five indicator endpoints. Their replies reach requestSuccess keyed by request code and are
 * parsed into the same kLineData before the chart is redrawn. A sticky EventBus Integer switches
 * the product and restarts this cycle; tapping the lower chart cycles through the labels in
 * strings, or opens a web page when the matching preference flag is off.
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

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.stockChart.KLineChart;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;

import dataStructure.KData;
import dataStructure.OptionPriceData;
import dataStructure.PriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * Passes itself to addKData as the reply target, so engine replies arrive in dispatch.
 */
public class ChartKLineLandFragment extends BaseFragment implements QuoteDataInterface, AppOper {

    /**
     * Inflated once and kept, so onCreateView returns the same view when it is called again, and
     * the setup inside that branch runs once per instance.
     */
    private View view;
    KLineChart combinedchart;

    /**
     * Created in initView; holds the parsed K points and each indicator series, and its VIP flags
     * are refreshed from preferences before each parse or bar switch.
     */
    private KLineDataManage kLineData;

    private int position;
    private Product product;
    private byte product_marketid;
    private String product_name;
    private String product_code;
    private byte stkType;

    /**
     * Labels for the lower bar chart, indexed by indexType; onCreate replaces this array through
     * initStrings, so the list in use has seven entries for stkType 2 and four otherwise.
     */
    private String[] strings = new String[]{"主升浪", "成交量", "其疾如风", "侵掠如火", "MACD", "KDJ", "BOLL", "RSI"};
    private int indexType = 0;      //图形下标

    private boolean land = true;

    /**
     * Keys written here must match the ones onCreate reads; the product list goes in through
     * putSerializable and onCreate casts it back to ArrayList<Product>.
     */
    public static ChartKLineLandFragment newInstance(boolean land, ArrayList<Product> data, int position, byte kLineType) {
        ChartKLineLandFragment chartKLineLandFragment = new ChartKLineLandFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("landscape", land);
        bundle.putByte("kLineType", kLineType);
        bundle.putInt("position", position);
        bundle.putSerializable("data", data);
        chartKLineLandFragment.setArguments(bundle);
        return chartKLineLandFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        land = getArguments().getBoolean("landscape");
        products = (ArrayList<Product>) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        // Overwrites the field default of 33; if the argument is missing, Bundle.getByte yields 0.
        kLineType = getArguments().getByte("kLineType");

        // position must be a valid index into products; the null check only guards a null element,
        // and stkType then stays 0, which selects the four-label list.
        product = products.get(position);
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }

        initStrings();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer position) {
        // Empties the point list from the previous product; a code 1 reply in requestSuccess
        // refills it for the new one.
        StaticData.strings.clear();
        product = products.get(position);
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }

        initStrings();
        // A shorter label list can leave indexType past the end; index 5 from the seven-label list
        // becomes 0 when the new product gets the four-label list.
        if (indexType >= strings.length) indexType = 0;

        // Removing the sticky event keeps EventBus from delivering the same index again on a later
        // register.
        EventBus.getDefault().removeStickyEvent(position);
        // Cancels the engine's outstanding pushes for the old product before startRequest asks for
        // the new one.
        QuoteDataEng.getInstance().flashAllCancel();
        startRequest();
    }


    private void initStrings(){
        if (stkType == 2) {
            strings = new String[]{"主升浪", "其疾如风", "侵掠如火", "MACD", "KDJ", "BOLL", "RSI"};
        } else {
            strings = new String[]{"MACD", "KDJ", "BOLL", "RSI"};
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // StaticData.strings is static and outlives this view, so it is emptied here so the next
        // chart does not start with this product's point list.
        StaticData.strings.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_kline_land, container, false);
            // Registering inside the null check keeps it to once per instance, paired with
            // unregister in onDestroy; a sticky Integer already posted is delivered during this
            // call, before initView, and onMessageEvent only posts the request, which runs later
            // on the handler.
            EventBus.getDefault().register(this);
            StaticData.strings.clear();
            initView();
            startRequest();
        }
        return view;
    }

    @Override
    public void requestSuccess(String string, int code) {
        super.requestSuccess(string, code);

        // Flags are read from preferences on each reply, so a value stored elsewhere applies to
        // the next parse.
        boolean isVip_wind = SPUtils.getInstance().getBoolean("wind", false);
        boolean isVip_fire = SPUtils.getInstance().getBoolean("fire", false);
        boolean isVip_tree = SPUtils.getInstance().getBoolean("tree", false);

        kLineData.setVip_wind(isVip_wind);
        kLineData.setVip_fire(isVip_fire);
        kLineData.setVip_tree(isVip_tree);

        // code is the request code passed to requestController.post by getPointList (1), getFLHS
        // (2), getHuo (3), getMa (5) and getFish (6); 4 falls through to the 5 branch.
        switch (code) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    // Only status 0 is parsed; any other status, or an org.json JSONException,
                    // leaves the chart as it was.
                    if (status == 0) {
                        List<String> ps = JSON.parseArray(jsonObject.get("data").toString(), String.class);
                        StaticData.strings.clear();
                        // The server's list replaces the static point list outright, then
                        // notifyChart redraws with it.
                        StaticData.strings.addAll(ps);
                        combinedchart.notifyChart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<String> JJDB = JSON.parseArray(data.get("JJDB").toString(), String.class);
                        List<String> BLUE = JSON.parseArray(data.get("BLUE").toString(), String.class);
                        List<String> RED = JSON.parseArray(data.get("RED").toString(), String.class);
                        List<String> JC = JSON.parseArray(data.get("JC").toString(), String.class);
                        List<String> QC = JSON.parseArray(data.get("QC").toString(), String.class);
                        // JC, QC and JJDB are kept in StaticData for chart code, while JJDB, BLUE
                        // and RED go to parseFLHS; doBarChartSwitch on the current label then
                        // redraws the lower chart with the new series.
                        StaticData.jc = JC;
                        StaticData.qc = QC;
                        StaticData.jjdb = JJDB;
                        kLineData.parseFLHS(JJDB, BLUE, RED);
                        combinedchart.doBarChartSwitch(strings[indexType]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<Float> up_trend = JSON.parseArray(data.get("up_trend").toString(), Float.class);
                        List<Float> another_up = JSON.parseArray(data.get("another_up").toString(), Float.class);
                        List<Float> down_trend = JSON.parseArray(data.get("down_trend").toString(), Float.class);
                        List<Float> another_down = JSON.parseArray(data.get("another_down").toString(), Float.class);
                        List<Float> trend_intensity = JSON.parseArray(data.get("trend_intensity").toString(), Float.class);
                        List<Float> limit_reduction = JSON.parseArray(data.get("limit_reduction").toString(), Float.class);
                        // The six lists are passed by position, so their order must match
                        // parseHuo's parameters.
                        kLineData.parseHuo(up_trend, another_up, down_trend, another_down, trend_intensity, limit_reduction);
                        //手动调用图表切换操作
                        combinedchart.doBarChartSwitch(strings[indexType]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 5:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<Float> k8 = JSON.parseArray(data.get("k8").toString(), Float.class);
                        List<Float> k12 = JSON.parseArray(data.get("k12").toString(), Float.class);
                        List<Float> k15 = JSON.parseArray(data.get("k15").toString(), Float.class);
                        List<Float> k18 = JSON.parseArray(data.get("k18").toString(), Float.class);
                        List<Float> k30 = JSON.parseArray(data.get("k30").toString(), Float.class);
                        List<Float> k35 = JSON.parseArray(data.get("k35").toString(), Float.class);
                        List<Float> k40 = JSON.parseArray(data.get("k40").toString(), Float.class);
                        List<Float> k45 = JSON.parseArray(data.get("k45").toString(), Float.class);
                        List<Float> k50 = JSON.parseArray(data.get("k50").toString(), Float.class);
                        List<Float> k60 = JSON.parseArray(data.get("k60").toString(), Float.class);
                        //解析数据
                        kLineData.parseMA2(k8, k12, k15, k18, k30, k35, k40, k45, k50, k60);
                        // This branch redraws with notifyChart, while cases 2, 3 and 6 re-run
                        // doBarChartSwitch on the current label.
                        combinedchart.notifyChart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6://fish
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");

                    // The fish flag is read only for this reply and set before the status check,
                    // so it updates even when the server reports a nonzero status.
                    boolean isVip_fish = SPUtils.getInstance().getBoolean("vip_fish", false);
                    kLineData.setVip_fish(isVip_fish);
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<Float> safe = JSON.parseArray(data.get("safe").toString(), Float.class);
                        List<Float> fish_jump = JSON.parseArray(data.get("fish_jump").toString(), Float.class);
                        List<Float> fish_jump_simple = JSON.parseArray(data.get("fish_jump_simple").toString(), Float.class);
                        kLineData.parseFish(safe, fish_jump, fish_jump_simple);
                        //手动调用图表切换操作
                        combinedchart.doBarChartSwitch(strings[indexType]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Each helper posts the K point string under stock_data with a request code that routes the
     * reply in requestSuccess; dispatch sends all five together.
     */
    private void getPointList(String points) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_data", points);
        requestController.post(map, "http://stock.quote.example:5000/forest", 1);
    }

    private void getFLHS(String points) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_data", points);
        requestController.post(map, "http://stock.quote.example:5000/wind", 2);
    }

    private void getHuo(String points) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_data", points);
        requestController.post(map, "http://stock.quote.example:5000/rain", 3);
    }

    private void getMa(String points) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_data", points);
        requestController.post(map, "http://stock.quote.example:5000/amazing_k", 5);
    }

    private void getFish(String points) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_data", points);
        requestController.post(map, "http://stock.quote.example:5000/fish", 6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onDestroyView, matching the once-per-instance registration
        // in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {
        // Needs view already inflated, so it is only called from onCreateView right after inflate.
        combinedchart = (KLineChart) view.findViewById(R.id.combinedchart);

        kLineData = new KLineDataManage(getActivity());

        combinedchart.initChart(land);

        // 点击图表切换底部 Bar 图表
        combinedchart.getGestureListenerBar().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
                // Flags are reread on each tap so the gate below uses the current preferences.
                boolean isVip_wind = SPUtils.getInstance().getBoolean("wind", false);
                boolean isVip_fire = SPUtils.getInstance().getBoolean("fire", false);
                boolean isVip_tree = SPUtils.getInstance().getBoolean("tree", false);
                boolean isVip_fish = SPUtils.getInstance().getBoolean("vip_fish", false);

                kLineData.setVip_wind(isVip_wind);
                kLineData.setVip_fire(isVip_fire);
                kLineData.setVip_tree(isVip_tree);
                kLineData.setVip_fish(isVip_fish);

                // Gates by characters in the current label: 风, 火 or 林 need the matching flag and 主
                // needs vip_fish; a gated tap opens the page through jump and leaves indexType
                // unchanged.
                String type = strings[indexType];
                if (type.contains("风") && !isVip_wind) {
                    jump("https://c.quote.example/trend/#/app/product/detail?id=16", type);
                    return;
                }
                if (type.contains("火") && !isVip_fire) {
                    jump("https://c.quote.example/trend/#/app/product/detail?id=16", type);
                    return;
                }
                if (type.contains("林") && !isVip_tree) {
                    jump("https://c.quote.example/trend/#/app/product/detail?id=16", type);
                    return;
                }

                if (type.contains("主") && !isVip_fish) {
                    jump("https://c.quote.example/trend/#/app/product/detail?id=17", type);
                    return;
                }

                // Otherwise advances to the next label and wraps; with the four-label list, RSI at
                // index 3 goes to MACD at index 0.
                if (indexType < strings.length - 1) {
                    indexType++;
                } else {
                    indexType = 0;
                }
                combinedchart.doBarChartSwitch(strings[indexType]);
            }
        });

        combinedchart.setListener(new KLineChart.setOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                switch (view.getId()) {
                    case R.id.iv_close:     //  退出横屏Activity
                        // Only a landscape instance finishes its Activity on close.
                        if (land)
                            getActivity().finish();
                        break;
                }
            }

            @Override
            public void chartChange(String index) {
            }

            @Override
            public void start() {

            }
        });
    }

    private void jump(String url, String title) {
        // Without a stored token the user goes to LoginActivity instead, and the url and title are
        // not passed on.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), WebView2Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the fragment, and requestData runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };
    private boolean first = false;

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    public void startRequest() {
        // Removing first collapses repeated calls into one pending request; the zero delay still
        // defers requestData until the current callback returns to the message loop.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    short orderID;
    short orderID1;
    byte kLineType = 33;
    private short sortIndex = 34;
    private byte sortForword = 0;
    private byte exdivikLine = 0;
    /**
     * Filled from arguments in onCreate; onMessageEvent indexes into this same list.
     */
    private ArrayList<Product> products = new ArrayList<>();

    private void requestData() {
        // Two fresh order ids are drawn from the engine on each request.
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderID1 = QuoteDataEng.getInstance().getOrderID();

        byte[] adviserids = new byte[8];
        adviserids[0] = 1;
        adviserids[1] = 2;
        adviserids[2] = 4;
        adviserids[3] = 3;
        adviserids[4] = 7;
        adviserids[5] = 5;
        adviserids[6] = 6;
        adviserids[7] = 8;

        KData.AdditionalPointOrder addpointOrder[] = new KData.AdditionalPointOrder[3];
        addpointOrder[0] = new KData.AdditionalPointOrder((byte) 5, (byte) 60);
        addpointOrder[1] = new KData.AdditionalPointOrder((byte) 3, (byte) 30);
        addpointOrder[2] = new KData.AdditionalPointOrder((byte) 4, (byte) 30);

        // Uses the product code and market id set in onCreate or onMessageEvent, and the current
        // kLineType.
        QuoteDataEng.getInstance().addKData(product_code, product_marketid, kLineType, -1,
                (short) 0, (short) 500, adviserids, addpointOrder,
                this, orderID, getAtomDataTypeList(), orderID1,
                AppInfo.ZhiShuCurrentBlockID,
                sortIndex, sortForword, exdivikLine);
    }

    private short[] getAtomDataTypeList() {
        // A new array is built on each call, so the engine gets a fresh one per request.
        short dataTypeList[] = {
                0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39
        };
        return dataTypeList;
    }

    @Override
    public void dispatch(final int orderID, final Object reply) {

        // Replies are posted to the UI thread through the Activity; when the fragment is detached,
        // getActivity is null and the reply is dropped.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply instanceof KData) {
                    KData kData = (KData) reply;
                    if (kData.m_KPoints.length > 0) {
                        KData.AdditionalPointOrder addpointOrder[] = new KData.AdditionalPointOrder[3];
                        addpointOrder[0] = new KData.AdditionalPointOrder((byte) 5, (byte) 60);
                        addpointOrder[1] = new KData.AdditionalPointOrder((byte) 3, (byte) 30);
                        addpointOrder[2] = new KData.AdditionalPointOrder((byte) 4, (byte) 30);
                    }
                    // Parsing happens only when the chart exists and kLineData reports isLock
                    // true; the lock is set again at the end of this branch.
                    if (combinedchart != null && kLineData.isLock()) {
                        kLineData.parseKlineData(kData, "000001.IDX.SH");
                        // While first is false, each K data reply for a stkType 2 product sends
                        // the five indicator requests with the newly built K point string, then
                        // the chart is filled for the current label.
                        if (!first) {
                            if (stkType == 2) {
                                String kPoint = kLineData.getKPoint();
                                getPointList(kPoint);
                                getFLHS(kPoint);
                                getHuo(kPoint);
                                getMa(kPoint);
                                getFish(kPoint);
                            }
                            combinedchart.setDataToChart(kLineData, strings[indexType]);
                        }

                        // Feeds the price panel the entry for the last K point; with 500 points
                        // and at least 500 panel entries it reads index 499, and the size check
                        // keeps the read inside the panel list.
                        if (kData.m_KPoints.length > 0 && kLineData.getPanelExData().size() >= kData.m_KPoints.length) {
                            combinedchart.priceData(kLineData.getPanelExData().get(kData.m_KPoints.length - 1));
                        } else {
                            Log.e("", "");
                        }
                        kLineData.setLock(true);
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
    public void errorReport(String s) {

    }

    @Override
    public void OnAction(BaseControl baseControl, int i, Object o) {

    }

}
