/*
 * Lists investment strategy documents tagged with the product name passed in the intent, fetched
 * by one GET of up to 999 items under request code 1. A reply whose state is "success" with at
 * least one doc replaces the list. An empty or unsuccessful reply leaves the current rows
 * unchanged. Taps on a row and on its child views both go through jump, which opens a detail
 * screen with the document's title, comments and update date.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.TzclAdapter;
import com.evtanix.app.redplate.model.TzclBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;

public class TzclListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Read from the intent and used both as the screen title and as the tagName filter, so a
     * missing extra is sent through as it is.
     */
    private String product_name;
    private TzclAdapter newsAdapter;
    private List<TzclBean.Docs> news=new ArrayList<>();

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        if (requestCode==1){
            TzclBean tzclBean = GsonUtil.GsonToBean(json,TzclBean.class);
            if (tzclBean.getState().equals("success")){
                // An empty doc list keeps the rows already shown instead of clearing them.
                if (tzclBean.getDocs()!=null&&tzclBean.getDocs().size()>0){
                    news.clear();
                    news.addAll(tzclBean.getDocs());
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzcl);
        product_name = getIntent().getStringExtra("product_name");
        setTitleText(product_name,true);
        initView();
        getTouZiCeLue();

    }

    /**
     * 获取投资策略列表
     */
    private void getTouZiCeLue() {
        Map<String, String> params = new HashMap<>();
        params.put("typeName", "金股投资策略");
        params.put("tagName", product_name);
        // 999 items per page, with no page parameter, so the list is fetched as a single page.
        params.put("pageSize", "999");
        requestController.get(params, Url.getTzcl, 1);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        newsAdapter = new TzclAdapter(this, R.layout.item_tzcl, news);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jump(position);
            }
        });
        // Child-view taps open the same detail screen as a tap on the row.
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                jump(position);

            }
        });
    }

    /**
     * Builds the detail intent from the doc at this position; the detail screen gets plain text
     * and makes no request of its own here.
     */
    private void jump(int position) {
        Intent intent = new Intent(this, NeiCanDetailsActivity.class);
        intent.putExtra("title", news.get(position).getStitle());
        intent.putExtra("content", news.get(position).getComments());
        intent.putExtra("date", news.get(position).getUpdateDate());
        startActivity(intent);
    }

    @Override
    public void initParam(Bundle parms) {

    }
}
