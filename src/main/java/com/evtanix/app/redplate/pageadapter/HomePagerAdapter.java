/*
 * Supplies the five fixed main-screen pages to a ViewPager by position, with no title list; the
 * behavior flag is passed straight to FragmentStatePagerAdapter.
 */
package com.evtanix.app.redplate.pageadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.app.redplate.main.fragment.HomeFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.main.fragment.GushiFragment;
import com.evtanix.app.redplate.main.fragment.MarketFragment;
import com.evtanix.app.redplate.main.fragment.SelfSelectStockFragment;
import com.evtanix.app.redplate.stock.fragment.NewsFragment;

/**
 * The five pages of the main screen, in the order of its bottom tabs: 首页, 自选, 股视, 行情, 资讯.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public HomePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment, which FragmentStatePagerAdapter needs when it
        // recreates a page it destroyed; position 4 falls to default, which builds the news page
        // with both arguments empty.
        switch (position) {
            case 0: return HomeFragment.newInstance();
            case 1: return SelfSelectStockFragment.newInstance();
            case 2: return GushiFragment.newInstance();
            case 3: return MarketFragment.newInstance();
            default: return NewsFragment.newInstance("", "");
        }
    }

    @Override
    public int getCount() {
        // Fixed count that must stay in step with the cases above; raising it to 6 would give
        // position 5 a second news page.
        return 5;
    }
}
