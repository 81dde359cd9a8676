/*
 * Shows advisory products, each with name, subtitle and a banner image loaded with rounded
 * corners.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TouguBean;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class TouGuListAdapter extends BaseQuickAdapter<TouguBean, BaseViewHolder> {

    private Context context;


    public TouGuListAdapter(Context context, int layoutResId, @Nullable List<TouguBean> data) {
        super(layoutResId, data);
        this.context = context;

    }


    /**
     * The name and subtitle are set as given. The banner is loaded through
     * GlideUtil.setRoundImage2 with a corner value of 15 and placeholder_slideshow as the
     * placeholder.
     */
    @Override
    protected void convert(BaseViewHolder helper, TouguBean item) {
        helper.setText(R.id.tv_title, item.getProductName());
        helper.setText(R.id.tv_content, item.getSubTitle());

        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setRoundImage2(context, item.getProductBanner(), imageView,15,Constants.placeholder_slideshow);
    }

}
