/*
 * Shows a paged article list for the category id in the "type" argument, with pull-to-refresh and
 * load-more. lazyLoad and pull-to-refresh reset curPage to 1 and request, while load-more
 * increments curPage first. Replies and errors both stop the refresh/load indicators, and on page
 * 1 the list is cleared before new items are appended. A failed page above 1 steps curPage back so
 * the same page is asked for again. Tapping an item opens a web page for the article in
 * WebView2Activity.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ArticleListFragment2 extends LazyLoadFragment {
    private View view;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    private List<ArticleList> news = new ArrayList<>();
    /**
     * Pages start at 1 here. Every decrement is guarded by curPage > 1, so it never drops below 1.
     */
    private int curPage = 1;

    private SmartRefreshLayout swipeRefreshLayout;

    public static ArticleListFragment2 newInstance(String articleId) {
        ArticleListFragment2 articleListFragment = new ArticleListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("type", articleId);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }


    @Override
    public void requestError(String json, int code) {
        super.requestError(json, code);
        // A failed request stops both indicators and steps a load-more page back, as a failed reply does.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Example: a load-more from page 2 to 3 that fails sets curPage back to 2, so the next
        // load-more asks for 3 again.
        if (code == 1 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void requestSuccess(String result, int flag) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult;
        switch (flag) {
            case 1:
                baseResult = JSONObject.parseObject(result, BaseResult.class);
                // Clearing happens before the code check, so a failed first page leaves the list
                // empty and the adapter's empty view is shown.
                if (curPage == 1) news.clear();
                if (baseResult.getCode() == 1) {
                    List<ArticleList> temps = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ArticleList.class);
                    news.addAll(temps);
                } else if (curPage > 1) {
                    curPage--;
                }
                // Notifying in every case keeps the view in step with the clear on page 1, even
                // when nothing was added.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initView and its listeners are set up only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_article_list2, container, false);
            initView(view);

        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each showing reloads from page 1, so pages loaded before are not appended twice.
        curPage = 1;
        getArticleList();
    }

    private void getArticleList() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("order", "id");
        // "type" and "sortType" are fixed values, while the category id travels as "pid".
        params.put("type", "0");
        params.put("sortType", "1");
        params.put("pid", getArguments().getString("type"));
        requestController.post(params, Url.getArticleList, 1);
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new NewsAdapter(getActivity(), R.layout.item_forum, news);
        // This layout is shown whenever news is empty, for example after a failed first page.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake.check reports a repeat click for this view id, the tap is
                // dropped.
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    Log.e("test", "您点击太快了");
                    return;
                }

                // The saved token and the item id are put into the query string of the page URL.
                String token = SPUtils.getInstance().getString("token");
                int id = news.get(position).getId();
                Intent intent = new Intent(getActivity(), WebView2Activity.class);
                intent.putExtra("url","https://app.example/tougu/app/jiepan/index.html#/article?id="+id+"&token="+token);
                intent.putExtra("title","文章详情");
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. The failure paths in requestSuccess and
                // requestError undo the step.
                curPage++;
                getArticleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getArticleList();
            }
        });
    }

}
