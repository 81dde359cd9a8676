/*
 * Manages the user's watchlist: it loads the list from the server, shows it in a RecyclerView that
 * can be reordered by dragging, deletes rows, and sends the new order back. Each request carries
 * an id (0 load, 1 delete, 2 reorder), and requestSuccess switches on that id to handle the reply.
 * sortList is the one list shared with the adapter, so it is changed in place and then the adapter
 * is notified. The drag listener rewrites sort values during a drag, and once the item is dropped
 * update sends the whole list.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.adapter.SelfSelectManageAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.stock.bean.MyStockList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

public class SelfSelectStockManageActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SelfSelectManageAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled rather than replaced, because the
     * adapter keeps this reference.
     */
    private List<MyStockList> sortList = new ArrayList<>();

    @Override
    public void requestSuccess(String result, int id) {
        super.requestSuccess(result, id);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (baseResult.getCode() == 401) {
            SPUtils.getInstance().clear();
            startActivity(new Intent(this, LoginActivity.class));
        }
        switch (id) {
            case 0:   //查询自选股档案
                // Cleared before the code check, so a failed load leaves the list empty.
                sortList.clear();
                if (baseResult.getCode() == 200) {
                    // A successful load must carry a JSON array in data; it is serialized again
                    // and parsed into MyStockList items.
                    List<MyStockList> list = JSONObject.parseArray(((JSONArray) baseResult.getData()).toJSONString(), MyStockList.class);
                    sortList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:   //删除
                // The row was already removed locally when it was clicked, so a failed delete only
                // shows a toast and does not bring the row back.
                if (baseResult.getCode() == 200) {    //请求成功 提示
                    toast("删除成功");
                } else {
                    toast("删除失败");
                }
                break;
            case 2:   //排序
                if (baseResult.getCode() == 200) {    //请求成功 提示
                    toast("排序成功");
                } else {
                    toast("排序失败");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_select_stock_manage);
        setTitleText("自选管理", true);
        initView();
        // Called after initView because the reply handler notifies the adapter that initView
        // creates.
        getUserStockList();
    }

    private void getUserStockList() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Sends an empty parameter map; the reply comes back to requestSuccess with id 0.
        requestController.get2(paramMap, "https://quotes.example/trend/hxtg-user/user/getUserStockList", 0);
    }

    private void delUserStock(String id) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        // Sends the item's id as the single parameter; the reply is handled under id 1.
        requestController.delete(paramMap, "https://quotes.example/trend/hxtg-user/user/delUserStock", 1);
    }

    @Override
    public void initParam(Bundle params) {

    }


    @Override
    public void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getApplicationContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));

        // Nested scrolling is turned off for this list.
        recyclerView.setNestedScrollingEnabled(false);

        //拖拽排序
        adapter=new SelfSelectManageAdapter(this, R.layout.item_self_sel_manage, sortList);
        // The callback gives the adapter's drag handling to the ItemTouchHelper attached to the
        // list.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts from the iv_move handle; the false argument means a long press on the
        // row does not start a drag.
        adapter.enableDragItem(mItemTouchHelper, R.id.iv_move, false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Swaps the sort values of the items at from and to at each step. For example, if
                // the item at from has sort 3 and the one at to has sort 2, they end with 2 and 3,
                // so the set of sort values never changes.
                int index1 = sortList.get(from).getSort();
                sortList.get(from).setSort(sortList.get(to).getSort());
                sortList.get(to).setSort(index1);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The server is updated once per drop, not once per step.
                update();
            }

        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // The id is read and the request sent before the row is removed, while
                        // position still points at the clicked item.
                        delUserStock(sortList.get(position).getId()+"");
                        sortList.remove(position);
                        adapter.notifyItemRemoved(position);//顺序不能乱
                        // Rebinds the rows after the removed one, whose positions have shifted.
                        // With 5 rows and position 1 deleted, the size is 4 and rows 1 to 3 are
                        // refreshed.
                        adapter.notifyItemRangeChanged(position, sortList.size() - position);
                        break;

                }
            }
        });


    }

    private void update() {
        // The whole list, with its current sort values, goes out as JSON in the single "request"
        // field, and the reply is handled under id 2.
        String json = GsonUtil.GsonString(sortList);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("request", json);
        requestController.post2(paramMap, "https://quotes.example/trend/hxtg-user/user/updateBatchUserStock", 2);
    }

    @Override
    public void onClick(View v) {

    }
}
