/*
 * Shows a paged list of research reports for one stock code and type, with pull-to-refresh and
 * load-more. onCreateView builds the list once and requests page 1. requestSuccess stops both
 * refresh indicators and, on success, replaces the list for page 1 or appends for later pages; it
 * steps the page back when a later page fails. Tapping a row opens WebView2Activity on a report
 * URL built from that item's info code.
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
import com.evtanix.app.redplate.adapter.StockYanBaoAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.YanBaoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

public class StockYanBaoFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    private StockYanBaoAdapter adapter;
    /**
     * The adapter is given this same list instance, so rows change only through in-place edits
     * followed by notifyDataSetChanged; assigning a new list would disconnect it.
     */
    private List<YanBaoBean> news = new ArrayList<YanBaoBean>();
    private String type;
    private String code;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * The 1-based page sent with each request; load-more raises it first, refresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private int curPage = 1;

    public static StockYanBaoFragment newInstance(String code, String type) {
        StockYanBaoFragment fragment = new StockYanBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        // Both indicators are stopped for every response, whichever gesture started it.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        // The data field is expected to be a JSONArray; it is serialised again and parsed into
        // YanBaoBean items.
        if (requestCode == 0 && baseResult.getCode() == 200) {
            List<YanBaoBean> newsTemp = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(),
                    YanBaoBean.class);
            if(curPage==1){
                news.clear();
            }
            news.addAll(newsTemp);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 0 && curPage > 1) {
            curPage -= 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
     * Posts curPage, page size 10, code and type with request code 0, the only code requestSuccess
     * acts on.
     */
    private void getList() {
        Map<String, String> param = new HashMap<>();
        param.put("curPage", curPage + "");
        param.put("pageSize", "10");
        param.put("code", code);
        param.put("type", type);
        requestController.post(param, "https://api.quotes.example/stock/getReSurvey", 0);
    }

    private void initView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2
                , getResources().getColor(R.color.line_gray_b)));
        adapter = new StockYanBaoAdapter(getActivity(), R.layout.item_stock_yanbao, news);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes news directly, which matches the rows because the adapter is
                // backed by that list; this local type holds the "&id=" query part, not the field.
                String type = "&id=" + StockYanBaoFragment.this.news.get(position).getInfoCode();
                Intent intent = new Intent(getActivity(), WebView2Activity.class);
                intent.putExtra("url", "https://reports.quotes.example/app/jiepan/index.html#/report?type=2" + type);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting; requestSuccess undoes this if the response
                // does not report success.
                curPage += 1;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes requestSuccess clear the old rows before adding the
                // fresh ones.
                curPage=1;
                getList();
            }
        });
    }
}
