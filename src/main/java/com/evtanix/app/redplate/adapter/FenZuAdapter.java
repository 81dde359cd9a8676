/*
 * Binds a mixed list of chat records, where view type 0 is a time header and type 1 is a message
 * row. Each type is mapped to its own layout in the constructor. A message row always uses the
 * left bubble and fills in nickname, round avatar and the message, which is rendered as HTML or
 * plain text depending on its type.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ChatGroupRecord;
import com.evtanix.app.redplate.model.RecordData;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class FenZuAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

	/**
	 * These values must match what each item returns as its item type, or the adapter has no
	 * layout for it.
	 */
	public static final int TYPE_LEVEL_0 = 0;
	public static final int TYPE_PERSON = 1;
	private Context context;

	public FenZuAdapter(List<MultiItemEntity> data,Context context) {
		super(data);
		this.context=context;
		addItemType(TYPE_LEVEL_0,R.layout.item_time);
		addItemType(TYPE_PERSON,R.layout.item_hudong2);
	}

	@Override
	protected void convert(BaseViewHolder holder, MultiItemEntity item) {
		// The literal cases 0 and 1 equal TYPE_LEVEL_0 and TYPE_PERSON; any other type falls
		// through and leaves the row unbound.
		switch (holder.getItemViewType()){
			case 0:
				// Items of type 0 must be ChatGroupRecord and items of type 1 must be RecordData,
				// or the cast throws ClassCastException.
				ChatGroupRecord chatGroupRecord= (ChatGroupRecord) item;
				holder.setText(R.id.tv_time,chatGroupRecord.getDatetime());
				break;
			case 1:
				RecordData recordData=(RecordData) item;
				RelativeLayout rl_left=(RelativeLayout)holder.getView(R.id.rl_left);
				RelativeLayout rl_right=(RelativeLayout)holder.getView(R.id.rl_right);
				// Both sides are set on every bind, so a recycled row always shows the left bubble
				// and hides the right one.
				rl_left.setVisibility(View.VISIBLE);
				rl_right.setVisibility(View.GONE);

				final TextView tv_left=(TextView)holder.getView(R.id.tv_left);
				ImageView iv_left=(ImageView)holder.getView(R.id.iv_left);
				holder.setText(R.id.tv_name,recordData.getNickname());
				GlideUtil.setCircleImage(context,recordData.getAvatar(),iv_left, Constants.placeholder_circle);
				String html=recordData.getMessage();
				Log.e("html",html);
				// Only message type "1" is parsed as HTML into the text view; every other type,
				// including null, is shown as raw text.
				if("1".equals(recordData.getMessage_type())) {
					RichText.fromHtml(html)
							.bind(context)
							.showBorder(false)
							.resetSize(false)
              .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
              .done(new Callback() {
								@Override
								public void done(boolean b) {
								}
							})
							.into(tv_left);
				}else {
					tv_left.setText(html);
				}
				break;
		}
	}
}
