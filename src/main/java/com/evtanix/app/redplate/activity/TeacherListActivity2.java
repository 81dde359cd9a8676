/*
 * Shows all teachers in a three-column grid with pull-to-refresh and pull-up paging. initView
 * wires the grid and the refresh layout, and onCreate then loads page 1. Refresh and load-more
 * both set curPage before calling getTeacherList. requestSuccess replaces the list on page 1,
 * appends on later pages, and steps curPage back when a later page fails. Tapping a teacher opens
 * TeacherVideoDetailsActivity.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.TeacherAdapter2;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.TeacherList;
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
import test.liruimin.utils.utils.UIUtil;

public class TeacherListActivity2 extends BaseActivity {

    /**
     * Shared with teacherAdapter and changed in place, so the adapter sees each update after
     * notifyDataSetChanged.
     */
    private List<TeacherList> teacherLists = new ArrayList<>();
    private RecyclerView recyclerView;
    private TeacherAdapter2 teacherAdapter;

    private int curPage = 1;

    private SmartRefreshLayout swipeRefreshLayout;
    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        //刷新控件
        swipeRefreshLayout.finishRefresh();
        // Both finish calls run for every response, since either a refresh or a load-more may have
        // started it.
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (flag) {
            case 0:
                // Example: on load-more from page 1 to 2, a code-1 reply appends its rows. A
                // failing reply sets curPage back to 1, so the next pull-up asks for page 2 again.
                // A refresh resets curPage to 1, so its reply clears the old rows first.
                if (baseResult.getCode() == 1) {
                    if (curPage == 1) {
                        teacherLists.clear();
                    }
                    List<TeacherList> list=JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TeacherList.class);
                    teacherLists.addAll(list);
                    teacherAdapter.notifyDataSetChanged();
                } else if (curPage > 1) {
                    curPage--;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends page curPage with 20 per page and the stored userId as uid; flag 0 selects the case in
     * requestSuccess.
     */
    private void getTeacherList(){
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("uid", ""+ SPUtils.getInstance().getInt("userId"));
        requestController.post(params, Url.getTeacherList, 0);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Three teachers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerSpace(10));
        teacherAdapter = new TeacherAdapter2(this, R.layout.item_teacher2, teacherLists, UIUtil.getScreenSize(this)[0]);
        recyclerView.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), TeacherVideoDetailsActivity.class);
                // The id is sent as a String under "teacherId".
                intent.putExtra("teacherId",""+teacherLists.get(position).getId());
                startActivity(intent);
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setEnableRefresh(true);
        swipeRefreshLayout.setDisableContentWhenRefresh(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 so that requestSuccess clears the old rows.
                curPage = 1;
                getTeacherList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; requestSuccess lowers it again on
                // failure.
                curPage += 1;
                getTeacherList();
            }
        });
    }

    @Override
    public void initParam(Bundle param) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list2);
        setTitleText("名师合集",true);
        // initView must come before the first request, since requestSuccess uses the adapter and
        // the refresh layout.
        initView();
        getTeacherList();
    }
}
