/*
 * Binds each holding record to a row showing name, code, quantity, last price and account value.
 * Unlike the percent-based variant, the quantity is scaled and the account value may be blank.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.github.mikephil.charting.utils.StringUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ChiCang;

import java.util.List;

public class ChiCAdapter2 extends BaseQuickAdapter<ChiCang.Hold,BaseViewHolder> {

	private Context context;
	private int type = 1;

	public ChiCAdapter2(Context context, int layoutResId, @Nullable List<ChiCang.Hold> data) {
		super(layoutResId, data);
		this.context = context;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChiCang.Hold item) {
		helper.setText(R.id.tv_stock_name, item.getStock_name());
		helper.setText(R.id.tv_stock_code, item.getStock_code());
		// The quantity is multiplied by 100 and turned into text by concatenating with an empty
		// string, so a num of 3 is shown as 300 in whatever form the numeric type prints.
		helper.setText(R.id.tv_num, item.getNum()*100 + "");
		helper.setText(R.id.tv_last_price, item.getLast_price());

		// Empty account values skip parsing, so tv_money is cleared for those rows.
		if (!StringUtils.isEmpty(item.getStock_account())) {
			// A non-empty value that is not a number still reaches Double.valueOf and throws
			// NumberFormatException; only empty or null input takes the blank branch.
			helper.setText(R.id.tv_money, NumberUtils.stringNoE10ForVol(Double.valueOf(item.getStock_account())) + "元");
		} else {
			helper.setText(R.id.tv_money, "");
		}
	}
}
