/*
 * Shows a market page with a horizontal strip of index cards and a ranking list that switches
 * between three rankings by radio button. On lazy load it asks QuoteDataEng for one page of quote
 * rows and passes itself as the callback. dispatch then moves each reply to the UI thread and
 * routes it by order ID, either into tabs for the strip or into one of listZf, listHs and listLb.
 * Each ranking is kept in its own list, and bangList, which backs the ranking adapter, is filled
 * from whichever list the checked radio button picks, both when the selection changes and when a
 * new reply arrives. Tapping a card or row posts a one-item Product list as a sticky EventBus
 * event and opens StockDetailsActivity.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.BangListAdapter;
import com.evtanix.app.redplate.stock.adapter.HorizontalAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.bean.TabZhiShuBean;
import com.evtanix.app.redplate.stock.page.ColorExtension;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.bean.BangListBean;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.RecyclerSpace;

import util.MathTools;

/**
 * 市场-创业板
 */
public class BusinessFragment extends LazyLoadFragment implements QuoteDataInterface {
    /**
     * The inflated root, kept in a field so a later onCreateView returns the same view and
     * initView, with its adapters and listeners, runs only once.
     */
    private View view;

    private RecyclerView recyclerViewHorizontal;
    private HorizontalAdapter horizontalAdapter;
    private BangListAdapter bangListAdapter;
    private RecyclerView recyclerView;
    private long currentBlockID = 1106;
    /**
     * Rows asked per request; with the start index of 0 passed in requestData, this is the page
     * from the top of the sorted block.
     */
    private final short pageLine = 25;
    /**
     * Sort column and direction are handed unchanged to addAllOrder, and nothing shown changes
     * them after construction.
     */
    private short sortIndex = 34;
    private byte sortForword = 0;
    /**
     * Index cards for the horizontal strip, cleared and refilled by filldataZhiShu on each index
     * reply.
     */
    private List<TabZhiShuBean> tabs = new ArrayList<>();
    /**
     * Rows the ranking adapter shows; they only ever come as a copy of listZf, listHs or listLb.
     */
    private List<BangListBean> bangList = new ArrayList<>();
    private List<BangListBean> listZf = new ArrayList<>();
    private List<BangListBean> listHs = new ArrayList<>();
    private List<BangListBean> listLb = new ArrayList<>();
    /**
     * Assigned in initView; dispatch reads its checked id, so replies can only be shown once the
     * view has been built.
     */
    RadioGroup rg;

    /**
     * Stores type in the arguments bundle under the key "type", so it is restored together with
     * the fragment's arguments.
     */
    public static BusinessFragment newInstance(String type) {
        BusinessFragment fragment = new BusinessFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates once; a second call with a view already built skips both the inflation and
        // initView.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_business, parent, false);
            initView(view);
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e("socket", "市场-创业3 lazyLoad getData");
        // Each lazy load re-issues the whole request set from requestData.
        requestData();
    }

    private void requestData() {
        // Field codes asked for each row, passed to addAllOrder together with the block, page and
        // sort settings.
        short[] sRequest = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        // Called before addAllOrder, so the new orders are registered only after a cancel of all
        // earlier ones.
        QuoteDataEng.getInstance().flashAllCancel();
        //发起8个请求
        QuoteDataEng.getInstance().addAllOrder(currentBlockID,
                0,                  //起始序号
                pageLine,
                sortIndex,
                sortForword,                  //排序方向
                sRequest,       //请求的数据
                this,                   //更新数据通知接口
                (short) 2000,
                (short) 3000,
                (short) 4000,
                (short) 5000,
                (short) 6000,
                (short) 1011,
                (short) 1010,
                (short) 1016
                );

    }

