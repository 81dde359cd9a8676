/*
 * Backs a list of MyStockList entries showing name and code, built on the library's draggable
 * adapter so that rows can be reordered once the caller turns dragging on.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.MyStockList;

import java.util.List;

public class SelfSelectManageAdapter extends BaseItemDraggableAdapter<MyStockList, BaseViewHolder> {

    private Context context;

    public SelfSelectManageAdapter(Context context, int layoutResId, @Nullable List<MyStockList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyStockList item) {
        helper.setText(R.id.tv_stock_name, item.getName());
        helper.setText(R.id.tv_stock_code, item.getCode());
        // The delete label is a child click target, so removing the row is done in the caller's
        // item-child click listener, not here.
        helper.addOnClickListener(R.id.tv_delete);
    }
}
