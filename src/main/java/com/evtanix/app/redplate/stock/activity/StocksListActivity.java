/*
 * Shows a paged, sortable list of quotes for one block. initData reads the block id, title and
 * order id from the launching intent, initView builds the list and a two-column sort header, and
 * requestData asks QuoteDataEng for one page. Replies arrive through dispatch, which moves to the
 * UI thread and hands them to setData and parseData to rebuild or extend bangList. The fields
 * currentPage, shortIndex, squenceIndex and isSequence are shared state: header taps, the cancel
 * button, pull-to-refresh and load-more change them, then call requestData again. Tapping a row
 * posts that stock as a sticky event and opens StockDetailsActivity.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.adapter.BangListAdapter;
import com.evtanix.app.redplate.stock.adapter.TabAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.bean.TabBean;
import com.evtanix.app.redplate.stock.neteng.ReceiveData;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.widget.AntiShake;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.BangListBean;
import test.liruimin.utils.utils.RecycleViewDivider;

import util.MathTools;

/**
 * Passed as the callback to every order it places, so replies come back through dispatch.
 */
public class StocksListActivity extends BaseActivity implements QuoteDataInterface,ReceiveData {

    private BangListAdapter bangListAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<BangListBean> bangList = new ArrayList<>();
    private TextView tv_cancel;
    private RecyclerView mHeadRecyclerView;
    private TabAdapter mTabAdapter;
    /**
     * Sort direction sent with each rank order; set() flips it between 0 and 1 on every header
     * tap, even when a different tab is tapped, and the cancel button resets it to 0.
     */
    private byte squenceIndex = 0;
    /**
     * Base id read from QuoteDataEng on each request; adding orderID to it gives thisID.
     */
    private short currentOrderID = 0;
    private long currentBlockID;
    private int currentPage = 0;
    /**
     * Rows per page: a request for page n starts at row n * 25, so page 2 starts at row 50.
     */
    private int PageLine = 25;
    /**
     * Computed from the reply's totalsize in setData; loadMore stops once currentPage reaches
     * totalPage - 1.
     */
    private int totalPage = 0;
    /**
     * Narrowed to short from the int extra, so a value outside the short range wraps; it chooses
     * the request type, the second header label and the default sort field.
     */
    private short orderID;
    private int orderID2;//记住传入的原始orderID
    /**
     * Id of the last rank order, which refresh and loadMore cancel before asking for another page;
     * the sum in requestData is cast to short, so it wraps on overflow.
     */
    private short thisID;
    private int index;
    /**
     * Sort field sent with the rank order; header taps and requestData choose it from orderID and
     * the tapped column.
     */
    private short shortIndex = 34;
    /**
     * The second label is overwritten in initView according to orderID, so each instance keeps its
     * own copy.
     */
    String[] values = new String[]{"现价", "涨幅"};
    private List<TabBean> tabData = new ArrayList<>();
    private short[] defaultFields;
    /**
     * True once a header tab is tapped; while true, requestData keeps the user's shortIndex
     * instead of the default for orderID 2000, 7000 or 8000.
     */
    boolean isSequence = false;

