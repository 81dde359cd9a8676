/*
 * Builds the strategy pages for a ViewPager from a PagerData list: the list sets count, titles and
 * each page's id, while position alone fixes the fragment type. FragmentStatePagerAdapter calls
 * getItem when a page is needed and may destroy off-screen pages, so each call returns a new
 * fragment.
 */
package com.evtanix.app.redplate.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.fragment.HangYeFengKouFragment;
import com.evtanix.app.redplate.fragment.HongGuanJingJiFragment;
import com.evtanix.app.redplate.fragment.XuanGuJinNangFragment;
import com.evtanix.app.redplate.model.PagerData;

import java.util.ArrayList;

/**
 * The 策略 pages (CeLueFragment): 宏观经济, 行业风口 and 选股锦囊, in that order.
 */
public class CeluePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerData> titleList;

    public CeluePagerAdapter(FragmentManager fm, ArrayList<PagerData> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position takes its id from the same index; positions 2 and above all reach
        // default, so a fourth list entry would build a second XuanGuJinNangFragment.
        String id = titleList.get(position).getId();
        switch (position) {
            case 0:
                return HongGuanJingJiFragment.newInstance(id);
            case 1:
                return HangYeFengKouFragment.newInstance(id);
            default:
                return XuanGuJinNangFragment.newInstance(id);
        }
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getTitle();
    }
}
