/*
 * Binds each MyComment row with the commenter nickname, time, comment text and article title. The
 * article image is loaded rounded with corner argument 6 and the user avatar as a circle, both
 * with the rectangular placeholder.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.MyComment;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class MyCommentAdapter extends BaseQuickAdapter<MyComment, BaseViewHolder> {
    private Context context;

    public MyCommentAdapter(Context context, int layoutResourceId, @Nullable List<MyComment> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyComment item) {
        helper.setText(R.id.tv_name, item.getUserNickname());
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_comment, item.getCommentContent());
        helper.setText(R.id.tv_title, item.getArticleTitle());
        ImageView ivImage = helper.getView(R.id.iv_image);
        // Appending an empty string turns a null value into the text "null", so GlideUtil always
        // receives a String.
        GlideUtil.setRoundImage(context, item.getArticleImage() + "", ivImage, 6, Constants.placeholder_rec);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideUtil.setCircleImage(context, item.getUserAvatar() + "", ivAvatar, Constants.placeholder_rec);
    }
}
