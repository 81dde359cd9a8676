/*
 * Lists articles in pages of 20, with pull-to-refresh and load-more, and reports the time spent on
 * the screen. onCreate reads "type" and "heying_id" from the intent, builds the list in initView,
 * then calls getArticleList, which posts the page in curPage with request code 1. requestSuccess
 * stops both refresh animations and clears the list when page 1 returns. It appends parsed
 * articles on result code 1 and steps curPage back when a later page fails. Tapping an item opens
 * that article in WebView2Activity, and onDestroy sends the stay time through insert.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.TimeUtils2;

public class HeyingNewsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private NewsAdapter adapter;
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * Backs the adapter; it is cleared and refilled in place and never replaced, so the adapter
     * always shows this same list.
     */
    private List<ArticleList> news = new ArrayList<>();
    String id;
    String type;


    /**
     * 请求成功返回数据,根据标志位进行处理
     *
     * @param data        返回的数据
     * @param requestCode 用来标志请求的what类型
     */
    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        // Both spinners are stopped whichever gesture triggered the request.
        swipeRefreshLayout.finishRefresh();

        swipeRefreshLayout.finishLoadMore();

        BaseResult result = json.parseObject(data, BaseResult.class);
        // A 401 clears every stored value and opens LoginActivity; the list handling below still
        // runs.
        if (result.getCode() == 401) {
            SPUtils.getInstance().clear();
            startActivity(new Intent(this, LoginActivity.class));
        }
        if (requestCode == 1) {
            // Page 1 means a first load or a refresh, so old items are dropped before new ones are
            // appended.
            if (curPage == 1) {
                news.clear();
                adapter.notifyDataSetChanged();
            }
            if (result.getCode() == 1) {
                List<ArticleList> temp = jsonArray.parseArray(((JSONArray) result.getData()).toJSONString(), ArticleList.class);
                news.addAll(temp);
                adapter.notifyDataSetChanged();
            } else if (curPage > 1) {
                curPage--;
            }

        }


    }

    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heying_news);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("heying_id");
        initView();
        getArticleList();
        startTime = TimeUtils2.getNowMills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        insert();
    }

    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // Whole seconds, with the remainder dropped.
        int second = (int) (endTime - startTime) / 1000;
        JSONObject jobj = new com.alibaba.fastjson.JSONObject();
        jobj.put("page",type);
        jobj.put("stayTime",second);
        requestController.insertJson(jobj, "view", "https://trend.app.example/trend/hxtg-user/report/insert", HeyingNewsActivity.this);
    }

    /**
     * Raised by onLoadMore, reset to 1 by onRefresh, and lowered by requestSuccess when a later
     * page fails.
     */
    private int curPage = 1;

    private void getArticleList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", curPage + "");
        map.put("pageSize", "20");
        map.put("order", "id");
        map.put("type", "0");
        map.put("sortType", "0");
        // The same type extra is also shown as the toolbar title and sent as the page name in
        // insert.
        map.put("pid", type);
        requestController.post(map, Url.getArticleList, 1);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_toolbar_title=(TextView)findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(type);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new NewsAdapter(this, R.layout.item_forum, news);

        View loaddingView = LayoutInflater.from(this).inflate(R.layout.custom_empty_message, null);
        // The adapter shows this view while news is empty.
        adapter.setEmptyView(loaddingView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String token = SPUtils.getInstance().getString("token");
                // position indexes news directly, because the adapter was built over this same
                // list.
                int articleId = news.get(position).getId();
                Intent intent = new Intent(getApplicationContext(), WebView2Activity.class);
                intent.putExtra("url", "https://c.app.example/tougu/app/jiepan/index.html#/article?id=" + articleId + "&token=" + token);
                intent.putExtra("title", "文章详情");
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);//显示下拉高度/手指真实下拉高度=阻尼效果
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage = curPage + 1;
                getArticleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getArticleList();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
