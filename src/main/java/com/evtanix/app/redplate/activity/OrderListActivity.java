/*
 * Fetches the user's orders with one POST of an empty parameter map and shows them in a
 * RecyclerView through OrderListAdapter. requestSuccess parses the reply as BaseResult. For
 * request code 0 with code 200, it clears the list when curPage is 1, converts data to OrderList
 * objects and appends them. curPage stays 1 in this code, so every successful reply replaces the
 * list. Row taps reach a listener with an empty body.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.OrderListAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.OrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecyclerSpace;

/**
 * 订单中心列表
 */

public class OrderListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    private List<OrderList> list = new ArrayList<>();
    /**
     * Only read in requestSuccess; nothing here changes it from 1.
     */
    private int curPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitleText("订单列表",true);
        initView();
        getOrderList();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));

        adapter = new OrderListAdapter(this, R.layout.item_order, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void getOrderList(){
        // No paging or filter parameters are sent; the map is empty.
        HashMap<String, String> map = new HashMap<>();
        // Request code 0 is the value requestSuccess matches.
        requestController.post2(map, "https://trend.broker.example/trend/hxtg-order/order/listUserByOrder", 0);
    }

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        // Parsing happens before the request-code check, so every reply is parsed as BaseResult.
        BaseResult baseResult = JSONObject.parseObject(json, BaseResult.class);
        if (requestCode == 0) {
            // Any code other than 200 leaves the current rows untouched.
            if (baseResult.getCode() == 200) {
                if (curPage == 1) {
                    list.clear();
                }
                JSONArray jsonArray = (JSONArray) (baseResult.getData());
                // The round trip through toJSONString turns the generic JSON array into typed
                // OrderList instances.
                List<OrderList> orderLists = JSONArray.parseArray(jsonArray.toJSONString(), OrderList.class);
                list.addAll(orderLists);
                // A single refresh covers both the clear and the append.
                adapter.notifyDataSetChanged();

            }

        }
    }
}
