/*
 * Binds each InfoReRatinginfoBeanList item into three text columns: company name, rating name, and
 * publish date formatted by StringUtils.getDate1.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.InfoReRatinginfoBeanList;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class SeeAdapter extends BaseQuickAdapter<InfoReRatinginfoBeanList, BaseViewHolder> {
    private Context context;
    public SeeAdapter(Context context, int layoutResId, @Nullable List<InfoReRatinginfoBeanList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoReRatinginfoBeanList item) {
        helper.setText(R.id.tv_1, item.getCompanyname());
        helper.setText(R.id.tv_2, item.getEmratingname());
        // The raw publish date goes straight to getDate1, so that helper alone decides how the
        // date looks on screen.
        helper.setText(R.id.tv_3, StringUtils.getDate1(item.getPublishdate()));
    }
}
