/*
 * Binds each leading-sector cell and, unlike PlateAdapter, picks the percent colour itself from
 * the absolute change, using the home screen's rise and fall resources.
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
 * The leading-sector cells of the home tab (领涨行业, 领涨概念): sector name, change in percent
 * in the rise or fall colour, and index value.
 */
public class PlateAdapter2 extends BaseQuickAdapter<BangListBean, BaseViewHolder> {

    private Context context;

    public PlateAdapter2(Context context, int layoutResId, @Nullable List<BangListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BangListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_zhangfu, item.getZhangfu());
        helper.setText(R.id.tv_price, item.getXianjia());
        String change = item.getZhangdie();
        // A null, empty or zero change, signed or not, such as "0", "-0.00" or "+.0", stays
        // text_black; otherwise a leading "-" gives home_fall and anything else home_rise, so
        // "1.20" and "+1.20" both show as rises.
        int colour = change == null || change.isEmpty() || change.matches("[-+]?0*(\\.0*)?")
                ? R.color.text_black : change.startsWith("-") ? R.color.home_fall : R.color.home_rise;
        helper.setTextColor(R.id.tv_zhangfu, context.getResources().getColor(colour));
    }
}
