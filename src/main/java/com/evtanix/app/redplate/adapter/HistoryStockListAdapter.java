/*
 * Shows one Stock per row, with only its stock name in tv_stock_name. The backing list is a
 * Vector, handed straight to BaseQuickAdapter.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.page.Stock;

import java.util.Vector;

public class HistoryStockListAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
    private Context context;

    public HistoryStockListAdapter(Context context, int layoutResourceId, @Nullable Vector<Stock> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {
        helper.setText(R.id.tv_stock_name, item.getStockName());
    }
}
