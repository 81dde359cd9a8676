/*
 * Shows one question per row: the asker's name, time and text, and the teacher's name, practice
 * code and reply. The teacher avatar comes from the single URL given to the constructor, so every
 * row shows the same picture, and the reply block is hidden when the reply text is empty.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.QuestionList;

import java.util.List;

import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.StringUtils;

public class QuestionAdapter extends BaseQuickAdapter<QuestionList, BaseViewHolder> {
    private Context context;
    private String avatar;
    public QuestionAdapter(Context context, int layoutResId, @Nullable List<QuestionList> data, String url) {
        super(layoutResId, data);
        this.context = context;
        this.avatar = url;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionList item) {
        helper.setText(R.id.tv_name, item.getUserNickName());
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_question, item.getUserContent());
        helper.setText(R.id.tv_name_t, item.getTeacherNickName());
        helper.setText(R.id.tv_name_t_code, "执业编号："+item.getTeacherCode());
        helper.setText(R.id.tv_content, item.getTeacherContent());

        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivImage2 = helper.getView(R.id.iv_head_t);

        GlideUtil.setCircleImage(context, avatar, ivImage2, 0);

        LinearLayout llT = helper.getView(R.id.ll_t);
        // Both branches set visibility because row views are recycled; without the VISIBLE branch,
        // a row that once hid the block would keep it hidden for a later question that does have a
        // reply.
        if(StringUtils.isEmpty(item.getTeacherContent())){
            llT.setVisibility(View.GONE);
        }else{
            llT.setVisibility(View.VISIBLE);
        }

    }
}
