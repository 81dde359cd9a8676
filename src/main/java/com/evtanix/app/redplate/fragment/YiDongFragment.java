/*
 * Lists stock-change records for the stock codes given in the "codes" argument, with
 * pull-to-refresh and load-more paging. onCreateView builds the view once and requests page 1.
 * Refresh resets curPage and load-more increments it before getStockPush. requestSuccess uses 200
 * as its success code and steps the page back on a failed later page. Tapping a row wraps that
 * stock in a one-item Product list, posts it as a sticky EventBus event and opens
 * StockDetailsActivity.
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
import com.evtanix.app.redplate.adapter.YiDongAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.YiDongList;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

public class YiDongFragment extends BaseFragment {
    private View view;
    /**
     * The codes string from newInstance, sent unchanged as the "codes" parameter of every page
     * request.
     */
    private String codes;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with YiDongAdapter. The click handler reads rows from it by position.
     */
    private List<YiDongList> list = new ArrayList<>();
    private YiDongAdapter adapter;
    private SmartRefreshLayout swipeRefreshLayout;

    public static YiDongFragment newInstance(String groupCode) {
        YiDongFragment f = new YiDongFragment();
        Bundle args = new Bundle();
        args.putString("codes", groupCode);
        f.setArguments(args);
        return f;
    }

    @Override
    public void requestSuccess(String result, int tag) {
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (tag) {
            case 0:
                // The indicators are stopped only for tag 0, the only tag getStockPush uses.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
                // Page 1 is cleared before the code check, so a failed refresh empties the list.
                if (curPage == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // For example, if load-more asked for page 2 and the code is not 200, curPage goes
                // back to 1, so the next load-more asks for page 2 again.
                if (baseResult.getCode() == 200) {
                    // Assumes the data field is a JSON array whenever the code is 200, since the
                    // cast fails otherwise.
                    List<YiDongList> llist = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), YiDongList.class);
                    list.addAll(llist);
                    adapter.notifyDataSetChanged();
                } else if (curPage > 1) {
                    curPage--;
                }
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call reads the arguments, builds the list and sends the first request.
        // Later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_yi_dong, container, false);
            codes = getArguments().getString("codes");
            initView(view);
            getStockPush();
        }
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * A 1-based page number shared by the refresh listener, the load-more listener and
     * requestSuccess.
     */
    int curPage = 1;

    /**
     * Posts the page, a fixed page size of 20 and the codes under tag 0 to a fixed address.
     */
    private void getStockPush() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("codes", codes);
        requestController.post(params, "https://trend.stockapp.example/trend/hxtg-stock/stock/getStockChange", 0);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        adapter = new YiDongAdapter(getActivity(), R.layout.item_yi_dong_hu_shen, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Product product = new Product();
                // Integer.valueOf throws NumberFormatException if the market string is not a whole
                // number, which ends the click handler.
                int marketId = Integer.valueOf(list.get(position).getMarket());
                product.setProduct_code(list.get(position).getStockCode());
                product.setProduct_name(list.get(position).getStockName());
                // The cast keeps only the low 8 bits. For example, 1 stays 1, while 300 would
                // become 44.
                product.setStkMarketID((byte) marketId);
                product.setStkType((byte) 0);
                ArrayList<Product> productList = new ArrayList<>();
                productList.add(product);
                // A sticky post keeps the list available to subscribers that register later, such
                // as the screen opened next.
                EventBus.getDefault().postSticky(productList);

                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                // Position 0 matches the single product in the posted list.
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, and rolled back in requestSuccess if the code is
                // not 200.
                curPage++;
                getStockPush();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A curPage of 1 makes requestSuccess clear the old rows before appending the new
                // page.
                curPage = 1;
                getStockPush();
            }
        });
    }
}
