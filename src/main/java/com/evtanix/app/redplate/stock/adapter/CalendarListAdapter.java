package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.CalendarBean1;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.util.List;

/**
 * 金股轮动 (CalendarActivity): a picked stock's name and code, with the live price and change once
 * the quote reply has filled them in; the change sign gives the colour.
 */
public class CalendarListAdapter extends BaseQuickAdapter<CalendarBean1, BaseViewHolder> {

    private Context context;

    public CalendarListAdapter(Context context, int layoutResId, @Nullable List<CalendarBean1> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean1 item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_xianjia, item.getXianjia());
        helper.setText(R.id.tv_zhangfu, item.getZhangfu());
        int color = colorOf(item.getZhangfu());
        helper.setTextColor(R.id.tv_xianjia, color);
        helper.setTextColor(R.id.tv_zhangfu, color);
    }

    /** The quote's change as text, e.g. "+1.23%" or "-0.50%": red up, green down, grey flat. */
    static int colorOf(String zhangfu) {
        if (zhangfu != null && zhangfu.startsWith("-")) {
            return ColorExtension.LAZHULV;
        } else if (zhangfu != null && zhangfu.startsWith("+")) {
            return ColorExtension.HONGEE;
        }
        return ColorExtension.BUZHANGBUDIE;
    }
}
