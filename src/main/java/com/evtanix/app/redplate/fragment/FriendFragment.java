/*
 * Builds a three-tab message screen: a toolbar with a title and a right-hand button, a
 * MagicIndicator tab strip and a MyViewPager that holds one child fragment per tab. onCreateView
 * inflates the layout once, and initView fills titleDatas and fragmentList in matching order. It
 * hands both lists to MyViewPageAdapter on the child fragment manager, then initMagicIndicator6
 * builds tab titles from titleDatas and binds the strip to the pager. The right-hand button opens
 * OnlineServiceActivity with a service address carrying the stored token.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.OnlineServiceActivity;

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
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.view.MyViewPager;

public class FriendFragment extends BaseFragment implements View.OnClickListener{

    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    /**
     * 内容视图
     */
    private View view;
    //数据源
    private ArrayList<String> titleDatas = new ArrayList<>();
    /**
     * Child fragments for the tabs; entry i is the page for entry i of titleDatas, so both lists
     * must be added to in the same order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private TextView tv_title;
    private ImageView iv_right;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps initView from running again, which would append the three
        // titles and fragments a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_friend, container, false);
            initView(view);
        }
        return view;
    }


    private void initView(View view) {
        //初始化右侧按钮
        iv_right = view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.icon_kf);
        // The fragment itself is the click listener, and onClick tells this button apart by its
        // id.
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.VISIBLE);
        //初始化title标题
        tv_title = view.findViewById(R.id.tv_toolbar_title);
        tv_title.setText("消息");

        tabLayout = view.findViewById(R.id.magic_indicator);
        viewpager = view.findViewById(R.id.viewpager);
        titleDatas.add("系统通知");
        titleDatas.add("我的评论");
        titleDatas.add("我的提问");
        // A new list replaces the one created with the field, before the three pages are added.
        fragmentList = new ArrayList<>();
        fragmentList.add(SystemNotifyFragment.newInstance(""));
        fragmentList.add(MyCommentFragment.newInstance(""));
        fragmentList.add(MyQuestionFragment.newInstance(1));
        // The child fragment manager is used because the pages live inside this fragment.
        MyViewPageAdapter pagerAdapter = new MyViewPageAdapter(getChildFragmentManager(), titleDatas, fragmentList);
        viewpager.setAdapter(pagerAdapter);
        initMagicIndicator6();
    }


    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleDatas, so every title added in initView gets a tab,
                // and null gives none.
                return titleDatas == null ? 0 : titleDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleDatas.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                // As the pager scrolls, each title's colour moves between text_black when not
                // selected and bg_theme when selected.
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
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than to the whole
                // tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_theme));
                //线性指示器的高度
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding passes pager scrolls and page changes to the strip, so the underline and title
        // colours follow swipes.
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Opens on the first tab.
        viewpager.setCurrentItem(0);
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The id check keeps any other view that used this listener from opening the service page.
        if(view.getId() == R.id.iv_right){
            //跳转到客服
            Intent intentRight = new Intent(getActivity(), OnlineServiceActivity.class);
            String token = SPUtils.getInstance().getString("token");
            // The token from SPUtils is appended to the query string as it is, and the full
            // address goes to the activity under the "url" extra.
            String replace="https://service.example/addons/kefu/index/mobile?token="+token;
            intentRight.putExtra("url",replace);
            startActivity(intentRight);
        }
    }
}
