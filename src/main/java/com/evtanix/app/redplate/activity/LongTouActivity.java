/*
 * Shows a three-tab pager: LongTouPagerAdapter supplies the pages, and a MagicIndicator
 * CommonNavigator draws the tab strip from titleList. initView fills titleList before the adapter
 * and navigator are built, because both read its size and titles. Tapping a title moves the pager,
 * and ViewPagerHelper passes pager scrolling back to the strip.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.pageadapter.LongTouPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.view.MyViewPager;

public class LongTouActivity extends BaseActivity {
    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    /**
     * initView appends to this list, so it must run once per instance; a second call would double
     * the tabs.
     */
    private ArrayList<PagerData> titleList = new ArrayList<>();

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tabLayout = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        // Each tab gets an empty second PagerData argument.
        titleList.add(new PagerData("策略",""));
        titleList.add(new PagerData("数据",""));
        titleList.add(new PagerData("内参",""));
        LongTouPagerAdapter adapter = new LongTouPagerAdapter(getSupportFragmentManager(), titleList);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(titleList.size());
        initMagicIndicator6();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_tou);
        setTitleText("龙头产品", true);
        initView();
    }

    @Override
    public void onClick(View view) {

    }
    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleList.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));//未选中颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));//选中后颜色
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index makes each title select its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With wrap-content mode, the indicator line's width follows the selected title's
                // text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));//指示器颜色
                indicator.setLineHeight(6);
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, viewpager);
        // The first tab is shown at start.
        viewpager.setCurrentItem(0);
    }

}
