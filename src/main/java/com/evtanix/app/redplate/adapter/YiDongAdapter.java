/*
 * Binds one YiDongList record per row of a BaseQuickAdapter list. convert copies the change time,
 * stock name, stock code, type and change info into five text views. It then picks one color for
 * the type and info views by matching the type text against two fixed phrase lists.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.YiDongList;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.util.List;

public class YiDongAdapter extends BaseQuickAdapter<YiDongList, BaseViewHolder> {

    private Context context;


    public YiDongAdapter(Context context, int layoutResId, @Nullable List<YiDongList> data) {
        super(layoutResId, data);
        this.context = context;

    }

    /**
     * Called by BaseQuickAdapter for each bound row. item.getType() must be non-null, because
     * every check below calls contains on it.
     */
    @Override
    protected void convert(BaseViewHolder helper, YiDongList item) {
        helper.setText(R.id.tv_time, item.getChangeTime())
                .setText(R.id.tv_name, item.getStockName())
                .setText(R.id.tv_code, item.getStockCode())
                .setText(R.id.tv_1, item.getType())
                .setText(R.id.tv_2, item.getChangeInfo());

        // Direction flag: 1 for a phrase from the first list, -1 for a phrase from the second, and
        // 0 when neither matches. Only its sign is read below.
        float a = 0;
        // Matching is by substring, so a type that merely includes one of these phrases among
        // other text still counts.
        if (item.getType().contains("火箭发射") || item.getType().contains("快速反弹") ||
                item.getType().contains("大笔买入") ||
                item.getType().contains("封涨停板") ||
                item.getType().contains("打开跌停板") ||
                item.getType().contains("有大买盘") ||
                item.getType().contains("竞价上涨") ||
                item.getType().contains("高开5日线") ||
                item.getType().contains("向上缺口") ||
                item.getType().contains("60日新高") ||
                item.getType().contains("60日大涨幅上涨") ||
                item.getType().contains("60日大幅上涨")) {

            a = 1;
        }

        // Runs after the first check with no else, so a type containing phrases from both lists
        // ends as -1.
        if (item.getType().contains("加速下跌") ||
                item.getType().contains("高台跳水") ||
                item.getType().contains("大笔卖出") ||
                item.getType().contains("封跌停板") ||
                item.getType().contains("打开涨停板") ||
                item.getType().contains("有大卖盘") ||
                item.getType().contains("竞价下跌") ||
                item.getType().contains("低开5日线") ||
                item.getType().contains("向下缺口") ||
                item.getType().contains("60日新低") ||
                item.getType().contains("60日大幅下跌")) {
            a = -1;
        }


        // Example: type "封涨停板" gives a = 1, so both views use HONGEE; a type matching no phrase
        // keeps a = 0 and gets BUZHANGBUDIE. Every branch sets both colors, so a recycled holder
        // never keeps the previous row's color.
        if (a < 0) {

            helper.setTextColor(R.id.tv_1, ColorExtension.LAZHULV);
            helper.setTextColor(R.id.tv_2, ColorExtension.LAZHULV);
        } else if (a > 0) {
            helper.setTextColor(R.id.tv_1, ColorExtension.HONGEE);
            helper.setTextColor(R.id.tv_2, ColorExtension.HONGEE);
        } else {
            helper.setTextColor(R.id.tv_1, ColorExtension.BUZHANGBUDIE);
            helper.setTextColor(R.id.tv_2, ColorExtension.BUZHANGBUDIE);
        }
    }
}
