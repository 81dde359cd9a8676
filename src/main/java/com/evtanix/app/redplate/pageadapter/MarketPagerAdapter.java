/*
 * Supplies the market tab's pages to a ViewPager and passes the behavior flag to
 * FragmentStatePagerAdapter; the title list sets the page count, the titles and each page's id,
 * and position chooses the fragment.
 */
package com.evtanix.app.redplate.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.stock.fragment.BusinessFragment;
import com.evtanix.app.redplate.stock.fragment.ModuleFragment;
import com.evtanix.app.redplate.stock.fragment.MoreFragment;
import com.evtanix.app.redplate.stock.fragment.ShanghaiAndShenzhenFragment;

import java.util.ArrayList;

/**
 * The pages of the market tab: 沪深, 板块, 创业, 更多, titled from the list.
 */
public class MarketPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerData> titleList;

    /**
     * Keeps the caller's list by reference; if its size changes later, notifyDataSetChanged must
     * be called, since a ViewPager rejects a count that changed without notice.
     */
    public MarketPagerAdapter(FragmentManager fm, int behavior, ArrayList<PagerData> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 3 and every later index build MoreFragment, each with the id of its own list
        // entry.
        String id = titleList.get(position).getId();
        switch (position) {
            case 0:
                return ShanghaiAndShenzhenFragment.newInstance(id);
            case 1:
                return ModuleFragment.newInstance(id);
            case 2:
                return BusinessFragment.newInstance(id);
            default:
                return MoreFragment.newInstance(id);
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
