/*
 * Shows a two-page pager under a tab strip, with followed teachers on one page and followed
 * columns on the other. onCreate sets the layout and title, then calls initView. initView finds
 * the pager and the indicator, fills the titles list and the fragment list in the same order, and
 * hands both lists to the pager adapter. initMagicIndicator6 then builds a navigator that reads
 * its tab count and labels from the same titles list. It binds that navigator to the pager, so
 * swipes move the underline and taps on a tab move the pager. The titles must be filled before the
 * navigator adapter is set, because the navigator reads its count and labels from them.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.FollowColumnFragment;
import com.evtanix.app.redplate.fragment.FollowTeacherFragment;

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

public class FollowActivity extends BaseActivity implements View.OnClickListener {

    private MyViewPager viewpager;

    private MagicIndicator tabLayout;
    /**
     * Shared by the pager adapter and the navigator adapter; entry i is the label for fragment i
     * in fragmentList, so the two lists must stay in matching order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList=new ArrayList<>();

    private MyViewPageAdapter myViewPageAdapter;
    /**
     * 初始化参数
     *
     * @param savedInstanceState
     */
    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        setTitleText("我的关注", true);
        initView();

    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        tabLayout=(MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager=(MyViewPager) findViewById(R.id.viewpager);

        // Replaces the field's initial list; titles is only appended to and never cleared, so
        // initView is expected to run once per activity.
        fragmentList=new ArrayList<>();

        titles.add("关注老师");
        titles.add("关注栏目");

        fragmentList.add(FollowTeacherFragment.newInstance(""));
        fragmentList.add(FollowColumnFragment.newInstance(""));

        // Index 0 pairs FollowTeacherFragment with the first title, and index 1 pairs
        // FollowColumnFragment with the second.
        myViewPageAdapter=new MyViewPageAdapter(getSupportFragmentManager(),titles,fragmentList);
        viewpager.setAdapter(myViewPageAdapter);


        initMagicIndicator6();
    }
    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two tabs share the full strip width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when there is no titles list, so no tabs are built; otherwise one tab
                // per title, which is 2 here.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // index runs from 0 to getCount() - 1, so it is always valid for titles.
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray2));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_theme));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the helper bound below then carries the
                        // underline to the same index.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the width of the title text rather than
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.text_theme));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }

        });
        tabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection callbacks to the indicator; without this,
        // the underline would not follow swipes.
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Opens on the followed-teachers page.
        viewpager.setCurrentItem(0);
    }
}
