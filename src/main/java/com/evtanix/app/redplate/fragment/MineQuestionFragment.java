/*
 * Holds two question lists in a swipeable pager under a tab strip, with "answered" on the first
 * tab and "unanswered" on the second. initView builds the titles and the child MyQuestionFragment
 * pages, created with 1 and 2, in matching order and hands them to the pager adapter.
 * initMagicIndicator6 then builds the tabs from the same titles and binds them to the pager, so
 * swipes and tab taps stay in step. All of this is set up once, on the first inflate.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.R;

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
import test.liruimin.utils.view.MyViewPager;

public class MineQuestionFragment extends BaseFragment {
    private MagicIndicator tabLayout;
    private MyViewPager viewpager;
    private View view;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();   //fragment集合
    private MyViewPageAdapter myViewPageAdapter;


    /**
     * Stores the given type under the "type" argument; nothing in this class reads it back.
     */
    public static MineQuestionFragment newInstance(String type) {
        MineQuestionFragment newFragment = new MineQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building only on the first call matters because initView appends to the titles field; a
        // second run would add the titles again.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_mine_question, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        tabLayout = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        viewpager = (MyViewPager) view.findViewById(R.id.viewpager);
        // fragmentList gets a fresh list here, but titles keeps its instance; both must hold the
        // same count in the same order, since tab i names page i.
        fragmentList = new ArrayList<>();
        titles.add("已回答");
        titles.add("未回答");

        fragmentList.add(MyQuestionFragment.newInstance(1));
        fragmentList.add(MyQuestionFragment.newInstance(2));

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        myViewPageAdapter = new MyViewPageAdapter(getChildFragmentManager(),titles,fragmentList);
        viewpager.setAdapter(myViewPageAdapter);
        initMagicIndicator6();
    }


    private void initMagicIndicator6() {
        // Opaque white, in ARGB.
        tabLayout.setBackgroundColor(0xffffffff);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard makes the navigator show no tabs instead of failing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray2));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_theme));
                // Tapping a title moves the pager to that page; index is final so the listener can
                // capture it.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.text_theme));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(tabLayout, viewpager);

        // Starts on the first tab.
        viewpager.setCurrentItem(0);


    }

}
