package com.evtanix.app.redplate.pageadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The five pages of the main screen, in the order of its bottom tabs: 首页, 自选, 股视, 行情, 资讯.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public HomePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
