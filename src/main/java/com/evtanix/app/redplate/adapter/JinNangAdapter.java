/*
 * Shows each PushStock as a row with its code in tv_code and its name in tv_name; no clicks or
 * images are bound.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PushStock;

import java.util.List;

public class JinNangAdapter extends BaseQuickAdapter<PushStock, BaseViewHolder> {
    private Context context;

    public JinNangAdapter(Context context, int layoutResourceId, @Nullable List<PushStock> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PushStock item) {
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_name, item.getName());
    }
}
