/*
 * Binds each column to a row showing its name, follower count with description, and a rounded
 * icon.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.Column;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class ColumnAdapter extends BaseQuickAdapter<Column,BaseViewHolder> {

	private Context context;

	public ColumnAdapter(Context context, int layoutResId, @Nullable List<Column> data) {
		super(layoutResId, data);
		this.context=context;
	}

	@Override
	protected void convert(BaseViewHolder helper, Column item) {
		helper.setText(R.id.tv_title,item.getName());
		// The follower count, 粉丝 and two spaces come before the description, so 120 followers
		// gives 120粉丝  followed by the text.
		helper.setText(R.id.tv_desc,item.getFansNum()+"粉丝  "+item.getDiscription());
		ImageView iv_image=(ImageView)helper.getView(R.id.iv_image);
		// Appending an empty string turns the icon value into text; a null icon becomes the string
		// null.
		GlideUtil.setRoundImage2(context, item.getIcon()+"", iv_image, 4, Constants.placeholder_rec);
	}
}
