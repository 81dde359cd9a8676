/*
 * Shows a paged list of content items filtered by the tag passed in the "type" extra, with
 * pull-to-refresh and load-more. getList sends a GET for the current page and tag, and
 * requestSuccess stops both refresh indicators, clears the list on page 1, then appends the parsed
 * docs. The shared curPage counter is reset to 1 by refresh, raised by load-more, and stepped back
 * when a later page does not report success. Tapping a row opens NeiCanDetailsActivity with that
 * row's title, comments and update date.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.NeiCanAdapter;
import com.evtanix.app.redplate.bean.NeiCanBean;
import com.evtanix.app.redplate.model.Docs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;

//内参
public class NeiCanActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private String type;
    /**
     * The adapter is built over this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Docs> list = new ArrayList<>();
    /**
     * Page numbers start at 1, and page 1 is what requestSuccess treats as a fresh load.
     */
    int curPage = 1;
    private NeiCanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nei_can);

        // The extra is used both as the screen title and as the tagName filter in getList.
        type = getIntent().getStringExtra("type");
        setTitleText(type, true);
        // initView must run before getList, because requestSuccess uses the refresh layout and
        // adapter created there.
        initView();
        getList();
    }

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        // Both finish calls run on every reply, whatever gesture started it, so neither indicator
        // is left spinning.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        if (requestCode == 0) {
            // Old rows are dropped before the state check, so a page-1 reply without "success"
            // leaves the list empty and the empty view showing.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            NeiCanBean bean = GsonUtil.GsonToBean(json, NeiCanBean.class);
            if (bean.getState().equals("success")) {
                list.addAll(bean.getDocs());
                adapter.notifyDataSetChanged();
            } else if (curPage > 1) {
                curPage--;
            }
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));

        adapter = new NeiCanAdapter(this, R.layout.item_nei_can, list);
        // The adapter shows this view in place of rows while the list is empty.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_empty_message, null);
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request, so after page 1 this asks for page 2.
                curPage++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes requestSuccess replace the rows instead of appending them.
                curPage = 1;
                getList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(NeiCanActivity.this, NeiCanDetailsActivity.class);
                // The position indexes the list directly, which is the same list the adapter
                // displays.
                intent.putExtra("title",list.get(position).getStitle());
                intent.putExtra("content",list.get(position).getComments());
                intent.putExtra("date",list.get(position).getUpdateDate());
                startActivity(intent);
            }
        });
    }


    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

    }

    private void getList() {
        // The query sends a fixed typeName, a page size of 10, the current page and the tag from
        // the intent.
        Map<String, String> map = new HashMap<>();
        map.put("typeName", "资讯");
        map.put("pageSize", "10");
        map.put("curPage", "" + curPage);
        map.put("tagName", type);
        // Request code 0 is the value requestSuccess checks before handling the reply.
        requestController.get(map, "https://app.broker.example/client/cms/api/content/getList", 0);
    }
}
