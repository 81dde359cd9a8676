/*
 * Lists PushStock entries with a select time formatted by StringUtils.getDate2 and a reason. Each
 * row is marked read, in grey, or unread, in red, by checking whether the item's id appears in a
 * string set that SPUtils keeps under the key ids.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PushStock;

import java.util.List;
import java.util.Set;

import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class PushStockListAdapter extends BaseQuickAdapter<PushStock, BaseViewHolder> {
    private Context context;
    public PushStockListAdapter(Context context, int layoutResId, @Nullable List<PushStock> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PushStock item) {
        helper.setText(R.id.tv_time, StringUtils.getDate2(item.getSelect_time()));
        helper.setText(R.id.tv_title, item.getReason());
        TextView tvIsread = helper.getView(R.id.tv_read);
        // The set is read again on every bind, so a row shows as read only after other code has
        // added its id to the set and the row is rebound.
        Set<String> ids = SPUtils.getInstance().getStringSet("ids");
        if(ids.contains(item.getId()+"")){
            tvIsread.setTextColor(context.getResources().getColor(R.color.text_gray3));
            tvIsread.setText("已读");
        }else{
            tvIsread.setTextColor(context.getResources().getColor(R.color.red));
            tvIsread.setText("未读");
        }

    }
}
