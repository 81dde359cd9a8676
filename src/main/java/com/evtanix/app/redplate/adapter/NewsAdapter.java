/*
 * Fills one row per ArticleList item: publisher name, title, click, share and like counts, and a
 * creation time passed through TimeUtils2.getFriendlyTimeSpanByNow. The star icon and its count
 * are registered as child click targets, so taps on them reach the adapter's item-child click
 * listener rather than the row click, and the caller decides what such a tap does.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ArticleList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.TimeUtils2;

public class NewsAdapter extends BaseQuickAdapter<ArticleList, BaseViewHolder> {

    private Context context;

    public NewsAdapter(Context context, int layoutResId, @Nullable List<ArticleList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleList item) {
        helper.setText(R.id.tv_name, item.getPname());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_click_num, item.getClickNum()+"");
        helper.setText(R.id.tv_share_num, item.getShareNum()+"");
        helper.setText(R.id.tv_start_num, item.getLikeNum()+"");
        helper.setText(R.id.tv_content, TimeUtils2.getFriendlyTimeSpanByNow(item.getCreatetime()));

        // Both the icon and the number are registered so that a tap on either one reaches the same
        // child-click handler.
        helper.addOnClickListener(R.id.iv_start);
        helper.addOnClickListener(R.id.tv_start_num);

        ImageView iv_image = helper.getView(R.id.iv_image);
        GlideUtil.setRoundImage(context, item.getImages()+"", iv_image, 6, Constants.placeholder_rec);
    }
}
