/*
 * Lists replay videos for the id passed to newInstance and opens a player for the one tapped.
 * onCreateView inflates once, builds the list and adapter, and posts one request with code 6.
 * requestSuccess fills the videos list that the adapter shares and refreshes it. A tap passes the
 * matching HuikanBean to HuiKanVideoActivity as the Serializable extra "data", and AntiShake
 * filters out taps that come too fast.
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
import com.evtanix.app.redplate.activity.HuiKanVideoActivity;
import com.evtanix.app.redplate.adapter.HuikanAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.HuikanBean;
import com.evtanix.app.redplate.widget.AntiShake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

public class TeacherHuikanListFragment extends BaseFragment{
    View view;

    /**
     * view
     */
    RecyclerView recyclerView;
    private HuikanAdapter classVideoAdapter;
    private List<HuikanBean> videos = new ArrayList<>();

    public static TeacherHuikanListFragment newInstance(String id) {
        TeacherHuikanListFragment fragment = new TeacherHuikanListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    int curPage = 1;

    @Override
    public void requestSuccess(String result, int requestCode) {
        // The base handling runs first, then a reply that parses to null is ignored.
        super.requestSuccess(result, requestCode);

        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (baseResult == null) return;

        if (requestCode == 6) { // 免费课回看
            // Cleared before the code is checked, so a failed reply leaves the list empty and the
            // adapter shows the empty view.
            if (curPage == 1) videos.clear();
            if (baseResult.getCode() == 1) {
                // A successful reply with no data only leaves the cleared list.
                if (baseResult.getData() != null) {
                    List<HuikanBean> lst = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), HuikanBean.class);
                    videos.addAll(lst);
                }
            }
            classVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher_huikan_list, container, false);
            initView();
            getCourseFreeList();

        }
        return view;
    }


    /**
     * 网络请求
     */
    private void getCourseFreeList() {
        Map<String, String> params = new HashMap<>();
        // The id from newInstance is sent as "pid".
        params.put("pid", getArguments().getString("id"));
        // curPage is never changed in this class, so it is
        // always 1.
        params.put("curPage", curPage + "");
        params.put("pageSize", "10");
        // Request code 6 is the one requestSuccess handles.
        requestController.post(params, Url.freeVideoPlayback, 6);
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        classVideoAdapter = new HuikanAdapter(getActivity(), R.layout.item_huikan, videos);
        // The empty view is shown whenever videos holds no items.
        classVideoAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        recyclerView.setAdapter(classVideoAdapter);
        classVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake.check reports the tap as too soon after the last one on this view
                // id, it is logged and ignored.
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                Intent intent = new Intent(getActivity(), HuiKanVideoActivity.class);
                // position indexes videos directly because the adapter was built on that same
                // list; the cast needs HuikanBean to be Serializable.
                Serializable data = (Serializable) videos.get(position);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });

    }
}
