/*
 * Shows theme rows with title, creation time, summary and an image. The first linked stock's name
 * and its change appear as a colored percentage.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ThemeList;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.text.DecimalFormat;
import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class ThemeListAdapter extends BaseQuickAdapter<ThemeList, BaseViewHolder> {

    private Context context;
    private int height;
    /**
     * Always formats with two decimal places: 1.5 becomes "1.50" and -5 becomes "-5.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");


    public ThemeListAdapter(Context context, int layoutResId, @Nullable List<ThemeList> data, int height) {
        super(layoutResId, data);
        this.context = context;
        this.height = height;

    }


    @Override
    protected void convert(BaseViewHolder helper, ThemeList item) {
        helper.setText(R.id.tv_title, item.getPlate_theme());
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_content, item.getTitle());
        // Only the first stock is shown. With an empty list, the stock name and change views are
        // cleared on this bind.
        if (item.getStock().size() > 0) {
            helper.setText(R.id.tv_stock_name, item.getStock().get(0).getStockName());
            // The scale is multiplied by 100 before formatting, so 0.0123 becomes "1.23%".
            // getStock must be non-null, because size is called on it before anything else.
            helper.setText(R.id.tv_num, df.format(item.getStock().get(0).getMinus_scale() * 100) + "%");
            float minus_scale = item.getStock().get(0).getMinus_scale();
            // The sign of the scale picks the ColorExtension color: below 0 uses LAZHULV, above 0
            // uses HONGEE, and exactly 0 uses BUZHANGBUDIE.
            if (minus_scale < 0) {
                helper.setTextColor(R.id.tv_num, ColorExtension.LAZHULV);
            } else if (minus_scale > 0) {
                helper.setTextColor(R.id.tv_num, ColorExtension.HONGEE);
            } else {
                helper.setTextColor(R.id.tv_num, ColorExtension.BUZHANGBUDIE);
            }
        } else {
            helper.setText(R.id.tv_stock_name, "");
            helper.setText(R.id.tv_num, "");
        }

        ImageView imageView = helper.getView(R.id.iv_image);
        // Loads the theme image through GlideUtil, with placeholder_slideshow as the placeholder.
        GlideUtil.setImage(context, item.getImage(), imageView, Constants.placeholder_slideshow);
    }

}
