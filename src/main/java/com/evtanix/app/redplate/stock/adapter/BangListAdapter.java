/*
 * Binds ranking rows for BaseQuickAdapter: convert fills one row from a BangListBean and picks the
 * shown value by the bean's order id, and colorOf turns the change text into one of three colours
 * used for both price and value.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.util.List;

import test.liruimin.utils.bean.BangListBean;

/**
 * Rows of a ranking: name and code, last price, and the ranked value - turnover for order 7000,
 * volume ratio for 8000, else the change in percent. Price and change take the colour of the
 * change's sign.
 */
public class BangListAdapter extends BaseQuickAdapter<BangListBean, BaseViewHolder> {

    private Context context;

    public BangListAdapter(Context context, int layoutResId, @Nullable List<BangListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BangListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_price, item.getXianjia());
        String value;
        // Order 7000 shows getWeibi and 8000 shows getLiangbi; any other id, including 0, shows
        // getZhangfu.
        if (item.getOrderID() == 7000) {
            value = item.getWeibi();
        } else if (item.getOrderID() == 8000) {
            value = item.getLiangbi();
        } else {
            value = item.getZhangfu();
        }
        helper.setText(R.id.tv_zhangfu, value);
        // Colour comes from getZhangdie, not from the value shown, so a 7000 row is still coloured
        // by its change.
        int color = colorOf(item.getZhangdie());
        helper.setTextColor(R.id.tv_price, color);
        helper.setTextColor(R.id.tv_zhangfu, color);
    }

    /**
     * Parses the text and compares it with 0: "1.5" gives HONGEE, "-0.8" gives LAZHULV, and "0"
     * gives BUZHANGBUDIE. Null or non-numeric text makes parseDouble throw; the exception is
     * caught, d stays 0, and the result is BUZHANGBUDIE as well.
     */
    static int colorOf(String change) {
        double d = 0;
        try {
            d = Double.parseDouble(change);
        } catch (RuntimeException ignored) {
        }
        return d > 0 ? ColorExtension.HONGEE : d < 0 ? ColorExtension.LAZHULV : ColorExtension.BUZHANGBUDIE;
    }
}
