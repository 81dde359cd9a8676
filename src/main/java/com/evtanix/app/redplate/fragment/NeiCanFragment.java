/*
 * Shows a paged list of content items from a fixed remote list endpoint and opens a details screen
 * with the tapped item's title, text and date. The first page is requested once, when the view is
 * first built. After that only pull-to-refresh and load-more move curPage and call getList. Each
 * reply is parsed with Gson under request code 0 and appended to the shared list, with page 1
 * replacing the rows.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.NeiCanDetailsActivity;
import com.evtanix.app.redplate.adapter.NeiCanAdapter;
import com.evtanix.app.redplate.bean.NeiCanBean;
import com.evtanix.app.redplate.model.Docs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;

public class NeiCanFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Backing list handed to the adapter; changed in place and followed by notifyDataSetChanged.
     */
    private List<Docs> list = new ArrayList<>();
    private NeiCanAdapter adapter;
    private View view;

    /**
     * Stores the string under the "type" argument key.
     */
    public static NeiCanFragment newInstance(String str) {
        NeiCanFragment fragment = new NeiCanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",str);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One-based page number used by getList, reset by refresh and advanced by load-more.
     */
    int curPage = 1;
    @Override
    public void requestSuccess(String res, int requestCode) {
        // Both spinners stop on every reply, success or not.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();

        if (requestCode == 0){
            // Page 1 clears and redraws at once, before the reply is parsed, so a failed refresh
            // leaves the list empty.
            if (curPage == 1){
                list.clear();
                adapter.notifyDataSetChanged();
            }
          NeiCanBean neiCanBean = GsonUtil.GsonToBean(res,NeiCanBean.class);

           // The reply counts as successful only when its state equals "success"; other states add
           // nothing.
           if (neiCanBean.getState().equals("success")){
               list.addAll(neiCanBean.getDocs());
               adapter.notifyDataSetChanged();
           } else if (curPage > 1) {
               // A failed later page steps curPage back so the next load-more asks for the same
               // page again.
               curPage--;
           }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, setup and the first request happen only on the first call; a view recreated
        // later reuses the cached view and does not reload.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_nei_can, container, false);
            initView(view);
            getList();
        }
        return view;
    }



    /**
     * Sends a GET for page curPage with 10 items, filtered by a fixed type name and tag name.
     */
    private void getList(){
        Map<String, String> map = new HashMap<>();
        map.put("typeName", "资讯");
        map.put("pageSize", "10");
        map.put("curPage", "" + curPage);
        map.put("tagName", "机构操盘");
        requestController.get(map,"https://app.broker.example/client/cms/api/content/getList",0);
    }

    private void initView(View view){
        recyclerView = view. findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a two-pixel vertical-list divider in the line grey colour between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,2,getResources().getColor(R.color.line_gray_b)));
        adapter = new NeiCanAdapter(getActivity(), R.layout.item_nei_can,list);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message,null));

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout  = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen receives the item's title, its comments field as "content",
                // and its update date.
                Intent intent = new Intent(getActivity(), NeiCanDetailsActivity.class);
                intent.putExtra("title",list.get(position).getStitle());
                intent.putExtra("content",list.get(position).getComments());
                intent.putExtra("date",list.get(position).getUpdateDate());
                startActivity(intent);
            }
        });
    }
}
