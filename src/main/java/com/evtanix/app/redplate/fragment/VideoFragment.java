/*
 * Shows a paged, pull-to-refresh list of videos and opens a player screen for the tapped one.
 * onCreateView builds the view only once, wires the list and the refresh layout in initView, and
 * asks for the first page. Pull-to-refresh resets curPage to 1 and load-more increments it, both
 * before calling getVideoList. getVideoList posts that page with tag 0. requestSuccess stops both
 * indicators, clears the list for page 1, appends parsed items when the code is 1, and steps
 * curPage back when a later page fails.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.VideoActivity;
import com.evtanix.app.redplate.adapter.VideoAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.VideoList;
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
import test.liruimin.utils.utils.UIUtil;

public class VideoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "id" argument the first time the view is created.
     */
    private int id;
    /**
     * Cached view, so a recreated view reuses this hierarchy and does not repeat the first
     * request.
     */
    private View view;
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    /**
     * The list handed to VideoAdapter in initView. Items are cleared or added here and then
     * notifyDataSetChanged is called.
     */
    private List<VideoList> videoLists = new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * Arguments are stored in a Bundle so they come back after the fragment is recreated.
     * onCreateView reads "id" from it.
     */
    public static VideoFragment newInstance(String url, int id) {
        VideoFragment f = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void requestSuccess(String result, int tag) {
        // Both indicators are stopped because the response does not say whether a refresh or a
        // load-more started it.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (tag) {
            case 0:
                // Page 1 is cleared before the code check, so a refresh whose code is not 1 leaves
                // the list empty.
                if (curPage == 1) {
                    videoLists.clear();
                    videoAdapter.notifyDataSetChanged();
                }
                // For example, if load-more asked for page 3 and the code is not 1, curPage goes
                // back to 2, so the next load-more asks for page 3 again.
                if (baseResult.getCode() == 1) {
                    // The data is cast to a JSONArray, serialized again and parsed into VideoList
                    // objects. This assumes the server sends an array whenever the code is 1.
                    List<VideoList> videoListList = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), VideoList.class);
                    videoLists.addAll(videoListList);
                    videoAdapter.notifyDataSetChanged();
                } else if (curPage > 1) {
                    curPage--;
                }
                break;
        }
    }

    /**
     * A 1-based page number shared by getVideoList, the refresh listeners and requestSuccess.
     */
    int curPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, reads the arguments and starts the request. Later calls
        // return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video, container, false);
            id = getArguments().getInt("id");
            initView(view);
            getVideoList();
        }
        return view;
    }

    /**
     * Sends the current page with a fixed page size of 20, order "weigh" and pid "0". Tag 0
     * matches the only case that requestSuccess handles.
     */
    private void getVideoList() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("order", "weigh");
        params.put("pid", "0");
        requestController.post(params, Url.getVideoList, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(16));
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter gets the first value returned by UIUtil.getScreenSize along with the shared
        // list.
        videoAdapter = new VideoAdapter(getActivity(), R.layout.item_video, videoLists, UIUtil.getScreenSize(getActivity())[0]);
        recyclerView.setAdapter(videoAdapter);
        // Shown by the adapter while videoLists is empty, including after a failed refresh.
        videoAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                // position indexes videoLists directly, which lines up with the rows because the
                // adapter was built on this same list.
                intent.putExtra("id", videoLists.get(position).getId());
                intent.putExtra("video", videoLists.get(position).getVideo());
                intent.putExtra("title", videoLists.get(position).getTitle());
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDragRate(0.7f);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, and undone in requestSuccess if the page comes
                // back with a code other than 1.
                curPage++;
                getVideoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting curPage to 1 makes requestSuccess clear the old rows before appending
                // the new page.
                curPage = 1;
                getVideoList();
            }
        });
    }
}