    @Override
    public void dispatch(final int orderID, final Object reply) {
        // A reply that arrives after the fragment has left its activity is dropped, since
        // runOnUiThread needs that activity.
        if (getActivity() == null) return;
        // Replies come through the callback interface, and lists and adapters are touched on the
        // UI thread here, so the lists are only changed from that one thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each pair of IDs feeds one target: ranking lists for 2000/3500, 7000/7500 and
                // 8000/8500, and the index strip for 2500/3000 and 4500. Any other ID is ignored.
                switch (orderID) {
                    case 2000:
                    case 3500:
                        OptionPriceData data = (OptionPriceData) reply;
                        //多接口使用一个recyclerView时，存数据需要分开存，否则刷新会出问题
                        parseData(data, listZf, orderID);
                        showIfChecked(listZf, R.id.rb_one);
                        break;

                    case 2500:
                    case 3000:
                        OptionPriceData dataZhishu = (OptionPriceData) reply;
                        filldataZhiShu(dataZhishu, orderID);
                        break;

                    case 4000:
                    case 4500:
                        OptionPriceData topData = (OptionPriceData) reply;
                        // Of this pair only 4500 refills the strip; a 4000 reply changes nothing.
                        if (orderID == 4500) {
                            filldataZhiShu(topData, orderID);
                        }
                        break;

                    case 5000:
                        OptionPriceData p5Data = (OptionPriceData) reply;
                        break;

                    case 6000:
                        OptionPriceData p6Data = (OptionPriceData) reply;
                        break;

                    case 7000:
                    case 7500:
                        OptionPriceData hsData = (OptionPriceData) reply;
                        // Stored in listHs even when another button is checked, so switching to
                        // rb_two later shows the latest data without a new request.
                        parseData(hsData, listHs, orderID);
                        showIfChecked(listHs, R.id.rb_two);
                        break;

                    case 8000:
                    case 8500:
                        OptionPriceData lbData = (OptionPriceData) reply;
                        parseData(lbData, listLb, orderID);
                        showIfChecked(listLb, R.id.rb_three);
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * The shown ranking takes each update of the list its checked button shows.
     */
    private void showIfChecked(List<BangListBean> list, int buttonId) {
        // Only the ranking whose button is checked is copied into bangList. For example, a 7000
        // reply while rb_one is checked updates listHs but leaves the shown rows untouched.
        if (rg.getCheckedRadioButtonId() == buttonId) {
            bangList.clear();
            bangList.addAll(list);
            bangListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills list with one BangListBean per price entry, so a repeated push replaces the rows
     * instead of adding them again. A null listData leaves the list as it was.
     */
    private void parseData(OptionPriceData listData, List<BangListBean> list,int orderId) {
        if (listData == null)
            return;
        list.clear();
        for (int i = 0; i < listData.m_Price.length; i++) {
            // A null entry ends the loop, so the list keeps only the rows before it. With 25
            // entries and index 10 null, the list holds 10 rows.
            if (listData.m_Price[i] == null)
                return;
            final BangListBean bangListBean = new BangListBean();
            bangListBean.setOrderID(orderId);

            bangListBean.setName(listData.m_Price[i].m_codeInfo.m_sName);
            bangListBean.setCode(listData.m_Price[i].m_codeInfo.m_sCode);
            // Each value is formatted with the m_bDecimal of its own code info, so the rows do not
            // need to share the same decimal setting.
            bangListBean.setXianjia(MathTools.longToString(listData.m_Price[i].m_nCur, listData.m_Price[i].m_codeInfo.m_bDecimal));
            bangListBean.setZhangfu(MathTools.getPercentage(listData.m_Price[i].m_nDifferRange, listData.m_Price[i].m_codeInfo.m_bDecimal));
            bangListBean.setZhangdie(MathTools.longToString(listData.m_Price[i].m_nDifference, listData.m_Price[i].m_codeInfo.m_bDecimal));
            bangListBean.setMarketID(listData.m_Price[i].m_codeInfo.m_bMarket);
            bangListBean.setStockType(listData.m_Price[i].m_codeInfo.m_bType);
            // The liangbi column is filled only for order 8000 and the weibi column only for 7000;
            // rows from 8500 or 7500 leave both unset.
            if (orderId == 8000) {
                bangListBean.setLiangbi(MathTools.longToString(listData.m_Price[i].m_nVolRate, listData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            if (orderId == 7000) {
                bangListBean.setWeibi(MathTools.getSimplePercentage(listData.m_Price[i].m_nSwap, listData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            list.add(bangListBean);
        }
    }


    /**
     * Unlike parseData, there is no null check on the reply or on its entries, so every element of
     * m_Price must be present. The method is synchronized on the fragment, while dispatch already
     * calls it on the UI thread.
     */
    private synchronized void filldataZhiShu(OptionPriceData dataZhishu, int i) {
        // Clearing first makes each reply replace the whole strip, so its card count follows the
        // latest reply.
        tabs.clear();
        for (int m = 0; m < dataZhishu.m_Price.length; m++) {

            TabZhiShuBean bangLishuBean = new TabZhiShuBean();
            bangLishuBean.setName(dataZhishu.m_Price[m].m_codeInfo.m_sName);
            bangLishuBean.setCode(dataZhishu.m_Price[m].m_codeInfo.m_sCode);
            bangLishuBean.setXianjia(MathTools.longToString(dataZhishu.m_Price[m].m_nCur, dataZhishu.m_Price[m].m_codeInfo.m_bDecimal));
            bangLishuBean.setZhangfu(MathTools.getPercentage(dataZhishu.m_Price[m].m_nDifferRange, dataZhishu.m_Price[m].m_codeInfo.m_bDecimal));
            bangLishuBean.setZhangdie(MathTools.longToString(dataZhishu.m_Price[m].m_nDifference, dataZhishu.m_Price[m].m_codeInfo.m_bDecimal));
            bangLishuBean.setStkMarketID(dataZhishu.m_Price[m].m_codeInfo.m_bMarket);
            bangLishuBean.setStkType(dataZhishu.m_Price[m].m_codeInfo.m_bType);
            //按涨跌设置颜色
            if (dataZhishu.m_Price[m].m_nDifference > 0) {
                // A positive difference gets HONGEE for both background and text; a negative or
                // zero difference gets a LAZHULV background with HONGEE text, so those two cases
                // look the same.
                bangLishuBean.setBackgroundColor(ColorExtension.HONGEE);
                bangLishuBean.setTextColor(ColorExtension.HONGEE);
            } else if (dataZhishu.m_Price[m].m_nDifference < 0) {
                bangLishuBean.setBackgroundColor(ColorExtension.LAZHULV);
                bangLishuBean.setTextColor(ColorExtension.HONGEE);
            } else {
                bangLishuBean.setBackgroundColor(ColorExtension.LAZHULV);
                bangLishuBean.setTextColor(ColorExtension.HONGEE);
            }
            tabs.add(bangLishuBean);
        }
        // tabs is the list handed to HorizontalAdapter in initView, so the adapter is told to
        // redraw after the list is refilled in place.
        horizontalAdapter.notifyDataSetChanged();

    }

    /**
     * Reported errors change no list or adapter, so the page keeps its last data.
     */
    @Override
    public void errorReport(String string) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {

        // The strip scrolls sideways with RecyclerSpace(16) between cards and is driven by
        // HorizontalAdapter over tabs.
        recyclerViewHorizontal = (RecyclerView) view.findViewById(R.id.recyclerViewHorizontal);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
//设置为水平布局
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
//设置Recyclerview的布局方式
        recyclerViewHorizontal.setLayoutManager(manager);
        //设置间距

        recyclerViewHorizontal.addItemDecoration(new RecyclerSpace(16));

//设置Adapter
        horizontalAdapter = new HorizontalAdapter(getActivity(), R.layout.item_tab_zhishu, tabs);
        recyclerViewHorizontal.setAdapter(horizontalAdapter);
        //点击事件
        horizontalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 防抖动
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                // Taps that AntiShake.check flags as too fast are ignored. Otherwise the card is
                // read from tabs at tap time, so it matches the strip currently on screen.
                Product product = new Product();
                product.setProduct_code(tabs.get(position).getCode());
                product.setProduct_name(tabs.get(position).getName());
                product.setStkMarketID(tabs.get(position).getStkMarketID());
                product.setStkType(tabs.get(position).getStkType());
                List<Product> list = new ArrayList<>();
                list.add(product);
                // A sticky post stays available to subscribers that register after it is posted,
                // so the activity started next can still pick up the list.
                EventBus.getDefault().postSticky(list);
                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                // Position 0 points at the only entry of the list just posted.
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
        rg = view.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A switch rebuilds bangList from the chosen stored list, so no request is needed;
                // tv_3 is given the header text that matches that ranking.
                bangList.clear();
                switch (checkedId) {
                    case R.id.rb_one:
                        bangList.addAll(listZf);

                        bangListAdapter.notifyDataSetChanged();
                        tv_3.setText("涨幅");
                        break;
                    case R.id.rb_two:


                        bangList.addAll(listHs);
                        bangListAdapter.notifyDataSetChanged();
                        tv_3.setText("换手");

                        break;
                    case R.id.rb_three:


                        bangList.addAll(listLb);

                        bangListAdapter.notifyDataSetChanged();
                        tv_3.setText("量比");
                        break;
                }
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Nested scrolling is turned off for the ranking list, while the horizontal strip keeps
        // it.
        recyclerView.setNestedScrollingEnabled(false);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置分隔线
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        //设置Adapter
        bangListAdapter = new BangListAdapter(getActivity(), R.layout.item_bang, bangList);
        // bangListAdapter is built over bangList, and every ranking update refreshes it after
        // bangList is refilled in place.
        recyclerView.setAdapter(bangListAdapter);
        //点击事件
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 防抖动
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                Product product = new Product();
                // The row is read from bangList, the list currently shown, so a tap opens the
                // ranking that is on screen.
                product.setProduct_code(bangList.get(position).getCode());
                product.setProduct_name(bangList.get(position).getName());
                product.setStkMarketID(bangList.get(position).getMarketID());
                product.setStkType(bangList.get(position).getStockType());
                List<Product> list = new ArrayList<>();
                list.add(product);
                EventBus.getDefault().postSticky(list);
                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
        // The header views are looked up last; the radio listener above reads tv_3 only when the
        // selection changes, after initView has returned.
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
    }
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

}
