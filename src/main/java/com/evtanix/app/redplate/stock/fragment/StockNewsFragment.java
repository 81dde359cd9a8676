/*
 * Shows a paged list of news items for one stock code and type, requested ten at a time from the
 * getNewsSurvey endpoint. onCreateView inflates the layout once, wires the list and pull gestures
 * in initView, and fetches page 1. requestSuccess turns each reply into StockNewsBean rows,
 * replacing them on page 1 and appending otherwise. When the server reports failure, it steps
 * curPage back one. Tapping a row opens that item's report page in WebView2Activity.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.StockNewsAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.StockNewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

/**
 * 新闻
 */
public class StockNewsFragment extends BaseFragment {
    /**
     * Root view kept after the first inflation; later onCreateView calls return it without another
     * request.
     */
    private View view;
    private String type;
    private String code;
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Rows shown by the adapter, pages 1 to curPage in order; page 1 replaces the contents.
     */
    private List<StockNewsBean> news = new ArrayList<>();
    private StockNewsAdapter adapter;
    /**
     * Page being requested, moved by the pull gestures before getList runs.
     */
    private int curPage = 1;

    /**
     * Code and type are stored as separate arguments; the order here is code first, then type.
     */
    public static StockNewsFragment newInstance(String code, String type) {
        StockNewsFragment f = new StockNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("code", code);
        f.setArguments(bundle);
        return f;
    }


    /**
     * Every reply ends both the refresh and load-more animations, since the request could have
     * come from either gesture.
     */
    @Override
    public void requestSuccess(String result, int requestType) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (requestType == 0) {
            // Code 200 is success; the data field must then be a JSON array, which is
            // re-serialised and parsed into StockNewsBean items.
            if (baseResult.getCode() == 200) {
                JSONArray array = (JSONArray) baseResult.getData();
                List<StockNewsBean> list = JSONArray.parseArray(array.toJSONString(), StockNewsBean.class);
                // Page 1 comes from the first load or a refresh: after 20 rows on two pages, a
                // refresh sets curPage to 1 and this reply replaces the 20 with the new 10.
                if (curPage == 1) {
                    news.clear();
                }
                news.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (curPage > 1) {
                curPage--;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated, the arguments are read and page 1 is requested only on the first
        // creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_stock_news, container, false);
            type = getArguments().getString("type");
            code = getArguments().getString("code");
            initView(view);
            getList();
        }
        return view;
    }

    /**
     * Sends curPage, a page size of 10, the code and the type as request type 0, which
     * requestSuccess matches before reading the reply.
     */
    private void getList() {
        String url = "https://trend.stockapp.example/trend/hxtg-stock/stock/getNewsSurvey";
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "10");
        params.put("code", code);
        params.put("type", type);
        requestController.post(params, url, 0);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        adapter = new StockNewsAdapter(getActivity(), R.layout.item_stock_news, news);
        recyclerView.setAdapter(adapter);
        // Row position indexes news; the report URL carries type=0 and the item's info code as its
        // id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = "https://c.stockapp.example/tougu/app/jiepan/index.html#/report?type=0" + "&id=" + news.get(position).getInfoCode();
                Intent intent = new Intent(getActivity(), WebView2Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Load-more increments curPage and refresh resets it to 1, then each calls getList;
        // requestSuccess handles append, replace or rollback.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getList();
            }
        });

    }


}
