/*
 * Binds each Laji record into a row with an underlined name-and-code line, dates and price fields
 * taken straight from the item, an exit price or "--", and a percentage from the highest price
 * against the getQfqPrice base. Colors come from ColorExtension: HONGEE for a rise, for the high
 * price and for the "买入" state, and LAZHULV for a fall and for any other state. tv_name is
 * registered for child clicks, so the owning screen handles taps on the underlined text.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.github.mikephil.charting.utils.StringUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.Laji;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.util.List;

public class LajiAdapter extends BaseQuickAdapter<Laji, BaseViewHolder> {
    private Context context;

    public LajiAdapter(Context context, int layoutResourceId, @Nullable List<Laji> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Laji item) {
        TextView tv_name = helper.getView(R.id.tv_name);

        // Name and code are joined by two spaces, and the underline spans the whole joined string.
        String premiseText = item.getName() + "  " + item.getCode();

        SpannableString content = new SpannableString(premiseText);
        content.setSpan(new UnderlineSpan(), 0, premiseText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_name.setText(content);

        helper.setText(R.id.tv_date, item.getSelect_time());
        helper.setText(R.id.tv_mb, item.getTarget_profit());
        helper.setText(R.id.tv_zs, item.getStop_loss());
        helper.setText(R.id.tv_status, item.getState());
        // Zero holding days is shown as "--" rather than 0.
        helper.setText(R.id.tv_day_num, item.getHolding_days() == 0 ? "--" : item.getHolding_days() + "");

        // An empty out price, or one that parses to zero, shows "--". Otherwise the raw string is
        // shown as given.
        if(StringUtils.isEmpty(item.getOut_price()) || Double.valueOf(item.getOut_price()) == 0.00) {
            helper.setText(R.id.tv_tc, "--");
        } else {
            helper.setText(R.id.tv_tc, item.getOut_price());
        }

        helper.setText(R.id.tv_ly, item.getSynopsis());
        helper.addOnClickListener(R.id.tv_name);

        // xianjia holds the parsed getXianjia() value, or 0 when that is empty. high starts at
        // item.getHigh(), is raised to today's high below, and is the value shown in tv_high.
        double xianjia = 0;
        if(!StringUtils.isEmpty(item.getXianjia()))
            xianjia = Double.valueOf(item.getXianjia());
        double high = item.getHigh();
        String todayHigh = item.getTodayHigh();
        double low = item.getLow();
        if(!StringUtils.isEmpty(item.getBuying_range()))
            Double.valueOf(item.getBuying_range());

        // The getQfqPrice value is both shown in tv_tjjg and used below as the base of the
        // percentage.
        double todayOpen = item.getQfqPrice();

        helper.setText(R.id.tv_tjjg, "" + todayOpen);

        // When today's high parses above the stored high, it replaces it, so both tv_lv and
        // tv_high use the larger value.
        if(!StringUtils.isEmpty(todayHigh)) {
            if(Double.valueOf(todayHigh) > high) {
                high = Double.valueOf(todayHigh);
            }
        }

        // The percentage is only computed when the stored low or today's low is below the base;
        // otherwise tv_lv shows "--". Example: high 11 and base 10 give (11 - 10) / 10 * 100 = 10,
        // shown as 10.00%.
        if(low < todayOpen || item.getTodayLow() < todayOpen) {
            //涨跌幅＝（现价-前复权价）/前复权价
            double zdf = (high - todayOpen) / todayOpen * 100;
            // A 0/0 result, with both high and base at zero, gives NaN; it is treated as zero, so
            // the row shows "--" in the neutral color.
            if (Double.isNaN(zdf))
                zdf = 0;
            if (zdf == 0) {
                helper.setText(R.id.tv_lv, "--");
            } else {
                String zdffs = DataTimeUtil.getPointTwoNo(zdf);//0.00
                helper.setText(R.id.tv_lv, zdffs + "%");
            }
            if (zdf < 0) {
                helper.setTextColor(R.id.tv_lv, ColorExtension.LAZHULV);
            } else if (zdf > 0) {
                helper.setTextColor(R.id.tv_lv, ColorExtension.HONGEE);
            } else {
                helper.setTextColor(R.id.tv_lv, ColorExtension.BUZHANGBUDIE);
            }
        } else {
            helper.setText(R.id.tv_lv, "--");
        }

        helper.setText(R.id.tv_high, high + "");
        helper.setTextColor(R.id.tv_high, ColorExtension.HONGEE);


        // Only the exact state "买入" gets HONGEE; any other text, including an empty one, gets
        // LAZHULV.
        if("买入".equals(item.getState())) {
            helper.setTextColor(R.id.tv_status, ColorExtension.HONGEE);
        } else {
            helper.setTextColor(R.id.tv_status, ColorExtension.LAZHULV);
        }
    }
}
