/*
 * Lists TzclBean.Docs rows with date, title, a rounded author logo, and HTML comments rendered by
 * RichText into tv_content. Taps on ll_content and tv_content are reported as child clicks.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TzclBean;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class TzclAdapter extends BaseQuickAdapter<TzclBean.Docs, BaseViewHolder> {
    private Context context;

    public TzclAdapter(Context context, int layoutResId, @Nullable List<TzclBean.Docs> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TzclBean.Docs item) {

        helper.setText(R.id.tv_time, item.getDate());
        helper.setText(R.id.tv_title, item.getTitle());
        // addOnClickListener registers these view ids, so taps on them reach the adapter's
        // OnItemChildClickListener with the row position.
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.tv_content);
        // Parses the comments HTML and renders it into tv_content on every bind, with borders off,
        // sizes reset, auto-fix on and clicks enabled. The image-click and done callbacks are
        // empty, so neither event does anything.
        RichText.fromHtml(item.getComments())
                .bind(context)
                .showBorder(false)
                .resetSize(true)
                .autoFix(true)
                .clickable(true)
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                    }
                })
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .done(new Callback() {
                    @Override
                    public void done(boolean imageLoadSuccess) {
                    }
                })
                .into((TextView) helper.getView(R.id.tv_content));
        ImageView imageView = helper.getView(R.id.iv_image);
        // Concatenating the logo with an empty string turns a null logo into the text "null"
        // before it is passed to GlideUtil. getAuthor must be non-null.
        GlideUtil.setRoundImage(context, item.getAuthor().getLogo() + "", imageView,6, Constants.placeholder_slideshow);
    }


}
