/*
 * Builds the tab page once, asks the server for the article second-type list, and on a good reply
 * fills the shared titles list, refreshes the pager adapter and builds the tab strip over it. The
 * pager and the strip both read titles, and the strip is only built once a reply has filled the
 * list. After that, tapping a title or swiping the pager moves both together through
 * ViewPagerHelper.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.utils.ScaleTransitionPagerTitleView;
import com.evtanix.app.redplate.R;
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
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.UIUtil;

/**
 * The 资讯 tab: what main.activity.NewsActivity shows, as a page of the main screen. Tab titles come
 * from the article second-type list (type 1) after a leading "全部" tab; each tab is an
 * ArticleListFragment2 for its type id.
 */
public class NewsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View view;
    private MagicIndicator tabLayout;
    private ViewPager viewpager;
    /**
     * Created in initView over the titles list; requestSuccess tells it when that list changes.
     */
    private NewsPagerAdapter myViewPageAdapter;
    /**
     * Page data shared by the pager adapter and the tab navigator; both read this list.
     */
    private ArrayList<PagerData> titles = new ArrayList<>();

    /**
     * Packs both strings into the fragment's arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; the tabs are requested with it.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_news2, container, false);
            initView(view);
            getArticleSecondTypeList();
        }
        return view;
    }

    @Override
    public void requestSuccess(String data, int requestCode) {
        // The reply is parsed before the request code is checked; for request 0 with code 1, data
        // must be a JSON array of TabItem objects for the cast below to hold.
        BaseResult baseResult = JSONObject.parseObject(data, BaseResult.class);
        if (requestCode == 0 && baseResult.getCode() == 1) {
            List<TabItem> tabItems = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), TabItem.class);
            // Clearing first keeps a repeated reply from adding the tabs twice. With types A (id
            // 3) and B (id 7), titles becomes 全部 with id "", A with "3" and B with "7", giving
            // three pages.
            titles.clear();
            titles.add(new PagerData("全部", ""));
            for (int i = 0; i < tabItems.size(); i++) {
                titles.add(new PagerData(tabItems.get(i).getName(), tabItems.get(i).getId() + ""));
            }
            myViewPageAdapter.notifyDataSetChanged();
            // A limit equal to the page count keeps every page's fragment alive once it is
            // created, so switching tabs does not rebuild them.
            viewpager.setOffscreenPageLimit(titles.size());
            initMagicIndicator();
        }
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.magic_indicator);
        viewpager = view.findViewById(R.id.viewpager);
        // Child fragments: the pages live inside this tab page.
        myViewPageAdapter = new NewsPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles);
        viewpager.setAdapter(myViewPageAdapter);
    }

    private void initMagicIndicator() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Titles keep their own width instead of being stretched to share the strip, so a long
        // list can scroll sideways.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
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
                        // Passing false jumps to the page without the sliding animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 10dp line set below instead of matching the title's
                // width; the accelerating start and decelerating end make the line stretch and
                // shrink as it moves.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page changes to the strip, so a swipe moves the
        // highlighted title and its line.
        ViewPagerHelper.bind(tabLayout, viewpager);
        viewpager.setCurrentItem(0);
    }

    private void getArticleSecondTypeList() {
        Map<String, String> map = new HashMap<>();
        // Type 1 selects the list the tabs are built from, and request code 0 is the one
        // requestSuccess checks for.
        map.put("type", "1");
        requestController.post(map, Url.getArticleSecondTypeList, 0);
    }
}
