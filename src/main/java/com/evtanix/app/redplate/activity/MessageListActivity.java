/*
 * Shows a banner image and a list of message items, each loaded by its own POST request when the
 * screen is created. Both request callbacks use the banner and adapter that initView creates, so
 * initView must run before either request. The list is shared with the adapter by reference: each
 * response clears and refills it in place, then notifies the adapter. Tapping the banner opens the
 * stored inner banner link in a web view. Tapping an item adds its trading code to a stored id
 * set, sends a click report the first time that code is seen, stores how many listed items are
 * still unseen, and opens a detail screen with the item.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.MessageAdapter;
import com.evtanix.app.redplate.bean.NewMessage;
import com.evtanix.app.redplate.model.BannerBean2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import test.liruimin.utils.Constants;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    private MZBannerView banner;
    private RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it is only changed in place (clear, addAll) and never
     * reassigned; a new list object would not reach the adapter.
     */
    private List<NewMessage.Data> list = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setTitleText("锦囊",true);

        // Must come before the two requests, because their callbacks dereference banner and
        // adapter.
        initView();
        getBannerData();
        getMessage();
    }


    /**
     * Set only when a response carries a non-null banner_inner, so an earlier value is kept
     * otherwise; while it is empty, banner clicks do nothing.
     */
    private String imageUrl;
    /**
     * Holds at most one entry, the outer banner image, because it is cleared before each add.
     */
    private List<String> images=new ArrayList<>();
    private void getBannerData() {
        PostRequest<String> request = OkGo.<String>post("https://wxcrm.broker.example/app/api/version/getVersion")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BannerBean2 bannerBean = GsonUtil.GsonToBean(response.body(), BannerBean2.class);
                // Code 0 with non-null data is treated as success; any other response leaves the
                // banner as it was.
                if (bannerBean.getCode() == 0&&bannerBean.getData()!=null) {

                    images.clear();
                    if (bannerBean.getData().getBanner_outer() != null)
                        images.add(bannerBean.getData().getBanner_outer());

                    if (bannerBean.getData().getBanner_inner()!=null)
                        imageUrl=bannerBean.getData().getBanner_inner();

                    // The pages are rebuilt from images on every successful response, with a fresh
                    // holder per page.
                    banner.setPages(images, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    // If the response had no outer image, the banner is hidden rather than shown
                    // empty.
                    if (images.size() > 0)
                        banner.setVisibility(View.VISIBLE);
                    else
                        banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * createView inflates the page and keeps its ImageView in iv, and onBind then loads the page's
     * URL into that same view, so createView must run first for each holder. The slideshow
     * placeholder is shown while loading, on a load error and for a null model.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView iv;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            iv = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            if (StringUtils.isEmpty(data))
                return;
            Glide.with(context)
                    .load(data)
                    .error(Constants.placeholder_slideshow)
                    .placeholder(Constants.placeholder_slideshow)
                    .fallback(Constants.placeholder_slideshow)
                    .into(iv);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only redraws the current rows when the user comes back; the list is not fetched again.
        adapter.notifyDataSetChanged();
    }

    private void getMessage() {
        // Always asks for page 1 with 10 items for one fixed pool id, so at most one page is ever
        // shown.
        PostRequest<String> request = OkGo.<String>post("https://crm.broker.example/spa-vipSystem/stocklistpool.do")
                .tag(this)
                .params("stockpoolid", "819201")
                .params("pageNo","1")
                .params("pageSize","10")
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                NewMessage newMessage = GsonUtil.GsonToBean(response.body(), NewMessage.class);
                // The list is cleared even when data is null, so a response without data empties
                // the screen.
                list.clear();
                if (newMessage.getData() != null)
                    list.addAll(newMessage.getData());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Reports a click with the stored customer code. Both outcomes are ignored.
     */
    private void post() {
        String nickName = SPUtils.getInstance().getString("customerCode");
        GetRequest<String> request = OkGo.<String>get("https://crm.broker.example/spa-vipSystem/addStockPoolClick.do")
                .params("customercode", nickName)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    public void initView() {
        banner = (MZBannerView) findViewById(R.id.banner);
        // The page index is ignored; every page opens the same inner link.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                if (!StringUtils.isEmpty(imageUrl)) {
                    Intent intent=new Intent(MessageListActivity.this,WebViewActivity.class);
                    intent.putExtra("url",imageUrl);
                    startActivity(intent);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MessageAdapter(this, R.layout.item_message, list);

        recyclerView.addItemDecoration(new RecyclerSpace(10));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored set of tapped trading codes, or an empty set on first use.
                Set<String> ids = SPUtils.getInstance().getStringSet("ids", new HashSet<String>());

                // The click report is sent only the first time a code is tapped, not on repeat
                // taps.
                if (!ids.contains(list.get(position).getTradingcode()))
                    post();

                ids.add(list.get(position).getTradingcode());
                SPUtils.getInstance().put("ids",ids);
                // Counts the listed items whose code is still not in ids. For example, with 10
                // items and 3 distinct codes tapped, 7 is stored. Items that share a code are each
                // counted.
                int count=0;
                for (int i=0;i<list.size();i++){
                    if (!ids.contains(list.get(i).getTradingcode())){
                        count++;
                    }
                }
                SPUtils.getInstance().put("count",count);

                Intent intent = new Intent(MessageListActivity.this, MessageContentActivity.class);
                // The item is passed as a Serializable extra, so the cast throws if
                // NewMessage.Data does not implement Serializable.
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
