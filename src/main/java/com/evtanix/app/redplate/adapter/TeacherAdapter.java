/*
 * Shows a ranked list of TeacherList entries, with each row's nickname, description, a 1-based
 * rank, fan count and a circular avatar loaded through GlideUtil.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TeacherList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class TeacherAdapter extends BaseQuickAdapter<TeacherList, BaseViewHolder> {

    private Context context;
    private int height;


    public TeacherAdapter(Context context, int layoutResId, @Nullable List<TeacherList> data, int height) {
        super(layoutResId, data);
        this.context = context;
        this.height = height;

    }


    @Override
    protected void convert(BaseViewHolder helper, TeacherList item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_desc, item.getDiscription());
        // The rank is the row's current adapter position plus one, so position 0 shows "1". The
        // fan count is turned into text by concatenating it with an empty string.
        helper.setText(R.id.tv_left_num, (helper.getAdapterPosition() + 1) + "");
        helper.setText(R.id.tv_right_num, item.getFansNum() + "");

        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setCircleImage(context, item.getAvatar(), imageView, Constants.placeholder_circle);
        LinearLayout ll = helper.getView(R.id.ll);
    }

    /**
     * Sets ll's width to a third of the stored height minus 30 pixels, using integer division:
     * 1080 gives 330. ll's layout params must be RecyclerView.LayoutParams, or the cast throws
     * ClassCastException. Null params leave ll unchanged.
     */
    public void setWidthHeightWithRatio(LinearLayout ll) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = height / 3 - 30;
            ll.setLayoutParams(layoutParams);
        }
    }
}
