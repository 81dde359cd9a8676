/*
 * Supplies two pages to a ViewPager: position 0 is the watch-list page and any other position the
 * market page; the title list sets only the page count and the titles.
 */
package com.evtanix.app.redplate.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.main.fragment.MarketFragment;
import com.evtanix.app.redplate.main.fragment.SelfSelectStockFragment2;
import com.evtanix.app.redplate.model.PagerData;

import java.util.ArrayList;

/**
 * The two pages of TwoFragment (rb_left / rb_right): the watch-list and the market.
 */
public class TwoPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerData> titleList;

    public TwoPagerAdapter(FragmentManager fm, int behavior, ArrayList<PagerData> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position is read here; list ids and params are not passed on, so a third list
        // entry would add another MarketFragment.
        if (position == 0) {
            return SelfSelectStockFragment2.newInstance();
        }
        return MarketFragment.newInstance();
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
