/*
 * Shows a list of pushed stocks from a single request for one page of 20 items, made when the view
 * is first created. Each successful reply replaces the list and refreshes the adapter. Tapping a
 * row opens PushStockDetailsActivity with that item and adds its id to the "ids" string set in
 * stored preferences. Each time the fragment becomes visible again, every row is rebound.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.PushStockDetailsActivity;
import com.evtanix.app.redplate.adapter.PushStockListAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.PushStock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

public class JinGuListFragment extends BaseFragment {
    private View view;

    private RecyclerView recyclerView;

    private PushStockListAdapter adapter;
    private List<PushStock> list = new ArrayList<>();

    /**
     * The argument is stored under the key "type".
     */
    public static JinGuListFragment newInstance(String url) {
        JinGuListFragment fragment = new JinGuListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        BaseResult bo = json.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 0:
                // Cleared before the code check; with code 1 it is refilled from data, which must
                // then be a JSON array.
                list.clear();
                if (bo.getCode() == 1) {

                    List<PushStock> liveTypes = jsonArray.parseArray(((JSONArray) bo.getData()).toJSONString(), PushStock.class);
                    list.addAll(liveTypes);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_jin_gu_list, container, false);
            initView(view);
            getStockPush();
        }
        return view;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Rebinds every row each time the fragment shows again, so rows are redrawn from current
        // state, for example after returning from the detail screen.
        adapter.notifyDataSetChanged();
    }

    private void getStockPush() {
        Map<String, String> map = new HashMap<>();
        // curPage stays 1 within this class, so the request always asks for the first 20 items.
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.getStockPush, 0);
    }

    int curPage = 1;

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a vertical-list divider with width argument 2 in the line_gray_b color between
        // rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                2,
                getResources().getColor(R.color.line_gray_b)));
        adapter = new PushStockListAdapter(getActivity(), R.layout.item_push_stock, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PushStockDetailsActivity.class);
                // The item is passed as a Serializable extra, so PushStock must implement
                // Serializable or this cast throws.
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
                // The tapped id is added to the stored set as a string, so id 7 adds "7"; a
                // repeated tap adds nothing new because a set holds each value once.
                Set<String> ids = SPUtils.getInstance().getStringSet("ids", new HashSet<>());
                ids.add("" + list.get(position).getId());
                SPUtils.getInstance().put("ids", ids);
            }
        });
    }

}
