/*
 * Shows the signed-in user's watch list of stocks with live quotes and lets the user sort it by
 * price, change rate or change amount. The server returns the user's stock list, which is turned
 * into a code/market array and subscribed on QuoteDataEng under request id 9000. Each quote push
 * comes back through dispatch, is applied on the UI thread, is sorted when a header tab is active,
 * and is rebuilt by parse into the Product list that StockAdapter shows. The header tab row and
 * every row's horizontal scroll view are kept at the same offset. Buttons open search, manage,
 * index, fund-flow, news and movement screens, some of them through sticky EventBus posts.
 */
package com.evtanix.app.redplate.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.NewsActivity;
import com.evtanix.app.redplate.activity.YiDongActivity;
import com.evtanix.app.redplate.activity.ZiJinActivity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.stock.activity.SelfSelectStockManageActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.StockAdapter;
import com.evtanix.app.redplate.stock.adapter.TabAdapter;
import com.evtanix.app.redplate.stock.bean.MyStockList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.bean.TabBean;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.CustomizeScrollView;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.OptionPriceData;
import dataStructure.StockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

import util.MathTools;

/**
 * Acts as the quote callback (QuoteDataInterface), the adapter's row-scroll listener and the click
 * handler for every toolbar and shortcut view.
 */
public class SelfSelectStockFragment2 extends LazyLoadFragment implements StockAdapter.OnTabScrollViewListener, QuoteDataInterface, View.OnClickListener {
    private View view;

    private CustomizeScrollView headHorizontalScrollView;

    private RecyclerView mHeadRecyclerView;
    private RecyclerView mContentRecyclerView;
    /**
     * The user's stock list from the server; parse reads its sort values, so it must be set before
     * the first quote push arrives.
     */
    private List<MyStockList> sortlist;
    /**
     * Wraps the same list object that parse clears and refills, so a notifyDataSetChanged call is
     * all it needs to redraw.
     */
    private StockAdapter mStockAdapter;
    private TabAdapter mTabAdapter;

    private ImageView iv_right;
    private LinearLayout ll_yidong, ll_zijin, ll_news, ll_zhishu;
    private TextView tv_toolbar_title;
    private View v_line;
    private TextView tv_num, tv_one, tv_two;
    private TextView tv_cancel;
    private LinearLayout ll_bianji;
    private ImageView iv_search, iv_set;

    public static SelfSelectStockFragment2 newInstance() {
        return new SelfSelectStockFragment2();
    }

