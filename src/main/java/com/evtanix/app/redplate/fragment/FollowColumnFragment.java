/*
 * Shows the user's followed columns as a list that loads a page at a time, supports
 * pull-to-refresh and load-more, and opens a column's detail screen on tap. onCreateView inflates
 * and wires the view once, then resets curPage to 1 and calls getMyFollows. The refresh and
 * load-more listeners also set curPage and call getMyFollows. getMyFollows posts the request with
 * id 0, and requestSuccess or requestError then stop the indicators and update list and curPage.
 * Both reply handlers step curPage back when a later page fails, so the next load-more asks for
 * that page again.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ColumnDetailsActivity;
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
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;

public class FollowColumnFragment extends BaseFragment{
    private RecyclerView recyclerView;
    /**
     * Rows behind the adapter; it is handed to the adapter in initView, then only cleared or
     * appended in place, and item clicks read it by the same positions.
     */
    private List<Column> list = new ArrayList<Column>();
    private ColumnAdapter adapter;
    private View view;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * 1-based number of the page most recently requested; onLoadMore raises it before posting,
     * while onRefresh and onCreateView set it back to 1.
     */
    int curPage=1;
    /**
     * Creates the fragment with the given string stored in its arguments under the key "type".
     */
    public static FollowColumnFragment newInstance(String type) {
        FollowColumnFragment fragment = new FollowColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public void requestError(String json, int code) {
        super.requestError(json, code);
        // A failed request stops both indicators and steps a load-more page back, as a failed reply does.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Only a code of 0 on a page above 1 is rolled back: a failed load-more of page 3 returns
        // curPage to 2, so the next pull asks for 3 again, and page 1 is never lowered.
        if (code == 0 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void requestSuccess(String data, int id) {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // The reply is parsed into BaseResult before the id is checked, so every id goes through
        // the same parse.
        BaseResult baseResult = JSONObject.parseObject(data, BaseResult.class);
        switch (id){
            case 0:
                // A page-1 reply replaces the list and clears it even when the code is not 1, so a
                // failed refresh leaves no rows and the adapter's empty view shows.
                if(curPage==1)
                    list.clear();
                if(baseResult.getCode()==1){
                    // data is expected to be a JSON array; it is serialised back to text and
                    // parsed into Column objects, which are appended after rows from earlier
                    // pages.
                    List<Column> result = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(),Column.class);
                    list.addAll(result);
                } else if (curPage > 1) {
                    curPage--;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is kept between calls, so inflation and initView, with its adapter and listeners,
        // run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_system_notify, container, false);
            initView(view);
        }
        // Runs on every onCreateView, not only on first creation, reloading from page 1.
        curPage=1;
        getMyFollows();
        return view;
    }
    private void getMyFollows() {
        Map<String,String> param = new HashMap<>();
        param.put("curPage",String.valueOf(curPage));
        // Each page asks for 20 rows; the token comes from SPUtils storage, and id 0 is the value
        // requestSuccess switches on.
        param.put("pageSize","20");
        param.put("type","3");
        param.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(param, Url.myFollows,0);
    }
    private void initView(View view){
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        adapter=new ColumnAdapter(getActivity(),R.layout.item_follow_column,list);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request goes out; a failed reply decrements it
                // again.
                curPage++;
                getMyFollows();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage=1;
                getMyFollows();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), ColumnDetailsActivity.class);
                // position indexes list directly, so it depends on list matching the adapter's
                // rows; the fans count is sent as a String.
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("pid",list.get(position).getPid());
                intent.putExtra("image",list.get(position).getImage());  //logo
                intent.putExtra("name",list.get(position).getName());    //标题
                intent.putExtra("desc",list.get(position).getDiscription());  //描述
                intent.putExtra("num",""+list.get(position).getFansNum());  //粉丝数量
                startActivity(intent);
            }
        });
    }
}
