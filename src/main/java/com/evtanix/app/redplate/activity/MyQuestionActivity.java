/*
 * Shows the user's questions in two tabs, answered and unanswered, each a MyQuestionFragment
 * created with type 1 or 2. titles and fragmentList are parallel lists indexed by tab position,
 * and the pager adapter and the tab strip both read them. initView fills both lists before
 * initMagicIndicator6 builds the tab strip from titles. The strip and pager are then bound, so
 * swiping and tapping a tab stay in sync.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.MyQuestionFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.view.MyViewPager;

public class MyQuestionActivity extends BaseActivity implements View.OnClickListener{
    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    private MyViewPageAdapter myViewPageAdapter;

    /**
     * Entry i is the tab title for fragmentList entry i; the navigator's tab count comes from this
     * list.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        setTitleText("我的提问",true);
        initView();
    }

    @Override
    public void initView() {
        tabLayout = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (MyViewPager) findViewById(R.id.viewpager);

        fragmentList = new ArrayList<>();
        titles.add("已回答");
        titles.add("未回答");
        // Type 1 backs the first tab (answered) and type 2 the second (unanswered), matching the
        // order of titles.
        fragmentList.add(MyQuestionFragment.newInstance(1));
        fragmentList.add(MyQuestionFragment.newInstance(2));

        myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(),titles,fragmentList);
        viewpager.setAdapter(myViewPageAdapter);

        initMagicIndicator6();
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(0xffffffff);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray2));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_theme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position in titles, which matches the pager page
                        // because both lists share one order.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline's width follows the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.text_theme));
                indicator.setLineHeight(6);
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls and page changes.
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Opens on the first tab, the answered questions.
        viewpager.setCurrentItem(0);

    }

}
