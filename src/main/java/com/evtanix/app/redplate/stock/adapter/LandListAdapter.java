package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.Product;

import java.util.List;

/**
 * The side list of the landscape stock page (StockDetailLandActivity): name and code of each
 * product the page can switch to.
 */
public class LandListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    private Context context;

    public LandListAdapter(Context context, int layoutResId, @Nullable List<Product> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.tv_name, item.getProduct_name());
        helper.setText(R.id.tv_code, item.getProduct_code());
    }
}
