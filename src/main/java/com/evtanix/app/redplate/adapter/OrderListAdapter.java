/*
 * Binds each OrderList row: the product name, plus the order number, pay time and price, each
 * prefixed with a fixed Chinese label; the same product banner URL is loaded into two image views
 * through two different GlideUtil calls.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.OrderList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class OrderListAdapter extends BaseQuickAdapter<OrderList, BaseViewHolder> {
    private Context context;

    public OrderListAdapter(Context context, int layoutResId, @Nullable List<OrderList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderList item) {
        helper.setText(R.id.tv_title, item.getProductName());
        helper.setText(R.id.tv_num, "订单编号："+item.getOrderId());
        helper.setText(R.id.tv_time, "支付时间："+item.getPayTime());
        // The price is appended as it is after the currency sign, so any formatting such as the
        // number of decimal places must already be present in the value from getOrderPrice.
        helper.setText(R.id.tv_money, "支付金额：￥"+item.getOrderPrice());
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setCircleImage(context, item.getProductBanner(), imageView, Constants.placeholder_rec);
        ImageView imageView2 = helper.getView(R.id.iv_image2);
        GlideUtil.setRoundImage2(context, item.getProductBanner(), imageView2, 8, Constants.placeholder_rec);
    }
}
