/*
 * Hosts the market screen: a toolbar with a search button, and a four-tab ViewPager whose tab
 * strip is a MagicIndicator. onCreateView inflates the layout once, registers the fragment with
 * the default EventBus and builds the tabs in initView, and onDestroy unregisters it. Tapping a
 * title moves the pager, and swiping the pager moves the indicator through ViewPagerHelper. The
 * search icon opens stock search after a repeat-tap check.
 */
package com.evtanix.app.redplate.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.pageadapter.MarketPagerAdapter;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.widget.AntiShake;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.bean.EventBusMsgBean;

public class MarketFragment extends LazyLoadFragment implements View.OnClickListener{
    private TextView tv_toolbar_title;
    private ImageView iv_right;
    private View view;
    private MagicIndicator tabLayout;
    private ViewPager viewpager;
    /**
     * Filled once in initView; it feeds both MarketPagerAdapter and the navigator's getCount, so
     * the tabs and the pages line up one to one.
     */
    private ArrayList<PagerData> titleList = new ArrayList<>();

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching view keeps registration and initView to one run per instance, which matters
        // because EventBus throws when an already-registered subscriber registers again.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_market, container, false);
            EventBus.getDefault().register(this);
            initView();
        }

        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; unregistering here, not when the view
        // goes, matches the cached view, which outlives view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void onMessageEvent(EventBusMsgBean event) {

    }

    private void initView() {
        iv_right = view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setImageResource(R.drawable.icon_search_black);
        iv_right.setVisibility(View.VISIBLE);

        tv_toolbar_title = view.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("行情");

        tabLayout = view.findViewById(R.id.magic_indicator);
        viewpager = view.findViewById(R.id.viewpager);

        // The order of these entries sets the page order; the second argument is left empty for
        // each one.
        titleList.add(new PagerData("沪深",""));
        titleList.add(new PagerData("板块",""));
        titleList.add(new PagerData("创业",""));
        titleList.add(new PagerData("更多",""));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state, and the other pages stop at started.
        MarketPagerAdapter myFragmentPagerAdapter=new MarketPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,titleList);
        viewpager.setAdapter(myFragmentPagerAdapter);
        // An offscreen limit equal to the tab count (4) keeps every page's fragment alive, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(titleList.size());
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        initMagicIndicator6();
    }

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode makes the titles share the strip width instead of scrolling.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index).getTitle());

                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                // Each title click moves the pager to the index captured for that title; swipes
                // reach the indicator through the binding below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                indicator.setLineHeight(6.0f);
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // The binding relays the pager's scrolling and selection to the indicator, so the colour
        // transition and the underline follow swipes as well as taps.
        ViewPagerHelper.bind(tabLayout, viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_right){
            // Passes 1000 as the interval; a repeat tap inside it is logged and ignored.
            if(AntiShake.check(1000,view.getId())) {
                Log.e("test","您点击太快了");
                return;
            }
            startActivity(new Intent(getActivity(), SearchStockActivity.class));
        }
    }
}
