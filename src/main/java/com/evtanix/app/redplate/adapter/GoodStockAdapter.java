/*
 * Binds each GoodStockList.Result row. It maps the long_level code to a label, splits the
 * description into three text views, shows initial and current assets in units of ten thousand
 * with the percentage change, and picks a bundled icon by product name. convert runs for every row
 * as the list binds it, and setTextColor is its helper that colors the two fixed prefixes with
 * R.color.red through RichTextUtil. The rl_see click is only registered here, so the owning
 * screen's child-click listener receives it.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.github.mikephil.charting.utils.StringUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.GoodStockList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import test.liruimin.utils.Constants;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.RichTextUtil;

public class GoodStockAdapter extends BaseQuickAdapter<GoodStockList.Result, BaseViewHolder> {
    /**
     * Used for resource colors and for the Glide image loads in convert.
     */
    private Context context;

    public GoodStockAdapter(Context context, int layoutResourceId, @Nullable List<GoodStockList.Result> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodStockList.Result item) {
        // Codes "0" to "4" each pick a label. Any other value sets an empty string, so a recycled
        // view does not keep the previous row's label.
        switch (item.getLong_level()) {
            case "0":
                helper.setText(R.id.tv_type, "超短线");
                break;
            case "1":
                helper.setText(R.id.tv_type, "短线");
                break;
            case "2":
                helper.setText(R.id.tv_type, "中线");
                break;
            case "3":
                helper.setText(R.id.tv_type, "中长线");
                break;
            case "4":
                helper.setText(R.id.tv_type, "长线");
                break;
            default:
                helper.setText(R.id.tv_type, "");
                break;
        }
        String desc = item.getDescription();
        // The description is expected as three "/"-separated parts, e.g. "a/b/c" gives tv_p "a",
        // tv_desc "b", tv_desc2 "c". With any other count these three views are cleared.
        String[] strs = desc.split("/");
        if (strs.length == 3) {
            helper.setText(R.id.tv_p, strs[0]);
            helper.setText(R.id.tv_desc, strs[1]);
            helper.setText(R.id.tv_desc2, strs[2]);
            // These calls replace the plain texts just set on tv_desc and tv_desc2 with versions
            // that carry the prefix and the colored span.
            setTextColor((TextView) helper.getView(R.id.tv_desc), "产品说明：" + strs[1]);
            setTextColor((TextView) helper.getView(R.id.tv_desc2), "投资策略：" + strs[2]);
        } else {
            helper.setText(R.id.tv_p, "");
            helper.setText(R.id.tv_desc, "");
            helper.setText(R.id.tv_desc2, "");
        }
        helper.setText(R.id.tv_title, item.getProduct_name());

        // Amounts are divided by 10000 before formatting: an init_balance of "200000" shows as 20
        // followed by the unit.
        if (!StringUtils.isEmpty(item.getInit_balance())) {
            helper.setText(R.id.tv_tag1, "初始资产" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getInit_balance()) / 10000) + "万");
            // Return is (assets - init) / init * 100: assets 230000 against an initial 200000
            // gives 15 followed by %.
            helper.setText(R.id.tv_num, NumberUtils.stringNoE10ForVol(((item.getAssets() - Double.valueOf(item.getInit_balance())) / Double.valueOf(item.getInit_balance())) * 100) + "%");
        } else {
            // Both views are cleared so a recycled row does not show the previous item's balance
            // or return.
            helper.setText(R.id.tv_tag1, "");
            helper.setText(R.id.tv_num, "");
        }
        if (!StringUtils.isEmpty("" + item.getAssets())) {
            helper.setText(R.id.tv_tag2, "当前资产" + NumberUtils.stringNoE10ForVol(item.getAssets() / 10000) + "万");
        }
        // Registers rl_see with BaseQuickAdapter's item-child click callback; the click itself is
        // handled by whoever sets that listener.
        helper.addOnClickListener(R.id.rl_see);
        ImageView imageView = helper.getView(R.id.iv_image);
        // Only these three product names set an icon here; any other name clears it.
        switch (item.getProduct_name()) {
            case "小牛组合":
                GlideUtil.setImage(context, R.drawable.icon_xnzh, imageView, Constants.placeholder_rec);
                break;
            case "稳操胜券":
                GlideUtil.setImage(context, R.drawable.iocn_wcsq, imageView, Constants.placeholder_rec);
                break;
            case "富贵险中求":
                GlideUtil.setImage(context, R.drawable.icon_fgxzq, imageView, Constants.placeholder_rec);
                break;
            default:
                // Clearing the Glide request before nulling the drawable stops a pending load for
                // an earlier row from filling this view afterwards.
                Glide.with(context).clear(imageView);
                imageView.setImageDrawable(null);
                break;
        }
    }

    /**
     * 设置文字颜色
     */
    private void setTextColor(TextView textView, String text) {
        // Both prefixes are passed to RichTextUtil.getColorString as the substrings to color, and
        // the map is empty, so no click listener is supplied for them.
        List<String> list = new ArrayList<>();
        list.add("产品说明：");
        list.add("投资策略：");
        HashMap<String, View.OnClickListener> map = new HashMap<>();
        CharSequence html = RichTextUtil.getColorString(text, list, context.getResources().getColor(R.color.red), map);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(html);
    }
}
