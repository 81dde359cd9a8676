/*
 * Adapter for a RecyclerView list of trade details, one row per entry in the DetailedData point
 * array, each showing time, price and volume. setTabData stores the data and triggers a full
 * rebind; until it is called the list has no rows. onBindViewHolder reads the point at the row
 * position, colours the price against the previous close and the volume by the trade-side flag,
 * and formats the volume through long2String and the time through getTime.
 */
package com.github.mikephil.charting.stockChart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.R;

import dataStructure.DetailedData;

import java.text.DecimalFormat;

import util.MathTools;

public class MingXiAdapter extends RecyclerView.Adapter<MingXiAdapter.TabViewHolder> {
    private Context mContext;
    private DetailedData dData;
    DecimalFormat df = new DecimalFormat("0.00");
    public MingXiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setTabData(DetailedData data) {
        this.dData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mx,parent,false);

        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.tv_time.setText(getTime(dData.m_DetailedPoints[position].m_nDate));
        // A price equal to the previous close also counts as red; only prices strictly below it
        // turn green.
        if (dData.m_nPreCls <= dData.m_DetailedPoints[position].m_nPri) {
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        }else if (dData.m_nPreCls > dData.m_DetailedPoints[position].m_nPri) {
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
        }

        holder.tv_price.setText(MathTools.longToString(dData.m_DetailedPoints[position].m_nPri, dData.m_codeInfo.m_bDecimal));

        // 'S' marks a sell-side trade, shown in green
        if (dData.m_DetailedPoints[position].m_bWind == 'S') {
            holder.tv_num.setText(long2String(dData.m_DetailedPoints[position].m_nVol));
            holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
        }else{
            holder.tv_num.setText(long2String(dData.m_DetailedPoints[position].m_nVol));
            holder.tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        }
    }

    // Formats a volume in units of ten thousand or hundred million, rounded to two decimals
    private String long2String(long vol) {
        String result = "";
        // Negative volumes get a leading "-" and the magnitude is then formatted like a positive
        // one.
        if(vol < 0) {
            vol = Math.abs(vol);
            result += "-";
        }
        if(vol >  0) {
            if(vol > 10000 && vol < 100000000) {
                // Example: 123456 gives nTemp 12345; its last digit 5 is above 4, so 1234 rounds
                // up to 1235, and dividing by 100 gives "12.35万".
                long nTemp = vol / 10;
                float fTemp = (nTemp % 10 > 4 ? nTemp / 10 + 1 : nTemp / 10) / 100f;
                DecimalFormat nf = new DecimalFormat("0.00");
                String s = nf.format(fTemp);
                // Cuts the text two characters after the locale's decimal separator, so at most
                // two decimals remain.
                result += s.substring(0, s.indexOf(nf.getDecimalFormatSymbols().getDecimalSeparator()) + 3);
                result += "万";
            } else if(vol >= 100000000) {
                // Example: 123456789 gives nTemp 1234; its last digit 4 does not round up, so the
                // result is 123 / 100, shown as "1.23亿".
                long nTemp = vol / 100000;
                float fTemp = (nTemp % 10 > 4 ? nTemp / 10 + 1 : nTemp / 10) / 100f;
                DecimalFormat nf = new DecimalFormat("0.00");
                String s = nf.format(fTemp);
                result += s.substring(0, s.indexOf(nf.getDecimalFormatSymbols().getDecimalSeparator()) + 3);
                result += "亿";
            } else {
                // Values from 1 up to and including 10000 are printed as plain integers.
                result += vol;
            }
        } else {
            // A zero volume is shown as "--".
            result += "--";
        }
        return result;
    }


    @Override
    public int getItemCount() {
        // Null data means the list shows zero rows.
        return dData == null ? 0 : dData.m_DetailedPoints.length;
    }

    // time is encoded as HHmmss; returns "HH:mm"
    public static String getTime(int time) {
        String dateFormat = "";
        int second = time % 100;
        int min = time / 100 % 100;
        // Example: 93015 gives hour 9 and minute 30, shown as "09:30"; the seconds are not
        // included in the result.
        int hour = time / 10000 % 100;
        if (hour < 10) {
            dateFormat += "0" + hour + ":";
        }else {
            dateFormat += hour + ":";
        }

        if (min < 10) {
            dateFormat += "0" + min;
        }else{
            dateFormat += min;
        }
        return dateFormat;
    }

    /**
     * Looks up the three row TextViews once when the row is inflated, so binding only sets their
     * text and colour.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_price;
        TextView tv_num;

        public  TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time_item);
            tv_price = itemView.findViewById(R.id.tv_price_item);
            tv_num = itemView.findViewById(R.id.tv_num_item);
        }
    }
}
