/*
 * Shows the logged-in user's system notifications in a paged RecyclerView with pull-to-refresh and
 * load-more. Requests go through the base class's requestController with code 0 and come back in
 * requestSuccess, which replaces or extends the list shared with SysNotifyAdapter depending on
 * curPage. onCreateView inflates and loads once per instance. onVisible then reloads page 1 each
 * time the fragment becomes visible, or empties the list when no token is stored.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.SysNotifyAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.SysNotify;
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

public class SystemNotifyFragment extends BaseFragment {
    private View view;

    private List<SysNotify> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private SysNotifyAdapter adapter;
    private SmartRefreshLayout swipeRefreshLayout;

    public static SystemNotifyFragment newInstance(String url) {
        SystemNotifyFragment fragment = new SystemNotifyFragment();
        Bundle args = new Bundle();
        args.putString("type", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 1-based page number. Load-more raises it before the request, and a failed load-more lowers
     * it again.
     */
    int curPage = 1;
    @Override
    public void requestSuccess(String result, int requestCode) {
        swipeRefreshLayout.finishRefresh();
        // Both are finished so that either gesture's indicator stops.
        swipeRefreshLayout.finishLoadMore();

        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (requestCode == 0){
            // Page 1 replaces the whole list and later pages append. Page 1 is also cleared
            // when the code is not 1.
            if (curPage == 1) list.clear();
            if (baseResult.getCode() == 1){
                // getData is cast to a fastjson JSONArray and re-parsed into typed SysNotify
                // objects.
                List<SysNotify> lst = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), SysNotify.class);
                list.addAll(lst);
            } else if (curPage > 1) {
                // Rolls back onLoadMore's increment so the same page is asked for again next time;
                // on page 1 nothing is rolled back.
                curPage--;
            }
            // One full refresh covers both replace and append; when the list is empty the adapter
            // shows the empty view set in initView.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_system_notify, container, false);

            initView(view);

            systemNotify();
        }
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Without a token the list is emptied and no request is sent.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            list.clear();
            adapter.notifyDataSetChanged();
        }else {
            // Each time the fragment becomes visible the list restarts from page 1, so any pages
            // loaded beyond it are dropped when the reply arrives.
            curPage = 1;
            systemNotify();
        }
    }

    private void systemNotify() {
        Map<String,String> params = new HashMap<>();
        params.put("curPage",String.valueOf(curPage));
        // Pages are 20 rows; the stored token identifies the user, and the reply is routed by
        // request code 0.
        params.put("pageSize","20");
        params.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(params,Url.systemNotify,0);
    }

    private void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        // The adapter is given the list itself, so clearing or adding to it followed by a notify
        // call is what updates the screen.
        adapter = new SysNotifyAdapter(getActivity(), R.layout.item_sys_notify, list);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage ++;
                systemNotify();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                systemNotify();

            }
        });

    }

}
