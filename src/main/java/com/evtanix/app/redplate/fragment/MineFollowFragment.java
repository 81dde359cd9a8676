/*
 * Shows the user's followed items in two lists: a horizontal strip of teachers and a vertical,
 * pageable list of columns. Both lists come from the same follows endpoint with different type
 * values. Each request carries a flag, 0 for teachers and 1 for columns, and requestSuccess uses
 * it to route the response into the matching list and adapter. Both lists are loaded from
 * onCreateView and again from onVisible, which empties them instead when no token is stored. The
 * single curPage field is sent with both requests, and the pull handlers move it before asking for
 * more columns.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ColumnDetailsActivity;
import com.evtanix.app.redplate.activity.TeacherLiveActivity;
import com.evtanix.app.redplate.adapter.ColumnAdapter;
import com.evtanix.app.redplate.adapter.TeacherAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Column;
import com.evtanix.app.redplate.model.TeacherList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.UIUtil;

public class MineFollowFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerViewTop;
    private SmartRefreshLayout swipeRefreshLayout;
    private TeacherAdapter teacherAdapter;
    /**
     * Backing list for teacherAdapter; it is cleared and refilled in place, so the adapter keeps
     * reading the same instance.
     */
    private List<TeacherList> teacherLists=new ArrayList<>();
    private RecyclerView recyclerView;
    private ColumnAdapter adapter;
    /**
     * Backing list for the column adapter; it is emptied on page 1 and appended to on later pages.
     */
    private List<Column> list=new ArrayList<>();

    /**
     * Stores the given type under the "type" argument; nothing in this class reads it back.
     */
    public static MineFollowFragment newInstance(String type) {
        MineFollowFragment newFragment = new MineFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Page number sent with both requests; it is reset to 1 whenever the view is created, or
     * becomes visible while a token is stored.
     */
    private int curPage=1;
    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        // The header and footer are closed on every response, whichever list it belongs to, so the
        // spinner stops even when the code is not 1.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.closeHeaderOrFooter();
        // A code of 1 marks success; any other code leaves the lists unchanged, apart from the
        // page-1 clear below.
        BaseResult baseResult= json.parseObject(result, BaseResult.class);
        switch (flag) {
            case 0://老师栏目
                if (baseResult.getCode() == 1) {
                    // The teacher strip is not paged: each successful response replaces the whole
                    // list.
                    teacherLists.clear();
                    List<TeacherList> spLists = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TeacherList.class);
                    teacherLists.addAll(spLists);
                   teacherAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // Page 1 means a fresh load, so the old columns are dropped before new ones are
                // appended; the clear runs before the code check, so a failed first page leaves
                // the empty view showing.
                if(curPage==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (baseResult.getCode() == 1) {
                    List<Column> clist = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), Column.class);
                    list.addAll(clist);
                    adapter.notifyDataSetChanged();
                } else if (curPage > 1) {
                    curPage--;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.fragment_mine_follow, container, false);
            initView(view);
        }
        // Resetting to page 1 before both requests makes the column response take the replace
        // path, even when the cached view is reused.
        curPage = 1;
        getMyFollows2();
        getMyFollows();
        return view;

    }

    //获取老师
    private void getMyFollows2() {
        // Type 1 asks for followed teachers; the stored token identifies the user, and flag 0
        // routes the reply to the teacher branch.
        Map<String,String> map=new HashMap<>();
        map.put("curPage",String.valueOf(curPage));
        map.put("pageSize","20");
        map.put("type","1");
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.myFollows ,0);
    }
    //获取栏目
    private void getMyFollows() {
        // Same endpoint with type 3 for followed columns; flag 1 routes the reply to the paged
        // column branch.
        Map<String,String> map=new HashMap<>();
        map.put("curPage",String.valueOf(curPage));
        map.put("pageSize","20");
        map.put("type","3");
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.myFollows ,1);
    }

    private void initView(View view) {
        recyclerViewTop = (RecyclerView) view.findViewById(R.id.recyclerViewTop);
        LinearLayoutManager linearTop = new LinearLayoutManager(getActivity());
        // A horizontal layout turns the teacher list into a side-scrolling strip above the column
        // list.
        linearTop.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTop.setLayoutManager(linearTop);
        recyclerViewTop.addItemDecoration(new RecyclerSpace(10));
        //能否滑动
        recyclerViewTop.setNestedScrollingEnabled(false);
        teacherAdapter = new TeacherAdapter(getActivity(), R.layout.item_teacher, teacherLists, UIUtil.getScreenSize(getActivity())[0]);
        recyclerViewTop.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes teacherLists, the same list the adapter draws, so the id and
                // nickname match the tapped card.
                Intent intent=new Intent(getActivity(), TeacherLiveActivity.class);
                intent.putExtra("id",teacherLists.get(position).getId());
                intent.putExtra("name",teacherLists.get(position).getNickname());
                startActivity(intent);
            }
        });
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        //不可上拉刷新
        swipeRefreshLayout.setEnableLoadMore(false);
        //刷新时不禁止内容操作
        swipeRefreshLayout.setDisableContentWhenRefresh(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                curPage+=1;
                getMyFollows();
            }
        });





        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        //能否滑动
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ColumnAdapter(getActivity(), R.layout.item_follow_column, list);
        // The adapter shows this view while the column list is empty.
        View emptyView= LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message,null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Load-more advances to the next column page, and refresh restarts at page 1. Both
        // handlers fetch only columns; the teacher strip reloads only from onCreateView or
        // onVisible.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                curPage+=1;
                getMyFollows();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage=1;
                getMyFollows();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped column's fields to the details screen; the fans count is turned
                // into a string by concatenation.
                Intent intent=new Intent(getActivity(), ColumnDetailsActivity.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("pid",list.get(position).getPid());
                intent.putExtra("image",list.get(position).getImage());
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("desc",list.get(position).getDiscription());
                intent.putExtra("num",""+list.get(position).getFansNum());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // With no stored token, both lists are emptied and redrawn without any request; with a
        // token, both are reloaded from page 1.
        if(StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            list.clear();
            teacherLists.clear();
            teacherAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }else{
            curPage = 1;
            getMyFollows2();
            getMyFollows();
        }
    }
}
