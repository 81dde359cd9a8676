/*
 * Shows one article category: a banner of the category's images above a paged, pull-to-refresh
 * list of its articles, where tapping a row opens ArticleDetailsActivity with that article's id.
 * onCreate reads the title and id extras, builds the views, then posts two requests whose codes
 * route the replies: 1 for an article page and 0 for the category. The field news is handed to the
 * adapter when it is built, and both the click handler and the reply handler work on it. curPage
 * links the refresh listener to the replies: the listener sets or bumps it before asking, and the
 * code-1 reply decides whether to replace, append or step back.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.NewsAdapter;
import com.evtanix.app.redplate.model.ArticleList;
import com.evtanix.app.redplate.model.ArticleTypeList;
import com.evtanix.app.redplate.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RecyclerSpace;

public class ArticleListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MZBannerView banner;
    private NewsAdapter newsAdapter;
    private ImageView iv_add;
    private TextView tv_follow;
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * Filled from the title extra; shown in the title bar and also sent as pid in every
     * article-list request.
     */
    private String title = "";
    private List<String> images = new ArrayList<>();
    private List<ArticleList> news = new ArrayList<>();
    /**
     * Sent as curPage. The first load sends 1. Pull-to-refresh resets it to 1, and load-more adds
     * one before each request.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // getStringExtra returns null when the extra is missing, so title can become null and is
        // then sent as pid.
        title = getIntent().getStringExtra("title");
        setTitleText(title, true);

        // initView runs before either request because the reply handlers use swipeRefreshLayout,
        // newsAdapter and banner, which it assigns.
        initView();
        getArticleList();
        getArticleType(getIntent().getStringExtra("id"));

    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }


    /**
     * Builds one request for the page in curPage, 20 rows ordered by id, and posts it under code 1
     * so both reply handlers treat it as the list; callers set curPage before calling.
     */
    private void getArticleList() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", "20");
        params.put("order", "id");
        params.put("pid", title);

        requestController.post(params, Url.getArticleList, 1);

    }

    /**
     * Asks for the category whose id came in the intent, under code 0; its reply supplies the
     * banner images.
     */
    private void getArticleType(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        requestController.post(params, Url.getArticleTypeList, 0);

    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        newsAdapter = new NewsAdapter(this, R.layout.item_forum, news);
        // Inflated without a parent and given to the adapter as its empty view, for when news has
        // no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.custom_empty_message, null);
        newsAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ArticleListActivity.this, ArticleDetailsActivity.class);
                // The clicked position indexes news directly, so news must stay in the same order
                // as the adapter's rows.
                intent.putExtra("id", news.get(position).getId());
                startActivity(intent);
            }
        });

        iv_add = findViewById(R.id.iv_add);
        tv_follow = findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // From page 1 this asks for page 2; if that request errors or its reply code is
                // not 1, curPage drops back to 1 and the next pull asks for page 2 again.
                curPage++;
                getArticleList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the reply clear news before adding rows.
                curPage = 1;
                getArticleList();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestError(String json, int code) {
        super.requestError(json, code);
        // A failed request stops both indicators and steps a load-more page back, as a failed reply does.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Only the list request (code 1) moves the page, and never below 1; a failed category
        // request leaves curPage alone. Example: load-more from page 3 sets 4, and an error
        // returns it to 3.
        if (code == 1 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        // Both indicators are stopped for every reply, including the category reply that neither
        // listener started.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult bRequest = JSONObject.parseObject(json, BaseResult.class);
        switch (requestCode) {
            case 0:
                // images is emptied before the code check, so a reply whose code is not 1 leaves
                // it empty.
                images.clear();
                if (bRequest.getCode() == 1) {
                    // For code 0, data is one JSON object, re-serialized and mapped onto
                    // ArticleTypeList.
                    ArticleTypeList articleTypeList = JSONArray.parseObject(((JSONObject) bRequest.getData()).toJSONString(), ArticleTypeList.class);
                    images.clear();
                    images.addAll(articleTypeList.getImage());
                    banner.setPages(images, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });

                    // A category with no images hides the banner rather than showing an empty
                    // slider.
                    if (images.size() == 0) {
                        banner.setVisibility(View.GONE);
                    }

                }
                break;
            case 1:
                // Page 1 replaces the list and a load-more page is appended to earlier pages. If
                // the code is not 1, page 1 is cleared and a load-more page is stepped back.
                if (curPage == 1) news.clear();
                if (bRequest.getCode() == 1) {
                    // For code 1, data is a JSON array, mapped onto ArticleList rows and added
                    // after any earlier pages.
                    List<ArticleList> list = JSONArray.parseArray(((JSONArray) bRequest.getData()).toJSONString(), ArticleList.class);
                    news.addAll(list);
                } else if (curPage > 1) {
                    curPage--;
                }
                // Notified on every branch, so a failed page-1 reply still shows the cleared list
                // and its empty view.
                newsAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * One banner page: createView inflates the item layout and keeps its image view in iv, then
     * onBind loads the URL for that position into it with the slideshow placeholder constant.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView iv;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item3, null);
            // Kept in a field because onBind, called after createView, needs this same image view.
            iv = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {

            GlideUtil.setImage(context, data, iv, Constants.placeholder_slideshow);

        }
    }


}
