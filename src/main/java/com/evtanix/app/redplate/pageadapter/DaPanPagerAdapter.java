/*
 * Supplies the pages of a tabbed pager. Each page's fragment is chosen by its position, while tab
 * titles and arguments come from the PagerData list, and the type string given at construction
 * only affects the second page.
 */
package com.evtanix.app.redplate.pageadapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.fragment.HangYeFengKouFragment;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.stock.fragment.StockNewsFragment;
import com.evtanix.app.redplate.stock.fragment.StockPanKouFragment;

import java.util.ArrayList;

public class DaPanPagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<PagerData> titleList;
    private String type;

    public DaPanPagerAdapter(FragmentManager fm, ArrayList<PagerData> titleList,String type) {
        super(fm);
        this.titleList = titleList;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // The item is read before the switch, so position must be within titleList even for page
        // 0, which ignores it.
        PagerData item = titleList.get(position);
        switch (position) {
            case 0:
                return StockPanKouFragment.newInstance(1);
            case 1:
                // A type equal to "1A0001" swaps the news page for HangYeFengKouFragment with an
                // empty argument, and type must not be null once this page is built.
                if (type.equals("1A0001")) {
                    return HangYeFengKouFragment.newInstance("");
                } else {
                    return StockNewsFragment.newInstance(item.getId(), item.getParam());
                }
            case 2:
                return StockNewsFragment.newInstance(item.getId(), item.getParam());
        }
        return null;
    }

    @Override
    public int getCount() {
        // Page count follows the list size, but getItem only maps positions 0 to 2 to a fragment.
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getTitle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
