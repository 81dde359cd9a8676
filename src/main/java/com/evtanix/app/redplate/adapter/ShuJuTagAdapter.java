/*
 * Shows TabItem entries as a name, a description and an icon, with the item's icon URL passed to
 * GlideUtil.setImage and 0 as the last argument.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TabItem;

import java.util.List;

import test.liruimin.utils.utils.GlideUtil;

public class ShuJuTagAdapter extends BaseQuickAdapter<TabItem, BaseViewHolder> {
    private Context context;
    public ShuJuTagAdapter(Context context, int layoutResId, @Nullable List<TabItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabItem item) {
        // The name view is fetched and set directly, which has the same effect as the
        // helper.setText call used for the description.
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getName());
        helper.setText(R.id.tv_desc, item.getDiscription());
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        GlideUtil.setImage(context, item.getIcon(), iv_icon, 0);
    }
}
