/*
 * Shows a paged money-flow table for the stock codes given at creation, under a horizontally
 * scrolling header of seven column tabs that both sort the rows and stay in line with them.
 * getMinutesMoneyFlow posts a page request, and requestSuccess appends the parsed SelfZiJin rows
 * to list, which the row adapter renders directly. fillProducts then rebuilds productList in the
 * same order, so a tapped row position names the same stock in StockDetailsActivity. Tapping a tab
 * resets the other tabs, sorts list in place by that column and shows the cancel button, while
 * refresh and load-more drive curPage.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.SelfZiJin;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.TabAdapter;
import com.evtanix.app.redplate.stock.adapter.ZiJinStockAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.bean.TabBean;
import com.evtanix.app.redplate.stock.view.CustomizeScrollView;
import com.evtanix.app.redplate.widget.AntiShake;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.RecycleViewDivider;

/**
 * 资金tab页
 */
public class ZiJinFragment extends BaseFragment implements View.OnClickListener, ZiJinStockAdapter.OnTabScrollViewListener {


    private RecyclerView mHeadRecyclerView;
    private RecyclerView mContentRecyclerView;
    private ZiJinStockAdapter mStockAdapter;
    private TabAdapter mTabAdapter;
    private CustomizeScrollView headHorizontalScrollView;
    private View view;
    /**
     * Column titles: main net inflow, latest price, change percent, then super-large, large,
     * medium and small order inflow. Each title's array index is the case number that search and
     * search2 switch on.
     */
    String[] values = {"主力净流入", "最新", "涨跌幅", "超大单流入", "大单流入", "中单流入", "小单流入"};
    private List<TabBean> tabData = new ArrayList<>();
    private TextView tv_cancel;
    private View v_line;
    /**
     * Set in set() from the clicked tab's new state, and it picks search (ascending) or search2
     * (descending).
     */
    private boolean isUp = true;//true是升序，false是降序
    /**
     * The same list object is handed to ZiJinStockAdapter in initView, so sorting or appending
     * here changes the rows shown once the adapter is notified.
     */
    private ArrayList<SelfZiJin> list = new ArrayList<>();
    /**
     * Mirrors list element for element and is rebuilt by fillProducts after every change to list,
     * so an adapter position is also a valid index into this list.
     */
    private ArrayList<Product> productList = new ArrayList<>();
    boolean isSequence = false;
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * Page number starting at 1: refresh resets it, load more raises it, and requestSuccess lowers
     * it again when a later page fails.
     */
    int curPage = 1;

    private String codes;

