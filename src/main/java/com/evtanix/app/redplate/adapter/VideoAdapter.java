/*
 * Shows videos, each with a title and a cover image loaded with rounded corners (radius 10) and
 * placeholder_rec as the placeholder.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.VideoList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class VideoAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {

    private Context context;
    private int height;


    public VideoAdapter(Context context, int layoutResId, @Nullable List<VideoList> data, int height) {
        super(layoutResId, data);
        this.context = context;
        this.height = height;

    }


    @Override
    protected void convert(BaseViewHolder helper, VideoList item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_image);
        RelativeLayout ll = helper.getView(R.id.rl);
        // Concatenating the images value with an empty string turns null into the text "null"
        // before it is passed to GlideUtil.
        GlideUtil.setRoundImage(context, item.getImages() + "", imageView,10, Constants.placeholder_rec);
    }

    /**
     * Sets the height to (height / 2) * 0.5, where the integer division runs first: 1081 gives
     * 540, then 270. ll's params must be RecyclerView.LayoutParams, or the cast throws
     * ClassCastException. Null params leave ll unchanged.
     */
    public void setWidthHeightWithRatio(RelativeLayout ll) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) ((height / 2) * 0.5);
            ll.setLayoutParams(layoutParams);
        }
    }
}
