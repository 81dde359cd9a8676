/*
 * Binds each course to a row showing its name, subtitle, lesson count and cover image. The cover
 * is loaded into a rounded image view.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ClassVideo;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class ClassVideoAdapter extends BaseQuickAdapter<ClassVideo, BaseViewHolder> {

	private Context context;

	public ClassVideoAdapter(Context context, int layoutResId, @Nullable List<ClassVideo> data) {
		super(layoutResId, data);
		this.context=context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ClassVideo item) {
		helper.setText(R.id.tv_title,item.getName());
		helper.setText(R.id.tv_content,item.getStitle());
		// The lesson count is followed by 讲, so 12 is shown as 12讲.
		helper.setText(R.id.tv_num,item.getContent_num()+"讲");
		ImageView iv=(ImageView)helper.getView(R.id.iv);
		// Loads the cover with a corner radius of 4 and shows the rectangular placeholder until
		// the image arrives.
		GlideUtil.setRoundImage(context, item.getImage(), iv, 4, Constants.placeholder_rec);
	}
}
