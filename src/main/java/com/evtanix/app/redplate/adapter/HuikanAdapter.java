/*
 * Fills each HuikanBean row with its title, its watch count as text, and an image loaded by
 * GlideUtil with corner argument 4 and the rectangular placeholder.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.HuikanBean;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class HuikanAdapter extends BaseQuickAdapter<HuikanBean, BaseViewHolder> {
    private Context context;

    public HuikanAdapter(Context context, int layoutResourceId, @Nullable List<HuikanBean> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuikanBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Concatenating with an empty string passes the text form of the count to setText.
        helper.setText(R.id.tv_num, item.getWatch_num() + "");
        ImageView imageView = helper.getView(R.id.iv);
        GlideUtil.setRoundImage(context, item.getImage(), imageView, 4, Constants.placeholder_rec);
    }
}
