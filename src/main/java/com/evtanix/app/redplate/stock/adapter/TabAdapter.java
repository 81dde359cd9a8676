/*
 * Binds each TabBean to a header cell with its title and an optional gray sort arrow: type 1 shows
 * the up arrow, -1 the down arrow, and any other value hides the image.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.TabBean;

import java.util.List;

/**
 * @Description: tabadapter
 */
public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    /**
     * Holds the same list that is handed to the base class.
     */
    private List<TabBean> tabData;
    private Context mContext;

    public TabAdapter(int layoutResId, @Nullable List<TabBean> data, Context context) {
        super(layoutResId, data);
        this.tabData = data;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {

        helper.setText(R.id.tabView, item.getTitle());

        ImageView view = helper.getView(R.id.iv_image);
        if (item.getType() == 1) {
            view.setImageResource(R.drawable.icon_up_gray);
            view.setVisibility(View.VISIBLE);
        } else if (item.getType() == -1) {
            view.setImageResource(R.drawable.icon_down_gray);
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because holders are reused; an arrow left from an earlier sorted
            // tab would otherwise stay visible.
            view.setVisibility(View.GONE);
        }


    }

}
