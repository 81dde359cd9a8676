package com.evtanix.app.redplate.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.stock.fragment.StockF10Fragment;
import com.evtanix.app.redplate.stock.fragment.StockGongGaoFragment;
import com.evtanix.app.redplate.stock.fragment.StockNewsFragment;
import com.evtanix.app.redplate.stock.fragment.StockPanKouFragment;
import com.evtanix.app.redplate.stock.fragment.StockYanBaoFragment;
import com.evtanix.app.redplate.stock.fragment.StockZiJinFragment;

import java.util.ArrayList;

/**
 * The bottom tabs of a stock's intraday page (ChartOneDayFragment), in the order of its titles:
 * 盘口, 资金, 新闻, 公告, 研报 and 简况(F10). Each PagerData carries the stock code as its id; the
 * F10 entry carries the page address.
 */
public class GeGuPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PagerData> titleList;

    public GeGuPagerAdapter(FragmentManager fm, ArrayList<PagerData> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        PagerData item = titleList.get(position);
        switch (position) {
            case 0:
                return StockPanKouFragment.newInstance(0);
            case 1:
                return StockZiJinFragment.newInstance(item.getId());
            case 2:
                return StockNewsFragment.newInstance(item.getId(), item.getParam());
            case 3:
                return StockGongGaoFragment.newInstance(item.getId(), item.getParam());
            case 4:
                return StockYanBaoFragment.newInstance(item.getId(), item.getParam());
            default:
                return StockF10Fragment.newInstance(item.getId());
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
