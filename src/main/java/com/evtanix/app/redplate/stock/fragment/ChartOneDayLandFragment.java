/*
 * Shows a landscape or portrait one-day minute chart for one product chosen from a serialized
 * product list, and keeps it fed from the quote engine. onCreateView builds the chart, registers
 * for EventBus and calls startRequest, which posts requestData on the main-thread handler;
 * requestData subscribes through QuoteDataEng with this fragment as the callback. Replies come
 * back through dispatch, which parses minute data into kTimeData and redraws the chart. For
 * non-index products it also posts the parsed points over HTTP, and the answer arrives in
 * requestSuccess as an overlay for the bar chart. A sticky Integer event switches the product and
 * restarts the subscription, and onDestroy cancels the orders.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.stockChart.KLineChart;
import com.github.mikephil.charting.stockChart.OneDayChart2;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.bean.MyStockList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;

import dataStructure.DetailedData;
import dataStructure.MinZipData;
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

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class ChartOneDayLandFragment extends BaseFragment implements QuoteDataInterface, AppOper, View.OnClickListener {
    /**
     * Read from the "landscape" argument; it is passed to chart.initChart, limits the line-chart
     * click listener to portrait, and lets the close button finish the activity only in landscape.
     */
    private boolean land;//是否横屏
    private View view;
    private boolean isSelect = false;

    private List<MyStockList> list = new ArrayList<>();
    private ArrayList<Product> products = new ArrayList<>();
    private int position;//第几个类型
    private Product product;
    private OneDayChart2 chart;
    private String product_name, product_code;
    private byte product_marketid, stkType;
    /**
     * Bar-chart indicator labels, cycled by taps on the bar chart; the entry containing "山" is
     * shown only when the "mountain" preference is true.
     */
    private String[] strings = new String[]{"成交量", "不动如山"};
    /**
     * Index into strings, kept in 0..strings.length-1 by the wrap-around in the bar click
     * listener.
     */
    private int indexType = 0;
    /**
     * Holds the parsed minute data drawn by the chart and also receives the overlay parsed in
     * requestSuccess; it is created in initView, before the first request can be posted.
     */
    private TimeDataManage kTimeData;

    /**
     * The handler is bound to the main looper, so the posted runnable, and with it each
     * requestData call, runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };
    /**
     * Order IDs are replaced on every requestData; onDestroy cancels orderID, orderid1 and
     * orderid2.
     */
    short orderID, orderid1, orderid2, orderid3;
    /**
     * Reset to 0 at the start of each request and set from the high and low of the latest
     * PriceData reply.
     */
    long maxPrice = 0, minPrice = 0;
    private short sortIndex = 34;
    private byte sortForword = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match those written by newInstance; a fragment created without arguments
        // fails here, because getArguments() returns null.
        land = getArguments().getBoolean("landscape");
        products = (ArrayList<Product>) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        // position must be a valid index into products, otherwise get throws
        // IndexOutOfBoundsException.
        product = products.get(position);
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }
    }

    @Override
    public void requestSuccess(String result, int code) {
        super.requestSuccess(result, code);
        BaseResult json = JSONObject.parseObject(result, BaseResult.class);
        switch (code) {
            case 0:

                break;
            case 1:

                break;
            // Request code 3 is the one getPointList uses, so this branch handles the overlay
            // answer for the points posted from dispatch.
            case 3:
                try {
                    org.json.JSONObject mountain = new org.json.JSONObject(result);
                    int status = mountain.getInt("status");
                    // Only status 0 is applied; any other status leaves the overlay and the chart
                    // unchanged.
                    if (status == 0) {
                        org.json.JSONObject data = mountain.getJSONObject("data");
                        List<String> bs = JSON.parseArray(data.get("BS").toString(), String.class);
                        List<String> cpx = JSON.parseArray(data.get("CPX").toString(), String.class);
                        double juedi = data.getDouble("juedi");
                        double jueding = data.getDouble("jueding");
                        double fenjie = data.getDouble("fenjie");

                        kTimeData.parseFLHS(bs, cpx, juedi, jueding, fenjie);
                        // Redraws the bar chart with the currently selected indicator, so the new
                        // overlay appears at once if that indicator is showing.
                        chart.doBarChartSwitch(strings[indexType]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * The event is an index into products; because it is sticky, an index posted before
     * registration is still delivered when onCreateView registers this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(Integer event) {
        product = products.get(event);
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }
        // Removing the sticky event stops the same index from being delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event);
        // Cancels the running subscriptions before startRequest subscribes for the new product.
        QuoteDataEng.getInstance().flashAllCancel();
        startRequest();
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The view is kept across onCreateView calls, so registration happens once; greenrobot
       // EventBus throws if the same subscriber registers twice.
       if (view == null) {
            view = inflater.inflate(R.layout.fragment_one_day_land, container, false);
            initView();
            EventBus.getDefault().register(this);
            startRequest();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void dispatch(final int orderID, final Object reply) {
        // Replies can arrive off the main thread, so chart work is moved to the UI thread. This
        // is skipped once the fragment is no longer attached, because getActivity() is dereferenced.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // A null reply is ignored after the hop to the UI thread.
                if (reply == null)
                    return;
                if (reply instanceof DetailedData) {
                    DetailedData detailedData = (DetailedData) reply;
                    chart.setAdapter(detailedData);
                } else if (reply instanceof MinZipData) {//分时图数据
                    MinZipData mdata = (MinZipData) reply;
                    // The follow-up request covers one fewer point than the reply holds; with
                    // minPointsLen 241 it passes 240.
                    short maxPointsLen = (short) (mdata.minPointsLen - 1);
                    // Issues a follow-up request under the same orderID, so its replies come back
                    // through this dispatch.
                    QuoteDataEng.getInstance().updateAddMinData(product_code,
                            (byte) 1, maxPointsLen, mdata.fieldIndexes, ChartOneDayLandFragment.this, (short) orderID);

                    if (stkType == 1 && ("399001".equals(product_code) || "1A0001".equals(product_code))) {
                    }
                    // The minute data is parsed with a fixed index code and 0.0 for every product.
                    kTimeData.parseTimeData2((MinZipData) reply, "000001.IDX.SH", 0.0);
                    // Only non-index products send their points to the overlay service; the answer
                    // comes back in requestSuccess with code 3.
                    if (stkType != 1) {
                        String point = kTimeData.getPoint();
                        getPointList(point);
                    }
                    // The old series is cleared before the new data is set, so points from a
                    // previous product or reply are not kept.
                    chart.cleanData();
                    chart.setDataToChart(kTimeData);

                } else if (reply instanceof OptionPriceData) {
                    OptionPriceData data = (OptionPriceData) reply;
                    fillZDFData(data, orderID);
                } else if (reply instanceof PriceData) {
                    PriceData data = (PriceData) reply;
                    maxPrice = data.stockInfo.m_nHigh;
                    minPrice = data.stockInfo.m_nLow;
                    chart.priceData(data);
                    // The quote is also posted as a sticky event, so other subscribers receive it
                    // even if they register later.
                    fillData(data);
                }
            }
        });
    }

    public void initView() {
        chart = (OneDayChart2) view.findViewById(R.id.chart);
        chart.initChart(land);
        kTimeData = new TimeDataManage(getActivity());
        // The line-chart tap listener is set only in portrait, and it does nothing.
        if (!land) {
            chart.getGestureListenerLine().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
                @Override
                public void singleClickListener() {
                }
            });
        }
        chart.getGestureListenerBar().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
            @Override
            public void singleClickListener() {
                // Index products (type 1) and type 3 do not react to bar-chart taps.
                if (stkType != 1 && stkType != 3) {
                    boolean vip = SPUtils.getInstance().getBoolean("mountain", false);
                    kTimeData.setVip_mountain(vip);
                    String type = strings[indexType];
                    // The check uses the indicator shown now: tapping while the gated entry is
                    // shown without the flag opens the web page instead of cycling. With two
                    // labels, 0 ("成交量") moves to 1, and 1 moves on to 0 only when the flag is
                    // true.
                    if (type.contains("山") && !vip) {
                        jump("https://c.quotes.example/trend/#/app/product/detail?id=16", type);
                        return;
                    }

                    // With strings.length 2, index 0 advances to 1 and index 1 wraps to 0.
                    if (indexType < strings.length - 1) {
                        indexType += 1;
                    } else {
                        indexType = 0;
                    }
                    chart.doBarChartSwitch(strings[indexType]);
                }
            }
        });
        chart.setListener(new KLineChart.setOnClickListener() {
            @Override
            public void start() {

            }

            @Override
            public void setOnClickListener(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        // The close button does nothing in portrait.
                        if (land) {
                            getActivity().finish();
                        }
                        break;
                }
            }

            @Override
            public void chartChange(String tag) {

            }
        });
        // Runs after the chart is created, because show calls chart.setShowFive.
        show();
    }

    /**
     * An empty "token" preference sends the user to LoginActivity; otherwise the URL and title go
     * to WebView2Activity as extras.
     */
    private void jump(String url, String title) {
        String sessionId = SPUtils.getInstance().getString("token");
        if (StringUtils.isEmpty(sessionId)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), WebView2Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * For index products (stkType 1), stores a block ID chosen by product code in the shared
     * AppInfo field and hides the five-level panel; other products show it.
     */
    private void show() {
        if (stkType == 1) {
            if (product_code.equals("1A0001")) {
                AppInfo.ZhiShuCurrentBlockID = 1102;
            } else if (product_code.equals("399001")) {
                AppInfo.ZhiShuCurrentBlockID = 1114;
            } else if (product_code.equals("399005")) {
                AppInfo.ZhiShuCurrentBlockID = 1105;
            } else if (product_code.equals("399006")) {
                AppInfo.ZhiShuCurrentBlockID = 1106;
            } else if (product_code.equals("1B0300")) {
                AppInfo.ZhiShuCurrentBlockID = 1116;
            } else if (product_code.equals("1B0007")) {
                AppInfo.ZhiShuCurrentBlockID = 1113;
            } else if (product_code.equals("1B0016")) {
                AppInfo.ZhiShuCurrentBlockID = 1112;
            } else if (product_code.equals("399106")) {
                AppInfo.ZhiShuCurrentBlockID = 1103;
            } else if (product_code.equals("1A0002")) {
                AppInfo.ZhiShuCurrentBlockID = 1101;
            }

            chart.setShowFive(false);
        } else {
            // Only this branch checks chart for null.
            if (chart != null) {
                chart.setShowFive(true);
            }
        }
    }

    @Override
    public void errorReport(String error) {

    }

    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void OnAction(BaseControl com, int ID, Object Data) {

    }

    /**
     * Removes the pending runnable so no request is posted after destruction, then cancels the
     * order IDs and flushes the cancellations.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        QuoteDataEng.getInstance().cancelOrder(orderID);
        QuoteDataEng.getInstance().cancelOrder(orderid1);
        QuoteDataEng.getInstance().cancelOrder(orderid2);
        QuoteDataEng.getInstance().flushCancel();
    }

    /**
     * Takes four new order IDs per call and subscribes to one-minute data for product_code. The
     * three branches differ only in the field-bit and minute-field arrays; all other addUniMin
     * arguments are the same.
     */
    private void requestData() {
        maxPrice = 0;
        minPrice = 0;
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderid1 = QuoteDataEng.getInstance().getOrderID();
        orderid2 = QuoteDataEng.getInstance().getOrderID();
        orderid3 = QuoteDataEng.getInstance().getOrderID();
        // The two index codes 399001 and 1A0001 get the seven-entry field bits; market 7 gets
        // seven entries with extra minute fields; all other products get six entries.
        if (stkType == 1 && ("399001".equals(product_code) || "1A0001".equals(product_code))) {
            byte[] wfieldbits = new byte[7];
            wfieldbits[0] = 1;
            wfieldbits[1] = 4;
            wfieldbits[2] = 2;
            wfieldbits[3] = 3;
            wfieldbits[4] = 5;
            wfieldbits[5] = 6;
            wfieldbits[6] = 7;

            short[] minfieldids = new short[]{0,
                    // 1分钟扩展行情
                    4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
                    28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39,
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, wfieldbits, minfieldids, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
        } else if (product_marketid == 7) {
            byte[] wfieldbits = new byte[7];
            wfieldbits[0] = 8;
            wfieldbits[1] = 1;
            wfieldbits[2] = 4;
            wfieldbits[3] = 2;
            wfieldbits[4] = 3;
            wfieldbits[5] = 5;
            wfieldbits[6] = 6;
            short[] minfieldids = new short[]{0,
                    // 1分钟扩展行情
                    4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
                    28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39,

                    42, 44, 45, 701,
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, wfieldbits, minfieldids, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
        } else {
            byte[] wfieldbits = new byte[6];
            wfieldbits[0] = 1;
            wfieldbits[1] = 4;
            wfieldbits[2] = 2;
            wfieldbits[3] = 3;
            wfieldbits[4] = 5;
            wfieldbits[5] = 6;
            short[] minfieldids = new short[]{0,
                    // 1分钟扩展行情
                    4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
                    28, 42, 44, 45, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39,
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, wfieldbits, minfieldids, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
        }
    }

    /**
     * Removing before posting means repeated calls close together run requestData once, on the
     * next pass of the main looper.
     */
    public void startRequest() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The point string built by kTimeData is sent under "stock_data" with request code 3, which
     * requestSuccess uses to apply the overlay.
     */
    private void getPointList(String data) {
        Map<String, String> params = new HashMap<>();
        params.put("stock_data", data);
        requestController.post(params, "http://stock.quotes.example:5000/mountain", 3);
    }

    private void fillData(PriceData stockInfo) {
        EventBus.getDefault().postSticky(stockInfo);
    }

    private void fillZDFData(OptionPriceData data, int index) {
        Log.e("", "");
    }

    /**
     * Stores the keys read in onCreate; position selects the product from the list.
     */
    public static ChartOneDayLandFragment newInstance(boolean landscape, ArrayList<Product> product, int position) {
        ChartOneDayLandFragment fragment = new ChartOneDayLandFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("landscape", landscape);
        bundle.putSerializable("data", product);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
