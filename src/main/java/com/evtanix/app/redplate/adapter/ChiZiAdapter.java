/*
 * Fills each row of the list from one pool entry, putting its name into the title view and its
 * introduction into the content view of the given layout.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ChiZi;

import java.util.List;

public class ChiZiAdapter extends BaseQuickAdapter<ChiZi,BaseViewHolder> {

	private Context context;

	public ChiZiAdapter(Context context, int layoutResId, @Nullable List<ChiZi> data) {
		super(layoutResId, data);
		this.context=context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChiZi item) {
		helper.setText(R.id.tv_title,item.getName());
		helper.setText(R.id.tv_content,item.getIntroduce());
	}
}
