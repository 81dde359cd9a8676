/*
 * Shows a paged, pull-to-refresh list of announcements for the stock codes given at creation.
 * getList posts curPage, a page size of 10 and the codes with request code 0. requestSuccess
 * replaces the list on page 1, appends later pages, and steps curPage back when a later page
 * fails. Refresh resets curPage to 1 and load more advances it before calling getList, so the
 * listeners and the reply handler share curPage. Tapping a row opens the report for that
 * announcement in a web view screen.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.StockGongGaoAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.StockGonggaoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

// 公告
public class SelfStockGongGaoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private StockGongGaoAdapter adapter;
    private View view;
    private List<StockGonggaoBean> news = new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Page number of the latest request. It starts at 1, is reset by refresh, raised by load more
     * and lowered again if a later page fails.
     */
    private int curPage = 1;
    /**
     * Stock codes from the arguments set in newInstance, sent with every page request.
     */
    private String codes;



    public static SelfStockGongGaoFragment newInstance(String codes) {
        SelfStockGongGaoFragment fragment = new SelfStockGongGaoFragment();
        Bundle args = new Bundle();
        args.putString("codes", codes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestCode) {

        // Both indicators are finished before parsing, so the spinner stops whatever the reply
        // holds.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult bs;
        bs = JSONObject.parseObject(result, BaseResult.class);
        if (requestCode == 0){
            // Success here is code 200, not the 1 that MoreFragment checks.
            if(bs.getCode() == 200) {
                List<StockGonggaoBean> stockList =  JSONArray.parseArray(((JSONArray) bs.getData()).toJSONString(), StockGonggaoBean.class);
                // Page 1 replaces the list; later pages append to it.
                if (curPage == 1) {news.clear();};
                news.addAll(stockList);

                adapter.notifyDataSetChanged();

            } else if (curPage > 1) {
                // Undoes the increment from onLoadMore so the next load more asks for the same
                // page again. A failed page 3 sets curPage back to 2, and the next scroll requests
                // 3. A successful but empty page keeps the increment.
                curPage--;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_stock_news, container, false);
            // Read once with the first inflation. The first page is requested only after initView,
            // because requestSuccess uses the refresh layout and the adapter.
            codes = getArguments().getString("codes");
            initView(view);
            getList();

        }
        return view;
    }

    private void getList(){
        Map<String, String> params = new HashMap<>();

        // pageSize is fixed at 10; request code 0 is the value requestSuccess checks for.
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "10");
        params.put("codes",codes);
        requestController.post(params, "https://trend.quote.example/trend/hxtg-stock/stock/getAnSurveyByCodes", 0);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        adapter = new StockGongGaoAdapter(getActivity(), R.layout.item_stock_news, news);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's info code is appended as an id query parameter to the report page
                // address.
                String  token = "&id="+news.get(position).getInfoCode();
                Intent intent = new Intent(getActivity(), WebView2Activity.class);
                intent.putExtra("url", "https://h5.quote.example/tougu/app/jiepan/index.html#/report?type=1"+token);
                startActivity(intent);
            }
        });
        swipeRefreshLayout  = (SmartRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, and requestSuccess rolls it back on a
                // failed reply.
                curPage++;
                 getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to page 1, so its reply replaces the current list instead of
                // appending.
                curPage = 1;
                getList();
            }
        });

    }

}
