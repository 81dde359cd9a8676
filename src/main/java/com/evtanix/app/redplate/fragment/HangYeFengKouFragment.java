/*
 * Shows one trading day's sequence-change records in a list and marks them on a minute chart,
 * streams minute quote data for one index into that chart, and shows the newest article as a
 * tappable notice. onCreateView builds everything once, then fires two HTTP requests (tag 1 for
 * the change records, tag 7 for the article) and a quote subscription. requestSuccess sorts the
 * HTTP replies by tag, and dispatch takes pushed quote replies and redraws the chart on the UI
 * thread. The survey entries are copied into StaticData.sequenceChangeSurveys, which the chart
 * draws from when it is refreshed.
 */
package com.evtanix.app.redplate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.stockChart.MinChart;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.adapter.YiDongListAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.SequenceChangeDetails;
import com.evtanix.app.redplate.model.SequenceChangeSurveys;
import com.evtanix.app.redplate.model.YiDong;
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

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.TimeUtils;

public class HangYeFengKouFragment extends BaseFragment implements QuoteDataInterface, AppOper, View.OnClickListener {

    View view;
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and then followed
     * by notifyDataSetChanged rather than replaced.
     */
    List<SequenceChangeDetails> list = new ArrayList<>();
    YiDongListAdapter adapter;

    /**
     * Survey entries from the last successful tag-1 reply; cleared only when that reply has code
     * 200.
     */
    List<SequenceChangeSurveys> ss = new ArrayList<>();

    private List<ArticleList> news = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Runs requestData through the handler so the subscription is sent from a posted task, not
     * inside onCreateView.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    MinChart chart;

    /**
     * Order IDs are taken fresh from the quote engine on each requestData call and passed to
     * addUniMin as one group.
     */
    short orderID;
    short orderid1;
    short orderid2;
    short orderid3;

    long maxPrice = 0;
    long minPrice = 0;

    private byte stkType = 1;
    private String product_name = "上证指数";  //显示的股票名称
    private String product_code = "1A0001";  //股票代码
    private byte product_marketid = 1;  //市场ID
    private short sortIndex = 34;  //表格排序
    private byte sortForword = 0;   //前向后向

    /**
     * Minute-data holder that dispatch fills from each MinZipData reply before the chart reads it.
     */
    private TimeDataManage kTimeData;

    private LinearLayout ll_notify;
    private TextView tv_notify;

