/*
 * Shows news articles in swipeable pages, one per article category, under a scrolling tab strip.
 * onCreate builds the pager around an empty titles list, then requests the category list. When the
 * reply arrives, requestSuccess fills titles with a leading entry plus one entry per category and
 * refreshes the adapter. Only then does it build the tab strip, since the strip reads titles for
 * its count and labels. The adapter and the strip share the same titles list.
 */
package com.evtanix.app.redplate.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.utils.ScaleTransitionPagerTitleView;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.model.ArticleType;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.model.TabItem;
import com.evtanix.app.redplate.pageadapter.NewsPagerAdapter;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.UIUtil;

public class NewsActivity extends BaseActivity {

    private MagicIndicator tabLayout;
    private ViewPager viewpager;
    private NewsPagerAdapter myViewPageAdapter;
    /**
     * Shared by the pager adapter and the tab strip; only the category reply fills it.
     */
    private ArrayList<PagerData> titles = new ArrayList<>();
    private List<ArticleType> tab = new ArrayList<>();

    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        BaseResult baseResult = JSONObject.parseObject(data, BaseResult.class);
        if (baseResult.getCode() == 401){
            SPUtils.getInstance().clear();
            startActivity(new Intent(this, LoginActivity.class));
        }
        switch (requestCode) {
            case 0:
                tab.clear();
                // This endpoint signals success with code 1, and its data is a JSON array of
                // categories.
                if (baseResult.getCode() == 1) {
                    List<TabItem> tabItems = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TabItem.class);
                    // The first page gets an empty id ahead of the server's categories; e.g. three
                    // categories give four titles, with ids "", then each category id as text.
                    PagerData pagerData = new PagerData("全部", "");
                    titles.add(pagerData);
                    for (int i = 0; i < tabItems.size(); i++) {
                        PagerData pagerData1 = new PagerData(tabItems.get(i).getName(), tabItems.get(i).getId()+"");
                        titles.add(pagerData1);
                    }
                    // The pager is notified before the strip is built so that the page count and
                    // the tab count agree.
                    myViewPageAdapter.notifyDataSetChanged();
                    // Keeps every category page alive once created, e.g. four titles keep four
                    // pages.
                    viewpager.setOffscreenPageLimit(titles.size());
                    initMagicIndicator6();
                }
                break;
            default:
                break;
        }
    }

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their natural widths and the strip scrolls instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index).getTitle());
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped page without a scroll animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10dp width set below rather than
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                // This later call overrides the 6dp height above, so the line is 4dp tall.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding makes page scrolls and selections move the indicator and the tab highlight.
        ViewPagerHelper.bind(tabLayout, viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void initView() {

        tabLayout = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);

        // Only the visible page's fragment is resumed, and the others go no further than started.
        // The adapter holds the titles list, which is still empty here.
        myViewPageAdapter = new NewsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles);
        // titles is empty at this point; the real limit is set once the category reply fills it.
        viewpager.setOffscreenPageLimit(titles.size());
        viewpager.setAdapter(myViewPageAdapter);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news2);
        setTitleText("资讯",false);
        initView();
        // initView comes first so the reply finds the pager and adapter ready.
        getArticleSecondTypeList();
    }

    private void getArticleSecondTypeList() {
        Map<String, String> map = new HashMap<>();
        // Type "1" selects which category list the server returns; request code 0 routes the reply
        // to the tab-building case.
        map.put("type", "1");
        requestController.post(map, Url.getArticleSecondTypeList, 0);
    }

    @Override
    public void onClick(View v) {

    }
}
