/*
 * Builds the three detail pages for one product: positions 0, 1 and 2 get a ZuheFragment,
 * TiaoCFragment and ChiCFragment, each created from that position's PagerData. Titles and count
 * come from the same list, so list order sets tab order.
 */
package com.evtanix.app.redplate.pageadapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.stock.fragment.ChiCFragment;
import com.evtanix.app.redplate.stock.fragment.TiaoCFragment;
import com.evtanix.app.redplate.stock.fragment.ZuheFragment;

import java.util.ArrayList;

public class GoodStockPagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<PagerData> titleList;

    public GoodStockPagerAdapter(FragmentManager fm, ArrayList<PagerData> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        PagerData item = titleList.get(position);
        switch (position) {
            case 0:
                // Zuhe and TiaoC fragments take id, param and param1, while ChiC at position 2
                // gets only id and param.
                return ZuheFragment.newInstance(item.getId(),item.getParam(),item.getParam1());
            case 1:
                return TiaoCFragment.newInstance(item.getId(),item.getParam(),item.getParam1());
            case 2:
                return ChiCFragment.newInstance(item.getId(), item.getParam());
        }
        return null;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getTitle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegating to the superclass lets FragmentStatePagerAdapter save the page's state and
        // remove its fragment once it leaves the kept range.
        super.destroyItem(container, position, object);
    }

}
