/*
 * Shows a pageable list of the user's followed columns (type 3 on the follows endpoint), with
 * pull-to-refresh and load-more. The first page is requested once, when the view is first built.
 * After that, refresh resets curPage to 1, load-more advances it, and requestSuccess replaces or
 * extends the list depending on the page.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ColumnAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Column;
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

public class MineHuodongFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private ColumnAdapter adapter;
    private List<Column> list=new ArrayList<>();

    /**
     * Stores the given type under the "type" argument; nothing in this class reads it back.
     */
    public static MineHuodongFragment newInstance(String type) {
        MineHuodongFragment newFragment = new MineHuodongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    /**
     * Current page; a failed later page is rolled back, so the next load-more asks for it again.
     */
    int curPage=1;
    @Override
    public void requestSuccess(String result, int flag) {
        // Both indicators are stopped on every response, so neither keeps spinning after a
        // failure.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult= json.parseObject(result, BaseResult.class);
        switch (flag) {
            case 0:
                // The page-1 clear runs before the code check, so a failed refresh leaves the
                // empty view showing.
                if(curPage==1){
                    list.clear();
                }
                if (baseResult.getCode() == 1) {
                    List<Column> clist = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), Column.class);
                    list.addAll(clist);
                } else if (curPage > 1) {
                    // For example, if page 2 fails, curPage drops back to 1, and the next
                    // load-more asks for page 2 again.
                    curPage--;
                }
                // Notified on every flag-0 response, failures included, so a page-1 clear is
                // always drawn.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first request sent only once; later calls return the cached
        // view without reloading.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_system_notify, container, false);
            initView(view);
        }
        return view;
    }

    private void getMyFollows() {
        Map<String,String> map=new HashMap<>();
        map.put("curPage",String.valueOf(curPage));
        map.put("pageSize","20");
        map.put("type","3");
        map.put("token", SPUtils.getInstance().getString("token"));
        // Flag 0 is the only flag requestSuccess handles here.
        requestController.post(map, Url.myFollows ,0);
    }


    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new ColumnAdapter(getActivity(), R.layout.item_follow_column, list);
        View emptyView= LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message,null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                curPage++;
                getMyFollows();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                getMyFollows();
            }
        });
        // The first load comes after the adapter and refresh layout exist, because requestSuccess
        // uses both.
        getMyFollows();

    }

}
