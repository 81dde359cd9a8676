/*
 * Shows TestDataBean items as titled image tiles and resizes each tile's root layout on every bind
 * to a square based on the screen width, small enough that three fit across.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.TestDataBean;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.UiUtils;

public class SortAdapter extends BaseQuickAdapter<TestDataBean, BaseViewHolder> {

    private Context context;
    public SortAdapter(Context context, int layoutResId, @Nullable List<TestDataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TestDataBean item) {
        RelativeLayout rl = helper.getView(R.id.rl);
        ImageView imageView = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_title, item.getText());
        GlideUtil.setRoundImage(context, item.getUrl(), imageView, 5, Constants.placeholder_rec);
        setWidthHeightWithRatio(rl);
    }

    /**
     * 将布局宽高都设为屏幕宽度的三分之一减50
     */
    public void setWidthHeightWithRatio(View view2) {
        // The cast requires the row to be laid out by a GridLayoutManager; the null check skips a
        // view that has no layout params yet.
        final GridLayoutManager.LayoutParams ll = (GridLayoutManager.LayoutParams) view2.getLayoutParams();
        if (ll != null) {
            // On a screen 1080 pixels wide this gives 1080 / 3 - 50 = 310 pixels. Integer division
            // drops the remainder first, so a width of 1000 gives 333 - 50 = 283.
            ll.width = UiUtils.getWidth(context) / 3 -50;
            ll.height = UiUtils.getWidth(context) / 3 -50;
            view2.setLayoutParams(ll); //使设置好的布局大小生效
        }
    }
}
