/*
 * Binds each followed teacher to a row showing nickname, description and a circular avatar loaded
 * from the avatar address.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.Teacher;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class FollowTeacherAdapter extends BaseQuickAdapter<Teacher,BaseViewHolder> {

	private Context context;

	public FollowTeacherAdapter(Context context, int layoutResId, @Nullable List<Teacher> data) {
		super(layoutResId, data);
		this.context=context;
	}

	@Override
	protected void convert(BaseViewHolder helper, Teacher item) {
		helper.setText(R.id.tv_title, item.getNickname());
		helper.setText(R.id.tv_desc, item.getDiscription());
		ImageView iv_image=(ImageView)helper.getView(R.id.iv_image);
		String icon=item.getAvatar();
		// The avatar is cropped to a circle, but the rectangular placeholder is used while it
		// loads.
		GlideUtil.setCircleImage(context, icon, iv_image, Constants.placeholder_rec);
	}
}
