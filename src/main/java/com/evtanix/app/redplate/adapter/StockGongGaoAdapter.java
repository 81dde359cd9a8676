/*
 * Binds stock announcement items into two text views: the notice title, and its publish date
 * formatted by StringUtils.getDate1, the same helper SeeAdapter uses for its dates.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.StockGonggaoBean;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class StockGongGaoAdapter  extends BaseQuickAdapter<StockGonggaoBean, BaseViewHolder> {
    private Context context;

    /**
     * The layout id comes from the caller, so whatever layout is passed must contain the view ids
     * tv_title and tv_time.
     */
    public StockGongGaoAdapter(Context context, int layoutResId, @Nullable List<StockGonggaoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockGonggaoBean item) {
        helper.setText(R.id.tv_title, item.getNoticetitle());
        helper.setText(R.id.tv_time, StringUtils.getDate1(item.getPublishdate()));
    }
}
