/*
 * Binds each content item to a row showing title, view count and cover. Four permission flags are
 * read from shared preferences once, in the constructor. Each item's purchase type is checked
 * against these flags to label the row free, unlocked or paid.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.FreeContentList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;

public class ClassVideoAdapter2 extends BaseQuickAdapter<FreeContentList, BaseViewHolder> {

	private Context context;

	public ClassVideoAdapter2(Context context, int layoutResId, @Nullable List<FreeContentList> data) {
		super(layoutResId, data);
		this.context = context;
		// The flags are read only here, so a change to the stored preferences is not seen until a
		// new adapter is created.
		xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
		zhongChanPin = SPUtils.getInstance().getBoolean("zhongChanPin", false);
		daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
		guPianChi = SPUtils.getInstance().getBoolean("guPianChi", false);
	}

	boolean xiaoXinFeng,zhongChanPin,daChanPin,guPianChi;

	@Override
	protected void convert(BaseViewHolder helper, FreeContentList item) {
		helper.setText(R.id.tv_title, item.getTitle());
		helper.setText(R.id.tv_num, item.getWatch_num() + "");
		ImageView iv = (ImageView) helper.getView(R.id.iv);
		GlideUtil.setRoundImage2(context, item.getImage(), iv, 4, Constants.placeholder_rec);

		//"0" 为免费，"1"~"3" 需持有对应权限才显示已解锁
		String buy_type = item.getBuy_type();
		// buy_type.equals throws NullPointerException when the type is null, while the checks
		// below compare with the literal first and are null-safe.
		if (buy_type.equals("0")) {
			helper.setText(R.id.tv_content, "免费");
		} else {
			// Type "1" unlocks with either xiaoXinFeng or guPianChi, "2" needs zhongChanPin and
			// "3" needs daChanPin. So "2" with only xiaoXinFeng set shows 付费, and any other value
			// such as "4" also shows 付费.
			if ("1".equals(buy_type) && xiaoXinFeng ||
					"1".equals(buy_type) && guPianChi ||
					"2".equals(buy_type) && zhongChanPin ||
					"3".equals(buy_type) && daChanPin) {
				helper.setText(R.id.tv_content, "已解锁");
			} else {
				helper.setText(R.id.tv_content, "付费");
			}
		}
	}
}
