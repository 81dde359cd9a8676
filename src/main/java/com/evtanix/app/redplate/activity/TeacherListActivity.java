/*
 * Shows a teacher screen with two stacked lists: a top list of at most three teachers and a bottom
 * list of live records that loads more on pull-up. onCreate builds both lists in initView, then
 * sends the teacher request with flag 0 and the live-record request with flag 2. requestSuccess
 * switches on that flag to fill the matching list. liveCurPage is shared by getLiveRecordList,
 * onLoadMore and requestSuccess, which steps it back when a later page fails. Tapping a row in
 * either list opens TeacherLiveActivity with an id and a name.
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
import com.evtanix.app.redplate.adapter.LiveAdapter;
import com.evtanix.app.redplate.adapter.TeacherAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LiveList;
import com.evtanix.app.redplate.model.TeacherList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.UIUtil;

public class TeacherListActivity extends BaseActivity {

    private List<TeacherList> teacherLists = new ArrayList<>();
    /**
     * Backs liveAdapter and grows page by page; it is cleared only when a response arrives while
     * liveCurPage is 1.
     */
    private List<LiveList> liveLists=new ArrayList<>();
    private TeacherAdapter teacherAdapter;
    private LiveAdapter liveAdapter;
    private int curPage = 1;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewTop,recyclerViewBottom;
    /**
     * Holds the bottom list's layout manager, assigned in initView; the top list uses its own
     * local manager.
     */
    LinearLayoutManager linearLayoutManager;
    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        // Runs for every flag, so the load-more footer is also ended by the teacher response.
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (flag) {
            case 0:
                // On code 1 the teacher list is replaced, not appended, and only the first three
                // entries are kept; a reply with 8 teachers shows entries 0 to 2. Other codes
                // leave the old list as it was.
                if (baseResult.getCode() == 1) {
                    teacherLists.clear();
                    List<TeacherList> list=JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TeacherList.class);
                    if (list.size() > 3) {
                        list = list.subList(0, 3);
                    }
                    teacherLists.addAll(list);
                    teacherAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // The clear depends only on the page number, so on page 1 it happens even before
                // the code is checked.
                if(liveCurPage == 1){
                    liveLists.clear();
                }
                if (baseResult.getCode() == 1) {
                    List<LiveList> list=JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), LiveList.class);
                    // Each page is reversed on its own before it is appended, while pages keep
                    // their request order relative to each other.
                    Collections.reverse(list);
                    liveLists.addAll(list);
                    // Notifies only the new tail: with 10 rows present and a 10-row page,
                    // liveLists holds 20, so the start is 20 - 10 = 10 and the count is 10.
                    liveAdapter.notifyItemRangeInserted(liveLists.size()-list.size(),list.size());
                } else if (liveCurPage > 1) {
                    liveCurPage--;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Requests 20 teachers for the stored userId; curPage is never changed in this class, so it
     * always asks for page 1. Flag 0 is the case requestSuccess handles.
     */
    private void getTeacherList(){
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("uid", ""+SPUtils.getInstance().getInt("userId"));
        requestController.post(params, Url.getTeacherList, 0);
    }

    /**
     * Requests 10 live records at liveCurPage with flag 2; the caller sets liveCurPage first, as
     * onLoadMore does.
     */
    private void getLiveRecordList(){
        Map<String,String> map=new HashMap<>();
        map.put("curPage", String.valueOf(liveCurPage));
        map.put("pageSize", "10");
        requestController.post(map, Url.getLiveRecordList, 2);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        recyclerViewTop = findViewById(R.id.recyclerViewTop);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerViewTop.setLayoutManager(linearLayoutManager);
        recyclerViewTop.setNestedScrollingEnabled(false);
        recyclerViewTop.addItemDecoration(new RecyclerSpace(10));
        teacherAdapter = new TeacherAdapter(this, R.layout.item_teacher, teacherLists, UIUtil.getScreenSize(this)[0]);
        recyclerViewTop.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TeacherListActivity.this, TeacherLiveActivity.class);
                // TeacherLiveActivity reads "id" with getIntExtra and -1 as default.
                intent.putExtra("id",teacherLists.get(position).getId());
                intent.putExtra("name",teacherLists.get(position).getNickname());
                startActivity(intent);
            }
        });

        recyclerViewBottom=findViewById(R.id.recyclerView);
        recyclerViewBottom.setNestedScrollingEnabled(false);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerViewBottom.setLayoutManager(linearLayoutManager);
        liveAdapter =new LiveAdapter(this,R.layout.item_live,liveLists);
        liveAdapter.isFirstOnly(false);
        recyclerViewBottom.setAdapter(liveAdapter);
        // Row taps and child-view taps on a live record both open TeacherLiveActivity for the
        // record's from_id and from_name.
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(TeacherListActivity.this, TeacherLiveActivity.class);
                intent.putExtra("id",liveLists.get(i).getFrom_id());
                intent.putExtra("name",liveLists.get(i).getFrom_name());
                startActivity(intent);
            }
        });
        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(TeacherListActivity.this, TeacherLiveActivity.class);
                intent.putExtra("id",liveLists.get(i).getFrom_id());
                intent.putExtra("name",liveLists.get(i).getFrom_name());
                startActivity(intent);
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so the empty onRefresh is not reached by pulling; only pull-up
        // paging of the live list is active.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setDisableContentWhenRefresh(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; requestSuccess undoes this if the page
                // fails.
                liveCurPage++;
                getLiveRecordList();
            }
        });
    }

    @Override
    public void initParam(Bundle param) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        setTitleText("老师列表",true);
        // initView must run before the requests, because requestSuccess uses the adapters and the
        // refresh layout it creates.
        initView();
        getTeacherList();
        getLiveRecordList();
    }
    /**
     * Current live-record page, starting at 1.
     */
    int liveCurPage=1;
}
