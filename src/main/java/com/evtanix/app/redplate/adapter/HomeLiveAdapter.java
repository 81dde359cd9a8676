/*
 * Renders each Banner.Data as a rounded image loaded from its image URL, with corner argument 10
 * and the slideshow placeholder. It then sets the image view's width to 80% of the screen width
 * through the public setWidthHeightWithRatio, which runs on every bind.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.Banner;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.UiUtils;

public class HomeLiveAdapter extends BaseQuickAdapter<Banner.Data, BaseViewHolder> {
    private Context context;

    public HomeLiveAdapter(Context context, int layoutResourceId, @Nullable List<Banner.Data> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Banner.Data item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setRoundImage(context, item.getImage(), imageView, 10, Constants.placeholder_slideshow);
        setWidthHeightWithRatio(imageView);

    }

    public void setWidthHeightWithRatio(ImageView imageView) {
        // The cast requires the ImageView's parent to be a LinearLayout; if the params are null,
        // nothing changes. On a 1080-pixel-wide screen the width becomes 864, with the fraction
        // cut off by the int cast.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) (UiUtils.getWidth(context) * 0.8);//图片的宽度为屏幕宽度的0.8
            imageView.setLayoutParams(layoutParams);
        }
    }
}
