/*
 * Shows each SequenceChangeSurveys entry as a code name plus a change value whose text color
 * follows its sign.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.SequenceChangeSurveys;

import java.util.List;

public class StockTagAdapter extends BaseQuickAdapter<SequenceChangeSurveys, BaseViewHolder> {
    private Context context;

    public StockTagAdapter(Context context, int layoutResId, @Nullable List<SequenceChangeSurveys> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Writes the code name and the raw dzf string, then chooses the color of the dzf text from
     * that same string.
     */
    @Override
    protected void convert(BaseViewHolder helper, SequenceChangeSurveys item) {
        ((TextView)helper.getView(R.id.tv_name)).setText(item.getCodeName());
        TextView rightTextView = helper.getView(R.id.tv_num);
        String dzf = item.getDzf();
        rightTextView.setText(dzf);
        // A "-" anywhere in dzf selects greenColor. Everything else gets redColor, including an
        // empty string: "-1.2%" is green and "0.00%" is red. dzf must be non-null, because
        // contains is called on it.
        if(dzf.contains("-"))
            rightTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
        else
            rightTextView.setTextColor(context.getResources().getColor(R.color.redColor));
    }

}
