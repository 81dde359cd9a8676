/*
 * Binds each SysNotify to a row showing its title, content and creation time exactly as the model
 * holds them.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.SysNotify;

import java.util.List;

public class SysNotifyAdapter extends BaseQuickAdapter<SysNotify, BaseViewHolder> {
    private Context context;

    public SysNotifyAdapter(Context context, int layoutResId, @Nullable List<SysNotify> data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * createtime is not passed through a StringUtils date formatter here, so the row shows
     * whatever string the model carries. All three views are rewritten on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, SysNotify item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_time,item.getCreatetime());
    }
}
