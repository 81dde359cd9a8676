/*
 * Shows a paged list of free course videos for the parent id given in the fragment arguments, and
 * opens a detail screen when a row is tapped. onCreateView inflates the layout once, wires the
 * RecyclerView and adapter over the shared videos list, then posts a request tagged 6.
 * requestSuccess parses the reply into that same list and refreshes the adapter, so the list is
 * cleared and refilled in place rather than replaced.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ClassVideoDetailsActivity;
import com.evtanix.app.redplate.adapter.ClassVideoAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ClassVideo;
import com.evtanix.app.redplate.widget.AntiShake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

/**
 * 名师视频课
 */
public class TeacherVideoListFragment extends BaseFragment {


    View view;
    RecyclerView recyclerView;
    private ClassVideoAdapter classVideoAdapter;
    private List<ClassVideo> videos = new ArrayList<>();
    /**
     * Page number sent with each request; while it is 1, each matching reply replaces the list
     * instead of appending to it.
     */
    int curPage = 1;

    /**
     * Stores the id under the key "id", which getCourseFreeList reads as the pid parameter, so the
     * fragment must be created here or getArguments() there has nothing to read.
     */
    public static TeacherVideoListFragment newInstance(String id) {
        TeacherVideoListFragment contentFragment = new TeacherVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void requestSuccess(String result, int request) {
        super.requestSuccess(result, request);
        // A reply that cannot be parsed into a BaseResult returns early, leaving the list and
        // adapter as they were.
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (baseResult == null) {
            return;
        }
        // 6 is the tag getCourseFreeList passes to post, so replies to any other request are
        // ignored here.
        if (request == 6) {
            // Clearing comes before the code check, so a failed first-page reply still empties the
            // list and the adapter falls back to its empty view.
            if (curPage == 1) {
                videos.clear();
            }
            if (baseResult.getCode() == 1 && baseResult.getData() != null) {
                // Assumes data is a JSON array whenever code is 1 and data is present.
                List<ClassVideo> list = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ClassVideo.class);
                videos.addAll(list);
            }
            classVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView reuses it and neither
        // rebuilds the adapter nor requests again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher_video_list, container, false);
            initView();
            //获取免费课程列表
            getCourseFreeList();
        }
        return view;
    }

    private void getCourseFreeList() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", getArguments().getString("id"));
        map.put("curPage", curPage + "");
        map.put("pageSize", "10");
        requestController.post(map, Url.courseFreeList, 6);
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        classVideoAdapter = new ClassVideoAdapter(getActivity(), R.layout.item_class_video, videos);
        // Shown whenever videos is empty, including before the first reply arrives.
        classVideoAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        recyclerView.setAdapter(classVideoAdapter);
        classVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A true result means a repeated quick tap on the same view id; it is only logged
                // and dropped.
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                Intent intent = new Intent(getActivity(), ClassVideoDetailsActivity.class);
                // The position indexes videos directly because the adapter was built over that
                // list.
                intent.putExtra("data", (Serializable) videos.get(position));
                startActivity(intent);
            }
        });
    }


}
