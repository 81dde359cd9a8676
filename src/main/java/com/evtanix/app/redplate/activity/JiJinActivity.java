/*
 * Shows one page of items from a recommendation endpoint and fills in live quotes for them.
 * onCreate sizes the banner and posts the list request. Its tag 1 reply fills bangList, builds the
 * stocks array and starts a 2-second polling runnable that subscribes to quotes under order id
 * 9000. The quote engine calls dispatch, which merges prices into the beans through parse on the
 * UI thread and stops polling. onDestroy stops polling, cancels order 9000 and reports how long
 * the page was open.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.CalendarBean1;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Hexin20;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.JijinAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.widget.AntiShake;
import com.necer.enumeration.CheckModel;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.TimeUtils2;
import test.liruimin.utils.utils.UIUtil;

import util.MathTools;

//基金
public class JiJinActivity extends BaseActivity implements QuoteDataInterface {

    /**
     * Rows shown by the adapter; JijinAdapter gets this same list object, so it is changed in
     * place and never reassigned.
     */
    private List<CalendarBean1> bangList = new ArrayList<>();
    private JijinAdapter bangListAdapter;
    private TextView tv_result;
    private CheckModel checkModel;
    /**
     * Last reply for order 9000; written in dispatch and read by parse.
     */
    OptionPriceData data;

    private ArrayList<Product> list = new ArrayList<>();

    /**
     * Rebuilt on every tag 1 reply: one row per bean, column 0 the code string, column 1 the
     * exchange number narrowed to a byte; sent to the quote engine on each poll.
     */
    private Object[][] stocks = null;
    ImageView iv;
    private long startTime = 0;// 开始时间
    private long endTime = 0;// 结束时间
    String pool_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jijin);
        pool_id= getIntent().getStringExtra("pool_id");
        // String concatenation turns a missing title extra into the text "null" instead of passing
        // null.
        setTitleText(""+getIntent().getStringExtra("title"),true);
        initView();
        int[] sc = UIUtil.getScreenSize(this);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // The banner height is the first value from UIUtil.getScreenSize divided by 2.5 and
        // truncated; for example, 1080 gives 432.
        layoutParams.height=(int)(sc[0]/2.5);
        iv.setLayoutParams(layoutParams);
        get("");
        // Taken after the list request is posted; insert subtracts it from the time at destroy.
        startTime = TimeUtils2.getNowMills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable is removed before the order is cancelled, so a pending tick cannot
        // subscribe again after the cancel.
        handler.removeCallbacks(runnable);
        QuoteDataEng.getInstance().cancelOrder((short) 9000, true);
        insert();
    }

    private void insert() {
        //结束时间
        endTime = TimeUtils2.getNowMills();
        //停留时长：秒
        int stayTime = (int) (endTime - startTime) / 1000;
        JSONObject headJson = new JSONObject();
        headJson.put("page", "和信20");
        headJson.put("stayTime", stayTime);
        requestController.insertJson(headJson, "view", "https://stats.example/trend/hxtg-user/report/insert", JiJinActivity.this);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //添加行情数据
            getDataStock();
            // Reposts itself every 2000 ms, so quotes are re-requested until the first reply for
            // id 9000 reaches dispatch, or a quote error comes, and removes this runnable.
            handler.postDelayed(this, 2000);
            // The dialog is shown on every tick and is only dismissed once quote data or an error has
            // arrived.
            showDialogUnCancel();
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so each
     * tick, with its quote request and dialog, runs on that thread.
     */
    private Handler handler = new Handler();

    private void get(String select_time) {

        // Tag 1 routes the reply to the list branch of requestSuccess; onCreate passes an empty
        // select_time.
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");
        //荐股时间
        map.put("select_time", select_time);
        map.put("curPage", "1");
        map.put("pageSize", "20");
        requestController.post(map, Url.getStockRe, 1);
    }

    private void getHistory(String dklineReqString) {

        // Tag 2 routes the reply to the branch that merges close and high values into matching
        // beans.
        Map<String, String> map = new HashMap<>();
        map.put("dklineReqss", dklineReqString);

        requestController.get(map, Url.getHighest, 2);
    }

    @Override
    public void requestSuccess(String result, int tag) {
        super.requestSuccess(result, tag);
        // Every reply is parsed into BaseResult first, and the tag picks the branch.
        BaseResult obj = JSONObject.parseObject(result, BaseResult.class);
        switch (tag) {
            case 1:
                // The list is cleared before the code check, so a reply whose code is not 1, or
                // whose data is null, leaves the list empty.
                bangList.clear();
                if (obj.getCode() == 1 && obj.getData() != null) {
                    List<CalendarBean1> list1 = JSONArray.parseArray(((JSONArray) obj.getData()).toJSONString(), CalendarBean1.class);
                    bangList.addAll(list1);
                    bangListAdapter.notifyDataSetChanged();
                }
                stocks = new Object[bangList.size()][2];
                for (int i = 0; i < bangList.size(); i++) {
                    if (bangList.size() > 0) {
                        String stockcode = bangList.get(i).getCode();
                        stocks[i][0] = stockcode;
                        // The exchange string must be numeric or Integer.valueOf throws
                        // NumberFormatException; for example, "1" becomes the byte 1.
                        int type = Integer.valueOf(bangList.get(i).getStock_exchange());
                        stocks[i][1] = (byte) type;
                    }
                }
                //请求行情接口
                if (stocks.length > 0) {
                    // A zero delay runs the first tick on the next pass of the looper, and polling
                    // starts only when at least one stock was built.
                    handler.postDelayed(runnable, 0);
                }
                break;
            case 2:
                // This endpoint signals success with 200, not the 1 used by the list reply.
                if (obj.getCode() == 200 && obj.getData() != null) {
                    List<Hexin20> list1 = JSONArray.parseArray(((JSONArray) obj.getData()).toJSONString(), Hexin20.class);
                    for (int i = 0; i < bangList.size(); i++) {
                        String code = bangList.get(i).getCode();
                        for (int j = 0; j < list1.size(); j++) {
                            String tscode = list1.get(j).getTsCode();
                            // The part before the first dot is compared, so "600000.SH" matches
                            // code "600000"; a tsCode without a dot makes substring throw.
                            String tscode1 = tscode.substring(0, tscode.indexOf("."));
                            if (tscode1.equals(code)) {
                                bangList.get(i).setClose(list1.get(j).getClose());
                                bangList.get(i).setHigh(list1.get(j).getHigh());
                            }
                        }
                    }
                    bangListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //获取行情
    private void getDataStock() {
        // Earlier subscriptions are cleared first, so each 2-second tick replaces the request
        // instead of adding another.
        QuoteDataEng.getInstance().flashAllCancel();
        short[] fieldlist = {
                0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015
        };
        // This activity is the callback, and order id 9000 is the one dispatch handles and
        // onDestroy cancels.
        QuoteDataEng.getInstance().addOptionPrice(stocks, fieldlist, JiJinActivity.this, (short) 9000, false);
        Log.e("test", "开始请求行情了");
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initView() {
        iv = ((ImageView) findViewById(R.id.iv));
        tv_result = findViewById(R.id.tv_result);
        checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        // The adapter keeps a reference to bangList, so the merges in requestSuccess and parse
        // only need notifyDataSetChanged to show.
        bangListAdapter = new JijinAdapter(this, R.layout.item_jijin, bangList);
        View emptview = LayoutInflater.from(this).inflate(R.layout.custom_empty_message, null);
        bangListAdapter.setEmptyView(emptview);
        View heardv = LayoutInflater.from(this).inflate(R.layout.calendar_header_jijin, null);
        bangListAdapter.addHeaderView(heardv);
        View footv = LayoutInflater.from(this).inflate(R.layout.fengxian, null);
        bangListAdapter.addFooterView(footv);

        recyclerView.setAdapter(bangListAdapter);
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // When AntiShake.check reports a repeat click on this view id within its 2000
                // argument, the tap is ignored.
                if (AntiShake.check(2000, view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;// 直接return
                }

                Intent intent = new Intent(JiJinActivity.this, WebView2Activity.class);
                // The tapped bean's link becomes the url extra that WebView2Activity receives.
                intent.putExtra("url",bangList.get(position).getLink());
                startActivity(intent);

            }
        });

    }


    @Override
    public void initParam(Bundle parms) {

    }


    private void jumpStock(int position) {
        Product pr = new Product();
        pr.setProduct_code(bangList.get(position).getCode());
        pr.setProduct_name(bangList.get(position).getName());
        pr.setStkMarketID(bangList.get(position).getMarketID());
        pr.setStkType(bangList.get(position).getStockType());
        ArrayList<Product> list = new ArrayList<Product>();
        list.add(pr);
        // EventBus keeps a sticky event for subscribers that register later, so
        // StockDetailsActivity can read the list after it starts, and position 0 selects its only
        // element.
        EventBus.getDefault().postSticky(list);
        Intent intent = new Intent(JiJinActivity.this, StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }


    @Override
    public void dispatch(int orderID, Object reply) {
        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000://行情数据返回
                // dispatch may be called off the UI thread, so only the reply is stored here and
                // the parsing and adapter refresh are posted to the UI thread.
                data = (OptionPriceData) reply;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("test", "收到行情数据了");
                        parse();
                        // The first price reply ends the polling loop that the runnable keeps
                        // posting.
                        handler.removeCallbacks(runnable);
                        dismissProgressDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void errorReport(String errorMsg) {
        Log.e("test", "行情数据errorReport");
        // A quote error ends the polling and its progress bar, as a price reply does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(runnable);
                dismissProgressDialog();
            }
        });

    }

    private void parse() {
        if (data == null) {
            Log.e("test", "行情数据null");
            return;
        }
        // The scan ends at the first null entry, so only the leading non-null entries are merged.
        for (int i = 0; i < data.m_Price.length; i++) {
            if (data.m_Price[i] == null) {
                break;
            }
            if (data.m_Price[i] != null) {
                if (data.m_Price[i].m_codeInfo != null && data.m_Price[i] != null) {
                    // Entries after any of these four codes are not merged either.
                    if (data.m_Price[i].m_codeInfo.m_sCode.equals("399305") || data.m_Price[i].m_codeInfo.m_sCode.equals("1B0008") ||
                            data.m_Price[i].m_codeInfo.m_sCode.equals("399003") || data.m_Price[i].m_codeInfo.m_sCode.equals("399002")) {
                        //遇到这些指数代码即停止
                        break;
                    }
                    // Each price entry is checked against every bean by code, so if a code appears
                    // twice in bangList, both rows are updated.
                    for (int j = 0; j < bangList.size(); j++) {
                        CalendarBean1 bean = bangList.get(j);
                        if (data.m_Price[i] == null) {
                            return;
                        }
                        if (data.m_Price[i].m_codeInfo.m_sCode.equals(bean.getCode())) {
                            bean.setName(data.m_Price[i].m_codeInfo.m_sName);
                            bean.setCode(data.m_Price[i].m_codeInfo.m_sCode);
                            // Prices, change and high are turned into text by MathTools using the
                            // entry's m_bDecimal.
                            bean.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal));
                            bean.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal));
                            if (data.m_Price[i] != null) {
                                bean.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal));
                            }
                            bean.setMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
                            bean.setStockType(data.m_Price[i].m_codeInfo.m_bType);
                            bean.setTodayHigh(MathTools.longToString(data.m_Price[i].m_nHigh, data.m_Price[i].m_codeInfo.m_bDecimal));
                        }
                    }
                } else {
                    // An entry with no code info also ends the scan.
                    break;
                }
            }
        }
        Log.e("test", "行情数据size" + bangList.size());
        // One refresh after all merges redraws every row at once.
        bangListAdapter.notifyDataSetChanged();
    }




}
