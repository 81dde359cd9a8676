/*
 * Shows a paged list of stock picks and fills each entry with historical daily-line figures and
 * live quotes. A list page arrives as request 1 in requestSuccess, which builds two things from
 * it: a code/exchange array for the QuoteDataEng quote engine, and tradedate/code/price maps that
 * getHistory sends as request 2. A Handler runnable calls getDataStock every 2 s until dispatch
 * receives a reply for order ID 9000. That reply is parsed on the UI thread and copied into
 * matching list items, and the runnable is then removed. The news list is shared by the adapter,
 * both response paths and parse, and onDestroy stops the polling and quote requests.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.LajiAdapter;
import com.evtanix.app.redplate.bean.Laji;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Hexin20;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;

import util.MathTools;

public class HexinBiaodiFragment extends LazyLoadFragment implements QuoteDataInterface {
    String type, id;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LajiAdapter adapter;
    private List<Laji> news = new ArrayList<>();
    /**
     * Rows of {code, exchange byte} built from news and handed to the quote engine; null until the
     * first non-empty page has been handled.
     */
    private Object[][] stocks = null;
    private View view;
    /**
     * 1-based page index sent with each list request; refresh resets it to 1, load-more increments
     * it, and a failed later page steps it back.
     */
    private int curPage = 1;
    private Handler handler = new Handler();
    /**
     * Latest quote reply, written in dispatch and read by parse on the UI thread.
     */
    OptionPriceData data;
    /**
     * Re-posts itself every 2000 ms, so quotes keep being requested until dispatch removes it
     * after a 9000 reply.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            getDataStock();//每隔2s循环执行run方法
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * The arguments are read back in onCreateView; type is also shown as the list header text.
     */
    public static HexinBiaodiFragment newInstance(String type, String id) {
        HexinBiaodiFragment fragment = new HexinBiaodiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Routes replies by request ID: 1 is a list page from getArticleList, 2 is history data from
     * getHistory. Both refresh and load-more indicators are finished first, so neither keeps
     * spinning whatever the outcome.
     */
    @Override
    public void requestSuccess(String result, int type) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        final BaseResult bean = json.parseObject(result, BaseResult.class);
        switch (type) {
            case 1:
                // A first page replaces the list, and later pages are appended to it.
                if (curPage == 1) {
                    news.clear();
                }
                // List replies signal success with code 1. On any other code a later page is
                // rolled back, so the next load-more asks for the same page again.
                if (bean.getCode() == 1) {
                    List<Laji> daiteList = jsonArray.parseArray(((JSONArray) bean.getData()).toJSONString(), Laji.class);
                    news.addAll(daiteList);
                } else if (curPage > 1) {
                    curPage--;
                }
                adapter.notifyDataSetChanged();
                if (news.size() > 0) {
                    // Rebuilt from the whole list each time, so after page 2 it covers the entries
                    // of both pages.
                    stocks = new Object[news.size()][2];
                    List<Map<String, String>> mapList = new ArrayList<>();  // 创建list集合，用于存放map
                    for (int i = 0; i < news.size(); i++) {
                        if (news.size() > 0) {
                            String code = news.get(i).getCode();
                            String buying_range = news.get(i).getBuying_range();
                            // A date such as yyyy-MM-dd becomes yyyyMMdd for the history request.
                            String tradeDate = news.get(i).getSelect_time().replace("-", "");
                            stocks[i][0] = code;
                            String stock_exchange = news.get(i).getStock_exchange();
                            // The exchange string is parsed to an int and narrowed to a byte for
                            // the quote engine; a non-numeric value throws NumberFormatException.
                            int b = Integer.valueOf(stock_exchange);
                            stocks[i][1] = (byte) b;
                            // The suffix defaults to SH and becomes SZ only for exchange "2", so
                            // code X on exchange "2" is sent as "X.SZ".
                            String newType = "SH";
                            if (stock_exchange.equals("2")) {
                                newType = "SZ";
                            } else if (stock_exchange.equals("1")) {
                                newType = "SH";
                            }
                            Map<String, String> map = new HashMap<>();   // 创建map
                            map.put("tradedate", tradeDate);
                            map.put("code", code + "." + newType);
                            map.put("price", buying_range);
                            mapList.add(map);
                        }
                    }
                    if (stocks.length > 0) {
                        // Polling starts at once on each non-empty page, with the first quote
                        // request going out on the next handler pass.
                        handler.postDelayed(runnable, 0);
                    }
                    if (mapList.size() > 0) {
                        // All rows are sent as one JSON string in a single request.
                        getHistory(GsonUtil.GsonString(mapList));
                    }
                }
                break;
            case 2:
                // History replies signal success with code 200, not 1 like list replies.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        List<Hexin20> beans = jsonArray.parseArray(((JSONArray) bean.getData()).toJSONString(), Hexin20.class);
                        // Each history row is matched to list entries by the part of its tsCode
                        // before the first dot, so "000001.SZ" matches an entry with code
                        // "000001".
                        for (int i = 0; i < news.size(); i++) {
                            String stockCode = news.get(i).getCode();
                            for (int j = 0; j < beans.size(); j++) {
                                String code = beans.get(j).getTsCode();
                                String TsCode = code.substring(0, code.indexOf("."));
                                if (TsCode.equals(stockCode)) {
                                    news.get(i).setClose(beans.get(j).getClose());
                                    news.get(i).setHigh(beans.get(j).getHigh());
                                    news.get(i).setLow(beans.get(j).getLow());
                                    news.get(i).setQfqPrice(beans.get(j).getQfqPrice());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it without reloading. The
        // arguments are read before initView because initView puts type into the header.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hexinbiaodi, container, false);
            type = getArguments().getString("type");
            id = getArguments().getString("id");
            initView(view);
            getArticleList();
        }
        return view;
    }


    /**
     * Posts page curPage with a fixed page size of 10. ID 1 routes the reply to the list branch of
     * requestSuccess.
     */
    private void getArticleList() {
        Map<String, String> map = new HashMap();
        map.put("pageSize", "10");
        map.put("curPage", curPage + "");
        requestController.post(map, Url.getStockReQushi, 1);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * The adapter is built on the shared news list, so notifyDataSetChanged shows any change made
     * to it. A tap on the item's tv_name child opens stock details; plain item taps do nothing.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new LajiAdapter(getActivity(), R.layout.item_ai, news);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null);
        adapter.setEmptyView(emptyView);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.item_head, null);
        tv_content = head.findViewById(R.id.tv_content);
        tv_content.setText(type);
        adapter.setHeaderView(head);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int postion) {
                if (view.getId() == R.id.tv_name) {
                    // The adapter position is used directly as the index into news.
                    jumpStock(postion);
                }
            }
        });
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        // Refresh reloads page 1, and load-more requests the next page; both replies come back
        // through requestSuccess.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                curPage++;
                getArticleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                curPage = 1;
                getArticleList();
            }
        });
    }

    private TextView tv_content;

    /**
     * Market ID and stock type are filled only by parse, so they reflect the last quote reply. The
     * product goes out as a sticky one-element list so StockDetailsActivity can pick it up after
     * it starts, and position 0 selects that element.
     */
    private void jumpStock(int postion) {
        Product bean = new Product();
        bean.setProduct_code(news.get(postion).getCode());
        bean.setProduct_name(news.get(postion).getName());
        bean.setStkMarketID(news.get(postion).getMarketID());
        bean.setStkType(news.get(postion).getStockType());
        List<Product> event = new ArrayList<>();
        event.add(bean);
        EventBus.getDefault().postSticky(event);
        Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The runnable is removed and every quote request cancelled, so no polling or quote
        // callbacks continue after the fragment is gone.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        QuoteDataEng.getInstance().flashAllCancel();
    }

    /**
     * Sends the JSON array of tradedate/code/price maps as the dklineReqss parameter; ID 2 routes
     * the reply to the history branch of requestSuccess.
     */
    private void getHistory(String jsonNewsReqs) {
        Map<String, String> params = new HashMap<String, String>();
        //添加请求参数
        params.put("dklineReqss", jsonNewsReqs);
        requestController.get(params, Url.dklineReqss, 2);
    }

    //请求行情
    private void getDataStock() {
        // Earlier quote requests are cancelled first, so each 2 s tick replaces the subscription
        // rather than adding another.
        QuoteDataEng.getInstance().flashAllCancel();
        short[] m_nModel = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        // Order ID 9000 ties the reply to the matching case in dispatch.
        QuoteDataEng.getInstance().addOptionPrice(stocks, m_nModel, this, (short) 9000, false);
        Log.e("test", "开始请求行情了");
    }

    @Override
    public void dispatch(int orderID, Object reply) {

        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000:
                // Stored before the activity check, so parse later reads the latest reply.
                data = (OptionPriceData) reply;
                if (getActivity() == null) {
                    break;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("test", "收到行情数据了");
                        parse();
                        // The first quote reply stops further polling ticks.
                        handler.removeCallbacks(runnable);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void errorReport(String errinfo) {
        Log.e("test", "行情数据errorReport");
    }

    /**
     * Walks the reply entries in order and stops at the first null entry, at one with no code
     * info, or at any of the four listed codes. Each entry updates every list item with the same
     * code, formatting price values with MathTools using the entry's m_bDecimal.
     */
    private void parse() {
        if (data == null) {
            Log.e("test", "行情数据null");
            return;
        }
        for (int i = 0; i < data.m_Price.length; i++) {
            if (data.m_Price[i] == null) {
                break;
            }
            if (data.m_Price[i] == null || data.m_Price[i].m_codeInfo == null) {
                break;
            }
            if (data.m_Price[i] == null) {
                break;
            }
            if (data.m_Price[i].m_codeInfo.m_sCode.equals("399305") ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("1B0008") ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("399003") ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("399002")) {
                break;
            }
            for (int j = 0; j < news.size(); j++) {
                Laji indexBean = news.get(j);
                if (data.m_Price[i] == null) {
                    return;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals(indexBean.getCode())) {
                    indexBean.setName(data.m_Price[i].m_codeInfo.m_sName);
                    indexBean.setCode(data.m_Price[i].m_codeInfo.m_sCode);
                    indexBean.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal));
                    indexBean.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal));
                    if (data.m_Price[i] != null) {
                        indexBean.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal));
                    }
                    indexBean.setMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
                    indexBean.setStockType(data.m_Price[i].m_codeInfo.m_bType);
                    indexBean.setTodayHigh(MathTools.longToString(data.m_Price[i].m_nHigh, data.m_Price[i].m_codeInfo.m_bDecimal));
                    indexBean.setTodayLow(Double.valueOf(MathTools.longToString(data.m_Price[i].m_nLow, data.m_Price[i].m_codeInfo.m_bDecimal)));
                }
            }
        }
        // One refresh after all entries are applied, rather than one per item.
        adapter.notifyDataSetChanged();
    }
}
