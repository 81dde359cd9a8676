/*
 * Shows a paged list of reports for the code and type passed in the intent, loaded 20 at a time
 * from getIndSurvey with request id 0. curPage is the shared state: pull-to-refresh resets it to
 * 1, load-more advances it, and both re-send the same request. requestSuccess stops both gesture
 * indicators, replaces the list on page 1 or appends to it on later pages, and steps curPage back
 * when a later page is refused; requestError does the same when the request fails. Tapping a row
 * opens the report page in WebView2Activity.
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
import com.evtanix.app.redplate.adapter.YanBaoAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.YanBaoList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;

public class YanBaoListActivity extends BaseActivity {

    private List<YanBaoList> list=new ArrayList<>();
    private YanBaoAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private int curPage=1;
    /**
     * Read once in onCreate and sent with every page request; inside requestSuccess and
     * requestError the parameter named code hides this field and means the request id.
     */
    String code,type;
    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_bao_list);
        code=getIntent().getStringExtra("code");
        type=getIntent().getStringExtra("type");
        setTitleText(getIntent().getStringExtra("title"), true);
        initView();
        getIndSurvey();
    }

    private void getIndSurvey() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("type", type);
        map.put("code", code);
        requestController.post(map, "https://service.example/trend/hxtg-stock/stock/getIndSurvey", 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        adapter = new YanBaoAdapter(this, R.layout.item_yan_bao, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list is the adapter's backing list, so the tapped position maps straight to its
                // report.
                String param = "&id=" + list.get(position).getInfocode();
                Intent intent = new Intent(YanBaoListActivity.this, WebView2Activity.class);
                intent.putExtra("url", "https://static.example/tougu/app/jiepan/index.html#/report?type=3" + param);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                // Resetting to 1 makes requestSuccess clear the list before adding, so refreshed
                // rows replace the old ones instead of stacking under them.
                curPage=1;
                getIndSurvey();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                // The counter advances before the request is sent, and steps back if it fails.
                curPage++;
                getIndSurvey();
            }
        });
    }

    @Override
    public void requestSuccess(String result, int code) {
        super.requestSuccess(result, code);
        // Both indicators are stopped whichever gesture started the request, and before the status
        // check, so a refused response still ends the spinner.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult<Object> baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (code == 0) {
            if (baseResult.getCode() == 200) {
                if (curPage==1){
                    list.clear();
                }
                // Expects data to be a JSON array of YanBaoList rows; they are appended after any
                // rows kept from earlier pages.
                List<YanBaoList> list1 = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), YanBaoList.class);
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            } else if (curPage > 1) {
                curPage--;
            }
        }
    }

    @Override
    public void requestError(String json, int code) {
        super.requestError(json, code);
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (code == 0 && curPage > 1) {
            curPage--;
        }
    }
}
