/*
 * Feeds a fixed set of fragments to a view pager, with optional tab titles.
 * FragmentStatePagerAdapter asks getItem for each page and getCount for how many there are, and
 * the title constructors first delegate to the fragment-only ones.
 */
package test.liruimin.utils.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> mFragments;
    private List<String> mTitles;


    public SimpleFragmentPagerAdapter(FragmentManager fm, Fragment[] fragmentArray) {
        super(fm);
        // Arrays.asList gives a fixed-size list backed by the array, so writes to the array show
        // through.
        mFragments = Arrays.asList(fragmentArray);
    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragments = fragmentList;
    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, Fragment[] fragmentArray, String[] titles) {
        this(fm, fragmentArray);
        mTitles = Arrays.asList(titles);
    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        this(fm, fragmentList);
        mTitles = titleList;
    }


    @Override
    public Fragment getItem(int position) {

        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list falls back to the PagerAdapter default. A non-empty one must
        // be at least as long as the fragment list, or get throws for the later positions.
        if (mTitles != null && mTitles.size() > 0) {
            return mTitles.get(position);
        }
        return super.getPageTitle(position);
    }
}
