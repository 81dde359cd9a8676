/*
 * Binds each comment to a row with author, time, text, like count, like icon and avatar. Under it,
 * a nested list of replies is built by hand. Only the first two replies are shown until the more
 * row is tapped, which toggles between all replies and two, tracking this in the comment's show
 * flag. Taps on the reply and like views go to the adapter's child click listener. Taps on a
 * single reply go to the callback set through setCommentClick.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.CommentList;

import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;

public class DetailsCommentAdapter extends BaseQuickAdapter<CommentList,BaseViewHolder> {

	private Context context;
	public DetailsCommentAdapter(Context context, int layoutResId, @Nullable List<CommentList> data) {
		super(layoutResId,data);
		this.context=context;
	}

	@Override
	protected void convert(BaseViewHolder helper, CommentList item) {
		helper.setText(R.id.tv_name,item.getNickName());
		helper.setText(R.id.tv_time,item.getCreatetime());
		helper.setText(R.id.tv_content,item.getCommentContent());
		helper.setText(R.id.tv_like_num,item.getLikeNum()+"");

		ImageView iv_like=(ImageView)helper.getView(R.id.iv_like);
		// Only 0 means not liked; any other value shows the selected icon.
		if(item.getIsLike()==0){
			iv_like.setImageResource(R.mipmap.like_nor);
		}else {
			iv_like.setImageResource(R.mipmap.like_sel);
		}
		ImageView iv_icon=(ImageView)helper.getView(R.id.iv_icon);
		String icon=item.getAvatar();
		GlideUtil.setCircleImage(context,icon,iv_icon, Constants.placeholder_rec);

		LinearLayout ll_comment_content=(LinearLayout)helper.getView(R.id.ll_comment_content);

		// The reply container is rebuilt from scratch on every bind, so recycled rows never keep
		// replies from another comment.
		setComment(helper,ll_comment_content,item);

		// These views report clicks through the adapter's item child click listener, not through
		// the commentClick callback.
		helper.addOnClickListener(R.id.tv_comment);
		helper.addOnClickListener(R.id.ll_like);

	}

	/**
	 * A null list hides the container and returns. An empty list also hides it but continues:
	 * setItem clears the old views, and no more row is added.
	 */
	private void setComment(BaseViewHolder helper, LinearLayout root, CommentList commentList){
		final List<CommentList.Children> children=commentList.getChildren();
		if(children==null||children.size()==0){
			root.setVisibility(View.GONE);
			if(children==null){
				return;
			}
		}else {
			root.setVisibility(View.VISIBLE);
		}
		// A new more row is inflated on every bind, and its count text and arrow are reached
		// through the local fields captured by the listener.
		final View more=LayoutInflater.from(context).inflate(R.layout.comment_more,null);
		final LinearLayout ll_comment_more=(LinearLayout)more.findViewById(R.id.ll_comment_more);

		final TextView tv_num=(TextView)more.findViewById(R.id.tv_num);
		final ImageView iv=(ImageView)more.findViewById(R.id.iv);
		// 默认只展示前两条回复
		setItem(root,children,2);
		// The show flag is reset on every bind, so an expanded comment collapses again after
		// scrolling away and back.
		commentList.setShow(false);
		// With 5 replies, 2 are shown and the more row reads 3条回复; with 2 or fewer the more row is
		// not added.
		if(children.size()>2){
			tv_num.setText(children.size()-2+"条回复");
			root.addView(more);
		}

		ll_comment_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(children.size()>2) {
					if (commentList.getShow()==true) {
						setItem(root,children,2);
						tv_num.setText(children.size()-2+"条回复");
						commentList.setShow(false);
					} else {
						setItem(root,children,children.size());
						tv_num.setText("收起");
						commentList.setShow(true);
					}
					// setItem removes all views, including the more row, so it is added again
					// after every toggle.
					root.addView(more);
				}
			}
		});
	}

	/**
	 * Clears the container and adds one view per reply until size views have been added or the
	 * list ends. The break fires when the incremented count equals size, so size 2 stops after two
	 * replies.
	 */
	private void setItem(LinearLayout root,final List<CommentList.Children> children,int size){
		root.removeAllViews();
		int i=0;while ((i<children.size())){
			final int finalI=i;
			View view=LayoutInflater.from(context).inflate(R.layout.comment_content,null);
			TextView tv_name=(TextView)view.findViewById(R.id.tv_name);
			TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
			LinearLayout ll_comment_item=(LinearLayout)view.findViewById(R.id.ll_comment_item);
			tv_name.setText(children.get(i).getNickName()+"："+"");
			tv_content.setText(children.get(i).getCommentContent());
			root.addView(view);
			ll_comment_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// commentClick must be set through setCommentClick before a reply is tapped,
					// or this call throws NullPointerException.
					commentClick.click(children.get(finalI).getId(),children.get(finalI).getNickName());
				}
			});
			if(++i==size){
				break;
			}
		}
	}

	/**
	 * Receives the id and nickname of the tapped reply.
	 */
	public interface CommentClick {
		void click(int id,String name);
    }
	private CommentClick commentClick;
	public CommentClick getCommentClick() {
		return commentClick;
	}

	public void setCommentClick(CommentClick commentClick) {
		this.commentClick = commentClick;
	}
}
