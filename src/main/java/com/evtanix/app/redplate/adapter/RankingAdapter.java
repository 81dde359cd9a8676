/*
 * Shows ArticleList titles in ranked order and gives the first four rows a badge image chosen from
 * the row's adapter position.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.ArticleList;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<ArticleList, BaseViewHolder> {
    private Context context;
    public RankingAdapter(Context context, int layoutResId, @Nullable List<ArticleList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleList item) {
        helper.setText(R.id.tv_name, item.getTitle());
        ImageView vip = helper.getView(R.id.iv_vip);
        ImageView iv_head = helper.getView(R.id.iv_head);

        // Positions start at 0, so rows 0 to 3 show the badge. INVISIBLE rather than GONE keeps
        // the space the badge takes, so rows further down are laid out the same way.
        vip.setVisibility(helper.getAdapterPosition() < 4 ? View.VISIBLE : View.INVISIBLE);

        // Adding 1 to the position gives the rank; for example, position 2 gives rank 3 and
        // icon_3. Rows from position 4 on set no image and rely on the hidden state set above.
        if(helper.getAdapterPosition()+1 == 1){
            vip.setImageResource(R.drawable.icon_1);
        }
        if(helper.getAdapterPosition()+1 == 2){
            vip.setImageResource(R.drawable.icon_2);
        }
        if(helper.getAdapterPosition()+1 == 3){
            vip.setImageResource(R.drawable.icon_3);
        }

        if(helper.getAdapterPosition()+1 == 4){
            vip.setImageResource(R.drawable.icon_4);
        }

    }
}
