/*
 * Binds each board cell from a BangListBean: only the percent text gets a rise or fall colour,
 * while the name and value keep the layout's colours.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;

import java.util.List;

import test.liruimin.utils.bean.BangListBean;

/**
 * Board cells of the 板块 page: board name, change in percent (rise/fall colour) and value.
 */
public class PlateAdapter extends BaseQuickAdapter<BangListBean, BaseViewHolder> {

    private Context context;

    public PlateAdapter(Context context, int layoutResId, @Nullable List<BangListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BangListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_zhangfu, item.getZhangfu());
        helper.setText(R.id.tv_price, item.getXianjia());
        // The colour comes from BangListAdapter.colorOf applied to the absolute change
        // (getZhangdie), not to the percent text that tv_zhangfu displays beside it.
        helper.setTextColor(R.id.tv_zhangfu, BangListAdapter.colorOf(item.getZhangdie()));
    }
}
