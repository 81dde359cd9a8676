/*
 * Binds each LiveList message as a chat bubble: its time, the sender name, the HTML content
 * rendered by RichText into tv_left, and the avatar loaded as a circle. Every row is put into the
 * left-side layout. The right bubble still receives the raw content text but is hidden with GONE.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.LiveList;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class HuDongAdapter extends BaseQuickAdapter<LiveList, BaseViewHolder> {
    private Context context;

    public HuDongAdapter(Context context, int layoutResourceId, @Nullable List<LiveList> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveList item) {
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_name, item.getFrom_name());

        TextView textLeft = (TextView)helper.getView(R.id.tv_left);
        // The done callback is empty, so the outcome of image loading inside the HTML is not acted
        // on.
        RichText.fromHtml(item.getContent()).bind(context)
                .showBorder(false)
                .resetSize(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .done(new Callback() {
                    @Override
                    public void done(boolean imageLoadSuccess) {
                    }
                })
                .into(textLeft);

        helper.setText(R.id.tv_right, item.getContent());
        RelativeLayout left = helper.getView(R.id.rl_left);
        RelativeLayout right = helper.getView(R.id.rl_right);
        // Visibility is set on every bind, because a recycled holder keeps whatever state the
        // previous row left on these layouts.
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        ImageView imageView = helper.getView(R.id.iv_left);
        GlideUtil.setCircleImage(context, item.getAvatar(), imageView, Constants.placeholder_circle);
    }
}