    /**
     * onCreateView reads "codes" from the arguments, so the fragment must be created here; without
     * arguments getArguments() returns null there.
     */
    public static ZiJinFragment newInstance(String codes) {
        ZiJinFragment fragment = new ZiJinFragment();
        Bundle args = new Bundle();
        args.putString("codes", codes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestSuccess(String result, int id) {
        BaseResult baseResult = json.parseObject(result, BaseResult.class);
        // Both indicators are stopped, whichever of refresh or load more started the request.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        if (id == 0) {
            // The list is cleared for page 1 before the result code is checked, so a refresh that
            // fails leaves the table empty.
            if (curPage == 1) {
                list.clear();
                mStockAdapter.notifyDataSetChanged();
            }
            if (baseResult.getCode() == 200) {
                // When the code is 200, data must be a JSON array, since it is cast to JSONArray
                // before being parsed into SelfZiJin rows.
                List<SelfZiJin>  list1 = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), SelfZiJin.class);
                list.addAll(list1);
                mStockAdapter.notifyDataSetChanged();
            } else if (curPage > 1) {
                curPage--;
            }
            // New pages are appended in server order and are not re-sorted by any active tab, but
            // productList is still rebuilt to match the table.
            fillProducts();
        }
    }

    /**
     * Rebuilds productList from scratch, one Product per row in list order. The code, name and
     * market come from the row, and the stock type is always 0.
     */
    private void fillProducts() {
            productList.clear();
            for (int i = 0; i < list.size(); i++) {
                Product product = new Product();
                product.setProduct_code(list.get(i).getStockCode());
                product.setProduct_name(list.get(i).getName());
                // The market value is parsed to an int and then narrowed to a byte, so it must fit
                // within -128..127 to keep its value.
                product.setStkMarketID((byte) Integer.valueOf(list.get(i).getMarket()).intValue());
                product.setStkType((byte) 0);
                productList.add(product);
            }
    }

    private void initView(View view) {
        v_line = view.findViewById(R.id.v_line);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        mHeadRecyclerView = view.findViewById(R.id.headRecyclerView);
        mContentRecyclerView = view.findViewById(R.id.contentRecyclerView);
        headHorizontalScrollView = view.findViewById(R.id.headScrollView);
        mHeadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One TabBean per title, each starting at type 0, so a tab's adapter position equals its
        // values index and the sort column.
        for (int i = 0; i < values.length; i++) {
            tabData.add(new TabBean(values[i], 0));
        }

        mTabAdapter = new TabAdapter(R.layout.item_tab, tabData, getActivity());
        mHeadRecyclerView.setNestedScrollingEnabled(false);
        mHeadRecyclerView.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Other tabs are reset first, so only the clicked tab keeps its previous state for
                // updateType to advance from.
                clear(position);
                set(position);
            }
        });


        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStockAdapter = new ZiJinStockAdapter(getActivity(), R.layout.item_content_layout, list);
        mContentRecyclerView.setAdapter(mStockAdapter);
        mContentRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        mStockAdapter.setOnTabScrollViewListener(this);
        mStockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A true result means the same view id was tapped again too quickly; the tap is
                // logged and ignored.
                if (AntiShake.check(view.getId())) {    //判断是否重复点击
                    Log.e("test", "您点击太快了");
                    return;
                }
                // Posted sticky so StockDetailsActivity, which does not exist yet, can still
                // receive the list once it starts. The extra "position" is the index into that
                // list.
                EventBus.getDefault().postSticky(productList);
                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // A second route from the adapter's own click callback, which launches the detail screen
        // in the same way.
        mStockAdapter.setC(new ZiJinStockAdapter.click() {
            @Override
            public void click(int position) {
                EventBus.getDefault().postSticky(productList);
                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // initListener uses headHorizontalScrollView and mStockAdapter, which must both be
        // assigned above before this call.
        initListener();

        // This is assigned only here, and requestSuccess uses it, which holds because onCreateView
        // runs initView before the first request.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so it asks for the next page; a failure rolls it back
                // in requestSuccess.
                curPage++;
                getMinutesMoneyFlow();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes requestSuccess clear the list before adding the fresh first
                // page.
                curPage = 1;
                getMinutesMoneyFlow();
            }
        });
    }

    /**
     * Sets every tab except the one at position to type 0; passing -1 matches no index and so
     * resets them all.
     */
    private void clear(int position) {
        for (int i = 0; i < tabData.size(); i++) {
            if (position != i) {
                tabData.get(i).setType(0);
            }
        }
    }

    private void set(int position) {
        showCancel(true);
        // updateType advances the clicked tab's state. A return of 1 means ascending, and any
        // other value means descending.
        isUp = tabData.get(position).updateType() == 1 ? true : false;
        if (isUp) {
            search(list, position);//升序
        } else {
            search2(list, position);//降序
        }
        // Sorting reorders list in place, so productList must be rebuilt or detail positions would
        // point at the wrong stock.
        fillProducts();
        mTabAdapter.notifyDataSetChanged();
        mStockAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts ents in place in ascending order of the column chosen by postion and returns the same
     * list. The comparator returns 1 when o1's value is larger, 0 when Double.equals holds, and -1
     * otherwise. For example, with main net 5 against 3 it gives 1, so 5 goes after 3.
     */
    public List<SelfZiJin> search(List<SelfZiJin> ents, int postion) {
        Collections.sort(ents, new Comparator<SelfZiJin>() {
            @Override
            public int compare(SelfZiJin o1, SelfZiJin o2) {
                switch (postion) {
                    case 0:
                        if (Double.valueOf(o1.getMainNet()) > Double.valueOf(o2.getMainNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getMainNet()).equals(Double.valueOf(o2.getMainNet()))) {
                            return 0;
                        }
                        break;
                    case 1:
                        if (Double.valueOf(o1.getLastPrice()) > Double.valueOf(o2.getLastPrice())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getLastPrice()).equals(Double.valueOf(o2.getLastPrice()))) {
                            return 0;
                        }
                        break;
                    case 2:
                        if (Double.valueOf(o1.getTodayIncrease()) > Double.valueOf(o2.getTodayIncrease())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getTodayIncrease()).equals(Double.valueOf(o2.getTodayIncrease()))) {
                            return 0;
                        }
                        break;
                    case 3:
                        if (Double.valueOf(o1.getSuperNet()) > Double.valueOf(o2.getSuperNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getSuperNet()).equals(Double.valueOf(o2.getSuperNet()))) {
                            return 0;
                        }
                        break;
                    case 4:
                        if (Double.valueOf(o1.getBigNet()) > Double.valueOf(o2.getBigNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getBigNet()).equals(Double.valueOf(o2.getBigNet()))) {
                            return 0;
                        }
                        break;
                    case 5:
                        if (Double.valueOf(o1.getMidNet()) > Double.valueOf(o2.getMidNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getMidNet()).equals(Double.valueOf(o2.getMidNet()))) {
                            return 0;
                        }
                        break;
                    case 6:
                        if (Double.valueOf(o1.getSmallNet()) > Double.valueOf(o2.getSmallNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getSmallNet()).equals(Double.valueOf(o2.getSmallNet()))) {
                            return 0;
                        }
                        break;
                }
                // Reached when o1's value is smaller, or when postion is outside 0..6.
                return -1;
            }
        });
        return ents;
    }

    /**
     * Mirror of search with the test reversed, giving descending order. With main net 3 against 5,
     * 3 < 5 returns 1, so the larger value comes first.
     */
    public List<SelfZiJin> search2(List<SelfZiJin> ents, int postion) {
        Collections.sort(ents, new Comparator<SelfZiJin>() {
            @Override
            public int compare(SelfZiJin o1, SelfZiJin o2) {
                switch (postion) {
                    case 0:
                        if (Double.valueOf(o1.getMainNet()) < Double.valueOf(o2.getMainNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getMainNet()).equals(Double.valueOf(o2.getMainNet()))) {
                            return 0;
                        }
                        break;
                    case 1:
                        if (Double.valueOf(o1.getLastPrice()) < Double.valueOf(o2.getLastPrice())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getLastPrice()).equals(Double.valueOf(o2.getLastPrice()))) {
                            return 0;
                        }
                        break;
                    case 2:
                        if (Double.valueOf(o1.getTodayIncrease()) < Double.valueOf(o2.getTodayIncrease())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getTodayIncrease()).equals(Double.valueOf(o2.getTodayIncrease()))) {
                            return 0;
                        }
                        break;
                    case 3:
                        if (Double.valueOf(o1.getSuperNet()) < Double.valueOf(o2.getSuperNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getSuperNet()).equals(Double.valueOf(o2.getSuperNet()))) {
                            return 0;
                        }
                        break;
                    case 4:
                        if (Double.valueOf(o1.getBigNet()) < Double.valueOf(o2.getBigNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getBigNet()).equals(Double.valueOf(o2.getBigNet()))) {
                            return 0;
                        }
                        break;
                    case 5:
                        if (Double.valueOf(o1.getMidNet()) < Double.valueOf(o2.getMidNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getMidNet()).equals(Double.valueOf(o2.getMidNet()))) {
                            return 0;
                        }
                        break;
                    case 6:
                        if (Double.valueOf(o1.getSmallNet()) < Double.valueOf(o2.getSmallNet())) {
                            return 1;
                        }
                        if (Double.valueOf(o1.getSmallNet()).equals(Double.valueOf(o2.getSmallNet()))) {
                            return 0;
                        }
                        break;
                }
                return -1;
            }
        });
        return ents;
    }


    /**
     * Records the sorting state in isSequence and shows the cancel button only while a sort is
     * active.
     */
    private void showCancel(boolean sorting) {
        isSequence = sorting;
        if (sorting) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so if the view is requested again the same view is
        // returned. initView and the first request therefore run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zi_jin, container, false);
            codes = getArguments().getString("codes");
            initView(view);
            // The first load uses curPage's initial value of 1.
            getMinutesMoneyFlow();
        }


        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * 获取资金流向
     */
    private void getMinutesMoneyFlow() {
        // Request parameters: the current page, a fixed page size of 20, and the codes string
        // taken from the arguments.
        Map<String, String> map = new HashMap<>();
        map.put("curPage", String.valueOf(curPage));        //当前页码
        map.put("pageSize", "20");                          //每页总数
        map.put("codes", codes);                             //股票代码
        String url = "https://trend.stockapp.example/trend/hxtg-stock/stock/getMinutesMoneyFlow";
        // The id 0 passed here is the one requestSuccess checks before handling the response.
        requestController.post(map, url, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets every tab to type 0 and hides the cancel button; the rows keep whatever order
            // the last sort left them in.
            case R.id.tv_cancel:
                clear(-1);
                mTabAdapter.notifyDataSetChanged();
                showCancel(false);
                break;
        }
    }

    private void initListener() {
        // When the header scrolls, every row's scroll view is moved to the same x. The divider
        // v_line is shown only while the header is scrolled away from its left edge.
        headHorizontalScrollView.setViewListener(new CustomizeScrollView.OnScrollViewListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                for (CustomizeScrollView scrollView : mStockAdapter.getScrollViews()) {
                    scrollView.scrollTo(l, 0);
                }

                if (l == 0) {
                    v_line.setVisibility(View.GONE);
                } else {
                    v_line.setVisibility(View.VISIBLE);
                }
            }
        });
        // During vertical scrolling, each row scroll view the adapter holds is set to the
        // adapter's stored x offset. This keeps rows that come into view in line with the others.
        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (CustomizeScrollView scrollView : mStockAdapter.getScrollViews()) {
                    scrollView.scrollTo(mStockAdapter.getOffestX(), 0);
                }
            }
        });
    }

    /**
     * Called through OnTabScrollViewListener when a row scrolls, and moves the header to the row's
     * x; t is ignored. The null check covers a call made before initView has found the header.
     */
    @Override
    public void scrollTo(int l, int t) {
        CustomizeScrollView scrollView = headHorizontalScrollView;
        if (scrollView != null) {
            headHorizontalScrollView.scrollTo(l, 0);
        }
    }
}
