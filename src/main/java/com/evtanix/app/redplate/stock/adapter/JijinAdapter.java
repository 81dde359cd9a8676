/*
 * Binds each fund row: name, code, price and change are set as given, with no placeholder for a
 * missing quote, and price and change share one colour.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.CalendarBean1;

import java.util.List;

/**
 * 基金优选 (JiJinActivity): a fund's name and code with its live price and change.
 */
public class JijinAdapter extends BaseQuickAdapter<CalendarBean1, BaseViewHolder> {

    private Context context;

    public JijinAdapter(Context context, int layoutResId, @Nullable List<CalendarBean1> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean1 item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_xianjia, item.getXianjia());
        helper.setText(R.id.tv_zhangfu, item.getZhangfu());
        // CalendarListAdapter.colorOf gives LAZHULV for a leading "-", HONGEE for a leading "+",
        // and BUZHANGBUDIE for anything else, null included, so an unsigned "0.00%" shows flat.
        int color = CalendarListAdapter.colorOf(item.getZhangfu());
        helper.setTextColor(R.id.tv_xianjia, color);
        helper.setTextColor(R.id.tv_zhangfu, color);
    }
}
