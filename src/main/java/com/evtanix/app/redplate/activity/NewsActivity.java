/*
 * Hosts three stock fragments in a pager under a tab strip: SelfStockNewsFragment,
 * SelfStockGongGaoFragment and SelfStockYanBaoFragment. Each fragment is built with the "codes"
 * extra. initView fills titleDatas and fragmentList in the same order, so index i of each belongs
 * together, then hands both lists to MyViewPageAdapter. initMagicIndicator6 builds the tab
 * navigator from titleDatas and binds it to the pager. After that, swipes move the indicator and
 * tab taps move the pager.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.fragment.SelfStockGongGaoFragment;
import com.evtanix.app.redplate.stock.fragment.SelfStockNewsFragment;
import com.evtanix.app.redplate.stock.fragment.SelfStockYanBaoFragment;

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

//新闻、公告、研报
public class NewsActivity extends BaseActivity {

    /**
     * Both lists must keep the same length and order: tab i labels fragment i, and the navigator
     * takes its tab count from titleDatas.
     */
    private ArrayList<String> titleDatas = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();


    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    /**
     * Passed unchanged to each fragment's newInstance, and null if the extra is absent.
     */
    private String codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setTitleText("新闻",true);
        initView();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        codes = getIntent().getStringExtra("codes");
        tabLayout = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (MyViewPager) findViewById(R.id.viewpager);

        // The titles are appended to the list created with the field, so the tab count relies on
        // initView running once, as onCreate does.
        titleDatas.add("新闻");
        titleDatas.add("公告");
        titleDatas.add("研报");


        // A fresh list, so the three fragments added next are the only pages.
        fragmentList = new ArrayList<>();
        fragmentList.add(SelfStockNewsFragment.newInstance(codes));
        fragmentList.add(SelfStockGongGaoFragment.newInstance(codes));
        fragmentList.add(SelfStockYanBaoFragment.newInstance(codes));

        // The adapter gets both lists together and manages the fragments through the activity's
        // support fragment manager.
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        viewpager.setAdapter(myViewPageAdapter);

        // Runs after the pager has its adapter and titleDatas is filled, since the navigator reads
        // titleDatas for its count and titles.
        initMagicIndicator6();//浮动工具条
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 浮动的导航栏
     */

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The field is set when it is declared, so this returns 3 here; the null check
                // only guards a cleared field.
                return titleDatas == null ? 0 : titleDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleDatas.get(index));
                // setTextSize with a bare number uses sp, the TextView default unit.
                colorTransitionPagerTitleView.setTextSize(16);
                // The title colour blends between the normal and selected colours as the pager
                // scrolls between pages.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);

                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                // The height is given in pixels.
                indicator.setLineHeight(6);
                return indicator;
            }
        });

        tabLayout.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the indicator, which keeps the
        // underline in step with swipes.
        ViewPagerHelper.bind(tabLayout, viewpager);
        viewpager.setCurrentItem(0);
    }
}
