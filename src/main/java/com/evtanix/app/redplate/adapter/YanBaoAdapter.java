/*
 * Lists research reports with a combined company and report title, a publish date formatted by
 * StringUtils.getDate1, and the rating name as plain text.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.YanBaoList;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class YanBaoAdapter extends BaseQuickAdapter<YanBaoList, BaseViewHolder> {

    private Context context;


    public YanBaoAdapter(Context context, int layoutResId, @Nullable List<YanBaoList> data) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, YanBaoList item) {
        // The company name and report title are joined with "-", so "A" and "B" give "A-B". A null
        // part appears as "null".
        helper.setText(R.id.tv_title, item.getCompanyname() + "-" + item.getReporttitle());
        helper.setText(R.id.tv_time, StringUtils.getDate1(item.getPublishdate()));
        helper.setText(R.id.tv_type, item.getSratingname());

    }
}
