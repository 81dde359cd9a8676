/*
 * Shows a paged list of theme entries fetched from Url.wapGetZttzList, 20 per page.
 * Pull-to-refresh reloads page 1, and load-more asks for the next page. curPage is the shared
 * cursor: the refresh listeners change it and getThemeList sends it. requestSuccess uses it to
 * decide whether to replace or extend themeLists, or to roll it back after a failed later page.
 * Tapping an entry opens ThemeDetailsActivity with that entry's id.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ThemeListAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ThemeList;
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
import test.liruimin.utils.utils.UIUtil;

public class QuShiActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private ThemeListAdapter themeListAdapter;
    private List<ThemeList> themeLists = new ArrayList<>();
    /**
     * 1-based index of the page last requested.
     */
    private int curPage = 1;

    @Override
    public void requestSuccess(String result, int code) {
        super.requestSuccess(result, code);
        // Both spinners are stopped on every response, whether it came from a refresh or a
        // load-more and whether it succeeded.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        // Request tag 0 is the one getThemeList sends, and a body code of 1 counts as success.
        if (code == 0 && baseResult.getCode() == 1) {
            // Page 1 replaces the list, and later pages append to it.
            if (curPage == 1) {
                themeLists.clear();
            }
            // The untyped data field arrives as a fastjson JSONArray and is reserialized so it can
            // be mapped onto ThemeList.
            JSONArray jsonArray = (JSONArray) baseResult.getData();
            List<ThemeList> ThemeLists = JSONArray.parseArray(jsonArray.toJSONString(), ThemeList.class);
            themeLists.addAll(ThemeLists);
            themeListAdapter.notifyDataSetChanged();
        } else if (code == 0 && curPage > 1) {
            // A failed load-more undoes its increment: if page 3 fails, curPage goes back to 2 and
            // the next load-more requests page 3 again.
            curPage--;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_shi);
        setTitleText("趋势决策",true);
        initView();
        getThemeList();
    }

    private void getThemeList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.wapGetZttzList, 0);
    }
    @Override
    public void initParam(Bundle params) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        // The adapter gets the same themeLists instance that requestSuccess fills, so
        // notifyDataSetChanged is enough to show new rows; the screen width is also passed in.
        themeListAdapter = new ThemeListAdapter(this, R.layout.item_theme, themeLists, UIUtil.getScreenSize(this)[0]);
        recyclerView.setAdapter(themeListAdapter);
        themeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QuShiActivity.this, ThemeDetailsActivity.class);
                // Reads the id from the tapped row of the shared themeLists.
                intent.putExtra("id", themeLists.get(position).getId());
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getThemeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets the cursor, so the response clears the list before adding page
                // 1.
                curPage = 1;
                getThemeList();
            }
        });
    }

}
