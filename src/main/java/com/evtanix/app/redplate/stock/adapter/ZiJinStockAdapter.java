/*
 * Binds each SelfZiJin fund-flow record to a row laid out like the stock list: name and code in
 * fixed views and seven figures in a horizontal RecyclerView inside a CustomizeScrollView. The
 * net-flow strings are parsed, truncated by a long cast and shortened by long2String; price and
 * today's increase are shown as given. All row scroll views share one list, so scrolling one moves
 * every other row to the same x, informs an optional header listener and records the offset for
 * getOffestX. Taps on any cell reach the click listener with the row position.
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
import com.evtanix.app.redplate.model.SelfZiJin;
import com.evtanix.app.redplate.stock.view.CustomizeScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 资金stockadapter
 */
public class ZiJinStockAdapter extends BaseQuickAdapter<SelfZiJin, BaseViewHolder> {
    private CustomizeScrollView mStockScrollView;
    private RecyclerView mStockRecyclerView;
    private ArrayList<SelfZiJin> stockBeans;
    private Context mContext;
    //存放控制联动的scrollview集合
    private List<CustomizeScrollView> scrollViews = new ArrayList<>();
    private click clickListener;
    /**
     * Uses the default locale, so long2String looks up the separator from this format rather than
     * assuming a dot.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public ZiJinStockAdapter(Context context, int layoutResId, @Nullable ArrayList<SelfZiJin> stockBeans) {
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
    protected void convert(BaseViewHolder helper, SelfZiJin stockBean) {
        View v_line = helper.getView(R.id.v_line);
        helper.setText(R.id.stockName, stockBean.getName());
        helper.setText(R.id.stockCode, stockBean.getStockCode());
        helper.addOnClickListener(R.id.rl);
        helper.addOnClickListener(R.id.stockScrollView);
        helper.addOnClickListener(R.id.stockRecyclerView);


        mStockScrollView = helper.getView(R.id.stockScrollView);
        // Final copy captured by the scroll callback, since the field is replaced on each bind.
        final CustomizeScrollView rowScrollView = mStockScrollView;
        mStockRecyclerView = helper.getView(R.id.stockRecyclerView);


        //假如集合里没有该CustomScrollView就将它添加进去
        if (!scrollViews.contains(mStockScrollView)) {
            scrollViews.add(mStockScrollView);
        }


        //初始化快照
        List<String> scrollStockTabs = new ArrayList<>();

        // Each getter gives text; Double.valueOf throws NumberFormatException for text that is not
        // a number, and the later long cast drops any fraction, e.g. 12345.9 becomes 12345.
        double mainNet = Double.valueOf(stockBean.getMainNet());           //净流入
        double superNet = Double.valueOf(stockBean.getSuperNet());      //超大单净流入
        double bigNet = Double.valueOf(stockBean.getBigNet());        //大单净流入
        double midNet = Double.valueOf(stockBean.getMidNet());         //中单净流入
        double smallNet = Double.valueOf(stockBean.getSmallNet());     //小单净流入


        // Column order: main net, last price, today's increase, then super, big, middle and small
        // net flow.
        scrollStockTabs.add(long2String((long) mainNet));
        scrollStockTabs.add(df.format(stockBean.getLastPrice()));
        scrollStockTabs.add(stockBean.getTodayIncrease() + "");
        scrollStockTabs.add(long2String((long) superNet));
        scrollStockTabs.add(long2String((long) bigNet));
        scrollStockTabs.add(long2String((long) midNet));
        scrollStockTabs.add(long2String((long) smallNet));

        StockItemAdapter mAdapter = new StockItemAdapter(mContext, R.layout.item_content_detail2, scrollStockTabs);
        // Colour follows today's increase alone: positive gives red, zero or negative green, for
        // all seven cells.
        int colorIndex = Double.valueOf(stockBean.getTodayIncrease()) > 0 ? 0 : 1;
        mAdapter.setColorIndex(colorIndex);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStockRecyclerView.setLayoutManager(manager);
        mStockRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the row's layout position whichever cell was tapped.
                clickListener.click(helper.getLayoutPosition());
            }
        });


        //mStockScrollView快照对应滑动监听
        mStockScrollView.setViewListener(new CustomizeScrollView.OnScrollViewListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {

                //循环遍历 使其他scrollView跟随移动
                for (CustomizeScrollView scrollView : scrollViews) {
                    if (scrollView != rowScrollView) {
                        scrollView.scrollTo(x, 0);
                    }
                }

                if (onTabScrollViewListener != null) {
                    onTabScrollViewListener.scrollTo(x, y);
                    offestX = x;
                }


                // The divider line appears once the columns leave x 0.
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

    private int offestX;

    public int getOffestX() {
        return offestX;
    }

    public interface click {
        void click(int position);
    }


    /**
     * Formats a whole number with its sign: zero gives "--", values above 10000 and below
     * 100000000 are rounded half up to two decimals of 万, values from 100000000 up to two decimals
     * of 亿, and the rest stay plain, so exactly 10000 prints "10000".
     */
    private String long2String(long val) {
        long Temp;
        String Result;
        String Sign = "";
        if (val < 0) {
            Sign = "-";
            val = Math.abs(val);
        }
        if (val > 0) {

            // Example 123456: Temp 12345, its last digit 5 rounds up, val 1235, d1 12.35, text
            // "12.35万".
            if (val > 10000 && val < 100000000) {
                Temp = val / 10;
                int temp = (int) (Temp % 10L);
                val = Temp / 10;
                if (temp > 4) val++;

                float d1 = val / 100.f;
                String vStr = "" + df.format(d1);
                int index = vStr.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                Result = vStr.substring(0, index + 3) + "万";
            } else if (val >= 100000000) {
                // Example 123456789: Temp 1234, last digit 4 keeps val 123, d1 1.23, text "1.23亿".
                Temp = val / 100000;
                int temp = (int) (Temp % 10L);
                val = Temp / 10;
                if (temp > 4) val++;

                float d1 = val / 100.f;
                String vStr = "" + df.format(d1);
                int index = vStr.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                Result = vStr.substring(0, index + 3) + "亿";
            } else {
                Result = val + "";
            }
        } else {

            Result = "--";
        }
        // The sign taken off earlier is put back, e.g. -123456 gives "-12.35万".
        Result = Sign + Result;
        return Result;
    }
}
