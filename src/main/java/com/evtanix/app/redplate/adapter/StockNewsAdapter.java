/*
 * Binds each StockNewsBean to a list row; BaseQuickAdapter calls convert once for each row it
 * binds, passing the item at that position.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.StockNewsBean;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class StockNewsAdapter extends BaseQuickAdapter<StockNewsBean, BaseViewHolder> {
    private Context context;

    public StockNewsAdapter(Context context, int layoutResId, @Nullable List<StockNewsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Writes the title, and the showtime formatted by StringUtils.getDate2, into the row. Both
     * views are set on every bind, so a recycled row never keeps the previous item's text.
     */
    @Override
    protected void convert(BaseViewHolder helper, StockNewsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, StringUtils.getDate2(item.getShowtime()));
    }


}
