/*
 * Shows two lists: a two-column grid with at most two pushed stocks, and a vertical list of stock
 * pools. On first creation it registers with EventBus, builds both lists, then requests the pools
 * (tag 2) and the pushes (tag 0). requestSuccess fills pushStocks or list2 by tag. Tapping a grid
 * item opens PushStockDetailsActivity with the PushStock, and tapping a pool opens
 * GuPiaoChiActivity with the ChiZi. EventBus registration lasts until onDestroy.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.PushStockDetailsActivity;
import com.evtanix.app.redplate.adapter.ChiZiAdapter;
import com.evtanix.app.redplate.adapter.JinNangAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ChiZi;
import com.evtanix.app.redplate.model.PushStock;
import com.evtanix.app.redplate.stock.activity.GuPiaoChiActivity;
import com.evtanix.app.redplate.stock.bean.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecyclerSpace;

/**
 * 选股锦囊
 */
public class XuanGuJinNangFragment extends BaseFragment {
    /**
     * Cached view. It also guards the EventBus registration, so register runs only once per
     * instance.
     */
    View view;
    RecyclerView recyclerView, recyclerView2;
    JinNangAdapter adapter;
    ChiZiAdapter adapter2;
    /**
     * Backing list for adapter2, filled only by the tag 2 response.
     */
    List<ChiZi> list2 = new ArrayList<>();

    public static XuanGuJinNangFragment newInstance(String url) {
        XuanGuJinNangFragment f = new XuanGuJinNangFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void requestSuccess(String result, int tag) {
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (tag) {
            case 0:
                // The grid is cleared before the code check, so a failed response leaves
                // pushStocks empty.
                pushStocks.clear();
                if (baseResult.getCode() == 1) {
                    List<PushStock> hotList = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), PushStock.class);
                    // Keeps at most two items. For example, five pushed stocks give indices 0 and
                    // 1. Two or fewer are all kept.
                    if (hotList.size() > 2) {
                        pushStocks.addAll(hotList.subList(0, 2));
                    } else {
                        pushStocks.addAll(hotList);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                break;
            case 2:
                // list2 is cleared and the adapter notified whatever the code is, so a failed
                // response shows an empty pool list.
                list2.clear();
                if (baseResult.getCode() == 1) {
                    List<ChiZi> chiZiList = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ChiZi.class);
                    list2.addAll(chiZiList);
                }
                adapter2.notifyDataSetChanged();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_xuan_gu_jin_nang, container, false);
            // Registered in the same block as inflation, which pairs it with the single unregister
            // in onDestroy.
            EventBus.getDefault().register(this);
            initView();
            getData2();
            getStockPush();
        }
        return view;
    }

    /**
     * The grid's backing list, passed to JinNangAdapter in initView and indexed by its click
     * handler.
     */
    private List<PushStock> pushStocks = new ArrayList<>();
    /**
     * Sent as the page number in getStockPush. No code here changes it from 1.
     */
    int curPage = 1;

    /**
     * Asks for page curPage with a page size of 20 under tag 0. Only the first two results reach
     * the grid.
     */
    private void getStockPush() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        requestController.post(params, Url.getStockPush, 0);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("curPage", "1");
        params.put("pageSize", "10");
        requestController.post(params, Url.getStockPoolDetailByType, 1);
    }

    /**
     * Asks for the first 10 stock pools under tag 2.
     */
    private void getData2() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", "1");
        params.put("pageSize", "10");
        requestController.post(params, Url.getStockPool, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy. This is the counterpart of the register call in
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ArrayList<Product> stockList) {
    }

    private ArrayList<Product> products = new ArrayList<>();

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two spans match the two-item cap, so the grid shows one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerSpace(10));

        adapter = new JinNangAdapter(getActivity(), R.layout.item_jin_nang, pushStocks);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PushStockDetailsActivity.class);
                // The Serializable cast selects that putExtra overload. It fails at runtime with
                // ClassCastException if PushStock does not implement Serializable.
                intent.putExtra("data", (Serializable) pushStocks.get(position));
                startActivity(intent);
            }
        });

        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.addItemDecoration(new RecyclerSpace(10));

        adapter2 = new ChiZiAdapter(getActivity(), R.layout.item_chi_zi, list2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GuPiaoChiActivity.class);
                // No cast is used here, so the compiler picks the putExtra overload that fits
                // ChiZi's declared type.
                intent.putExtra("data", list2.get(position));
                startActivity(intent);
            }
        });
    }
}
