/*
 * Shows one article category split into tabs: a banner of the category's images above a pager
 * holding one ArticleListFragment per child category. onCreate sets the title, builds an empty
 * pager and posts the category request under code 0. Its reply fills the banner, appends one title
 * and one fragment per child to the lists the pager adapter was built with, notifies the adapter
 * and only then builds the tab strip. Strip and pager are linked both ways: tapping a title sets
 * the pager's page, and paging moves the strip's underline and title colors.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.ArticleListFragment;
import com.evtanix.app.redplate.model.ArticleTypeList;
import com.evtanix.app.redplate.model.BaseResult;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.view.MyViewPager;

public class ArticleListActivity2 extends BaseActivity implements View.OnClickListener {

    private MZBannerView banner;
    private ImageView iv_add;
    private TextView tv_follow;
    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    private MyViewPageAdapter myViewPageAdapter;
    /**
     * Used only for the title bar in this class.
     */
    private String title = "";
    private List<String> images = new ArrayList<>();
    /**
     * titles and fragmentList grow together, so index i in each belongs to the same child category
     * and the same tab.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list2);
        title = getIntent().getStringExtra("title");
        setTitleText(title, true);

        // initView runs first because the category reply uses banner, myViewPageAdapter and
        // tabLayout, which it assigns.
        initView();
        getArticleType(getIntent().getStringExtra("id"));

    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    /**
     * Posted under code 0, the only code requestSuccess acts on in this class.
     */
    private void getArticleType(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        requestController.post(params, Url.getArticleTypeList, 0);

    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        iv_add = findViewById(R.id.iv_add);
        tv_follow = findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);

        tabLayout = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        // Replaced before the adapter is built, so the adapter is given this list, the one the
        // reply appends fragments to.
        fragmentList = new ArrayList<>();


        // Built with empty lists; the category reply appends to titles and fragmentList and then
        // notifies it.
        myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewpager.setAdapter(myViewPageAdapter);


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
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        BaseResult bRequest = JSONObject.parseObject(json, BaseResult.class);
        switch (requestCode) {
            case 0:
                images.clear();
                if (bRequest.getCode() == 1) {
                    // For this endpoint data is the one category asked for by id. Success here is
                    // code 1.
                    ArticleTypeList articleTypeList = JSONObject.parseObject(((JSONObject) bRequest.getData()).toJSONString(), ArticleTypeList.class);
                    images.clear();
                    images.addAll(articleTypeList.getImage());
                    banner.setPages(images, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });

                    // Each child category becomes one tab title and one fragment.
                    List<ArticleTypeList.Children> childrenList = articleTypeList.getChildren();

                    // Example: children A with id 5 and B with id 9 give titles [A, B] and
                    // fragments built with "5" and "9", in that order.
                    for (int i = 0; i < childrenList.size(); i++) {
                        titles.add(childrenList.get(i).getName());

                        // The id is joined with an empty string because newInstance takes the id
                        // as a String.
                        ArticleListFragment articleListFragment = ArticleListFragment.newInstance(childrenList.get(i).getId() + "");

                        fragmentList.add(articleListFragment);
                    }

                    // The pager is notified before the tab strip is built, so the strip is bound
                    // to a pager that already holds the new pages.
                    myViewPageAdapter.notifyDataSetChanged();
                    // Built only after a successful reply, once titles holds every child's name
                    // that getCount and getTitleView read.
                    initMagicIndicator6();
                }
                break;

        }
    }

    /**
     * Sets a white strip whose titles and underline come from the adapter below, then ties it to
     * viewpager and selects the first page.
     */
    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list counts as no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                // The title shifts between these two colors as it goes from unselected to selected
                // while paging.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray2));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_theme));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.text_theme));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding passes the pager's page and scroll changes to the strip, so swiping moves the
        // underline and title colors.
        ViewPagerHelper.bind(tabLayout, viewpager);
        viewpager.setCurrentItem(0);
    }

    /**
     * Same banner page as in ArticleListActivity: inflate the item layout, keep its image view,
     * then load each URL into it with the slideshow placeholder constant.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView iv;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item3, null);
            iv = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {

            GlideUtil.setImage(context, data, iv, Constants.placeholder_slideshow);

        }
    }

}
