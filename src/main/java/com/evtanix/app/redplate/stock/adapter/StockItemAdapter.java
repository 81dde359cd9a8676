/*
 * Shows the figure strings of one row as cells, all in one colour picked by colorIndex from red,
 * green and gray; the row adapter sets the index right after creating this adapter.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;

import java.util.List;

/**
 * @Description: 悬浮条目adapter
 */
public class StockItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;


    /**
     * colorIndex indexes this array, so only 0 to 2 are valid values.
     */
    private int[] colors = new int[]{R.color.red, R.color.greenColor, R.color.text_gray2};
    private int colorIndex = 0;

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public StockItemAdapter(Context context, int layoutResId, List<String> stockTabs) {
        super(layoutResId, stockTabs);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String o) {
        TextView tabView = helper.getView(R.id.tabView);
        tabView.setText(o);
        // The colour is looked up on every bind, so a later setColorIndex applies to cells bound
        // afterwards.
        tabView.setTextColor(mContext.getResources().getColor(colors[colorIndex]));


    }
}
