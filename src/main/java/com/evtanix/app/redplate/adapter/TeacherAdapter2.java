/*
 * Shows TeacherList entries with nickname, description, live room name and a circular avatar. When
 * a non-zero width was given at construction, each row is also resized to about a third of that
 * width.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TeacherList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class TeacherAdapter2 extends BaseQuickAdapter<TeacherList, BaseViewHolder> {

    private Context context;
    private int width;


    public TeacherAdapter2(Context context, int layoutResId, @Nullable List<TeacherList> data, int width) {
        super(layoutResId, data);
        this.context = context;
        this.width = width;

    }


    @Override
    protected void convert(BaseViewHolder helper, TeacherList item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_desc, item.getDiscription());
        helper.setText(R.id.tv_tag, item.getLive_room_name());
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtil.setCircleImage(context, item.getAvatar(), imageView, Constants.placeholder_circle);
        LinearLayout ll = helper.getView(R.id.ll);
        // A width of 0 skips resizing, so the row keeps the width set by its layout resource.
        if (width != 0) {
            setWidthHeightWithRatio(ll);
        }
    }

    /**
     * The width is width / 3 - 30 with integer division: 1080 gives 330, and 100 gives 3. ll must
     * sit inside a FrameLayout so that its params are FrameLayout.LayoutParams; otherwise the cast
     * throws ClassCastException. Null params leave ll unchanged.
     */
    public void setWidthHeightWithRatio(LinearLayout ll) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width / 3 - 30;
            ll.setLayoutParams(layoutParams);
        }
    }
}
