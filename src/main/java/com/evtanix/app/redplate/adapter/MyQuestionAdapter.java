/*
 * Binds each QuestionList as a user question line plus an adviser reply block of name, reply text
 * and time. The type field, changed through setType, decides whether that reply block is visible,
 * and it starts at 1. setType does not refresh rows itself, so rows already on screen keep their
 * visibility until they are bound again.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.QuestionList;

import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<QuestionList, BaseViewHolder> {
    private Context context;
    private int type = 1;//1 显示投资顾问的回复，其他值隐藏

    public MyQuestionAdapter(Context context, int layoutResourceId, @Nullable List<QuestionList> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionList item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        helper.setText(R.id.tv_title, item.getUserNickName() + "：" + item.getUserContent());
        helper.setText(R.id.tv_content, item.getTeacherContent());
        helper.setText(R.id.tv_time, item.getCreatetime());
        // Adviser nickname and code are joined with no separator between them.
        helper.setText(R.id.tv_name, "投资顾问：" + item.getTeacherNickName() + item.getTeacherCode());
        // All three views get their visibility on every bind, so recycled holders follow the
        // current type.
        if(type == 1) {
            tvName.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvName.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }
    }
}
