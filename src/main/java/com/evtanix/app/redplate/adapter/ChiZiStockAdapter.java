/*
 * Binds each selected stock to a row showing selection date, code, name, opening price and change
 * percentage. The price and change are colored by the sign of the change. The row also has a
 * button that shows or hides the selection reason inline.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.ChiZiList;
import com.evtanix.app.redplate.stock.page.ColorExtension;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class ChiZiStockAdapter extends BaseQuickAdapter <ChiZiList.Stocks,BaseViewHolder> {

	private Context context;

	public ChiZiStockAdapter(Context context, int layoutResId, @Nullable List<ChiZiList.Stocks> data) {
		super(layoutResId, data);
		this.context=context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChiZiList.Stocks item) {
		RelativeLayout rl_date=(RelativeLayout)helper.getView(R.id.rl_date);
		// The date row is set visible on every bind, so a recycled row never keeps a hidden state
		// from earlier use.
		rl_date.setVisibility(View.VISIBLE);
		helper.setText(R.id.tv_date,StringUtils.getDate1(item.getSelect_time()));
		helper.setText(R.id.tv_code,item.getCode());
		helper.setText(R.id.tv_name,item.getName());
		helper.setText(R.id.tv_1,item.getOpening_price()+"");
		helper.setText(R.id.tv_2,item.getMinusScale()+"%");
		// parseFloat throws on an empty or non-numeric change value. The sign picks the color:
		// -1.5 gives LAZHULV, 2.3 gives HONGEE, and exactly 0 gives BUZHANGBUDIE.
		float scale=Float.parseFloat(item.getMinusScale());
		if(scale<0){
			helper.setTextColor(R.id.tv_1, ColorExtension.LAZHULV);
			helper.setTextColor(R.id.tv_2, ColorExtension.LAZHULV);
		}else if(scale>0){
			helper.setTextColor(R.id.tv_1, ColorExtension.HONGEE);
			helper.setTextColor(R.id.tv_2, ColorExtension.HONGEE);
		}else {
			helper.setTextColor(R.id.tv_1, ColorExtension.BUZHANGBUDIE);
			helper.setTextColor(R.id.tv_2, ColorExtension.BUZHANGBUDIE);
		}
		TextView tv_see=(TextView)helper.getView(R.id.tv_see);
		TextView tv_remark=(TextView)helper.getView(R.id.tv_remark);
		tv_remark.setText(item.getReason());
		// Each bind collapses the reason and resets the button label, because a recycled row may
		// still be expanded from another item.
		tv_remark.setVisibility(View.GONE);
		tv_see.setText("查看");
		tv_see.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isShown is also false when an ancestor is hidden, so in that case a tap expands
				// the reason rather than collapsing it.
				if(tv_remark.isShown()){
					tv_remark.setVisibility(View.GONE);
					tv_see.setText("查看");
				}else {
					tv_remark.setVisibility(View.VISIBLE);
					tv_see.setText("关闭");
				}
			}
		});
	}
}
