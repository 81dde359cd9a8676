/*
 * Shows StockList groups, each a time and title above a nested column of stock rows inflated from
 * layout_item_one. The show flag set through setShow governs both the text and the taps: when it
 * is false, names, codes, attention values and tags are masked with asterisks and taps open
 * nothing. When it is true, real data shows, and a tap opens ArticleDetailsActivity if a non-empty
 * token is stored in SPUtils and the row's link parses as an int.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.model.Item;
import com.evtanix.app.redplate.model.StockList;

import java.util.List;

import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class StockAdapter extends BaseQuickAdapter<StockList, BaseViewHolder> {
    private Context context;
    /**
     * Read at bind time by findView and at tap time by the listener, so after setShow the masked
     * text changes only once rows are rebound, while taps follow the new value at once.
     */
    private boolean show = false;
    public StockAdapter(Context context, int layoutResId, @Nullable List<StockList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockList item) {
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_t, item.getTitle());
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        // A recycled holder still carries the rows of its previous item, so they are removed
        // before the new ones are added.
        llRoot.removeAllViews();

        for (int i = 0; i < item.getList().size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_one, null);
            findView(view, item.getList().get(i));
            // A copy of the loop index for the anonymous listener, since Java lets inner classes
            // capture only effectively final locals.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both conditions are checked when the tap happens, not when the row is bound,
                    // so a token saved after binding already counts.
                    if(!StringUtils.isEmpty(SPUtils.getInstance().getString("token")) && show) {
                        String link = item.getList().get(finalI).getLink();
                        if(!StringUtils.isEmpty(link)) {
                            Intent intent = new Intent(context, ArticleDetailsActivity.class);
                            // A link that does not parse as an int, such as a web address,
                            // opens nothing here.
                            try {
                                intent.putExtra("id", Integer.valueOf(link));
                            } catch (NumberFormatException e) {
                                return;
                            }
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // Even-indexed rows get a light tint, and odd ones a colour whose alpha byte is 0,
            // which makes them transparent; with three rows, rows 0 and 2 are tinted.
            if (i % 2 == 0) {
                view.setBackgroundColor(0xFFFEF8F8);
            } else {
                view.setBackgroundColor(0x000FFFFF);
            }
            llRoot.addView(view);
        }
    }

    private void findView(View view, Item info) {

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCode = view.findViewById(R.id.tv_code);
        TextView tvGz = view.findViewById(R.id.tv_gz);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if(show) {
            tvTitle.setText(info.getStockName());
            tvCode.setText(info.getStockCode());
            tvGz.setText("关注度" + info.getStart());
            tvContent.setText(info.getTag());
        }else{
            tvTitle.setText("****");
            tvCode.setText("****");
            tvGz.setText("关注度**");
            tvContent.setText("****");
        }
    }
}