    @Override
    public void requestSuccess(String result, int tag) {
        // Both tags share BaseResult, but success is code 200 for tag 1 and code 1 for tag 7.
        BaseResult mainBean = JSONObject.parseObject(result, BaseResult.class);
        switch (tag) {
            case 1:
                // The list is emptied before the code check, so a failed tag-1 reply leaves the
                // adapter empty after the notify below.
                list.clear();
                if (mainBean.getCode() == 200) {
                    // Expects data to be a JSON object here; it is re-serialized and parsed again
                    // as YiDong.
                    YiDong yiDong = JSONObject.parseObject(((JSONObject) mainBean.getData()).toJSONString(), YiDong.class);
                    ss.clear();
                    if (yiDong.getSequenceChangeSurveys() != null) {
                        ss.addAll(yiDong.getSequenceChangeSurveys());
                    }
                    if (yiDong.getSequenceChangeDetails() != null) {
                        list.addAll(yiDong.getSequenceChangeDetails());
                    }

                    if (yiDong.getSequenceChangeSurveys() != null) {
                        // The shared static list is rebuilt only when surveys are present, so a
                        // reply without surveys leaves the previous markers in place.
                        StaticData.sequenceChangeSurveys.clear();
                        for (int i = 0; i < yiDong.getSequenceChangeSurveys().size(); i++) {
                            SequenceChangeSurveys s = yiDong.getSequenceChangeSurveys().get(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("code", s.getCode());
                            map.put("codeName", s.getCodeName());
                            map.put("changeTime", s.getChangeTime());
                            // The x position is stored as a string, e.g. a minute offset of 45
                            // becomes "45".
                            map.put("position", "" + getPosition(s.getChangeTime()));
                            map.put("dzf", s.getDzf());
                            map.put("capitalFlow", s.getCapitalFlow());
                            StaticData.sequenceChangeSurveys.add(map);
                        }
                        // Both calls follow the rebuild so the chart picks up the new markers.
                        chart.invalidate();
                        chart.notifyChartData();
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case 7:
                // Cleared even on failure; if the code is not 1, the notice keeps its previous
                // visibility.
                news.clear();
                if (mainBean.getCode() == 1) {
                    news.addAll(JSONArray.parseArray(((JSONArray) mainBean.getData()).toJSONString(), ArticleList.class));
                    if (news.size() > 0) {
                        ArticleList a = news.get(0);
                        // Only the first article is shown, since getArticleList asks for one item
                        // per page.
                        tv_notify.setText(a.getTitle() + " " + a.getContent());
                        ll_notify.setVisibility(View.VISIBLE);
                    } else {
                        ll_notify.setVisibility(View.GONE);
                    }

                }
                break;
        }
    }

    /**
     * Turns a change time into a chart position counted from 9:30, with the 90-minute midday gap
     * removed once the offset passes 120. For example, a difference of 210 becomes 120 and a
     * difference of 120 stays 120.
     */
    private long getPosition(String time) {
        long p = TimeUtils.differenceTime("9:30", time);
        //减去11:30-13:00 90分钟
        if (p > 120) {
            p = p - 90;
        }
        return p;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the given url in the arguments under the key "url".
     */
    public static HangYeFengKouFragment newInstance(String url) {
        HangYeFengKouFragment fragment = new HangYeFengKouFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across calls, so setup and the requests run only on the first inflate.
        // A recreated view hierarchy reuses it without fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hang_ye_feng_kou, container, false);
            kTimeData = new TimeDataManage(getActivity());
            // initView must run before the replies arrive because requestSuccess uses the adapter
            // and the notice views.
            initView();
            getData();
            initChart();

            // Cancels every existing quote push before this fragment subscribes.
            QuoteDataEng.getInstance().flashAllCancel();
            startRequest();
            getArticleList();
        }
        return view;
    }

    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        // Page 1 with a page size of 1 asks for a single article; the reply comes back as tag 7.
        map.put("curPage", "1");
        map.put("pageSize", "1");
        map.put("pid", "13");
        map.put("order", "id");
        map.put("type", "1");
        requestController.post(map, Url.getArticleList, 7);
    }

    private void initChart() {
        chart = (MinChart) view.findViewById(R.id.chart);
        chart.initChart(false);
    }

    private void initView() {
        ll_notify = (LinearLayout) view.findViewById(R.id.ll_notify);
        ll_notify.setOnClickListener(this);
        tv_notify = (TextView) view.findViewById(R.id.tv_notify);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new YiDongListAdapter(getActivity(), R.layout.item_yi_dong, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_notify:
                // Does nothing until an article has loaded.
                if (news.size() > 0) {
                    Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                    intent.putExtra("id", news.get(0).getId());
                    startActivity(intent);
                }

                break;
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Uses the date from TimeUtils.getDate as the trade date; the reply is handled as tag 1.
        map.put("tradeDate", TimeUtils.getDate());
        requestController.get(map, "https://trend.example/trend/quote-stock/stock/getSequenceChange", 1);
    }

    private void requestData() {
        // Resets the price range before each new subscription.
        maxPrice = 0;
        minPrice = 0;
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderid1 = QuoteDataEng.getInstance().getOrderID();
        orderid2 = QuoteDataEng.getInstance().getOrderID();
        orderid3 = QuoteDataEng.getInstance().getOrderID();
        // With the field defaults (stkType 1, code "1A0001"), this first branch is taken. The
        // other two differ only in the tag and field arrays they send.
        if (stkType == 1 && ("399001".equals(product_code) || "1A0001".equals(product_code))) {
            // object tag types to subscribe
            byte[] stockObjectTagTypeArray = new byte[]{
                    1, 4, 2, 3, 5, 6, 7
            };
            // quote field indexes to request
            short[] stockFieldsIndexArray = {
                    0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                    23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39
            };
            // Registers this fragment as the receiver, so replies come back through dispatch.
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1,
                    stockObjectTagTypeArray, stockFieldsIndexArray, (byte) 0x03, (byte) 0x01, 0x0, this,
                    orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);
        } else if (product_marketid == 7) {
            // object tag types to subscribe
            byte[] stockObjectTagTypeArray = new byte[]{
                    8, 1, 4, 2, 3, 5, 6
            };
            // quote field indexes to request
            short[] stockFieldsIndexArray = {
                    0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                    23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39,
                    42, 44, 45, 701
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1,
                    stockObjectTagTypeArray, stockFieldsIndexArray, (byte) 0x03, (byte) 0x01, 0x0, this,
                    orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);

        } else {
            // object tag types to subscribe
            byte[] stockObjectTagTypeArray = new byte[]{
                    1, 4, 2, 3, 5, 6
            };
            // quote field indexes to request
            short[] stockFieldsIndexArray = {
                    0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                    23, 24, 25, 26, 27, 28, 42, 44, 45, 29, 30, 31, 40, 41, 37, 32, 33, 34,
                    35, 38, 39
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1,
                    stockObjectTagTypeArray, stockFieldsIndexArray, (byte) 0x03, (byte) 0x01, 0x0, this,
                    orderID, orderid1, orderid2, orderid3, 1101L, sortIndex, sortForword);

        }
    }

    /**
     * Removing pending callbacks first keeps repeated calls from queuing more than one requestData
     * run.
     */
    public void startRequest() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void errorReport(String message) {
        //网络访问失败，暂不处理
    }

    @Override
    public void dispatch(int orderID, final Object reply) {
        // Replies can come after the fragment is detached; with no activity there is no UI thread
        // to post to.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply == null) {
                    return;
                } else if (reply instanceof DetailedData) {

                } else if (reply instanceof MinZipData) {
                    MinZipData tempMinData = (MinZipData) reply;
                    // Index of the last minute point, e.g. 241 points give index 240, from which
                    // the engine is asked to keep sending updates.
                    short idx = (short) (tempMinData.minPointsLen - 1);
                    // The int order ID is narrowed to short to match the engine's order ID type.
                    QuoteDataEng.getInstance().updateAddMinData(product_code, (byte) 1, idx, tempMinData.fieldIndexes, HangYeFengKouFragment.this, (short) orderID);
                    if (stkType == 1 && "399001".equals(product_code)) {

                    } else if (stkType == 1 && "1A0001".equals(product_code)) {

                    } else {

                    }
                    // Parses under a fixed index code, whatever product_code holds.
                    kTimeData.parseTimeData2((MinZipData) reply, "000001.IDX.SH", 0);

                    // Clears the chart before loading the parsed data, so each reply replaces the
                    // drawn series rather than adding to it.
                    chart.cleanData();
                    chart.setDataToChart(kTimeData);

                    Log.e("test", "数据来了");
                } else if (reply instanceof OptionPriceData) {
                    OptionPriceData wtData = (OptionPriceData) reply;
                    // Option price replies go to fillZDFData along with the order ID they came
                    // with.
                    fillZDFData(wtData, orderID);
                } else if (reply instanceof PriceData) {
                    PriceData tempPrice = (PriceData) reply;

                }
            }
        });
    }

    private void fillZDFData(OptionPriceData wtData, int OrderID) {
        Log.e("", "");
    }

    @Override
    public void OnAction(BaseControl view, int actionType, Object o) {
    }


}
