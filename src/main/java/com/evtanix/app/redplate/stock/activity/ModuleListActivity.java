/*
 * Shows a paged, sortable board list for the category and order ID passed in the intent, 25 rows
 * per page. onCreate reads the extras, builds the list and the header tabs, then requestData
 * subscribes through QuoteDataEng with the page offset, sort field and sort direction. Each reply
 * comes to dispatch, which on the UI thread stops the refresh spinners, computes the page count in
 * setData and replaces or appends rows via parseData. Tapping a header tab toggles the shared sort
 * direction and reloads from page 0, and the cancel text restores the default sort. Tapping a row
 * opens StocksListActivity for that board.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.evtanix.app.redplate.stock.bean.TabBean;
import com.evtanix.app.redplate.stock.neteng.ReceiveData;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.List;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.BangListBean;
import test.liruimin.utils.utils.RecycleViewDivider;

import util.MathTools;

public class ModuleListActivity extends BaseActivity implements QuoteDataInterface, ReceiveData {
    private RecyclerView recyclerView;
    private TextView tv_cancel;
    private SmartRefreshLayout swipeRefreshLayout;
    private List<BangListBean> bangList = new ArrayList<>();
    private BangListAdapter bangListAdapter;
    /**
     * Zero-based page index, which requestData turns into a row offset.
     */
    private int currentPage = 0;
    private int PageLine = 25;
    /**
     * Set from each reply's totalsize in setData; loadMore uses it as the upper bound.
     */
    private int totalPage = 0;
    private short orderId;
    private short categoryId;
    private short[] defaultFields;
    private TabAdapter mTabAdapter;
    private RecyclerView mHeadRecyclerView;
    /**
     * Sort field sent with each request; 34 is both the starting value and the value onClick
     * restores.
     */
    private short sortIndex = 34;
    /**
     * Sort direction sent with each request; set toggles it between 0 and 1, and all tabs share
     * it.
     */
    private byte sequenceIndex = 0;
    /**
     * Header tab labels; initView replaces the second label according to orderId.
     */
    String[] values = {"现价", "涨幅"};
    private List<TabBean> tabData = new ArrayList<>();
    /**
     * True while a tab sort is active, as set by showCancel.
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
                jump(bangList, position);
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

        // orderId is read in initData, which onCreate runs before initView, so this choice sees
        // the intent's value.
        if (orderId == 7000) {
            values[1] = "换手率";
        } else if (orderId == 8000) {
            values[1] = "量比";
        } else {
            values[1] = "涨幅";
        }

        // One tab per label, each starting with type 0.
        for (int i = 0; i < values.length; i++) {
            tabData.add(new TabBean(values[i], 0));
        }

        mHeadRecyclerView = findViewById(R.id.headRecyclerView);
        // Two columns, one per header label.
        mHeadRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mTabAdapter = new TabAdapter(R.layout.item_tab2, tabData, this);
        mHeadRecyclerView.setNestedScrollingEnabled(false);
        mHeadRecyclerView.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clear(position);
                // Each tab picks its sort field, then set toggles the direction and reloads.
                switch (position) {
                    case 0:
                        sortIndex = 8;
                        set(position);
                        break;
                    case 1:
                        sortIndex = 34;
                        set(position);
                        break;
                    case 2:
                        sortIndex = 35;
                        set(position);
                        break;
                }
            }
        });

    }

    private void jump(List<BangListBean> bangList, int position) {
        // Quote subscriptions are cancelled before StocksListActivity is opened.
        QuoteDataEng.getInstance().flashAllCancel();
        long currentBlockID = bangList.get(position).getCurrentBlockID();
        String m_sName = bangList.get(position).getName();
        Intent intent = new Intent(ModuleListActivity.this, StocksListActivity.class);
        intent.putExtra("currentBlockID", currentBlockID);
        intent.putExtra("m_sName", m_sName);
        startActivity(intent);
    }

    private void showCancel(boolean sorting) {
        this.isSequence = sorting;
        if (sorting) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    private void set(int position) {
        showCancel(true);
        // Because sequenceIndex is shared, the direction toggles from the last tap on any tab:
        // tapping tab 0 and then tab 1 gives tab 0 type 1 with direction 1, then tab 1 type -1
        // with direction 0.
        if (sequenceIndex == 0) {
            sequenceIndex = 1;
            tabData.get(position).setType(1);
        } else {
            sequenceIndex = 0;
            tabData.get(position).setType(-1);
        }
        mTabAdapter.notifyDataSetChanged();
        // A new sort always restarts at page 0, which also makes setData clear the old rows.
        currentPage = 0;
        requestData();
    }

    private void clear(int index) {
        //同一时间内只点一个
        for (int i = 0; i < tabData.size(); i++) {
            if (index != i) {
                tabData.get(i).setType(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);


        // initData must run first: initView reads orderId, and requestData needs categoryId,
        // orderId and defaultFields.
        initData();
        initView();
        requestData();

    }

    private void initData() {
        Intent intent = getIntent();
        // getShortExtra only reads a value stored as a short and otherwise falls back to 0;
        // orderId is read as an int and then narrowed.
        this.categoryId = intent.getShortExtra("categoryId", (short) 0);
        this.orderId = (short) intent.getIntExtra("orderId", 0);
        String m_sName = intent.getStringExtra("m_sName");
        // The same field list as in GuPiaoChiActivity, sent unchanged with every request.
        this.defaultFields = new short[]{
                0, 4, 5, 6, 7, 8, 9, 10, 13, 40,
                41, 37, 33, 34, 35, 38, 41, 11, 1015
        };
        setTitleText(m_sName, true);

    }


    @Override
    public void receiveData(byte[] data) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == (R.id.tv_cancel)) {
            // No tab has index -1, so every tab arrow is reset. The list goes back to the first page.
            clear(-1);
            sequenceIndex = 0;
            sortIndex = 34;
            mTabAdapter.notifyDataSetChanged();
            currentPage = 0;
            requestData();
            // Hides the cancel text and clears isSequence once the default-order request has been
            // sent.
            showCancel(false);
        }
    }

    @Override
    public void errorReport(String error) {

    }

    @Override
    public void initParam(Bundle bundle) {

    }


    @Override
    public void timeOut() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void error() {

    }

    protected void requestData() {
        QuoteDataEng.getInstance().flashAllCancel();
        // The row offset is page times page size: page 2 gives offset 50 and count 25, both cast
        // to short.
        QuoteDataEng.getInstance().addBoradIndexOrder(this.categoryId, (short) (this.currentPage * this.PageLine), (short) this.PageLine,
                this.sortIndex, this.sequenceIndex, this.defaultFields, ModuleListActivity.this, this.orderId);


    }

    public void refresh() {
        // Refresh reloads from page 0 only when a later page is shown; on page 0 it shows a toast
        // and stops the spinner via onLoad.
        if (this.currentPage > 0) {
            this.currentPage = 0;
            if (QuoteDataEng.getInstance() != null) {
                QuoteDataEng.getInstance().cancelOrder(this.orderId, true);
            }
            requestData();
        } else {
            Toast.makeText(getApplicationContext(), "已经是第一页！", Toast.LENGTH_SHORT).show();
            onLoad();
        }
    }

    public void loadMore() {
        // With totalPage 3 the pages are 0 to 2, so load-more works from pages 0 and 1. Before the
        // first reply totalPage is 0 and the request is always refused.
        if (this.currentPage < this.totalPage - 1) {
            this.currentPage += 1;
            // The current order is cancelled before requestData subscribes again under the same
            // orderId.
            if (QuoteDataEng.getInstance() != null) {
                QuoteDataEng.getInstance().cancelOrder(this.orderId, true);
            }
            requestData();
        } else {
            Toast.makeText(getApplicationContext(), "已经是最后一页！", Toast.LENGTH_SHORT).show();
            onLoad();
        }
    }

    private void onLoad() {
        // Stops both spinners, whichever one started the request.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }


    OptionPriceData optionPriceData;

    @Override
    public void dispatch(final int orderID, Object reply) {


        // The reply is not filtered by orderID; every reply is cast and shown.
        final OptionPriceData priceData = (OptionPriceData) reply;
        runOnUiThread(new Runnable() {
            public void run() {
                onLoad();
                // QuoteDataEng subscriptions are cancelled as soon as a reply is handled.
                QuoteDataEng.getInstance().flashAllCancel();
                optionPriceData = priceData;
                setData(orderID);
            }
        });

    }

    private synchronized void setData(int orderId) {
        // totalPage is the ceiling of totalsize over 25. For 60 rows, temp is 2 and 50 is not 60,
        // so the result is 3 pages; 50 rows give exactly 2; 0 rows give 0.
        int temp = optionPriceData.totalsize / PageLine;
        if (PageLine * temp == optionPriceData.totalsize) {
            totalPage = temp;
        } else {
            totalPage = temp + 1;
        }
        // Page 0 replaces the rows and later pages are appended, so the list grows as pages load.
        if (currentPage == 0) {
            bangList.clear();
        }
        parseData(optionPriceData, bangList, orderId);
        bangListAdapter.notifyDataSetChanged();
    }

    private void parseData(OptionPriceData m_PriceData, List<BangListBean> hkList, int OrderID) {
        if (m_PriceData == null) return;
        BangListBean temp;
        for (int i = 0; i < m_PriceData.m_Price.length; i++) {
            // The first null entry ends the loop, and entries after it are not read.
            if (m_PriceData.m_Price[i] == null) {
                break;
            }
            // continue, not break, so a listed code skips only that entry.
            if (m_PriceData.m_Price[i] == null
                    || m_PriceData.m_Price[i].m_codeInfo == null
                    || m_PriceData.m_Price[i] == null
                    || m_PriceData.m_Price[i].m_codeInfo.m_sCode.equals("399305")
                    || m_PriceData.m_Price[i].m_codeInfo.m_sCode.equals("1B0008")
                    || m_PriceData.m_Price[i].m_codeInfo.m_sCode.equals("399003")
                    || m_PriceData.m_Price[i].m_codeInfo.m_sCode.equals("399002")) {
                continue;
            }
            temp = new BangListBean();
            temp.setOrderID(OrderID);

            temp.setName(m_PriceData.m_Price[i].m_codeInfo.m_sName);
            temp.setCode(m_PriceData.m_Price[i].m_codeInfo.m_sCode);
            temp.setXianjia(MathTools.longToString(m_PriceData.m_Price[i].m_nCur,
                    m_PriceData.m_Price[i].m_codeInfo.m_bDecimal));
            temp.setZhangfu(MathTools.getPercentage(m_PriceData.m_Price[i].m_nDifferRange,
                    m_PriceData.m_Price[i].m_codeInfo.m_bDecimal));
            temp.setZhangdie(MathTools.longToString(m_PriceData.m_Price[i].m_nDifference,
                    m_PriceData.m_Price[i].m_codeInfo.m_bDecimal));
            // The board ID stored here is what jump sends as currentBlockID.
            temp.setCurrentBlockID(m_PriceData.m_Price[i].m_lBlackIndexBoardid);
            temp.setMarketID(m_PriceData.m_Price[i].m_codeInfo.m_bMarket);
            temp.setStockType(m_PriceData.m_Price[i].m_codeInfo.m_bType);
            // Only order 8000 fills liangbi and only order 7000 fills weibi; other orders leave
            // both unset.
            if (OrderID == 8000) {
                temp.setLiangbi(MathTools.longToString(m_PriceData.m_Price[i].m_nVolRate, m_PriceData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            if (OrderID == 7000) {
                temp.setWeibi(MathTools.getSimplePercentage(m_PriceData.m_Price[i].m_nSwap, m_PriceData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            hkList.add(temp);
        }
    }


}
