/*
 * Binds each ArticleType cell with its name and an icon loaded by GlideUtil with the rectangular
 * placeholder. setWidthHeightWithRatio sizes an image to a square one third of the screen width
 * minus 40. convert does not call it, so the cell size depends on a caller outside this class.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ArticleType;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.UiUtils;

public class ImageAdapter extends BaseQuickAdapter<ArticleType, BaseViewHolder> {
    private Context context;

    public ImageAdapter(Context context, int layoutResourceId, @Nullable List<ArticleType> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleType item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_title, item.getName());
        GlideUtil.setImage(context, item.getIcon(), imageView, Constants.placeholder_rec);
    }

    public void setWidthHeightWithRatio(ImageView imageView) {
        // The cast requires a LinearLayout parent, and null params leave the view unchanged. On a
        // 1080-pixel screen each side becomes 1080 / 3 - 40 = 320; integer division drops any
        // remainder.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = UiUtils.getWidth(context) / 3 - 40;//图片的高度为屏幕宽度的三分之一减40
            layoutParams.width = UiUtils.getWidth(context) / 3 - 40;//图片的宽度为屏幕宽度的三分之一减40
            imageView.setLayoutParams(layoutParams);
        }
    }
}
