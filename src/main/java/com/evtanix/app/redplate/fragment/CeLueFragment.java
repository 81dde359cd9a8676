/*
 * Shows three fixed tabs, each an icon plus a name, above a view pager. Tab i and page i come from
 * matching entries in tags and titleList. A MagicIndicator CommonNavigator draws each tab from
 * tags and swaps its icon, text colour and background on select and deselect. Tapping a tab moves
 * the pager, and ViewPagerHelper.bind feeds pager swipes back to the indicator. Both lists must be
 * filled before the adapters are set, which initView does in that order.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.model.TabItem;
import com.evtanix.app.redplate.pageadapter.CeluePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.view.MyViewPager;

public class CeLueFragment extends BaseFragment {
    private View view;
    /**
     * Entry i gives tab i its icon and name and must match page i of titleList.
     */
    private List<TabItem> tags = new ArrayList<>();

    private MagicIndicator magic_indicator;
    private MyViewPager viewpager;
    private ArrayList<PagerData> titleList = new ArrayList<>();


    public static CeLueFragment newInstance(String articleId) {
        CeLueFragment articleListFragment = new CeLueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", articleId);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }


    @Override
    public void requestSuccess(String result, int flag) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the view lets initView run once; each run appends three more entries to tags and
        // titleList.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ce_lue, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {

        viewpager = view.findViewById(R.id.viewpager);
        magic_indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        // Only the first tab starts with its selected icon, because page 0 is shown first.
        tags.add(new TabItem(R.drawable.icon_hgjj_sel, "宏观经济"));
        tags.add(new TabItem(R.drawable.icon_hyfk_nor, "行业风口"));
        tags.add(new TabItem(R.drawable.icon_xgjn_nor, "选股锦囊"));
        titleList.add(new PagerData("宏观经济", ""));
        titleList.add(new PagerData("行业风口", ""));
        titleList.add(new PagerData("选股锦囊", ""));

        CeluePagerAdapter pagetAdapter = new CeluePagerAdapter(getChildFragmentManager(), titleList);
        viewpager.setAdapter(pagetAdapter);
        // With the limit equal to the page count (3), all pages stay alive when switching tabs.
        viewpager.setOffscreenPageLimit(titleList.size());


        initMagicIndicator6();
    }

    private void initMagicIndicator6() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags == null ? 0 : tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab inflates its own layout, and the listener captures that tab's image,
                // name and ll. Select and deselect therefore change only that tab.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout3);
                ImageView image = commonPagerTitleView.findViewById(R.id.title_img);
                image.setImageResource(tags.get(index).getId());
                TextView name = commonPagerTitleView.findViewById(R.id.title_text);
                name.setText(tags.get(index).getName());
                LinearLayout ll = commonPagerTitleView.findViewById(R.id.ll);
                // White is the starting background; onSelected and onDeselected replace it with
                // their own shapes.
                ll.setBackground(getResources().getDrawable(R.drawable.shape_white));


                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        name.setTextColor(getResources().getColor(R.color.text_theme));
                        ll.setBackground(getResources().getDrawable(R.drawable.shape_so_w_st_t_r_8));
                        // The cases cover indexes 0 to 2, the three tabs. Any other index would
                        // keep its current icon.
                        switch (index) {
                            case 0:
                                image.setImageResource(R.drawable.icon_hgjj_sel);
                                break;
                            case 1:
                                image.setImageResource(R.drawable.icon_hyfk_sel);
                                break;
                            case 2:
                                image.setImageResource(R.drawable.icon_xgjn_sel);
                                break;
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        name.setTextColor(getResources().getColor(R.color.text_gray2));
                        ll.setBackground(getResources().getDrawable(R.drawable.shape_so_w_st_g_r_8));
                        switch (index) {
                            case 0:
                                image.setImageResource(R.drawable.icon_hgjj_nor);
                                break;
                            case 1:
                                image.setImageResource(R.drawable.icon_hyfk_nor);
                                break;
                            case 2:
                                image.setImageResource(R.drawable.icon_xgjn_nor);
                                break;
                        }

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                });


                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index is the tab's own position, captured when the title view was built.
                        viewpager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so selection shows only through the title views' own
                // changes.
                return null;
            }
        });
        magic_indicator.setNavigator(commonNavigator);

        // Binding forwards pager scrolls and page changes to the indicator, which calls
        // onSelected/onDeselected on the titles.
        ViewPagerHelper.bind(magic_indicator, viewpager);

        // Sets the starting page explicitly after binding, so the indicator marks page 0 selected.
        viewpager.setCurrentItem(0);
    }


}
