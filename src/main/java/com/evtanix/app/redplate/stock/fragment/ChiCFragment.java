/*
 * Loads one advisor product's holdings and lists them in a RecyclerView with each position's share
 * of total assets. onCreateView reads advisor_id and product_id from the arguments, builds the
 * list once, then posts a JSON request under code 0. requestSuccess replaces the list shared with
 * ChiCAdapter and computes each holding's weight before notifying the adapter.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ChiCAdapter;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.ChiCang;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

/**
 * 持仓
 */
public class ChiCFragment extends BaseFragment {
    private View view;
    private String product_id, advisor_id;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ChiCAdapter adapter;
    /**
     * The same list instance is handed to ChiCAdapter, so it is changed in place rather than
     * replaced.
     */
    private List<ChiCang.Hold> list = new ArrayList<>();

    @Override
    public void requestSuccess(String result, int code) {
        super.requestSuccess(result, code);
        BaseResult2 baseResult = JSONObject.parseObject(result, BaseResult2.class);
        switch (code) {
            case 0:
                // Only result code "0000" updates the list; any other code leaves the previous
                // rows.
                if (baseResult.getCode().equals("0000")) {
                    ChiCang pro = JSONObject.parseObject(baseResult.getResult().toString(), ChiCang.class);
                    List<ChiCang.Hold> hold = pro.getHold();
                    List<ChiCang.Fund> fund = pro.getFund();
                    // Clearing first keeps rows from an earlier reply from staying in the list.
                    list.clear();
                    list.addAll(hold);
                    for (int i = 0; i < list.size(); i++) {
                        ChiCang.Hold hd = list.get(i);
                        // Every holding is divided by the first fund entry's asset balance; an
                        // empty fund list throws here. With market value 2500 and asset balance
                        // 10000, the weight is 2500 / 10000 * 100 = 25.
                        ChiCang.Fund ff = fund.get(0);
                        hd.setCw("" + NumberUtils.stringNoE10ForVol(Double.valueOf(hd.getMarket_value()) / Double.valueOf(ff.getAsset_balance()) * 100));
                    }
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created once, so the request is not sent again when the view is re-attached.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_chi_c, container, false);
            product_id = getArguments().getString("product_id");
            advisor_id = getArguments().getString("advisor_id");
            initView(view);
            getMyQuestions();
        }
        return view;
    }

    private void getMyQuestions() {
        Map<String, Object> params = new HashMap<>();
        // Both IDs must be numeric strings; a null or non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        params.put("advisor_id", Integer.valueOf(advisor_id));
        params.put("product_id", Integer.valueOf(product_id));
        String sessionId = SPUtils.getInstance().getString("session");
        params.put("sessionId", sessionId);
        String json = GsonUtil.GsonString(params);
        // Request code 0 is the one requestSuccess handles.
        requestController.postJson(json, Url.zuijin, 0);
    }

    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        adapter = new ChiCAdapter(getActivity(), R.layout.item_chi_c, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Stores the two IDs under the keys that onCreateView reads.
     */
    public static ChiCFragment newInstance(String advisor_id, String product_id) {
        ChiCFragment fragment = new ChiCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("advisor_id", advisor_id);
        bundle.putString("product_id", product_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
