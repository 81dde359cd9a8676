/*
 * Binds each LiveList entry into a timeline row. The row holds the time, the HTML content rendered
 * by RichText into tv_content, a name line made of sender, teacher code and a fixed disclaimer,
 * and a circular avatar. The row at adapter position 0 gets the selected dot drawable and all
 * other rows get the unselected one. tv_content is registered for child clicks.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

public class LiveAdapter extends BaseQuickAdapter<LiveList, BaseViewHolder> {
    private Context context;

    public LiveAdapter(Context context, int layoutResourceId, @Nullable List<LiveList> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveList item) {
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.addOnClickListener(R.id.tv_content);
        TextView textView = (TextView) helper.getView(R.id.tv_content);
        // The done callback is empty, so the outcome of image loading inside the HTML is ignored.
        RichText.fromHtml(item.getContent()).bind(context)
                .showBorder(false)
                .resetSize(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .done(new Callback() {
                    @Override
                    public void done(boolean imageLoadSuccess) {
                    }
                })
                .into(textView);

        // The sender name, the teacher code and the fixed disclaimer are joined with two spaces
        // each.
        helper.setText(R.id.tv_name, item.getFrom_name() + "  " + item.getTeacherCode() + "  " +
                "(策略仅供参考，不作交易依据，据此操作，风险自担)");
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setCircleImage(context, item.getAvatar(), imageView, Constants.placeholder_rec);

        helper.getView(R.id.v_line);
        View v_dot = helper.getView(R.id.v_dot);
        // Both branches set a drawable, so a recycled dot never keeps the selected look. The
        // position is read at bind time, so the dot only moves when rows are rebound.
        if(helper.getAdapterPosition() == 0) {
            v_dot.setBackgroundResource(R.drawable.banner_dot_selected);
        } else {
            v_dot.setBackgroundResource(R.drawable.banner_dot_unselected);
        }
    }
}
