/*
 * Shows the teachers the user follows as a list that loads a page at a time, with pull-to-refresh
 * and load-more, and opens a teacher's live screen on tap. onCreateView wires the view once, then
 * resets curPage to 1 and requests the first page. The refresh and load-more listeners set curPage
 * and call getMyFollows again, and requestSuccess handles the reply for id 0. It stops both
 * indicators, replaces or extends list, and rolls curPage back when a later page returns a code
 * other than 1.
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
import com.evtanix.app.redplate.activity.TeacherLiveActivity;
import com.evtanix.app.redplate.adapter.FollowTeacherAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Teacher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

public class FollowTeacherFragment extends BaseFragment{
    private RecyclerView recyclerView;
    /**
     * Rows behind the adapter; changed only in place by requestSuccess and read by position in the
     * click handler.
     */
    private List<Teacher> list = new ArrayList<Teacher>();
    private FollowTeacherAdapter adapter;
    private View view;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page number of the latest request, raised by load-more and reset to 1 by refresh and
     * onCreateView.
     */
    int curPage=1;
    public static FollowTeacherFragment newInstance(String type) {
        FollowTeacherFragment fragment = new FollowTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public void requestSuccess(String data, int id) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Parsed before the id switch, so every reply must be a BaseResult.
        BaseResult baseResult = JSONObject.parseObject(data, BaseResult.class);
        switch (id){
            case 0:
                // On page 1 the old rows are dropped before the code is checked, so a failed first
                // page leaves the list empty and shows the empty view.
                if(curPage==1)
                    list.clear();
                if(baseResult.getCode()==1){
                    // data must be a JSON array here; it is serialised back to text and parsed
                    // into Teacher objects, then appended after earlier pages.
                    List<Teacher> result = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(),Teacher.class);
                    list.addAll(result);
                } else if (curPage > 1) {
                    curPage--;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once means initView, and so the adapter and listeners, is set up once per
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_system_notify, container, false);
            initView(view);
        }
        // Requests again on every onCreateView, reloading from page 1.
        curPage=1;
        getMyFollows();
        return view;
    }
    private void getMyFollows() {
        Map<String,String> param = new HashMap<>();
        param.put("curPage",String.valueOf(curPage));
        param.put("pageSize","20");
        // Same endpoint and page size of 20, but with type sent as 1; id 0 routes the reply to
        // case 0 of requestSuccess.
        param.put("type","1");
        param.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(param, Url.myFollows,0);
    }
    private void initView(View view){
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        adapter=new FollowTeacherAdapter(getActivity(),R.layout.item_follow_teacher,list);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent live=new Intent(getActivity(), TeacherLiveActivity.class);
                // position is used as an index into list, which must stay in step with the
                // adapter's rows.
                live.putExtra("id",list.get(position).getId());   //老师id
                live.putExtra("name",list.get(position).getNickname());   //老师名字
                startActivity(live);
            }
        });

        swipeRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before posting; requestSuccess lowers it again if that page
                // fails.
                curPage++;
                getMyFollows();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage=1;
                getMyFollows();
            }
        });
    }
}
