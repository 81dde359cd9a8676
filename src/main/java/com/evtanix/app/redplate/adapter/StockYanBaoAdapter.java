/*
 * Lists research reports with a title, a publish date formatted by StringUtils.getDate1, and a
 * rating tag whose background shape is chosen from the rating text.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.YanBaoBean;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class StockYanBaoAdapter extends BaseQuickAdapter<YanBaoBean, BaseViewHolder> {
    private Context context;

    public StockYanBaoAdapter(Context context, int layoutResId, @Nullable List<YanBaoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * The tag text is set before its background is styled, and both come from getSratingname, so
     * the shape always matches the text the row shows.
     */
    @Override
    protected void convert(BaseViewHolder helper, YanBaoBean item) {

        helper.setText(R.id.tv_title, item.getReporttitle());
        helper.setText(R.id.tv_time, StringUtils.getDate1(item.getPublishdate()));
        TextView statusTextView = helper.getView(R.id.tv_tag);
        statusTextView.setText(item.getSratingname());
        // When StringUtils.isEmpty reports the rating empty, the tag gets the gray shape.
        // Otherwise the checks run in order, so a rating containing "增持" gets yellow even if it
        // also contains "减持" or "卖出". A rating matching none of the three strings gets red.
        if(StringUtils.isEmpty(item.getSratingname())){
            statusTextView.setBackground(context.getDrawable(R.drawable.shape_yanbao_gary));
        }else{
            if(item.getSratingname().contains("增持")){ //黄色
                statusTextView.setBackground(context.getDrawable(R.drawable.shape_yanbao_yellow));
            } else if(item.getSratingname().contains("减持") || item.getSratingname().contains("卖出")){  //绿色
                statusTextView.setBackground(context.getDrawable(R.drawable.shape_yanbao_green));
            }else{   //红色
                statusTextView.setBackground(context.getDrawable(R.drawable.shape_yanbao_red));
            }
        }

    }


}
