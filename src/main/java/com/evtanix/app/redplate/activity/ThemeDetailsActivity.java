/*
 * Theme detail page. onCreate reads the int "id" extra and posts two requests at once: the theme
 * detail with request id 0 and the banner list with request id 1. requestSuccess handles each
 * reply independently by id, so they may arrive in either order. A detail reply sets the title,
 * renders the HTML content into tv_wljh through RichText, and appends one inflated row per stock
 * item below a header. A banner reply replaces the banner pages. RichText.clear in onDestroy pairs
 * with the bind(this) used while rendering.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.Banner;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.Item;
import com.evtanix.app.redplate.model.Theme;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.SPUtils;

public class ThemeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /** 主题标题 */
    private TextView tv_zzzy;

    /** 主题内容 */
    private TextView tv_wljh;

    /** 精选标的 */
    private TextView tv_jxbd;
    private MZBannerView banner;
    /**
     * Banner data passed to setPages; cleared at the start of every banner reply.
     */
    private List<Banner.Data> images = new ArrayList<>();
    /**
     * From the "id" extra, -1 when absent, and sent as the detail request's "id" parameter. The id
     * parameter of requestSuccess hides this field inside that method.
     */
    private int id;

    @Override
    public void requestSuccess(String request,int id) {
        super.requestSuccess(request, id);
        BaseResult baseResult = JSONObject.parseObject(request,BaseResult.class);
        if(id == 0){// 主题详情
            // Code 1 counts as success; any other code leaves the page unchanged.
            if(baseResult.getCode() == 1){
                Theme theme = JSONObject.parseObject(((JSONObject)baseResult.getData()).toJSONString(),Theme.class);
                saveData(theme);
            }
        }else if(id == 1){// banner
            images.clear();
            if(baseResult.getCode() == 1){
                images.clear();
                // getData is serialized again and parsed as Banner.Root, whose inner data list
                // supplies the pages.
                Banner.Root root = JSONArray.parseObject(((JSONObject)baseResult.getData()).toJSONString(), Banner.Root.class);
                images.addAll(root.getData());
                banner.setPages(images, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
            }
        }
    }

    /**
     * Container that stock rows are appended to at runtime.
     */
    private LinearLayout ll_root;
    /**
     * Stock items parsed from the theme; saveData adds to it and then inflates a row for every
     * entry.
     */
    private List<Item> list = new ArrayList<>();
    private void saveData(Theme theme){
        tv_zzzy.setText(theme.getTitle());

        // 富文本展示数据
        RichText.fromHtml(theme.getContent()).bind(this)
                .showBorder(false).resetSize(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE).done(new Callback() {
            @Override
            public void done(boolean imageLoadSuccess) {
            }
        }).into(tv_wljh);

        // The theme's stock field holds JSON text, which GsonUtil turns into Item objects.
        List<Item> data = GsonUtil.jsonToList(theme.getStock(),Item.class);
        list.addAll(data);

        for (int i=0; i<list.size(); i++){
            // The header row goes in only before the first item, so an empty stock list shows
            // neither header nor rows.
            if( i == 0 ){
                View view = LayoutInflater.from(this).inflate(R.layout.layout_item_title_2, null);
                ll_root.addView(view);
            }
            View view1 = LayoutInflater.from(this).inflate(R.layout.layout_item_two, null);
            Item item = list.get(i);
            findView(view1, item);
            ll_root.addView(view1);
        }

    }

    /**
     * Fills one inflated row: tv_time shows the stock reason and tv_content shows the profit with
     * "%" appended, for example 12.5 shows as "12.5%".
     */
    private void findView(View view, Item item){
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_code = view.findViewById(R.id.tv_code);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_content = view.findViewById(R.id.tv_content);

        tv_title.setText(item.getStockName());
        tv_code.setText(item.getStockCode());
        tv_time.setText(item.getStockReason());
        tv_content.setText(item.getStockPprofit()+"%");
    }

    private void wapGetZttzDetail(){
        Map<String,String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The uid is the int stored under "userId", sent as text.
        params.put("uid",SPUtils.getInstance().getInt("userId")+"");
        requestController.post(params, Url.wapGetZttzDetail, 0);
    }

    private void getBannerByMark(){
        Map<String,String> params = new HashMap<>();
        params.put("mark","wap_zztz");
        // Request id 1 routes the reply to the banner branch of requestSuccess.
        requestController.post(params, Url.getBannerByMark, 1);
    }

    @Override
    public void initView() {
        tv_zzzy = (TextView) findViewById(R.id.tv_zzzy);
        tv_wljh = (TextView) findViewById(R.id.tv_wljh);
        tv_jxbd = (TextView) findViewById(R.id.tv_jxbd);
        banner = (MZBannerView) findViewById(R.id.banner);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
    }

    /**
     * 自定义图片布局的ViewHolder类
     */
    public static class BannerViewHolder implements MZViewHolder<Banner.Data> {
        /**
         * Set in createView and read in onBind, so each holder's view must be created before it is
         * bound.
         */
        private ImageView iv;
        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item3, null);
            iv = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner.Data data) {
            // 数据绑定
            GlideUtil.setImage(context,data.getImage(),iv, Constants.placeholder_rec);
        }
    }

    @Override
    public void initParam(Bundle data) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_details);
        setTitleText("详情",true);
        // The field id is set before wapGetZttzDetail, which sends it.
        id = getIntent().getIntExtra("id",-1);
        initView();
        wapGetZttzDetail();
        getBannerByMark();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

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
    public void onDestroy() {
        // Runs before super.onDestroy, releasing what bind(this) registered during rendering.
        RichText.clear(this);
        super.onDestroy();
    }

}
