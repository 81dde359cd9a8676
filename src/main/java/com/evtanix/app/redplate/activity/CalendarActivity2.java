/*
 * Shows a list of stocks from the server with live quotes and historical highs. onCreate sizes the
 * banner image and posts the list request (request code 1). When that reply arrives,
 * requestSuccess refills bangList. It then builds the code/exchange matrix in stocks and starts
 * runnable, which subscribes to quotes under order id 9000 every 2 seconds. It also sends one
 * batched history request (request code 2) that fills close and high. dispatch takes the quote
 * reply, parses it on the UI thread and stops the polling. onDestroy stops polling, cancels order
 * 9000 and reports how long the page was open.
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
import com.evtanix.app.redplate.stock.adapter.CalendarListAdapter2;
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
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.TimeUtils2;
import test.liruimin.utils.utils.UIUtil;

import util.MathTools;

public class CalendarActivity2 extends BaseActivity implements QuoteDataInterface {
    ImageView iv;
    /**
     * Backing list owned by the adapter; every response mutates it in place and then notifies, so
     * it must not be reassigned.
     */
    private List<CalendarBean1> bangList = new ArrayList<>();
    private CalendarListAdapter2 bangListAdapter;
    private CheckModel checkModel;
    private TextView tv_result;
    private ArrayList<Product> list = new ArrayList<>();
    /**
     * One row per bangList entry, [code String, exchange byte]; rebuilt on each list response and
     * handed to the quote engine by getDataStock.
     */
    private Object[][] stocks = null;
    /**
     * Latest quote reply, set in dispatch and read by parse inside the runOnUiThread block.
     */
    OptionPriceData data;
    /**
     * Set at the end of onCreate; insert subtracts it from endTime to get the stay time.
     */
    private long startTime = 0;
    private long endTime = 0;
    String pool_id;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        // The two requests use different success codes: 1 for the list (case 1) and 200 for the
        // history (case 2).
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 1:
                // Cleared before the code check, so a list reply with a code other than 1 leaves
                // the list empty.
                bangList.clear();
                if (baseResult.getCode() == 1) {
                    if (baseResult.getData() != null) {
                        // The data field arrives as a generic JSONArray; it is re-serialized and
                        // parsed into typed beans.
                        List<CalendarBean1> beans = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), CalendarBean1.class);
                        bangList.addAll(beans);
                        bangListAdapter.notifyDataSetChanged();
                    }
                }
                //上面代码是数据填充和刷新，下面是行情获取数据下发
                stocks = new Object[bangList.size()][2];
                // One history entry per stock; with an empty list no polling starts and no history
                // request is sent.
                List<Map<String, String>> klineReqs = new ArrayList<>();

                for (int i = 0; i < bangList.size(); i++) {
                    if (bangList.size() > 0) {
                        String code = bangList.get(i).getCode();
                        // Dashes are stripped, so a yyyy-MM-dd value becomes yyyyMMdd.
                        String tradedate = bangList.get(i).getSelect_time().replace("-", "");
                        stocks[i][0] = code;
                        String exchangeString = bangList.get(i).getStock_exchange();//2是深交所，1是上交所
                        // A non-numeric exchange value throws NumberFormatException out of
                        // requestSuccess.
                        int exchange = Integer.valueOf(exchangeString);
                        stocks[i][1] = (byte) exchange;
                        // Any value other than "2" maps to SH, so code 600000 with exchange "1" is
                        // sent as "600000.SH".
                        String market = exchangeString.equals("2") ? "SZ" : "SH";
                        Map<String, String> klineReq = new HashMap<>();
                        klineReq.put("tradedate", tradedate);
                        klineReq.put("code", code + "." + market);
                        klineReqs.add(klineReq);
                    }

                }
                if (stocks.length > 0) {
                    // A delay of 0 runs runnable on the next handler turn; it then reschedules
                    // itself every 2 seconds.
                    handler.postDelayed(runnable, 0);
                }
                if (klineReqs.size() > 0) {
                    // All entries go as one JSON array string, e.g.
                    // [{"tradedate":"...","code":"000001.SZ"}], in a single query parameter.
                    String s = GsonUtil.GsonString(klineReqs);
                    getHistory(s);
                }
                break;
            case 2:
                if (baseResult.getCode() == 200) {
                    if (baseResult.getData() != null) {
                        List<Hexin20> hexin20s = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), Hexin20.class);
                        for (int i = 0; i < bangList.size(); i++) {
                            String code = bangList.get(i).getCode();
                            for (int k = 0; k < hexin20s.size(); k++) {
                                String tsCode = hexin20s.get(k).getTsCode();
                                // Matching uses the part of ts_code before the dot, so "000001.SZ"
                                // becomes "000001"; a tsCode without a dot makes substring throw.
                                String code1 = tsCode.substring(0, tsCode.indexOf("."));
                                if (code1.equals(code)) {
                                    // Every matching history row is applied in order, so a later
                                    // duplicate overwrites an earlier one.
                                    bangList.get(i).setClose(hexin20s.get(k).getClose());
                                    bangList.get(i).setHigh(hexin20s.get(k).getHigh());
                                }
                            }
                        }
                        bangListAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }

    }

    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar2);
        pool_id = getIntent().getStringExtra("pool_id");
        setTitleText(getIntent().getStringExtra("title") + "", true);
        initView();
        int[] size = UIUtil.getScreenSize(this);
        ViewGroup.LayoutParams param = iv.getLayoutParams();
        // Height is screen width / 2.5; a 1080-pixel-wide screen gives a 432-pixel-high image.
        param.height = (int) (size[0] / 2.5);
        iv.setLayoutParams(param);
        get("");
        // Page-stay timing starts only after the first list request is posted.
        startTime = TimeUtils2.getNowMills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling stops before the cancel, so runnable cannot subscribe again after order 9000 is
        // cancelled.
        handler.removeCallbacks(runnable);
        QuoteDataEng.getInstance().cancelOrder((short) 9000, true);
        insert();
    }

    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // The millisecond difference is cast to int, then integer-divided, so 65,400 ms becomes 65
        // seconds.
        int stayTime = (int) (endTime - startTime) / 1000;
        JSONObject insertParam = new JSONObject();
        insertParam.put("page", "和信20");
        insertParam.put("stayTime", stayTime);
        // Reports the page label and the seconds spent on this screen.
        requestController.insertJson(insertParam, "view", "https://stats.example/report/insert", this);
    }

    private void get(String search_time) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("select_time", search_time);
        map.put("curPage", "1");
        // Only the first page of 20 entries is requested; there is no further paging here.
        map.put("pageSize", "20");
        requestController.post(map, Url.getStockRe, 1);
    }

    private void getHistory(String klineReqs) {
        Map<String, String> map = new HashMap<>();
        map.put("dklineReqss", klineReqs);
        requestController.get(map, Url.getHighest, 2);
    }

    private void getDataStock() {
        // Clears earlier subscriptions first, so each 2-second tick leaves a single active
        // request.
        QuoteDataEng.getInstance().flashAllCancel();
        short[] columns = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        // Order id 9000 is the value dispatch switches on and onDestroy cancels; the columns array
        // is passed unchanged.
        QuoteDataEng.getInstance().addOptionPrice(stocks, columns, this, (short) 9000, false);
        Log.e("test", "开始请求行情了");
    }


    @Override
    public void initParam(Bundle savedInstanceState) {


    }

    @Override
    public void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tv_result = (TextView) findViewById(R.id.tv_result);
        checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        // The adapter renders bangList directly, so notifyDataSetChanged is enough after any
        // in-place change.
        bangListAdapter = new CalendarListAdapter2(this, R.layout.item_bang4, bangList);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.custom_empty_message, null);
        bangListAdapter.setEmptyView(emptyView);
        View headerView = LayoutInflater.from(this).inflate(R.layout.calendar_header2, null);
        bangListAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.fengxian, null);
        bangListAdapter.addFooterView(footerView);
        recyclerView.setAdapter(bangListAdapter);
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake reports true for this view id within 2000 ms, the click is
                // dropped.
                if (AntiShake.check(2000, view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                jumpStock(position);
            }
        });
    }

    private void jumpStock(int position) {
        Product product = new Product();
        // Market ID and stock type come from parse, so before a quote reply they hold whatever the
        // bean had from the server.
        product.setProduct_code(bangList.get(position).getCode());
        product.setProduct_name(bangList.get(position).getName());
        product.setStkMarketID(bangList.get(position).getMarketID());
        product.setStkType(bangList.get(position).getStockType());
        ArrayList<Product> list = new ArrayList<>();
        list.add(product);
        // Posted sticky so StockDetailsActivity can still read the one-element list after it
        // starts; extra position 0 points at that single product.
        EventBus.getDefault().postSticky(list);
        Intent intent = new Intent(this, StockDetailsActivity.class);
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
            case 9000://行情数据
                // Parsing and view updates are moved onto the UI thread with runOnUiThread.
                data = (OptionPriceData) reply;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("test", "收到行情数据了");
                        parse();
                        // Stops the 2-second re-requests once a quote reply has been parsed.
                        handler.removeCallbacks(runnable);
                        dismissProgressDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void errorReport(String s) {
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

    /**
     * The first null entry, an entry with null codeInfo, or one of the listed codes ends the loop;
     * entries after it are not applied, and the adapter is still refreshed.
     */
    private void parse() {
        if (data == null) {
            Log.e("test", "行情数据null");
            return;
        }
        // Each price entry is compared with every list bean by code; all beans with the same code
        // get the same values.
        for (int i = 0; i < data.m_Price.length; i++) {
            if (data.m_Price[i] == null) {
                break;
            }
            if ((data.m_Price[i] == null) || ((data.m_Price[i].m_codeInfo) == null) || (data.m_Price[i] == null)
                    || (data.m_Price[i].m_codeInfo.m_sCode.equals("399305")) || (data.m_Price[i].m_codeInfo.m_sCode.equals("1B0008"))
                    || (data.m_Price[i].m_codeInfo.m_sCode.equals("399003")) || (data.m_Price[i].m_codeInfo.m_sCode.equals("399002"))) {
                break;
            }
            for (int k = 0; k < bangList.size(); k++) {
                CalendarBean1 bangBean = bangList.get(k);
                if (data.m_Price[i] == null) {
                    return;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals(bangBean.getCode())) { //获取到股票数据
                    bangBean.setName(data.m_Price[i].m_codeInfo.m_sName);//m_bDecimal表示精度
                    bangBean.setCode(data.m_Price[i].m_codeInfo.m_sCode);
                    // Prices arrive as long integers and are formatted using the entry's decimal
                    // count.
                    String xianjia = MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal);
                    bangBean.setXianjia(xianjia);
                    String zhangfu = MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal);
                    bangBean.setZhangfu(zhangfu);
                    if (data.m_Price[i] != null) {
                        String zhangdie = MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal);
                        bangBean.setZhangdie(zhangdie);
                    }
                    bangBean.setMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
                    bangBean.setStockType(data.m_Price[i].m_codeInfo.m_bType);
                    String todayHigh = MathTools.longToString(data.m_Price[i].m_nHigh, data.m_Price[i].m_codeInfo.m_bDecimal);
                    bangBean.setTodayHigh(todayHigh);
                }
            }
        }
        Log.e("test", "行情数据size" + bangList.size());
        // A single refresh after all entries are applied, even when none matched.
        bangListAdapter.notifyDataSetChanged();
    }


    // Re-requests quotes every 2 seconds until quote data arrives in dispatch or a quote error comes
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick re-subscribes, schedules the next tick and shows a non-cancellable dialog;
            // dispatch or errorReport dismisses it.
            getDataStock();
            handler.postDelayed(this, 2000);
            showDialogUnCancel();
        }
    };


}
