/*
 * Supplies the 龙头产品 pages to a ViewPager: the list decides how many pages there are, their titles
 * and the id each page receives, while position alone picks the fragment class.
 */
package com.evtanix.app.redplate.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.fragment.CeLueFragment;
import com.evtanix.app.redplate.fragment.NeiCanFragment;
import com.evtanix.app.redplate.fragment.ShuJuFragment;
import com.evtanix.app.redplate.model.PagerData;

import java.util.ArrayList;

/**
 * The 龙头产品 tabs (LongTouActivity): 策略, 数据 and 内参, in that order, titled from PagerData.
 */
public class LongTouPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerData> titleList;

    public LongTouPagerAdapter(FragmentManager fm, ArrayList<PagerData> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Id comes from the entry at this position; index 0 goes to CeLueFragment, 1 to
        // ShuJuFragment, and 2 or higher to NeiCanFragment, so a four-entry list would show NeiCan
        // twice.
        String id = titleList.get(position).getId();
        switch (position) {
            case 0:
                return CeLueFragment.newInstance(id);
            case 1:
                return ShuJuFragment.newInstance(id);
            default:
                return NeiCanFragment.newInstance(id);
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
