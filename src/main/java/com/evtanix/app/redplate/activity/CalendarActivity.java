/*
 * Shows a week-view calendar and the stock list for the picked date, with live quote prices merged
 * into each row. A date change posts a list request (what 1), and the reply fills bangList and
 * builds the stocks code table. A non-empty table starts a runnable that registers a quote
 * subscription under order 9000 every two seconds behind an uncancelable dialog. The first price
 * reply or quote error stops that loop. Each 9000 reply is stored in data and merged into the
 * matching rows by parse() on the UI thread. Tapping a row hands the stock to StockDetailsActivity
 * through a sticky EventBus post. onDestroy stops polling, cancels order 9000 and reports how long
 * the page stayed open.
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
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.CalendarListAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.widget.AntiShake;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.listener.OnCalendarScrollingListener;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.TimeUtils;
import test.liruimin.utils.utils.TimeUtils2;
import test.liruimin.utils.utils.UIUtil;

import util.MathTools;

public class CalendarActivity extends BaseActivity implements QuoteDataInterface {
    /**
     * Adapter's backing list; parse() edits these beans in place, so rows update without being
     * replaced.
     */
    private List<CalendarBean1> bangList = new ArrayList<>();
    private CalendarListAdapter bangListAdapter;
    ImageView iv;
    private Miui9Calendar miui9Calendar;
    private TextView tv_result;
    private CheckModel checkModel;
    private ArrayList<Product> list = new ArrayList<>();
    /**
     * One row per bean: [0] the stock code string, [1] the exchange as a byte; rebuilt on every
     * list reply and passed to addOptionPrice.
     */
    private Object[][] stocks = null;

    @Override
    public void initParam(Bundle parm) {

    }

    @Override
    public void requestSuccess(String result, int what) {
        super.requestSuccess(result, what);
        BaseResult baseResult = json.parseObject(result, BaseResult.class);
        switch (what) {
            case 1:
                // Cleared before the code check, so a failed or empty reply leaves an empty list,
                // an empty table and no polling.
                bangList.clear();
                bangListAdapter.notifyDataSetChanged();
                if (baseResult.getCode() == 1) {
                    if (baseResult.getData() != null) {
                        List<CalendarBean1> list = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), CalendarBean1.class);
                        bangList.addAll(list);
                        bangListAdapter.notifyDataSetChanged();
                    }
                }
                stocks = new Object[bangList.size()][2];
                for (int i = 0; i < bangList.size(); i++) {

                    if (bangList.size() > 0) {

                        stocks[i][0] = bangList.get(i).getCode();
                        // The exchange text is parsed as an int and narrowed to a byte, e.g. "1"
                        // becomes 1.
                        byte typeByte = (byte) Integer.valueOf(bangList.get(i).getStock_exchange()).intValue();
                        stocks[i][1] = typeByte;//代码类型
                    }

                }
                if (stocks.length > 0) {
                    // Zero delay queues the first poll on the main-thread handler right after this
                    // reply is handled.
                    handler.postDelayed(runnable, 0);
                }
                break;
        }
    }

    /**
     * startTime is set in onCreate and endTime in insert(); their difference is the reported stay
     * time.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setTitleText("" + getIntent().getStringExtra("title"), true);
        initView();
        int[] screen = UIUtil.getScreenSize(CalendarActivity.this);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();

        // Height comes from the first value of the screen size, e.g. 1080 / 2.5 = 432 pixels.
        layoutParams.height = (int) (screen[0] / 2.5);
        iv.setLayoutParams(layoutParams);
        startTime = TimeUtils2.getNowMills();//获取当前时间
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        // Only this page's price order (9000) is dropped; the screen shown again may already have
        // subscribed its own quotes.
        QuoteDataEng.getInstance().cancelOrder((short) 9000, true);
        insert();
    }

    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // The millisecond difference is cast to int before the division, e.g. 65400 ms gives 65
        // seconds.
        int diff = (int) (endTime - startTime) / 1000;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", "金股轮动");
        jsonObject.put("stayTime", diff);
        // Reports the page label and whole seconds stayed through the request controller's
        // insertJson call.
        requestController.insertJson(jsonObject, "view", "https://trend.example/trend/app-user/report/insert", CalendarActivity.this);
    }

    /**
     * Always asks for the first page of 20 rows of type "1" for the date; the reply is handled as
     * what 1.
     */
    private void get(String select_time) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("select_time", select_time);
        map.put("curPage", "1");
        map.put("pageSize", "20");
        requestController.post(map, Url.getStockRe, 1);
    }

    private void getDataStock() {
        // Every poll cancels all existing quote subscriptions first, so each run holds only one
        // registration for the current stocks table.
        QuoteDataEng.getInstance().flashAllCancel();
        //要获得的数据描述


        short[] sFieldList = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};

        //注册行情回调
        QuoteDataEng.getInstance().addOptionPrice(stocks, sFieldList, CalendarActivity.this, (short) 9000, false);
        Log.e("test", "开始请求行情了");
    }


    @Override
    public void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tv_result = (TextView) findViewById(R.id.tv_result);
        miui9Calendar = (Miui9Calendar) findViewById(R.id.miui9Calendar);
        // Week view with single default checking; the date shown drives the list through the
        // change listener below.
        miui9Calendar.setCalendarState(CalendarState.WEEK);
        //设置选中模式
        checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
        miui9Calendar.setCheckMode(checkModel);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        bangListAdapter = new CalendarListAdapter(this, R.layout.item_bang3, bangList);
        // The empty view shows when bangList has no rows; the header and footer stay around the
        // list.
        bangListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.custom_empty_message, null));
        bangListAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.calendar_header, null));
        bangListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.fengxian, null));
        recyclerView.setAdapter(bangListAdapter);
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap on the same view within 2000 ms is ignored instead of opening
                // details twice.
                if (AntiShake.check(2000L, view.getId())) {   //判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }
                jumpStock(position);
            }
        });
        miui9Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                tv_result.setText(localDate + "");

                // A request is made only when TimeUtils.getTime accepts the date against
                // TimeUtils.getDate(); otherwise the list is just cleared, and the stocks table is
                // left as it was.
                if (TimeUtils.getTime(localDate + "", TimeUtils.getDate())) {
                    get(localDate + "");
                } else {
                    bangList.clear();
                    bangListAdapter.notifyDataSetChanged();
                }
            }
        });

        miui9Calendar.setOnCalendarMultipleChangedListener(new OnCalendarMultipleChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currPagerCheckDateList, List<LocalDate> allCheckDateList, DateChangeBehavior dateChangeBehavior) {
                // Shows counts of checked dates for the current page and for all pages.
                tv_result.setText(year + "年" + month + "月 " + "当前页面选中 " + currPagerCheckDateList.size() + "个  总共选中" + allCheckDateList.size() + "个");
            }
        });


        miui9Calendar.setOnCalendarScrollingListener(new OnCalendarScrollingListener() {
            @Override
            public void onCalendarScrolling(float offset) {

                // Logs only; scrolling changes no state.
                Log.d(TAG, "onCalendarScrolling：：" + offset);

            }
        });
    }

    /**
     * Copies code, name, market and type from the tapped bean; market and type are the values
     * parse() saved from the quote.
     */
    private void jumpStock(int position) {
        Product product = new Product();
        product.setProduct_code(bangList.get(position).getCode());
        product.setProduct_name(bangList.get(position).getName());
        product.setStkMarketID(bangList.get(position).getMarketID());
        product.setStkType(bangList.get(position).getStockType());
        ArrayList<Product> data = new ArrayList<>();
        data.add(product);
        // The post is sticky, so the details screen can still read the one-item list after it
        // starts; position 0 points at that single item.
        EventBus.getDefault().postSticky(data);
        Intent intent = new Intent(CalendarActivity.this, StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    //行情回调，收到价格数据后刷新列表
    @Override
    public void dispatch(int orderID, Object reply) {

        // Only 9000, the order id registered in getDataStock, does any work; 2500 and 3000 fall
        // through.
        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000://行情价格回调
                // Stored in the field for parse(), which reads it later inside runOnUiThread.
                data = (OptionPriceData) reply;

                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("test", "收到行情数据了");
                        parse();
                        // Stops the two-second repost after the first reply, while later 9000
                        // replies still run parse() and refresh the rows.
                        handler.removeCallbacks(runnable);
                        dismissProgressDialog();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void errorReport(String info) {
        Log.e("test", "行情数据errorReport");
        // A quote error ends the polling and its progress bar, as a price reply does.
        runOnUiThread(new Runnable() {
            public void run() {
                handler.removeCallbacks(runnable);
                dismissProgressDialog();
            }
        });
    }

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {

        public void run() {
            // handler自带方法实现定时器
            getDataStock();
            // The runnable reposts itself every 2 seconds and shows a blocking dialog. It keeps
            // polling until a 9000 reply or a quote error removes the pending run and dismisses the
            // dialog.
            handler.postDelayed(this, 2 * 1000);

            // Shown after each repost, so the dialog stays up until a reply or an error dismisses
            // it.
            showDialogUnCancel();
        }
    };
    /**
     * Latest quote reply; it stays null until the first 9000 callback, and parse() returns early
     * in that case.
     */
    OptionPriceData data;

    private void parse() {
        if (data == null) {
            Log.e("test", "行情数据null");
            return;
        }
        // A null entry, a missing code info, or one of the four listed codes stops the scan but
        // still refreshes.
        for (int i = 0; i < data.m_Price.length; i++) {
            if (data.m_Price[i] == null) {
                break;
            }
            if (data.m_Price == null || data.m_Price[i].m_codeInfo == null) {
                break;
            }
            if (data.m_Price[i] != null) {
                if (data.m_Price[i].m_codeInfo.m_sCode.equals("399305")) {
                    break;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals("1B0008")) {
                    break;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals("399003")) {
                    break;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals("399002")) {
                    break;
                }
            }

            // Matches by code against every bean, so each bean sharing a code gets the same price
            // fields.
            for (int j = 0; j < bangList.size(); j++) {
                CalendarBean1 bean = bangList.get(j);
                //主要功能用于判断查询出来的数据是否和对照条件相等，如果相等就赋值,如果不相等就下一个
                if (data.m_Price[i] == null) {
                    return;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals(bean.getCode())) {
                    bean.setName(data.m_Price[i].m_codeInfo.m_sName);//股票名字
                    bean.setCode(data.m_Price[i].m_codeInfo.m_sCode);//股票代码
                    // Price, change percent and change amount come from integer quote fields,
                    // converted using the code's decimal count from m_bDecimal.
                    bean.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal));//股票现价
                    bean.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal));//股票涨幅
                    if (data.m_Price[i] != null) {
                        bean.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal));//股票涨跌
                    }
                    // Market and type are kept on the bean so jumpStock can pass them on to
                    // Product.
                    bean.setMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
                    bean.setStockType(data.m_Price[i].m_codeInfo.m_bType);
                }
            }
        }
        Log.e("test", "行情数据size" + bangList.size());
        // One refresh after the scan, also reached when a break ends the loop early.
        bangListAdapter.notifyDataSetChanged();
    }
}
