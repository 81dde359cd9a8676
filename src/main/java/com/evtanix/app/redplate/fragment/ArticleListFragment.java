/*
 * Shows an article list and a video list for the category id passed in as the "type" argument. On
 * the first view creation it builds both RecyclerViews and then posts two requests through
 * requestController, flag 1 for articles and flag 0 for videos. requestSuccess picks the list by
 * flag, replaces its contents when the reply code is 1, and refreshes the matching adapter.
 * Tapping an item opens a detail screen with that item's id.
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
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.activity.VideoActivity;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.adapter.VideoAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.VideoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.UIUtil;

public class ArticleListFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewHorizontal;
    private NewsAdapter adapter;
    private VideoAdapter videoAdapter;
    private List<ArticleList> news = new ArrayList<>();
    private List<VideoList> videoLists = new ArrayList<>();
    /**
     * Sent as the page parameter. Nothing here changes it, so both requests ask for page 0 with 20
     * items.
     */
    private int curPage = 0;

    /**
     * The id is stored under "type" and read back as "pid" by both request methods. The fragment
     * needs these arguments, or getArguments() in those methods has nothing to read.
     */
    public static ArticleListFragment newInstance(String articleId) {
        ArticleListFragment articleListFragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", articleId);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }


    @Override
    public void requestSuccess(String result, int flag) {
        // The flag is the third argument given to post: 0 means videos and 1 means articles.
        switch (flag) {
            case 0:
                // Clearing before parsing makes each reply replace the list rather than append to
                // it.
                videoLists.clear();
                BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
                if (baseResult.getCode() == 1) {
                    // The data field is cast to JSONArray, written back to JSON text, and parsed
                    // into typed items.
                    List<VideoList> temps = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), VideoList.class);
                    videoLists.addAll(temps);
                    videoAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                news.clear();
                BaseResult baseResult2 = JSONObject.parseObject(result, BaseResult.class);
                if (baseResult2.getCode() == 1) {
                    List<ArticleList> temps = JSONArray.parseArray(((JSONArray) baseResult2.getData()).toJSONString(), ArticleList.class);
                    news.addAll(temps);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. A later view creation returns it unchanged and does not
        // send the requests again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_article_list, container, false);
            initView(view);
            // initView must run first, because requestSuccess uses both adapters it creates.
            getArticleList();
            getVideoList();
        }
        return view;
    }

    private void getArticleList() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("order", "id");
        params.put("pid", getArguments().getString("type"));
        requestController.post(params, Url.getArticleList, 1);
    }

    private void getVideoList() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("order", "id");
        params.put("pid", getArguments().getString("type"));
        requestController.post(params, Url.getVideoList, 0);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        // The adapter shares the news list instance, so clear/addAll followed by
        // notifyDataSetChanged updates what is shown.
        adapter = new NewsAdapter(getActivity(), R.layout.item_forum, news);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                // Position indexes news directly, because that list is the adapter's data.
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });

        recyclerViewHorizontal = view.findViewById(R.id.recyclerViewHorizontal);
        recyclerViewHorizontal.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewHorizontal.addItemDecoration(new RecyclerSpace(2));
        recyclerViewHorizontal.setNestedScrollingEnabled(false);
        videoAdapter = new VideoAdapter(getActivity(), R.layout.item_video, videoLists, UIUtil.getScreenSize(getActivity())[0]);
        recyclerViewHorizontal.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                // The video screen gets id, video and title from the tapped item.
                intent.putExtra("id", videoLists.get(position).getId());
                intent.putExtra("video", videoLists.get(position).getVideo());
                intent.putExtra("title", videoLists.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

}
