/*
 * Binds search results held as maps with the string keys name, code and market and a boolean key
 * zixuan. A Stock is built from the map to read the market id, which picks a market icon. The add
 * button is a child click target whose icon depends on zixuan, and setShowAdd can hide it for
 * every row.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.page.Stock;

import java.util.HashMap;
import java.util.List;

public class SearchStockListAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    private Context context;
    /**
     * Defaults to true and is read on every bind, so a change reaches only the rows that are bound
     * afterwards.
     */
    private boolean showAdd = true;
    public SearchStockListAdapter(Context context, int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setShowAdd(boolean add) {
        this.showAdd = add;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        helper.setText(R.id.tv_stock_name, (String) item.get("name"));
        helper.setText(R.id.tv_stock_code, (String) item.get("code"));
        Stock stock = new Stock();
        // The market value must be a decimal string within byte range, such as 1, because
        // Byte.parseByte throws NumberFormatException for anything else.
        stock.setMarketID(Byte.parseByte((String) item.get("market")));
        stock.setStockCode((String) item.get("code"));
        stock.setStockName((String) item.get("name"));
        ImageView iv_type = helper.getView(R.id.iv_type);
        iv_type.setVisibility(View.VISIBLE);
        if(stock.getMarketID()==6) {
            iv_type.setImageResource(R.drawable.sc_xg);
        }else if(stock.getMarketID()==1){
            iv_type.setImageResource(R.drawable.sc_sh);
        }else if(stock.getMarketID()==2){
            iv_type.setImageResource(R.drawable.sc_sz);
        }else{
            iv_type.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_add);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        if(showAdd) {
            // This key is read only while showAdd is true, so maps bound with the button hidden
            // need not carry it.
            boolean zixuan = (boolean) item.get("zixuan");
            if (zixuan) {
                ivAdd.setImageResource(R.mipmap.icon_jian);
            } else {
                ivAdd.setImageResource(R.mipmap.icon_add);
            }
            ivAdd.setVisibility(View.VISIBLE);
        }else{
            ivAdd.setVisibility(View.GONE);
        }
    }
}
