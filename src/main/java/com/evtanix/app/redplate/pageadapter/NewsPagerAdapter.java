/*
 * Turns each PagerData entry into an ArticleListFragment2 page keyed by that entry's id, with tab
 * titles from the same list. Pages are kept once created rather than torn down when they scroll
 * away.
 */
package com.evtanix.app.redplate.pageadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.fragment.ArticleListFragment2;
import com.evtanix.app.redplate.model.PagerData;

import java.util.ArrayList;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerData> titleList;


    /**
     * The behavior flag goes straight to FragmentStatePagerAdapter, where it sets the lifecycle
     * state that off-screen fragments are held in.
     */
    public NewsPagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<PagerData> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    public NewsPagerAdapter(FragmentManager fm, ArrayList<PagerData> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleListFragment2.newInstance(titleList.get(position).getId());
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getTitle();
    }

    /**
     * Because super is not called, the superclass keeps its stored fragment for this position, so
     * a later instantiateItem reuses it instead of calling getItem again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally empty: pages are not destroyed when scrolled away
    }
}
