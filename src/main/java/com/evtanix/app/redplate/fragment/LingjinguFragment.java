/*
 * Shows two stock lists, a forecast list and a review list, behind a login gate. On first view
 * creation it reads an image url from the arguments, binds both lists, and requests both lists,
 * each as page 1 of 20, with request codes 0 and 1. requestSuccess routes each reply by code to
 * its own list and adapter. setData runs at setup and each time the fragment becomes visible: with
 * no stored token it shows the image and hides the lists, otherwise the reverse. Tapping the image
 * then opens LoginActivity.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.adapter.StockAdapter;
import com.evtanix.app.redplate.adapter.StockAdapter2;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.StockList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * 领金股
 */
public class LingjinguFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    private StockAdapter adapter;
    private StockAdapter2 adapter2;
    /**
     * list feeds adapter and is filled by code 0 replies; list2 feeds adapter2 and is filled by
     * code 1 replies.
     */
    private List<StockList> list = new ArrayList<>();
    private List<StockList> list2 = new ArrayList<>();
    /**
     * Image shown in place of the lists while no token is stored.
     */
    private String url;
    private TextView tv_title;
    private NestedScrollView nestedScrollView;
    private ImageView iv_bg;

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        BaseResult bo = json.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 0:
                // curPage stays 1 within this class, so each reply replaces its list; the clear
                // happens before the code check, so a failed reply empties the list.
                if (curPage == 1) {
                    list.clear();
                }
                if (bo.getCode() == 1) {

                    List<StockList> liveTypes = jsonArray.parseArray(((JSONArray) bo.getData()).toJSONString(), StockList.class);
                    // Inserting at 0 into a just-cleared list gives the same order as appending.
                    list.addAll( 0, liveTypes);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (curPage == 1) {
                    list2.clear();
                }
                if (bo.getCode() == 1) {

                    List<StockList> liveTypes = jsonArray.parseArray(((JSONArray) bo.getData()).toJSONString(), StockList.class);
                    list2.addAll( 0, liveTypes);
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    public static LingjinguFragment newInstance(String url) {
        LingjinguFragment fragment = new LingjinguFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void forecastGoldStockList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.forecastGoldStockList, 0);
    }

    private void reviewGoldStockList() {
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        requestController.post(map, Url.reviewGoldStockList, 1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_lingjingu, container, false);
            // Read before initView because setData, called from initView, loads this url.
            url = getArguments().getString("url");
            initView(view);
            // Both lists are requested whether or not a token is stored, so they fill while hidden
            // and are ready once the user logs in.
            forecastGoldStockList();
            reviewGoldStockList();
        }
        return view;
    }

    int curPage = 1;

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_toolbar_title);
        tv_title.setText("金股");
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);
        // Runs before the RecyclerViews are bound; it touches only iv_bg and nestedScrollView,
        // which are bound just above.
        setData();
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerSpace(8));
        // Nested scrolling is off on both lists so they move with the enclosing NestedScrollView
        // instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new StockAdapter(getActivity(), R.layout.item_red_packet, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.addItemDecoration(new RecyclerSpace(8));
        recyclerView2.setNestedScrollingEnabled(false);
        // Both adapters use the same item layout.
        adapter2 = new StockAdapter2(getActivity(), R.layout.item_red_packet, list2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The token is checked again on each return, so coming back from LoginActivity with a
        // token hides the image and shows the lists.
        setData();
    }

    private void setData() {
        String token = SPUtils.getInstance().getString("token");
        if (StringUtils.isEmpty(token)) {
            iv_bg.setVisibility(View.VISIBLE);
            GlideUtil.loadPicsFitWidth(getActivity(), url, 0, 0, iv_bg);
            nestedScrollView.setVisibility(View.GONE);
        } else {
            iv_bg.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_bg:
                String token = SPUtils.getInstance().getString("token");
                // Checked again at tap time; with a stored token the tap does nothing.
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

}
