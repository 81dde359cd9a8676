/*
 * Lists trade records: direction, stock name with code, price, amount, balance and update time.
 * Each row also has a remark that stays hidden until the row's tv_more view is tapped.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TiaoCang;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class TiaoCangAdapter extends BaseQuickAdapter<TiaoCang, BaseViewHolder> {
    private Context context;
    private int type = 1;

    public TiaoCangAdapter(Context context, int layoutResId, @Nullable List<TiaoCang> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TiaoCang item) {

        TextView type = helper.getView(R.id.tv_type);
        TextView more = helper.getView(R.id.tv_more);
        TextView remark = helper.getView(R.id.tv_remark);

        // Only an exact "1" shows "买入" in red. Any other value, including an empty string, shows
        // "卖出" in greenColor. getEntrust_bs must be non-null.
        type.setText(item.getEntrust_bs().equals("1") ? "买入" : "卖出");
        type.setTextColor(item.getEntrust_bs().equals("1") ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.greenColor));
        helper.setText(R.id.tv_name, item.getStock_name() + "(" + item.getStock_code() + ")");
        // The price string is parsed with Double.valueOf before NumberUtils.stringNoE10ForVol
        // formats it, so a null or non-numeric price throws.
        helper.setText(R.id.tv_price, NumberUtils.stringNoE10ForVol(Double.valueOf(item.getPrice())) + "");
        helper.setText(R.id.tv_count, item.getOccur_amount());
        helper.setText(R.id.tv_e, item.getOccur_balance());
        helper.setText(R.id.tv_time, StringUtils.getDate1(item.getUpdate_time()));
        remark.setText(item.getRemark());
        // The remark is hidden on every bind, so a recycled row never carries an open remark over
        // from another item. A row that was opened closes again when it is rebound.
        remark.setVisibility(View.GONE);

        // setOnClickListener replaces the listener left on a recycled view, and the lambda
        // captures this row's remark view. isShown is also false while any ancestor is hidden.
        more.setOnClickListener(v -> {
            if (remark.isShown()) {
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
            }
        });

    }



}
