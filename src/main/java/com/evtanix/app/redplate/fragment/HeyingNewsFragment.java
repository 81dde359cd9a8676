/*
 * Shows a paged list of articles for the category passed as type and opens a tapped article in a
 * web view. onCreateView inflates the layout once, reads the arguments and calls getArticleList,
 * which posts request 1. requestSuccess then replaces or appends entries in the news list that the
 * adapter displays. Pull-to-refresh resets curPage to 1, load-more increments it, and a failed
 * later page steps it back.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.widget.AntiShake;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;

public class HeyingNewsFragment extends LazyLoadFragment {
    String type, id;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    /**
     * Shared with the adapter, so changes show after notifyDataSetChanged.
     */
    private List<ArticleList> news = new ArrayList<>();
    private View view;
    /**
     * 1-based page index sent as curPage with each request.
     */
    private int curPage = 1;

    public static HeyingNewsFragment newInstance(String type, String id) {
        HeyingNewsFragment fragment = new HeyingNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int type) {
        // Both indicators are finished before parsing, so neither keeps spinning if the reply is
        // unsuccessful.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult bean = json.parseObject(result, BaseResult.class);
        switch (type) {
            case 1:
                // Page 1 replaces the list; later pages are appended.
                if (curPage == 1) {
                    news.clear();
                }
                // Success is code 1. Otherwise a later page is rolled back so the next load-more
                // requests it again.
                if (bean.getCode() == 1) {
                    List<ArticleList> daiteList = jsonArray.parseArray(((JSONArray) bean.getData()).toJSONString(), ArticleList.class);
                    news.addAll(daiteList);
                } else if (curPage > 1) {
                    curPage--;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so recreation reuses it without another request. Unlike the stock
        // list, arguments are read after initView because nothing there needs them.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_article_list2, container, false);
            initView(view);
            type = getArguments().getString("type");
            id = getArguments().getString("id");
            getArticleList();
        }
        return view;
    }

    /**
     * The category from type is sent as pid, with 20 items per page; the other fields are fixed
     * values.
     */
    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("order", "id");
        map.put("type", "0");
        map.put("sortType", "0");
        map.put("pid", type);
        requestController.post(map, Url.getArticleList, 1);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new NewsAdapter(getActivity(), R.layout.item_forum, news);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // Repeated taps on the same view id within the AntiShake window are dropped, so
                // one article does not open twice.
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                // The article id and the saved token are appended as query parameters of the page
                // URL opened in WebView2Activity.
                String token = SPUtils.getInstance().getString("token");
                int id = news.get(postion).getId();
                Intent intent = new Intent(getActivity(), WebView2Activity.class);
                intent.putExtra("url", "https://c.app.example/tougu/app/jiepan/index.html#/article?id=" + id + "&token=" + token);
                intent.putExtra("title", "文章详情");
                startActivity(intent);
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


}
