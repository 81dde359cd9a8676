/*
 * Binds each Docs item into one row through the quick-adapter library's convert callback: the
 * title, the update date and the click count go into text views, and the item's image URL is
 * handed to GlideUtil together with the shared rectangular placeholder.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.Docs;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class NeiCanAdapter extends BaseQuickAdapter<Docs, BaseViewHolder> {

    private Context context;

    public NeiCanAdapter(Context context, int layoutResId, List<Docs> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Docs item) {
        helper.setText(R.id.tv_title, item.getStitle());
        helper.setText(R.id.tv_content, item.getUpdateDate());
        // Appending an empty string turns the count into text, so setText gets a CharSequence; a
        // bare int would instead match the overload that reads it as a string resource id.
        helper.setText(R.id.tv_num, item.getClickNum()+"");
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setRoundImage2(context, item.getSImg(), imageView, 8, Constants.placeholder_rec);
    }
}
