/*
 * Shows three sections of market sectors, each a three-column grid of up to six cards filled from
 * quote replies. When the base class triggers lazy loading, getDataStock cancels earlier
 * subscriptions and subscribes this fragment. Replies come back through dispatch, which on the
 * main thread routes each order id to its list, rebuilds the rows with parseData and refreshes the
 * matching adapter. Tapping a card opens the stock list for that block, and each section's more
 * button opens the full list for its category. Both of these cancel the quote subscriptions before
 * starting the new screen.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.activity.ModuleListActivity;
import com.evtanix.app.redplate.stock.activity.StocksListActivity;
import com.evtanix.app.redplate.stock.adapter.PlateAdapter;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.List;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.bean.BangListBean;
import test.liruimin.utils.utils.RecyclerSpace;

import util.MathTools;

// 板块
public class ModuleFragment  extends LazyLoadFragment implements QuoteDataInterface, View.OnClickListener {

    /**
     * Block id sent as the first argument of the subscription in getDataStock; nothing in this
     * fragment changes it.
     */
    private long currentBlockID = 1101;//请求版块id
    /**
     * 25 rows are asked for per list, but parseData keeps at most the first six of each reply.
     */
    private final short pageLine = 25;//请求数量
    private short sortIndex = 34;//排序字段
    private byte sortForword = 0;//排序方式

    /**
     * adapter, list and recyclerView show replies tagged 6000. The ones suffixed 1 show 4000 and
     * 4500, and those suffixed 2 show 5000. Each adapter is bound to its list once in initView.
     */
    private PlateAdapter adapter;
    private PlateAdapter adapter1;
    private PlateAdapter adapter2;
    private List<BangListBean> list = new ArrayList<>();
    private List<BangListBean> list1 = new ArrayList<>();
    private List<BangListBean> list2 = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private LinearLayout ll_more;
    private LinearLayout ll_more1;
    private LinearLayout ll_more2;




    /**
     * Inflated once and kept, so later calls to onCreateView reuse the same view, adapters and
     * lists instead of building them again.
     */
    private View view;


    public static ModuleFragment newInstance(String type) {
        ModuleFragment fragment = new ModuleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_module, container, false);
            // initView runs only with the first inflation, so listeners and item decorations are
            // never added twice.
            initView(view);
        }

        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e("socket", "市场-板块2 lazyLoad getData");

        // Every lazy-load trigger sends a fresh subscription; getDataStock cancels the previous
        // one first.
        getDataStock();
    }


    private void getDataStock() {


        // Field codes requested for every row, passed unchanged to the quote engine along with the
        // order ids below.
        short[] warnList = new short[]{
                0,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                13,
                40,


                41,
                37,
                33,
                34,
                35,
                38,
                41,

                11,
                1015,
        };

        // Earlier subscriptions are cancelled first so their replies do not keep arriving
        // alongside the new ones.
        QuoteDataEng.getInstance().flashAllCancel();

        // Passing this as the receiver makes each reply come back through dispatch, tagged with
        // one of the order ids listed here; dispatch picks out 4000, 5000 and 6000 among them.
        // Start index 0, pageLine rows and the current sort settings apply to every order.
        QuoteDataEng.getInstance().addAllOrder(currentBlockID, (short) 0, pageLine, sortIndex, sortForword, warnList, this, (short) 2000, (short) 3000,
                (short) 4000, (short) 5000, (short) 6000, (short) 1011, (short) 1010, (short) 1016);


    }

    @Override
    public void dispatch(int orderID, final Object reply) {
        // A reply can arrive after the fragment has left its activity; with no activity there is
        // nothing to update, so the reply is dropped.
        final android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Lists and adapters are changed only on the main thread because the adapters drive views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (orderID) {

                    case 4000:
                    case 4500:
                        // The list is cleared and refilled in place, so the field keeps pointing
                        // at the object adapter1 was given in initView; 4500 is handled exactly
                        // like 4000.
                        list1.clear();
                        OptionPriceData data1 = (OptionPriceData) reply;
                        parseData(data1, list1,orderID);
                        adapter1.notifyDataSetChanged();
                        break;
                    case 5000:
                        list2.clear();
                        OptionPriceData data2 = (OptionPriceData) reply;
                        parseData(data2, list2,orderID);
                        adapter2.notifyDataSetChanged();
                        break;
                    case 6000:
                        list.clear();
                        OptionPriceData data3 = (OptionPriceData) reply;
                        parseData(data3, list,orderID);
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        });
    }

    @Override
    public void errorReport(String err) {


    }


    /**
     * Sets up three identical three-column grids, one per list, and wires the more buttons and
     * item taps. It must run before any reply reaches dispatch, which uses the adapters.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        ll_more1 = (LinearLayout) view.findViewById(R.id.ll_more1);
        ll_more2 = (LinearLayout) view.findViewById(R.id.ll_more2);
        ll_more.setOnClickListener(this);
        ll_more1.setOnClickListener(this);
        ll_more2.setOnClickListener(this);

        // The grids are kept out of nested scrolling with their parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);


        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerView.addItemDecoration(new RecyclerSpace(6));
        recyclerView1.addItemDecoration(new RecyclerSpace(6));
        recyclerView2.addItemDecoration(new RecyclerSpace(6));

        adapter = new PlateAdapter(getActivity(), R.layout.item_module, list);
        adapter1 = new PlateAdapter(getActivity(), R.layout.item_module, list1);
        adapter2 = new PlateAdapter(getActivity(), R.layout.item_module, list2);

        recyclerView.setAdapter(adapter);
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);

        // Each click listener reads from the list behind its own grid, so a position maps to the
        // row tapped in that grid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               jump(list,position);
            }
        });
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jump(list1,position);
            }
        });
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jump(list2,position);
            }
        });

    }

    /**
     * Cancels the quote subscriptions before leaving. It then opens the stock list for the tapped
     * row, passing its block id and name under the keys currentBlockID and m_sName.
     */
    private void jump(List<BangListBean> list,int position){

        QuoteDataEng.getInstance().flashAllCancel();

        long BoardID = list.get(position).getCurrentBlockID();
        String m_sName = list.get(position).getName();
        Intent intent = new Intent(getActivity(), StocksListActivity.class);
        intent.putExtra("currentBlockID", BoardID);
        intent.putExtra("m_sName", m_sName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each more button opens the full list for its section by passing the order id that
        // section's replies carry: ll_more 6000, ll_more1 4000, ll_more2 5000.
        switch (v.getId()) {
            case R.id.ll_more:
                jumpModule(6000);
                break;
            case R.id.ll_more1:
                jumpModule(4000);


                break;
            case R.id.ll_more2:
                jumpModule(5000);


                //加载更多分类
                break;
        }
    }

    /**
     * Maps an order id to the category code and heading for the list screen: 4000 gives 1011, 5000
     * gives 1010 and 6000 gives 1016, the same three codes subscribed in getDataStock. Any other
     * id keeps 1011 with an empty name.
     */
    private void jumpModule(int orderID){

        QuoteDataEng.getInstance().flashAllCancel();

        short categoryId = 1011;
        String moduleName = "";
        if (orderID ==  4000) {
            moduleName = "领涨行业";
            categoryId = 1011;
        } else if (orderID ==  5000) {
            moduleName = "领涨地区";
            categoryId = 1010;
        }else if (orderID ==  6000) {
            moduleName = "领涨概念";
            categoryId = 1016;
        }

        Intent intent2 = new Intent(getActivity(), ModuleListActivity.class);
        intent2.putExtra("categoryId", categoryId);
        intent2.putExtra("m_sName", moduleName);
        // The order id is passed on as well, so the list screen receives which section was opened.
        intent2.putExtra("orderId", orderID);
        startActivity(intent2);
    }


    /**
     * Turns one reply into at most six rows, enough to fill two rows of the three-column grid. A
     * null reply leaves the list empty, since dispatch clears it first.
     */
    private void parseData(OptionPriceData priceData, List<BangListBean> list,int orderID) {
        if (priceData == null) {
            return;
        }
        // The loop bound is the smaller of the array length and 6: with 10 prices it builds 6
        // rows, with 4 it builds 4.
        for (int i = 0; i < (priceData.m_Price.length < 6 ? priceData.m_Price.length : 6); i++) {
            // A null entry ends parsing at once; rows built before it are kept.
            if (priceData.m_Price[i] == null) {
                return;
            }
            BangListBean bean1 = new BangListBean();
            bean1.setOrderID(orderID);
            bean1.setName(priceData.m_Price[i].m_codeInfo.m_sName);
            bean1.setCode(priceData.m_Price[i].m_codeInfo.m_sCode);
            // Price, change and change amount are all formatted using the code's m_bDecimal value.
            bean1.setXianjia(MathTools.longToString(priceData.m_Price[i].m_nCur, priceData.m_Price[i].m_codeInfo.m_bDecimal));
            bean1.setZhangfu(MathTools.getPercentage(priceData.m_Price[i].m_nDifferRange, priceData.m_Price[i].m_codeInfo.m_bDecimal));
            bean1.setZhangdie(MathTools.longToString(priceData.m_Price[i].m_nDifference, priceData.m_Price[i].m_codeInfo.m_bDecimal));
            // The block id stored here is what jump later reads to open that block's stock list.
            bean1.setCurrentBlockID(priceData.m_Price[i].m_lBlackIndexBoardid);
            // Volume ratio and the swap-based field are filled only for order ids 8000 and 7000;
            // for other ids they stay unset.
            if (orderID == 8000){
                bean1.setLiangbi(MathTools.longToString(priceData.m_Price[i].m_nVolRate, priceData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            if (orderID == 7000){
                bean1.setWeibi(MathTools.getSimplePercentage(priceData.m_Price[i].m_nSwap,priceData.m_Price[i].m_codeInfo.m_bDecimal));
            }
            list.add(bean1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
