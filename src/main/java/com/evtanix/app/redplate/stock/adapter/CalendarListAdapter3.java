/*
 * Binds each stock of a teacher's pool into a row, showing "--" for a price or change the quote
 * reply has not filled in yet, and colours price and change alike from the change text with the
 * app's colour resources rather than ColorExtension.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.CalendarBean1;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

/**
 * A teacher's stock pool (TeacherstocksFragment): name and code, the day the stock was chosen,
 * and the live price and change once the quote reply has filled them in.
 */
public class CalendarListAdapter3 extends BaseQuickAdapter<CalendarBean1, BaseViewHolder> {

    /**
     * Kept so convert can read the colour resources.
     */
    private Context context;

    public CalendarListAdapter3(Context context, int layoutResId, @Nullable List<CalendarBean1> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean1 item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_time, item.getSelect_time());
        String zhangfu = item.getZhangfu();
        helper.setText(R.id.tv_xianjia, StringUtils.isEmpty(item.getXianjia()) ? "--" : item.getXianjia());
        helper.setText(R.id.tv_zhangfu, StringUtils.isEmpty(zhangfu) ? "--" : zhangfu);
        // Black is kept for an empty change and for any change made only of zeros, points, "%" and
        // "+": "+0.00%" strips to "" and stays black, while "+1.23%" strips to "123" and turns
        // up_color.
        int color = context.getResources().getColor(R.color.text_black);
        if (!StringUtils.isEmpty(zhangfu)) {
            if (zhangfu.startsWith("-")) {
                color = context.getResources().getColor(R.color.down_color);
            } else if (!zhangfu.replaceAll("[0.%+]", "").isEmpty()) {
                color = context.getResources().getColor(R.color.up_color);
            }
        }
        helper.setTextColor(R.id.tv_xianjia, color);
        helper.setTextColor(R.id.tv_zhangfu, color);
    }
}
