/*
 * Lists StockList groups with a time and title above a nested table: a header row from
 * layout_item_title, then one layout_item_three row per Item showing name, code, time and gain.
 * Rows alternate their background, and a tap on a row opens ArticleDetailsActivity with the row's
 * link passed as an int id; no token or flag is checked first.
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

import test.liruimin.utils.utils.StringUtils;

public class StockAdapter2 extends BaseQuickAdapter<StockList, BaseViewHolder> {
    private Context context;

    public StockAdapter2(Context context, int layoutResId, @Nullable List<StockList> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, StockList item) {
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_title, item.getTitle());
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        // 复用的条目先清掉旧的行，避免重复添加
        llRoot.removeAllViews();
        for (int i = 0; i < item.getList().size(); i++) {
            // The header is added only before the first row, so a group with an empty list shows
            // no header at all.
            if (i == 0) llRoot.addView(LayoutInflater.from(context).inflate(R.layout.layout_item_title, null));
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_three, null);
            findView(view, item.getList().get(i));
            // Here odd-indexed rows get the tint and even ones the colour with alpha 0, so the
            // first row under the header stays plain.
            if (i % 2 != 0) {
                view.setBackgroundColor(0xFFFAF4EE);
            } else {
                view.setBackgroundColor(0x000FFFFF);
            }
            llRoot.addView(view);
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = item.getList().get(finalI).getLink();
                    if (!StringUtils.isEmpty(link)) {
                        Intent intent = new Intent(context, ArticleDetailsActivity.class);
                        // Links containing http return before parsing, so only other non-empty
                        // links reach Integer.valueOf.
                        if (link.contains("http")) return;
                        intent.putExtra("id", Integer.valueOf(link));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    private void findView(View view, Item info) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCode = view.findViewById(R.id.tv_code);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvTitle.setText(info.getStockName());
        tvCode.setText(info.getStockCode());
        tvTime.setText(info.getTime());
        // The gain is shown as its value followed by a percent sign, so 3.2 becomes 3.2%; no
        // rounding happens here.
        tvContent.setText(info.getStockGain() + "%");
    }
}
