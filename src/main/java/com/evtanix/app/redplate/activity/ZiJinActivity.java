/*
 * Presents ZiJinFragment in two tabs, one made from the codes extra and one from an empty string,
 * switched through a MagicIndicator strip above a NoTouchScrollViewpager. onCreate reads the extra
 * before initView, so the first fragment gets it. initView pairs each title with a fragment by
 * index, installs MyViewPageAdapter and then builds the strip in initMagicIndicator6. The strip's
 * adapter makes one coloured title per entry in titleDatas plus a theme-coloured underline, and
 * ViewPagerHelper.bind keeps strip and pager in step.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.ZiJinFragment;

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
import test.liruimin.utils.view.NoTouchScrollViewpager;

public class ZiJinActivity extends BaseActivity {
    private ArrayList<String> titleDatas=new ArrayList<>();
    private ArrayList<Fragment> fragmentList =new ArrayList<>();
    private NoTouchScrollViewpager viewpager;
    private MagicIndicator tabLayout;
    private String codes;
    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_jin);
        setTitleText("资金", true);
        // Must run before initView, which passes codes to the first fragment; a missing extra
        // leaves it null.
        codes=getIntent().getStringExtra("codes");
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (NoTouchScrollViewpager) findViewById(R.id.viewpager);
        // The order here must match fragmentList below: index 0 is the codes tab and index 1 the
        // empty-code tab.
        titleDatas.add("自选股");
        titleDatas.add("沪深");
        // A fresh list replaces the field's initial one before the two fragments go in.
        fragmentList = new ArrayList<>();
        fragmentList.add(ZiJinFragment.newInstance(codes));
        fragmentList.add(ZiJinFragment.newInstance(""));
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        viewpager.setAdapter(myViewPageAdapter);
        initMagicIndicator6();
    }

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on, the two titles share the strip's width equally.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleDatas == null ? 0 : titleDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // index is the tab position, so titleDatas.get(index) labels the page at the same
                // index in fragmentList.
                simplePagerTitleView.setText(titleDatas.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each title moves the pager to its own captured index.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_theme));
                linePagerIndicator.setLineHeight(6f);
                return linePagerIndicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the strip so the highlight
        // follows the page.
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Starts on the first tab, the codes list.
        viewpager.setCurrentItem(0);
    }
}
