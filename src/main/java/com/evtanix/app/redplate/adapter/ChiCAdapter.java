/*
 * Binds each holding record to one list row: stock name and code are copied as text, and the
 * position share is shown with a percent sign appended. The market value string is parsed,
 * formatted by the charting library's number helper and followed by 元.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ChiCang;

import java.util.List;

public class ChiCAdapter extends BaseQuickAdapter<ChiCang.Hold,BaseViewHolder>{

	private Context context;
	private int type=1;
	public ChiCAdapter(Context context, int layoutResId, @Nullable List<ChiCang.Hold> data) {
		super(layoutResId, data);
		this.context=context;
	}

	public void setType(int type){
		this.type=type;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChiCang.Hold item) {
		helper.setText(R.id.tv_stock_name,item.getStock_name());
		helper.setText(R.id.tv_stock_code,item.getStock_code());
		helper.setText(R.id.tv_num,item.getCw()+"%");
		// Double.valueOf throws NumberFormatException when the market value is empty or not
		// numeric, and NullPointerException when it is null, so the data must always carry a
		// number here.
		helper.setText(R.id.tv_money,NumberUtils.stringNoE10ForVol(Double.valueOf(item.getMarket_value()))+"元");
	}
}