    @Override
    public void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        bangListAdapter = new BangListAdapter(this, R.layout.item_bang2, bangList);
        recyclerView.setAdapter(bangListAdapter);
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {//判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }
                jumpStock(position);
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Relies on initData having run first in onCreate, so orderID already holds the intent
        // value when the second label is picked.
        if (orderID == 7000) {
            values[1] = "换手率";
        } else if (orderID == 8000) {
            values[1] = "量比";
        } else {
            values[1] = "涨幅";
        }
        // Each tab starts with type 0, the same state clear() restores for tabs that were not
        // tapped.
        for (int i = 0; i < values.length; i++) {
            tabData.add(new TabBean(values[i], 0));
        }
        mHeadRecyclerView = findViewById(R.id.headRecyclerView);
        // Two columns, one per label, so the header is a single row of tabs.
        mHeadRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mTabAdapter = new TabAdapter(R.layout.item_tab2, tabData, this);
        mHeadRecyclerView.setNestedScrollingEnabled(false);
        mHeadRecyclerView.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Resets every other tab first, so only the tapped tab keeps a direction mark.
                clear(position);
                switch (position) {
                    case 0:
                        shortIndex = 8;
                        set(position);
                        break;
                    case 1:
                        shortIndex = 34;
                        // The second column's field depends on orderID with the same mapping
                        // requestData uses when no tab is tapped: 34 by default, 37 for 7000 and
                        // 33 for 8000.
                        if (orderID == 7000) shortIndex = 37;
                        else if (orderID == 8000) shortIndex = 33;
                        set(position);
                        break;
                    case 2:
                        shortIndex = 35;
                        set(position);
                        break;
                }
            }
        });
    }

    /*
     *  跳转个股详情界面
     * */
    private void jumpStock(int position) {

        Product product = new Product();
        product.setProduct_code(bangList.get(position).getCode());
        product.setProduct_name(bangList.get(position).getName());
        product.setStkMarketID(bangList.get(position).getMarketID());
        product.setStkType(bangList.get(position).getStockType());
        List<Product> productList = new ArrayList<>();
        productList.add(product);
        // Posted sticky so the detail screen can still receive the list after it is created; the
        // position 0 extra points at the single product in that list.
        EventBus.getDefault().postSticky(productList);
        Intent intent = new Intent(StocksListActivity.this, StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    private void showCancel(boolean isShow) {
        // The flag and the cancel button's visibility always change together.
        isSequence = isShow;
        if (isShow) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    private void set(int position) {
        //设置顺序
        showCancel(true);
        // The direction alternates on each tap: going from 0 to 1 marks the tab 1, going from 1 to
        // 0 marks it -1.
        if (squenceIndex == 0) {
            squenceIndex = 1;
            tabData.get(position).setType(1);
        } else {
            squenceIndex = 0;
            tabData.get(position).setType(-1);
        }
        mTabAdapter.notifyDataSetChanged();
        // The new sort starts again from the first page.
        currentPage = 0;
        requestData();
    }

    private void clear(int position) {
        //一次只可点击一个切换，其他需要恢复初始值
        for (int i = 0; i < tabData.size(); i++) {
            // A position of -1, as the cancel button passes, matches no tab, so every tab is
            // reset.
            if (position != i) {
                tabData.get(i).setType(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocks_list);
        // initData must run before initView and requestData, as both read orderID, currentBlockID
        // or defaultFields set there.
        initData();
        initView();
        requestData();
    }

    private void initData() {
        Intent intent = getIntent();
        currentBlockID = intent.getLongExtra("currentBlockID", 0);
        String stName = intent.getStringExtra("m_sName");
        orderID = (short) intent.getIntExtra("orderID", 0);
        orderID2 = getIntent().getIntExtra("orderID", 0);
        // Quote field list sent with the 3000 index order and with every rank order.
        defaultFields = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        setTitleText(stName, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Returns to the unsorted state: all tabs cleared, direction 0, field 34, page 0;
                // showCancel(false) also clears isSequence, so requestData can apply the default
                // field for orderID.
                clear(-1);
                squenceIndex = 0;
                shortIndex = 34;
                mTabAdapter.notifyDataSetChanged();
                showCancel(false);
                currentPage = 0;
                requestData();
                break;
        }
    }

    protected void requestData() {
        // Drops pending requests before placing the new one and reads a fresh base id for thisID.
        QuoteDataEng.getInstance().flashAllCancel();
        currentOrderID = QuoteDataEng.getInstance().getOrderID();
        // Orders 8500 and 3000 request an index list with no offset or count, so paging and
        // sorting do not apply to them.
        if (orderID == 8500) {
            QuoteDataEng.getInstance().addHKIndexOrder(StocksListActivity.this, null, orderID);
        } else if (orderID == 3000) {
            QuoteDataEng.getInstance().addHSIndexOrder(StocksListActivity.this, defaultFields, orderID);
        } else {
            //获取排行数据
            if (!isSequence && orderID == 2000) {
                // Without a user sort the field follows orderID here and in the two branches
                // below; once a tab was tapped, shortIndex keeps that tab's value.
                shortIndex = 34;
            } else if (!isSequence && orderID == 7000) {
                shortIndex = 37;
            } else if (!isSequence && orderID == 8000) {
                shortIndex = 33;
            } else if (orderID == 2) {
                // Order 2 always sorts by field 8, then takes orderID2 as its order id.
                shortIndex = 8;
                orderID = (short) orderID2;
            }
            thisID = (short) (currentOrderID + orderID);
            // Asks for PageLine rows starting at currentPage * PageLine; on page 1 that is offset
            // 25, count 25.
            QuoteDataEng.getInstance().addRankOrder(currentBlockID, currentPage * PageLine, (short) PageLine, shortIndex, squenceIndex, defaultFields, StocksListActivity.this, thisID);
        }
    }

    public void refresh() {
        // Only goes back to page 0; already on page 0 it shows a message and stops the indicator
        // itself, as no reply will arrive to do it.
        if (currentPage > 0) {
            currentPage = 0;
            if (QuoteDataEng.getInstance() != null)
                QuoteDataEng.getInstance().cancelOrder(thisID, true);
            requestData();
            index = 0;
        } else {
            Toast.makeText(getApplicationContext(), "已经是第一页！", Toast.LENGTH_SHORT).show();
            onLoad();
        }
    }

    public void loadMore() {
        // With totalsize 60, totalPage is 3 and the last page index is 2; when totalPage is 0 the
        // test fails and no request is sent.
        if (currentPage < totalPage - 1) {
            currentPage++;
            if (QuoteDataEng.getInstance() != null)
                QuoteDataEng.getInstance().cancelOrder(thisID, true);
            requestData();
            index = currentPage;
        } else {
            Toast.makeText(getApplicationContext(), "已经是最后一页！", Toast.LENGTH_SHORT).show();
            onLoad();
        }
    }

    private void onLoad() {
        // Both indicators are finished, since the same call ends either a pull-down or a
        // load-more.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }

    OptionPriceData optionPriceData;

    @Override
    public void dispatch(final int orderID, Object reply) {
        // The data is stored on the UI thread and read there by setData.
        final OptionPriceData data = (OptionPriceData) reply;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                optionPriceData = data;
                // Stops both pull indicators and cancels remaining requests before the list is
                // filled.
                onLoad();
                QuoteDataEng.getInstance().flashAllCancel();
                setData(orderID);
            }
        });
    }

    private synchronized void setData(int orderID) {
        // Rounds totalsize up to whole pages: 60 rows gives page 2 with 10 rows left over, so
        // totalPage is 3; 50 rows gives exactly 2.
        int page = optionPriceData.totalsize / PageLine;
        if (PageLine * page == optionPriceData.totalsize) {
            totalPage = page;
        } else totalPage = page + 1;
        // An index list (8500, 3000) comes whole in one reply, as its request takes no page.
        if (this.orderID == 8500 || this.orderID == 3000) totalPage = 1;
        // Page 0 replaces the list; later pages append, so load-more extends the rows already
        // shown.
        if (currentPage == 0) {
            bangList.clear();
        }
        // Passes the dispatch argument orderID rather than the field, so the extra column in
        // parseData follows the id the reply came with.
        parseData(optionPriceData, bangList, orderID);
        bangListAdapter.notifyDataSetChanged();
    }

    private void parseData(OptionPriceData optionPriceData, List<BangListBean> bangList, int orderID) {
        if (optionPriceData == null) return;
        // Stops at the first null entry, so entries after it in the array are not shown.
        for (int i = 0; i < optionPriceData.m_Price.length; i++) {
            if (optionPriceData.m_Price[i] == null) {
                return;
            }
            // One of these codes is skipped, and the entries after it are still added.
            if (optionPriceData.m_Price[i] == null
                    || optionPriceData.m_Price[i].m_codeInfo == null
                    || optionPriceData.m_Price[i] == null
                    || optionPriceData.m_Price[i].m_codeInfo.m_sCode.equals("399305")
                    || optionPriceData.m_Price[i].m_codeInfo.m_sCode.equals("1B0008")
                    || optionPriceData.m_Price[i].m_codeInfo.m_sCode.equals("399003")
                    || optionPriceData.m_Price[i].m_codeInfo.m_sCode.equals("399002"))
            {
                continue;
            }

            BangListBean bangListBean = new BangListBean();
            bangListBean.setOrderID(orderID);
            bangListBean.setName(optionPriceData.m_Price[i].m_codeInfo.m_sName);
            bangListBean.setCode(optionPriceData.m_Price[i].m_codeInfo.m_sCode);
            // Price, change and change percentage are all formatted by MathTools with the entry's
            // own m_bDecimal.
            bangListBean.setXianjia(MathTools.longToString(optionPriceData.m_Price[i].m_nCur, optionPriceData.m_Price[i].m_codeInfo.m_bDecimal));
            bangListBean.setZhangfu(MathTools.getPercentage(optionPriceData.m_Price[i].m_nDifferRange, optionPriceData.m_Price[i].m_codeInfo.m_bDecimal));
            bangListBean.setZhangdie(MathTools.longToString(optionPriceData.m_Price[i].m_nDifference, optionPriceData.m_Price[i].m_codeInfo.m_bDecimal));

            bangListBean.setMarketID(optionPriceData.m_Price[i].m_codeInfo.m_bMarket);
            bangListBean.setStockType(optionPriceData.m_Price[i].m_codeInfo.m_bType);
            // An id of 8000 adds a liangbi value and 7000 a weibi value; other ids leave both
            // unset.
            if (orderID == 8000) {
                bangListBean.setLiangbi(MathTools.longToString(optionPriceData.m_Price[i].m_nVolRate, optionPriceData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            if (orderID == 7000) {
                bangListBean.setWeibi(MathTools.getSimplePercentage(optionPriceData.m_Price[i].m_nSwap, optionPriceData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            bangList.add(bangListBean);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void errorReport(String sErrorMsg) {

    }

    @Override
    public void initParam(Bundle extras) {

    }

    @Override
    public void receiveData(byte[] data) {

    }

    @Override
    public void error() {

    }

    @Override
    public void timeOut() {

    }
}
