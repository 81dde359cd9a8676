/*
 * Binds each TagBean to a tag chip showing its name; a show value of 1 draws it with a red frame
 * and red text, any other value with a gray background and black text.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.TagBean;

import java.util.List;

/**
 * @Description: tagadapter
 */
public class TagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context context;

    public TagAdapter(Context context, int layoutResId, @Nullable List<TagBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);

        tv_name.setText(item.getName());
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        // Both branches set background and text colour, because a reused holder keeps whatever the
        // previous tag gave it, so a one-sided update would leave stale red chips.
        if (item.getShow()==1){
            llRoot.setBackgroundResource(R.drawable.shape_rec_red);  //红色框
            tv_name.setTextColor(context.getResources().getColor(R.color.red)); //字体呈红色
        } else {
            llRoot.setBackgroundResource(R.drawable.shape_gray_button2);
            tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }

    }
}
