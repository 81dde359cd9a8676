package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.CalendarBean1;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.text.DecimalFormat;
import java.util.List;

import test.liruimin.utils.utils.StringUtils;

/**
 * 和信20 (CalendarActivity2): name and code, the day the stock joined the pool, the live price and
 * change, and the best gain since then: the highest price since the pick (the history's high, or
 * today's high when that is above it) against the close of the pick day.
 */
public class CalendarListAdapter2 extends BaseQuickAdapter<CalendarBean1, BaseViewHolder> {

    private Context context;
    private DecimalFormat df = new DecimalFormat("0.00");

    public CalendarListAdapter2(Context context, int layoutResId, @Nullable List<CalendarBean1> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean1 item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_time, item.getSelect_time());
        helper.setText(R.id.tv_xianjia, item.getXianjia());
        helper.setText(R.id.tv_zhangfu, item.getZhangfu());
        int color = CalendarListAdapter.colorOf(item.getZhangfu());
        helper.setTextColor(R.id.tv_xianjia, color);
        helper.setTextColor(R.id.tv_zhangfu, color);

        double high = item.getHigh();
        if (!StringUtils.isEmpty(item.getTodayHigh()) && Double.valueOf(item.getTodayHigh()) > high) {
            high = Double.valueOf(item.getTodayHigh());
        }
        if (item.getClose() > 0 && high > 0) {
            double gain = (high - item.getClose()) / item.getClose() * 100;
            helper.setText(R.id.tv_high, df.format(gain) + "%");
            helper.setTextColor(R.id.tv_high, gain > 0 ? ColorExtension.HONGEE
                    : gain < 0 ? ColorExtension.LAZHULV : ColorExtension.BUZHANGBUDIE);
        } else {
            helper.setText(R.id.tv_high, "--");
            helper.setTextColor(R.id.tv_high, ColorExtension.BUZHANGBUDIE);
        }
    }
}
