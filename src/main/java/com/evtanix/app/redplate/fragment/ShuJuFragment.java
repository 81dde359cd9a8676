/*
 * Shows a horizontally scrolling two-row grid of article categories above a paged article list
 * inside a pull-to-refresh layout. onCreateView inflates once, then requests the categories (tag
 * 0) and the first article page (tag 1). requestSuccess routes each reply by tag. Refresh resets
 * curPage to 1 and load-more increments it. Page 1 replaces the list and later pages append, while
 * a failed later page rolls curPage back so the next load-more asks again. Tapping a category
 * opens ArticleListActivity, and tapping an article opens ArticleDetailsActivity.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.activity.ArticleListActivity;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.adapter.ShuJuTagAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.TabItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecyclerSpace;

public class ShuJuFragment extends BaseFragment {

    /**
     * Cached root view, so the layout is inflated and the first requests sent only once per
     * fragment instance.
     */
    private View view;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewNews;
    private ShuJuTagAdapter adapter;
    private NewsAdapter newsAdapter;
    /**
     * Shared with the category adapter, which is notified after case 0 changes this list.
     */
    private List<TabItem> tab = new ArrayList<>();
    private List<ArticleList> news = new ArrayList<>();
    /**
     * Starts at 1, the first page. Refresh resets it to 1.
     */
    private int curPage = 1;


    /**
     * Stores the given id under the "type" key.
     */
    public static ShuJuFragment newInstance(String id) {
        ShuJuFragment fragment = new ShuJuFragment();
        Bundle args = new Bundle();
        args.putString("type", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestSuccess(String response, int code) {
        // Both indicators are stopped on every reply, whichever tag it has, because either a
        // refresh or a load-more may be pending.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult result = JSONObject.parseObject(response, BaseResult.class);
        switch (code) {
            case 0:
                // Cleared before the code is checked, so a failed reply leaves the grid empty and
                // its empty view shows.
                tab.clear();
                if (result.getCode() == 1) {
                    JSONArray jsonArray = (JSONArray) result.getData();
                    List<TabItem> data = JSONArray.parseArray(jsonArray.toJSONString(), TabItem.class);
                    tab.addAll(data);
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // Page 1 replaces the list and later pages append.
                if (curPage == 1) {
                    news.clear();
                }
                if (result.getCode() == 1) {
                    JSONArray jsonArray = (JSONArray) result.getData();
                    List<ArticleList> data = JSONArray.parseArray(jsonArray.toJSONString(), ArticleList.class);
                    news.addAll(data);
                } else if (curPage > 1) {
                    // Undoes the increment from onLoadMore; for example, a failed page 3 sets
                    // curPage back to 2, so the next load-more requests page 3 again.
                    curPage--;
                }
                newsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shu_ju, container, false);
            initView(view);
            getArticleSecondTypeList();
            getArticleList();
        }
        return view;
    }

    private void getArticleSecondTypeList() {
        Map<String, String> map = new HashMap<>();
        // Category group is fixed at "2"; the reply is handled under tag 0.
        map.put("type", "2");
        requestController.post(map, Url.getArticleSecondTypeList, 0);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // With a horizontal grid, a span count of 2 means two rows that scroll sideways.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.addItemDecoration(new RecyclerSpace(10));
        adapter = new ShuJuTagAdapter(getActivity(), R.layout.item_shu_ju_tag, tab);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        adapter.openLoadAnimation();
        // Runs the load animation every time an item appears, not only the first time.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                intent.putExtra("title", tab.get(position).getName());
                // The id is sent as a String by concatenation; the article tap below passes its id
                // unchanged.
                intent.putExtra("id", tab.get(position).getId() + "");
                startActivity(intent);
            }
        });


        recyclerViewNews = (RecyclerView) view.findViewById(R.id.recyclerViewNews);
        recyclerViewNews.setNestedScrollingEnabled(false);
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNews.addItemDecoration(new RecyclerSpace(1));
        newsAdapter = new NewsAdapter(getActivity(), R.layout.item_forum, news);
        recyclerViewNews.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; requestSuccess rolls it back if the page fails.
                curPage++;
                getArticleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the list instead of appending.
                curPage = 1;
                getArticleList();
            }
        });
    }

    /**
     * Fetches page curPage in pages of 20 with fixed ordering fields; the reply is handled under
     * tag 1.
     */
    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("order", "id");
        map.put("pid", "");
        map.put("sortType", "2");
        requestController.post(map, Url.getArticleList, 1);
    }
}
