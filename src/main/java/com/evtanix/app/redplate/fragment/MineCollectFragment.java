/*
 * Lists the signed-in user's saved articles in pages of 20, with pull-to-refresh and load-more.
 * Every fetch goes through getArticleList with request code 1 and uses curPage. requestSuccess
 * clears the list on page 1 and appends on later pages. Both the success and error paths step
 * curPage back after a failed page beyond the first. Tapping a row opens the article or video
 * screen by id.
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
import com.evtanix.app.redplate.activity.VideoActivity;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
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

// 我的收藏页面
public class MineCollectFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    private List<ArticleList> news = new ArrayList<>();
    /**
     * 1-based page sent to the server. It is raised before a load-more request and reset to 1 on
     * refresh, on becoming visible and on view creation.
     */
    private int curPage = 1;


    @Override
    public void requestError(String json, int code) {
        super.requestError(json, code);
        // A failed request stops both indicators and steps a load-more page back, as a failed reply does.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        if (code == 1 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if(requestCode==1){
            // Page 1 empties the list before the result code is checked, so a failed first page
            // leaves the list empty.
            if (curPage == 1) {
                news.clear();
            }
            if(baseResult.getCode()==1){
                JSONArray dataList = (JSONArray) baseResult.getData();
                List<ArticleList> newss = JSONArray.parseArray(dataList.toJSONString(),ArticleList.class);
                news.addAll(newss);
            } else if (curPage > 1) {
                curPage--;
            }
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.activity_collect,container,false);
            initView(view);
        }
        // This runs on every onCreateView, including when the cached view is reused, from page 1.
        curPage = 1;
        getArticleList();
        return view;
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        // Without a saved token the list is emptied on screen instead of fetched.
        if(StringUtils.isEmpty(SPUtils.getInstance().getString("token"))){
            news.clear();
            newsAdapter.notifyDataSetChanged();
        }else{
            curPage = 1;
            getArticleList();
        }
    }

    public static MineCollectFragment newInstance(String s) {
        MineCollectFragment fragment = new MineCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",s);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getArticleList() {
        // Every value is sent as a string; pageSize is fixed at 20, and code 1 routes the reply to
        // the list branch of requestSuccess.
        Map<String, String> map = new HashMap<>();
        map.put("curPage",String.valueOf(curPage));
        map.put("pageSize","20");
        map.put("token",SPUtils.getInstance().getString("token"));
        requestController.post(map, Url.myCollectArticle, 1);

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        newsAdapter = new NewsAdapter(getActivity(),R.layout.item_forum,news);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // isVideo 0 opens the article screen; any other value opens the video screen. Both
                // receive the row's id.
                if(news.get(position).getIsVideo()==0){
                    intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                }else {
                    intent = new Intent(getActivity(), VideoActivity.class);
                }
                intent.putExtra("id",news.get(position).getId());
                startActivity(intent);
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Refresh and load-more both call getArticleList; they differ only in how they set curPage
        // first.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getArticleList();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getArticleList();
            }
        });
    }
}
