/*
 * Binds each content item to a numbered row with a cover, title, creation time and a selected or
 * unselected background. It labels access the same way as the other content adapters, using four
 * flags read from preferences in the constructor. When a nonzero width is given, each row is
 * narrowed to 70 percent of it.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.FreeContentList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;

public class ClassVideoAdapter3 extends BaseQuickAdapter<FreeContentList, BaseViewHolder> {

	private Context context;
	/**
	 * Zero means rows keep their layout width, because convert only resizes when width is nonzero.
	 */
	private int width;

	public ClassVideoAdapter3(Context context, int layoutResId, @Nullable List<FreeContentList> data,int width) {
		super(layoutResId, data);
		this.context = context;
		this.width=width;
		xiaoXinFeng = SPUtils.getInstance().getBoolean("xiaoXinFeng", false);
		zhongChanPin = SPUtils.getInstance().getBoolean("zhongChanPin", false);
		daChanPin = SPUtils.getInstance().getBoolean("daChanPin", false);
		guPianChi = SPUtils.getInstance().getBoolean("guPianChi", false);
	}

	boolean xiaoXinFeng,zhongChanPin,daChanPin,guPianChi;

	@Override
	protected void convert(BaseViewHolder helper, FreeContentList item) {
		helper.setText(R.id.tv_title, item.getTitle());
		helper.setText(R.id.tv_num, item.getCreatetime());
		// The adapter position starts at 0, so the first row shows 1. Header views in the adapter
		// would shift this number.
		helper.setText(R.id.tv_index,helper.getAdapterPosition()+1+"");
		ImageView iv = (ImageView) helper.getView(R.id.iv);
		GlideUtil.setRoundImage(context, item.getImage(), iv, 4, Constants.placeholder_rec);

		LinearLayout ll_root = (LinearLayout) helper.getView(R.id.ll_root);
		// The background is set in both branches, so a recycled row never keeps the highlight from
		// another item.
		if (item.isCheck()) {
			ll_root.setBackground(context.getDrawable(R.drawable.shape_content_check));
		} else {
			ll_root.setBackground(context.getDrawable(R.drawable.shape_content_uncheck));
		}

		//"0" 为免费，"1"~"3" 需持有对应权限才显示已解锁
		String buy_type = item.getBuy_type();
		// A null purchase type throws here. "1" unlocks with xiaoXinFeng or guPianChi, "2" with
		// zhongChanPin and "3" with daChanPin; anything else is shown as paid.
		if (buy_type.equals("0")) {
			helper.setText(R.id.tv_content, "免费");
		} else {
			if ("1".equals(buy_type) && xiaoXinFeng ||
					"1".equals(buy_type) && guPianChi ||
					"2".equals(buy_type) && zhongChanPin ||
					"3".equals(buy_type) && daChanPin) {
				helper.setText(R.id.tv_content, "已解锁");
			} else {
				helper.setText(R.id.tv_content, "付费");
			}
		}

		LinearLayout ll_root2=(LinearLayout)helper.getView(R.id.ll_root);
		if(width!=0){
			setWidthHeightWithRatio(ll_root2);
		}
	}

	/**
	 * Sets the row width to width times 0.7, truncated to int, so 1080 gives 756. The cast throws
	 * ClassCastException if the row's layout params are not RecyclerView params, and null params
	 * leave the row unchanged.
	 */
	public void setWidthHeightWithRatio(LinearLayout linearLayout) {
		RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
		if (linearParams != null) {
			linearParams.width = (int) (width*0.7);
			linearLayout.setLayoutParams(linearParams);
		}
	}
}
