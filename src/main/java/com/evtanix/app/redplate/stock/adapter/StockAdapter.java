/*
 * Binds each Product to a stock-list row: name and code in fixed views, and four figures (last
 * price, percentage change, change, close price) in a horizontal RecyclerView inside a
 * CustomizeScrollView. Every row's scroll view joins a shared list, and scrolling any one of them
 * scrolls all the others to the same x. The same scroll also passes the offset to an optional
 * OnTabScrollViewListener and keeps it for getOffestX. A tap on any figure cell reaches the
 * listener set by setC with the row's position.
 */
package com.evtanix.app.redplate.stock.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.view.CustomizeScrollView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description: stockadapter
 */
public class StockAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    private CustomizeScrollView mStockScrollView;
    private RecyclerView mStockRecyclerView;
    private ArrayList<Product> stockBeans;
    private Context mContext;
    //存放控制联动的scrollview集合
    private List<CustomizeScrollView> scrollViews = new ArrayList<>();
    private click clickListener;
    /**
     * Fixed to Locale.US so the separator is always a dot, which the Double.valueOf parse of the
     * formatted percentage relies on.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public StockAdapter(Context context, int layoutResId, @Nullable ArrayList<Product> stockBeans) {
        super(layoutResId, stockBeans);
        this.mContext = context;
        this.stockBeans = stockBeans;
    }

    public List<CustomizeScrollView> getScrollViews() {
        return scrollViews;
    }

    public void setC(click clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product stockBean) {
        View v_line = helper.getView(R.id.v_line);
        helper.setText(R.id.stockName, stockBean.getName());
        helper.setText(R.id.stockCode, stockBean.getProduct_code());
        helper.addOnClickListener(R.id.rl);
        helper.addOnClickListener(R.id.stockScrollView);
        helper.addOnClickListener(R.id.stockRecyclerView);


        // The field is replaced on every bind, so the scroll callback compares against the final
        // local copy of its own row's view.
        mStockScrollView = helper.getView(R.id.stockScrollView);
        final CustomizeScrollView rowScrollView = mStockScrollView;
        mStockRecyclerView = helper.getView(R.id.stockRecyclerView);


        //假如集合里没有该CustomScrollView就将它添加进去
        if (!scrollViews.contains(mStockScrollView)) {
            scrollViews.add(mStockScrollView);
        }


        //初始化快照
        List<String> scrollStockTabs = new ArrayList<>();
        scrollStockTabs.add(stockBean.getLast_price() + "");
        // The ratio becomes a percentage with two decimals, e.g. 0.0123 gives "1.23" and the cell
        // "1.23%".
        String p = df.format(stockBean.getMinus_scale() * 100.0F);
        scrollStockTabs.add(p + "%");
        scrollStockTabs.add(df.format(stockBean.getMinus()));
        scrollStockTabs.add(stockBean.getClose_price() + "");
        StockItemAdapter mAdapter = new StockItemAdapter(mContext, R.layout.item_content_detail, scrollStockTabs);
        // A positive change picks index 0 (red); zero or a fall picks index 1 (green), e.g.
        // "-0.40" gives green.
        int colorIndex = Double.valueOf(p) > 0 ? 0 : 1;
        mAdapter.setColorIndex(colorIndex);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStockRecyclerView.setLayoutManager(manager);
        mStockRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the outer row's layout position, so every cell of a row gives the same
                // value.
                clickListener.click(helper.getLayoutPosition());
            }
        });


        //mStockScrollView快照对应滑动监听
        mStockScrollView.setViewListener(new CustomizeScrollView.OnScrollViewListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {

                //循环遍历 使其他scrollView跟随移动
                for (CustomizeScrollView scrollView : scrollViews) {
                    // The row that scrolled is skipped; y stays 0 because the rows move only
                    // sideways.
                    if (scrollView != rowScrollView) {
                        scrollView.scrollTo(x, 0);
                    }
                }

                if (onTabScrollViewListener != null) {
                    onTabScrollViewListener.scrollTo(x, y);
                    offestX = x;
                }


                // The divider shows only while the columns are scrolled away from their start.
                if (x == 0) {
                    v_line.setVisibility(View.GONE);
                } else {
                    v_line.setVisibility(View.VISIBLE);
                }


            }
        });


    }

    private OnTabScrollViewListener onTabScrollViewListener;

    public interface OnTabScrollViewListener {
        public void scrollTo(int offestX, int offestY);
    }

    public void setOnTabScrollViewListener(OnTabScrollViewListener onTabScrollViewListener) {
        this.onTabScrollViewListener = onTabScrollViewListener;
    }

    /**
     * Last x passed on to the tab listener; stays 0 until one is set and a row scrolls.
     */
    private int offestX;

    public int getOffestX() {
        return offestX;
    }

    public interface click {
        void click(int position);
    }
}
