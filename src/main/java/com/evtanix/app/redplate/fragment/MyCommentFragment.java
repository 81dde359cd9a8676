/*
 * Shows the signed-in user's comments as a paged list with pull-to-refresh and load-more, and
 * opens the commented article when a row is tapped. onCreateView, onVisible and the refresh
 * listener each set or move curPage and then call getMyComment, which posts that page under
 * request code 0. requestSuccess then replaces or extends the shared list and notifies the
 * adapter. When no token is stored, onVisible empties the list instead of requesting.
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
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.adapter.MyCommentAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.MyComment;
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

public class MyCommentFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is built over this same instance, so rows are changed here in place and followed
     * by a notify call; reassigning the field would detach it from the adapter.
     */
    private List<MyComment> list = new ArrayList<>();
    private MyCommentAdapter adapter;
    /**
     * Cached so inflation and initView run once per fragment instance, even when onCreateView is
     * called again for the same fragment.
     */
    private View view;

    /**
     * Puts the given string under the "type" argument key and returns the new fragment.
     */
    public static MyCommentFragment newInstance(String str) {
        MyCommentFragment fragment = new MyCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",str);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One-based page number shared by the refresh listener, onVisible, onCreateView and the
     * failure rollback in requestSuccess.
     */
    int curPage = 1;
    @Override
    public void requestSuccess(String res, int requestCode) {
        // Both spinners are stopped on every response, so whichever gesture started the request
        // ends.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(res, BaseResult.class);
        if (requestCode == 0){
            // Rows are cleared before the result code is checked, so a failed first page leaves
            // the list empty and the empty view shows.
            if (curPage == 1){
                list.clear();
            }
            if (baseResult.getCode() == 1){
                // With code 1 the data is cast to a JSON array and re-parsed into MyComment rows.
                List<MyComment> comments = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), MyComment.class);
                list.addAll(comments );
            } else if (curPage > 1){
                curPage--;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(view == null){
            view = inflater.inflate(R.layout.fragment_system_notify, container, false);
            initView(view);
        }
        // This runs on every view creation, while initView runs only once. onVisible also requests
        // when a token exists; both start again from page 1, so repeated responses replace the rows.
        curPage = 1;
        getMyComment();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Without a stored token, the old user's rows are dropped and nothing is requested.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            list.clear();
            adapter.notifyDataSetChanged();
        }else {
            curPage = 1;
            getMyComment();
        }
    }

    /**
     * Sends page curPage with 20 rows and the stored token; request code 0 selects the list branch
     * in requestSuccess.
     */
    private void getMyComment(){
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        map.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.myComment,0);
    }

    private void initView(View view){
        recyclerView = view. findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        adapter = new MyCommentAdapter(getActivity(), R.layout.item_my_comment,list);
        // Shown by the adapter whenever the list has no rows.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message,null));
        adapter.openLoadAnimation();
        // With false, the load animation plays each time a row scrolls into view, not only on its
        // first appearance.
        adapter.isFirstOnly(false);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout  = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; requestSuccess steps it back if the server does not
                // return code 1.
                curPage++;
                getMyComment();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getMyComment();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                // The tapped row's article id is passed under "id" to the details screen.
                intent.putExtra("id",list.get(position).getArticleId());
                startActivity(intent);
            }
        });
    }
}
