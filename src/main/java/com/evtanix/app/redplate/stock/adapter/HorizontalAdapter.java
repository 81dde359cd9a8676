package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.TabZhiShuBean;

import java.util.List;

/**
 * Index cards in a horizontal strip: name, last value, change and change in percent, the figures
 * in the card's rise/fall colour (the bean's background colour).
 */
public class HorizontalAdapter extends BaseQuickAdapter<TabZhiShuBean, BaseViewHolder> {

    private Context context;

    public HorizontalAdapter(Context context, int layoutResId, @Nullable List<TabZhiShuBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabZhiShuBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getXianjia());
        helper.setText(R.id.tv_zhangdie, item.getZhangdie());
        helper.setText(R.id.tv_zhangfu, item.getZhangfu());
        helper.setTextColor(R.id.tv_price, item.getBackgroundColor());
        helper.setTextColor(R.id.tv_zhangdie, item.getBackgroundColor());
        helper.setTextColor(R.id.tv_zhangfu, item.getBackgroundColor());
    }
}
