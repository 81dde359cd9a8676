/*
 * Shows a message screen with two swipeable pages, system notices and the user's comments. A
 * MagicIndicator title bar is built for them and bound to the pager. initView fills the title list
 * and the fragment list in the same order, and both the pager adapter and the title bar read from
 * them by index. The toolbar's right icon opens an online service page with the stored token
 * attached.
 */
package com.evtanix.app.redplate.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.MyCommentFragment;
import com.evtanix.app.redplate.fragment.SystemNotifyFragment;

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
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.view.MyViewPager;

public class MessageActivity extends BaseActivity {
    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    /**
     * Titles and fragments are matched by position: the title at index i labels the fragment at
     * index i.
     */
    private ArrayList<String> titleDatas = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The right image set here is the view that onClick looks for by R.id.iv_right.
        setTitleText("消息", true);
        setRightImage(R.drawable.icon_kf_white);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_right) {
            Intent intent = new Intent(this, OnlineServiceActivity.class);
            // The stored token is appended to the query string as is, with no encoding.
            intent.putExtra("url",
                    "https://support.example/addons/kefu/index/mobile?token="+
                            SPUtils.getInstance().getString("token"));
            startActivity(intent);
        }
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        // Adds on every call, so initView must run only once, as it does from onCreate. A second
        // call would double the titles.
        titleDatas.add("系统通知");
        titleDatas.add("我的评论");
        // Replaces the list created by the field initializer, so the adapter gets only the two
        // fragments added below.
        fragmentList = new ArrayList<>();
        fragmentList.add(SystemNotifyFragment.newInstance(""));
        fragmentList.add(MyCommentFragment.newInstance(""));
        // The same titleDatas and fragmentList go to the adapter, which keeps the pager's pages
        // and the titles in step.
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        viewpager.setAdapter(myViewPageAdapter);
        initMagicIndicator6();
    }

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the bar instead of letting it
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount follows titleDatas, so the title bar shows one title per entry and must
                // match the pager's page count.
                return titleDatas == null ? 0 : titleDatas.size();
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleDatas.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title jumps the pager to its own index, captured when the title
                        // view is built.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // title cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                indicator.setLineHeight(6);
                return indicator;
            }
        });
        tabLayout.setNavigator(navigator);

        // must after setNavigator
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Sets page 0 once the indicator is bound, so the bar and the pager begin on the same
        // page.
        viewpager.setCurrentItem(0);
    }
}
