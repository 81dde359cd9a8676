/*
 * Serves fragments from a list owned by the caller to a FragmentStatePagerAdapter, and titles from
 * a second list. Both lists are held by reference, so later edits show after notifyDataSetChanged.
 */
package test.liruimin.utils.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Like MyViewPageAdapter, but pages out of reach are destroyed with their state saved.
 */
public class MyViewPageAdapter2 extends FragmentStatePagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public MyViewPageAdapter2(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be shorter than the fragments list; a page without a title gets an
        // empty string instead of an IndexOutOfBoundsException.
        return position < titles.size() ? titles.get(position) : "";
    }
}
