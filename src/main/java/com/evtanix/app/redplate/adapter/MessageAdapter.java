/*
 * Shows each NewMessage.Data as one line built from a fixed prefix, the security abbreviation, the
 * trading code and the introduce reason, plus the introduce date. The read marker checks the
 * trading code against the "ids" string set held by SPUtils. Read state is therefore kept per
 * trading code, and two messages with the same code show the same state.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.NewMessage;

import java.util.List;

import test.liruimin.utils.utils.SPUtils;

public class MessageAdapter extends BaseQuickAdapter<NewMessage.Data, BaseViewHolder> {
    private Context context;

    public MessageAdapter(Context context, int layoutResourceId, @Nullable List<NewMessage.Data> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMessage.Data item) {
        // Removing newlines and trimming keeps the reason on the same line as the code in the
        // title text.
        String intro = item.getIntroducereason().replace("\n", "").trim();
        helper.setText(R.id.tv_title, "投资建议:【开仓提示】 股票名称：" + item.getSecuabbr() + " "
                + item.getTradingcode() +"  " + intro);
        helper.setText(R.id.tv_time, item.getIntroducedate());
        TextView textView = helper.getView(R.id.tv_read);

        // Both branches set color and text, so a recycled row never keeps the other read state.
        if(SPUtils.getInstance().getStringSet("ids").contains(item.getTradingcode())) {
            textView.setTextColor(context.getResources().getColor(R.color.text_gray3));
            textView.setText("已读");
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.red));
            textView.setText("未读");
        }
    }
}