    /**
     * Handles the user stock list reply. A 401 code clears saved prefs and opens login, but the
     * method goes on checking the request code. Only request 1 with code 200 builds the stocks
     * array and starts the quote subscription.
     */
    @Override
    public void requestSuccess(String result, int RequestCode) {
        super.requestSuccess(result, RequestCode);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (baseResult.getCode() == 401) {
            SPUtils.getInstance().clear();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        if (RequestCode == 1) {// 先获取数据
            if (baseResult.getCode() == 200) {
                sortlist = JSONObject.parseArray(((JSONArray) baseResult.getData()).toJSONString(), MyStockList.class);
                // Each row holds the stock code at slot 0 and the market as a byte at slot 1, the
                // pair shape passed to addOptionPrice.
                stocks = new Object[sortlist.size()][2];
                for (int i = 0; i < sortlist.size(); i++) {//添加数据到用户列表
                    stocks[i][0] = sortlist.get(i).getCode();
                    stocks[i][1] = (byte) sortlist.get(i).getMarket();
                }
                getDataStock();
            }
        }
    }

    /**
     * Header tab labels; tabs 0 to 2 map to sort fields in the tab click handler, and any other
     * tab only resets the other tabs' state.
     */
    String[] values = {"最新", "涨幅", "涨跌", "昨收"};
    private List<TabBean> tabData = new ArrayList<>();
    /**
     * Sort field selector read by sequence; 8 matches tab 0, 34 tab 1 and 35 tab 2, and the
     * starting value matches tab 0.
     */
    private int index = 8;
    /**
     * True means ascending order in sequence; set takes it from the clicked tab's new state.
     */
    private boolean isUp = true;

    /**
     * The inflated view is kept across calls, so EventBus registration and initView run only on
     * the first inflation, which pairs with the single unregister in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_self_select_stock2, container, false);
            EventBus.getDefault().register(this);
            initView();
        }
        return view;
    }


    /**
     * Runs on the main thread. A "clear" type empties the rows, and a "1A0001" type fills the
     * index header texts, coloured by the sign in getTwo. The event is then removed from sticky
     * storage so it is not delivered again to a later subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean msg) {
        String type = msg.getType();
        if (!StringUtils.isEmpty(type) && "clear".equals(type)) {
            list.clear();
            mStockAdapter.notifyDataSetChanged();
        }
        if (!StringUtils.isEmpty(type) && "1A0001".equals(type)) {
            tv_num.setText(msg.getNum());
            tv_one.setText(msg.getOne());
            tv_two.setText(msg.getTwo());
            GeGuSetColor(tv_num, msg.getTwo());
            GeGuSetColor(tv_one, msg.getTwo());
            GeGuSetColor(tv_two, msg.getTwo());
        }
        EventBus.getDefault().removeStickyEvent(msg);
    }

    /**
     * Picks the text color from the sign in s: one fixed color when it holds "+", another when it
     * holds "-", black otherwise; "+" is checked first.
     */
    private void GeGuSetColor(TextView tv, String s) {
        if (s.contains("+")) {
            tv.setTextColor(Color.parseColor("#de3031"));
        } else if (s.contains("-")) {
            tv.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the request with code 1, which requestSuccess uses to route the reply.
     */
    private void getUserStockList() {
        HashMap<String, String> map = new HashMap<>();
        requestController.get2(map, "https://trend.example/trend/hxtg-user/user/getUserStockList", 1);
    }

    /**
     * Cancels every existing quote subscription first, so only this fragment's current list keeps
     * pushing, then subscribes the stocks array.
     */
    private void getDataStock() {
        QuoteDataEng.getInstance().flashAllCancel();
        short[] fields = new short[]
                {0, 4, 5, 6, 7, 8, 9, 10,
                        13, 40, 41, 37,
                        33, 34, 35,
                        38, 41, 11, 1015};
        // Reference id 9000 is what dispatch matches to take the pushed OptionPriceData; the final
        // false argument is passed as is.
        QuoteDataEng.getInstance().addOptionPrice(stocks, fields, SelfSelectStockFragment2.this, (short) 9000, false);
    }


    OptionPriceData optionPriceData;
    /**
     * Null until the stock list arrives or after logout; the cancel button resubscribes only when
     * it is set.
     */
    private Object[][] stocks = null; // 股票数组

    /**
     * With no saved token it drops the array, stops all quote pushes and empties the rows before
     * showing the toast; otherwise it fetches the list, which later starts the subscription.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e("socket", "自选列表 lazyLoad getData");
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            stocks = null;
            QuoteDataEng.getInstance().flashAllCancel();
            list.clear();
            mStockAdapter.notifyDataSetChanged();
            toast("没有登录");
        } else {
            getUserStockList();
        }
    }


    /**
     * Quote engine callback, possibly off the UI thread; ids 2500 and 3000 are ignored.
     */
    @Override
    public void dispatch(int orderID, Object reply) {

        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000:// reference id passed in getDataStock
                final OptionPriceData data = ((OptionPriceData) reply);
                Activity activity = getActivity();
                // A detached fragment has no activity to post to, so the push is dropped.
                if (activity == null) {
                    break;
                }
                // The swap into optionPriceData, the sort and the list rebuild all run on the UI
                // thread, so parse and the adapter never see a half-updated list.
                activity.runOnUiThread(new Runnable() {// 更新列表数据
                    @Override
                    public void run() {
                        optionPriceData = data;
                        if (isSequence) {
                            optionPriceData = sequence(optionPriceData);
                        }
                        parse();
                    }
                });
                break;
        }
    }


    ArrayList<Product> list = new ArrayList<>();

    /**
     * Rebuilds every row from the latest push. Stops at the first null entry. Rows added before it
     * stay in the list, and the adapter is notified.
     */
    private void parse() {
        // Emptied first so each push fully replaces the rows instead of appending to them.
        list.clear();
        if (optionPriceData != null) {
            for (int i = 0; i < optionPriceData.m_Price.length; i++) {
                Product product = new Product();
                StockInfo stockInfo = optionPriceData.m_Price[i];
                if (stockInfo == null) {
                    break;
                }
                // The stock's decimal count goes to longToString so each long quote value becomes
                // a decimal string for Float.parseFloat.
                byte decimal = stockInfo.m_codeInfo.m_bDecimal;
                String sNowPrice = MathTools.longToString(stockInfo.m_nCur, decimal);
                String sRate = MathTools.longToString(stockInfo.m_nDifferRange, decimal);
                String sPreClose = MathTools.longToString(stockInfo.m_nPreCls, decimal);
                String sOpen = MathTools.longToString(stockInfo.m_nOpen, decimal);
                product.setProduct_code(stockInfo.m_codeInfo.m_sCode);
                product.setProduct_name(stockInfo.m_codeInfo.m_sName);
                product.setPrice(Float.parseFloat(sNowPrice));
                product.setMinus_scale(Float.parseFloat(sRate));
                product.setClose_price(Float.parseFloat(sPreClose));
                product.setOpen_price(Float.parseFloat(sOpen));
                product.setStkMarketID(stockInfo.m_codeInfo.m_bMarket);
                product.setStkType(stockInfo.m_codeInfo.m_bType);
                // The loop does not break, so if a code appears twice in sortlist the last match's
                // sort value is kept; with no match the Product keeps its default sort.
                for (int j = 0; j < sortlist.size(); j++) {
                    if (stockInfo.m_codeInfo.m_sCode.equals(sortlist.get(j).getCode())) {
                        product.setSort(sortlist.get(j).getSort());
                    }
                }

                list.add(product);
            }
        }
        mStockAdapter.notifyDataSetChanged();

    }

    /**
     * Sorts the given list in place by sort value, smallest first, and returns that same list;
     * equal values compare as 0, so Collections.sort keeps their order.
     */
    public List<Product> search(List<Product> list) {
        Collections.sort(list, new Comparator<Product>() {
            @Override
            public int compare(Product o1, Product o2) {
                if (o1.getSort() > o2.getSort()) {
                    return 1;
                }
                if (o1.getSort() == o2.getSort()) {
                    return 0;
                }
                return -1;
            }
        });

        return list;
    }


    /**
     * Set by showCancel; while true, every new push is sorted before parse.
     */
    boolean isSequence = false;


    /**
     * AntiShake ignores a second click on the same view id within 1000 ms.
     */
    @Override
    public void onClick(View v) {
        if (AntiShake.check(1000L, v.getId())) {    //判断是否多次点击
            Log.e("test", "您点击太快了");
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.iv_search:
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), SearchStockActivity.class));
                break;
            case R.id.iv_set:
                startActivity(new Intent(getActivity(), SelfSelectStockManageActivity.class));

                break;
            // Opens the detail screen for one fixed index: a one-item list is posted as a sticky
            // event for StockDetailsActivity, and position 0 selects that item.
            case R.id.ll_zhishu:
                Product objectZhi = new Product();
                objectZhi.setProduct_code("1A0001");
                objectZhi.setProduct_name("上证指数");
                objectZhi.setStkMarketID((byte) 1);
                objectZhi.setStkType((byte) 1);
                ArrayList<Product> listZhi = new ArrayList<>();
                listZhi.add(objectZhi);
                EventBus.getDefault().postSticky(listZhi);
                Intent intentZhi = new Intent(getActivity(), StockDetailsActivity.class);
                intentZhi.putExtra("position", 0);
                startActivity(intentZhi);

                break;
            case R.id.ll_zijin:
                jump(0);
                break;
            case R.id.ll_yidong:
                jump(2);
                break;
            case R.id.ll_news:
                jump(1);
                break;
            case R.id.ll_bianji:
                startActivity(new Intent(getActivity(), SelfSelectStockManageActivity.class));
                break;

            case R.id.tv_cancel:
                // Position -1 matches no tab, so every tab's state goes back to 0.
                clear(-1);
                mTabAdapter.notifyDataSetChanged();
                // Resubscribing brings a fresh push, and since showCancel(false) stops sorting, it
                // shows in server order.
                if (stocks != null) {
                    getDataStock();
                }
                showCancel(false);
                break;
        }
    }

    /**
     * Without a token it opens login. Otherwise every shown code is joined with a trailing comma,
     * e.g. rows A and B give "A,B,". Position 0 opens ZiJinActivity, 1 NewsActivity and 2
     * YiDongActivity, each given the codes string.
     */
    private void jump(int position) {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            StringBuffer codes = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                codes.append(list.get(i).getProduct_code() + ",");
            }
            switch (position) {
                case 0:
                    Intent intent1 = new Intent(getActivity(), ZiJinActivity.class);
                    intent1.putExtra("codes", codes.toString());
                    startActivity(intent1);
                    break;
                case 1:
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    intent.putExtra("codes", codes.toString());
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent2 = new Intent(getActivity(), YiDongActivity.class);
                    intent2.putExtra("codes", codes.toString());
                    startActivity(intent2);
                    break;
            }
        }
    }

    /**
     * Sets the flag that makes dispatch keep sorting later pushes, and shows the cancel button
     * only while sorting is on.
     */
    private void showCancel(boolean sorting) {
        isSequence = sorting;
        if (sorting) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts m_Price in place over the first m_nLen entries and returns the same object. Index
     * picks the field (m_nCur, m_nDifferRange or m_nDifference), and any other index leaves the
     * order unchanged. For each i, every later j is compared against slot i, and the two are
     * swapped when out of order. Ascending with m_nCur [30,10,20]: i=0 swaps with j=1 giving
     * [10,30,20]; i=1 swaps with j=2 giving [10,20,30].
     */
    private OptionPriceData sequence(OptionPriceData optionPriceData) {
        if (optionPriceData != null) {
            switch (index) {
                case 8://最新

                    for (int i = 0; i < optionPriceData.m_nLen; i++) {
                        int k = i;
                        StockInfo t;
                        for (int j = i + 1; j < optionPriceData.m_nLen; j++) {
                            if (!isUp) {
                                if (optionPriceData.m_Price[k].m_nCur < optionPriceData.m_Price[j].m_nCur) {
                                    t = optionPriceData.m_Price[j];
                                    optionPriceData.m_Price[j] = optionPriceData.m_Price[k];
                                    optionPriceData.m_Price[k] = t;
                                }
                            } else {
                                if (optionPriceData.m_Price[k].m_nCur > optionPriceData.m_Price[j].m_nCur) {
                                    t = optionPriceData.m_Price[j];
                                    optionPriceData.m_Price[j] = optionPriceData.m_Price[k];
                                    optionPriceData.m_Price[k] = t;
                                }
                            }
                        }
                    }


                    break;
                case 34://涨幅

                    for (int i = 0; i < optionPriceData.m_nLen; i++) {
                        int k = i;
                        StockInfo t;
                        for (int j = i + 1; j < optionPriceData.m_nLen; j++) {
                            if (!isUp) {
                                if (optionPriceData.m_Price[k].m_nDifferRange < optionPriceData.m_Price[j].m_nDifferRange) {
                                    t = optionPriceData.m_Price[j];
                                    optionPriceData.m_Price[j] = optionPriceData.m_Price[k];
                                    optionPriceData.m_Price[k] = t;
                                }
                            } else {
                                if (optionPriceData.m_Price[k].m_nDifferRange > optionPriceData.m_Price[j].m_nDifferRange) {
                                    t = optionPriceData.m_Price[j];
                                    optionPriceData.m_Price[j] = optionPriceData.m_Price[k];
                                    optionPriceData.m_Price[k] = t;
                                }
                            }
                        }
                    }


                    break;
                case 35://涨跌
                    for (int i = 0; i < optionPriceData.m_nLen; i++) {
                        int k = i;
                        StockInfo t;
                        for (int j = i + 1; j < optionPriceData.m_nLen; j++) {
                            if (!isUp) {
                                if (optionPriceData.m_Price[k].m_nDifference < optionPriceData.m_Price[j].m_nDifference) {
                                    t = optionPriceData.m_Price[j];
                                    optionPriceData.m_Price[j] = optionPriceData.m_Price[k];
                                    optionPriceData.m_Price[k] = t;
                                }
                            } else {
                                if (optionPriceData.m_Price[k].m_nDifference > optionPriceData.m_Price[j].m_nDifference) {
                                    t = optionPriceData.m_Price[j];
                                    optionPriceData.m_Price[j] = optionPriceData.m_Price[k];
                                    optionPriceData.m_Price[k] = t;
                                }
                            }
                        }
                    }
                    break;

            }
        }

        return optionPriceData;
    }

    /**
     * Binds all views and listeners once. The header tabs all start at state 0, and the content
     * adapter is bound to the shared list.
     */
    private void initView() {
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setImageResource(R.drawable.icon_search_black);
        iv_right.setVisibility(View.VISIBLE);
        tv_toolbar_title = (TextView) view.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("自选");

        v_line = view.findViewById(R.id.v_line);

        ll_yidong = view.findViewById(R.id.ll_yidong);
        ll_zijin = view.findViewById(R.id.ll_zijin);
        ll_news = view.findViewById(R.id.ll_news);
        ll_zhishu = view.findViewById(R.id.ll_zhishu);

        ll_news.setOnClickListener(this);
        ll_zijin.setOnClickListener(this);
        ll_yidong.setOnClickListener(this);
        ll_zhishu.setOnClickListener(this);

        ll_bianji = view.findViewById(R.id.ll_bianji);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_cancel.setOnClickListener(this);
        ll_bianji.setOnClickListener(this);

        iv_search = view.findViewById(R.id.iv_search);
        iv_set = view.findViewById(R.id.iv_set);
        iv_search.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        mHeadRecyclerView = (RecyclerView) view.findViewById(R.id.headRecyclerView);
        mContentRecyclerView = (RecyclerView) view.findViewById(R.id.contentRecyclerView);
        headHorizontalScrollView = (CustomizeScrollView) view.findViewById(R.id.headScrollView);
        mHeadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        for (int i = 0; i < values.length; i++) {
            tabData.add(new TabBean(values[i], 0));
        }
        mTabAdapter = new TabAdapter(R.layout.item_tab, tabData, getActivity());
        mHeadRecyclerView.setNestedScrollingEnabled(false);
        mHeadRecyclerView.setAdapter(mTabAdapter);
        // Each tab click resets the other tabs, maps the tab to a sort field, then lets set flip
        // its direction and re-sort at once.
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }
                clear(position);
                switch (position) {
                    case 0:
                        index = 8;
                        set(position);
                        break;
                    case 1:
                        index = 34;
                        set(position);
                        break;
                    case 2:
                        index = 35;

                        set(position);
                        break;
                }
            }
        });
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are opened by both an item click and the adapter's own click callback, and both go
        // through jumpStock.
        mStockAdapter = new StockAdapter(getActivity(), R.layout.item_content_layout, list);
        mContentRecyclerView.setAdapter(mStockAdapter);
        mContentRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        mStockAdapter.setOnTabScrollViewListener(this);
        mStockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }
                jumpStock(position);
            }
        });
        mStockAdapter.setC(new StockAdapter.click() {
            @Override
            public void click(int position) {
                jumpStock(position);
            }
        });
        mStockAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        initListener();
    }

    /**
     * Copies the tapped row's identity into a one-item list and posts it as a sticky event before
     * starting StockDetailsActivity, which gets position 0 into that list. The local list hides
     * the field only inside this method.
     */
    private void jumpStock(int position) {
        Product object = new Product();
        object.setProduct_code(list.get(position).getCode());
        object.setProduct_name(list.get(position).getName());
        object.setStkMarketID(list.get(position).getStkMarketID());
        object.setStkType(list.get(position).getStkType());
        ArrayList<Product> list = new ArrayList<>();
        list.add(object);
        EventBus.getDefault().postSticky(list);
        Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Sets state 0 on every tab except the one at position, so the clicked tab keeps the state its
     * next updateType works from.
     */
    private void clear(int position) {
        for (int i = 0; i < tabData.size(); i++) {
            if (position != i) {
                tabData.get(i).setType(0);
            }
        }
    }

    /**
     * Sorts the last received data right away and rebuilds the rows, so the new order shows
     * without waiting for the next push; showCancel(true) keeps later pushes sorted the same way.
     */
    private void set(int position) {
        showCancel(true);
        // A returned state of 1 means ascending; any other value means descending.
        isUp = tabData.get(position).updateType() == 1;
        optionPriceData = sequence(optionPriceData);
        parse();
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the header and every row's horizontal scroll in step, and shows the divider line only
     * when the header is scrolled away from 0.
     */
    private void initListener() {
        headHorizontalScrollView.setViewListener(new CustomizeScrollView.OnScrollViewListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                for (CustomizeScrollView scrollView : mStockAdapter.getScrollViews()) {
                    scrollView.scrollTo(l, 0);
                }
                if (l == 0) {
                    v_line.setVisibility(View.GONE);
                } else {
                    v_line.setVisibility(View.VISIBLE);
                }
            }
        });
        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rows that scroll into view are moved to the adapter's stored horizontal offset,
                // so new rows line up with the rest.
                for (CustomizeScrollView scrollView : mStockAdapter.getScrollViews()) {
                    scrollView.scrollTo(mStockAdapter.getOffestX(), 0);
                }
            }
        });
    }

    /**
     * Called by the adapter when a row is scrolled, so the header follows it; the null check
     * covers calls made before the header view is bound.
     */
    @Override
    public void scrollTo(int l, int t) {
        if (headHorizontalScrollView != null) {
            headHorizontalScrollView.scrollTo(l, 0);
        }

    }

    @Override
    public void errorReport(String reason) {

    }
}
