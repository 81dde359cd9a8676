/*
 * Lists the user's collected articles in a paged RecyclerView with pull-to-refresh and load-more.
 * curPage holds the page to request: refresh resets it to 1, and load-more advances it before
 * getArticleList posts (request code 1, 20 items per page). requestSuccess clears the list only
 * for page 1, so a refresh replaces the content while later pages append. When a later page fails,
 * it steps curPage back so the next load-more retries that page. Tapping a row opens an article or
 * a video screen, chosen by the row's isVideo flag.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Shared with NewsAdapter; it is changed in place and the adapter notified, never replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<ArticleList> news = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Page index starting at 1, sent as curPage.
     */
    private int curPage = 1;

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        // Both finish calls run on every reply, so whichever gesture started the request stops its
        // spinner.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult result = JSONObject.parseObject(json, BaseResult.class);
        switch (requestCode) {
            case 1:
                // Page 1 means a first load or a refresh, so old rows are dropped even when this
                // reply failed, which leaves the empty view showing.
                if (curPage == 1) {
                    news.clear();
                }
                if (result.getCode() == 1) {
                    List<ArticleList> list = JSONArray.parseArray(((JSONArray) result.getData()).toJSONString(), ArticleList.class);
                    news.addAll(list);
                } else if (curPage > 1) {
                    curPage--;
                }
                newsAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void requestError(String json, int code) {
        super.requestError(json, code);
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (code == 1 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setTitleText("我的收藏", true);
        initView();
        // initView runs first because the reply handler uses swipeRefreshLayout and newsAdapter.
        getArticleList();
    }

    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("token", SPUtils.getInstance().getString("token"));
        // Request code 1 selects the list branch in both requestSuccess and requestError.
        requestController.post(map, Url.myCollectArticle, 1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        newsAdapter = new NewsAdapter(this, R.layout.item_forum, news);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // isVideo 0 opens the article page and any other value opens the video page; both
                // receive the row id under "id".
                if (news.get(position).getIsVideo() == 0) {
                    intent = new Intent(CollectActivity.this, ArticleDetailsActivity.class);
                } else {
                    intent = new Intent(CollectActivity.this, VideoActivity.class);
                }
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // Incremented before the request, so the request carries the next page; a failed
                // reply rolls it back.
                curPage++;
                getArticleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Refresh restarts at page 1, which makes requestSuccess clear the list before
                // adding.
                curPage = 1;
                getArticleList();
            }
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.custom_empty_message, null);
        // The adapter shows this view when news is empty, for example with no collections or after
        // a failed first page.
        newsAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View view) {

    }
}
