/*
 * Lists ChiCang history orders, each with a buy or sell icon, stock name, stock code, entrust
 * price followed by "元", and entrust date.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ChiCang;

import java.util.List;

public class TiaoCangAdapter2 extends BaseQuickAdapter<ChiCang.History_orders, BaseViewHolder> {
    private Context context;
    private int type = 1;

    public TiaoCangAdapter2(Context context, int layoutResId, @Nullable List<ChiCang.History_orders> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChiCang.History_orders item) {

        ImageView type = helper.getView(R.id.iv_type);

        // Only an exact "1" shows the buy drawable; any other value shows the sell drawable.
        // getEntrust_bs must be non-null.
        type.setImageDrawable(item.getEntrust_bs().equals("1") ? context.getResources().getDrawable(R.drawable.buy) : context.getResources().getDrawable(R.drawable.sell));
        helper.setText(R.id.tv_name, item.getStock_name());
        helper.setText(R.id.tv_code, item.getStock_code());
        // The price is shown by string concatenation with no number formatting, so 12.5 appears as
        // "12.5元".
        helper.setText(R.id.tv_price, item.getEntrust_price() + "元");
        helper.setText(R.id.tv_time, item.getEntrust_date());

    }



}
