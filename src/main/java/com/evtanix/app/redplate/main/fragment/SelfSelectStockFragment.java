/*
 * Shows the user's watchlist of stocks with live quotes, a header of the first index quote, and
 * tabs that re-sort the rows by price or change. When the fragment is lazily loaded with a token
 * present, it fetches the saved list over HTTP, turns it into a code/market array and subscribes
 * to quotes through QuoteDataEng. Each push arrives in dispatch with order id 9000 and is handled
 * on the UI thread, where it may be re-sorted and is then rebuilt into the Product list that
 * StockAdapter displays. The sort tabs, the cancel button and the push handler share index, isUp,
 * isSequence and optionPriceData, so a tab choice stays in force for later pushes until cancel
 * clears it.
 */
package com.evtanix.app.redplate.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.MainActivity;
import com.evtanix.app.redplate.activity.NewsActivity;
import com.evtanix.app.redplate.activity.YiDongActivity;
import com.evtanix.app.redplate.activity.ZiJinActivity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.stock.activity.SelfSelectStockManageActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.StockAdapter;
import com.evtanix.app.redplate.stock.adapter.TabAdapter;
import com.evtanix.app.redplate.stock.bean.MessageBean;
import com.evtanix.app.redplate.stock.bean.MyStockList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.bean.TabBean;
import com.evtanix.app.redplate.stock.bean.TabZhiShuBean;
import com.evtanix.app.redplate.stock.page.ColorExtension;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.CustomizeScrollView;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.OptionPriceData;
import dataStructure.StockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

import util.MathTools;

public class SelfSelectStockFragment extends LazyLoadFragment implements StockAdapter.OnTabScrollViewListener, QuoteDataInterface, View.OnClickListener {

    /**
     * Header captions for the sort tabs; each entry becomes one TabBean at the same position, so
     * tab positions 0 to 3 follow this order.
     */
    String[] values = new String[]{"最新", "涨幅", "涨跌", "昨收"};
    private ImageView iv_right;
    private TextView tv_toolbar_title;
    private View view;
    private View v_line;
    private TabAdapter mTabAdapter;
    private RecyclerView mHeadRecyclerView;
    private RecyclerView mContentRecyclerView;
    private CustomizeScrollView headHorizontalScrollView;

    private StockAdapter mStockAdapter;

    private List<TabBean> tabData = new ArrayList<>();
    private List<MessageBean> messageBeans = new ArrayList<>();
    private LinearLayout ll_bianji;
    private LinearLayout ll_news;
    private LinearLayout ll_zijin;
    private LinearLayout ll_yidong;
    private LinearLayout ll_zhishu;
    private ImageView iv_search;
    private ImageView iv_set;
    MainActivity mainActivity;
    /**
     * Field selector for sequence: 8 compares m_nCur, 34 m_nDifferRange and 35 m_nDifference. The
     * default of 8 matches tab position 0.
     */
    private int index = 8;
    /**
     * Sort direction for sequence: true puts the smallest value first, false the largest.
     */
    private boolean isUp = true;
    /**
     * One row per watched stock: column 0 holds the code and column 1 the market as a byte. It
     * stays null until the list is loaded and is reset to null on logout, which stops the cancel
     * button from resubscribing.
     */
    private Object[][] stocks = null;
    private TextView tv_num;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_cancel;
    /**
     * Shared with StockAdapter as its backing list, so it is cleared and refilled in place rather
     * than replaced, and each change is followed by a notify call.
     */
    ArrayList<Product> list = new ArrayList<Product>();
    /**
     * The server's watchlist; parse reads each entry's sort value from it to order rows when no
     * tab sort is active.
     */
    private List<MyStockList> sortlist;
    /**
     * True while a tab sort is active: pushes are then passed through sequence, and the server
     * order in search is skipped. It changes only through showCancel, which also shows or hides
     * the cancel button.
     */
    boolean isSequence = false;
    /**
     * Index quotes taken from MainActivity; only element 0 is used, by the header and the index
     * shortcut.
     */
    private List<TabZhiShuBean> tabs = new ArrayList<>();
    /**
     * Latest quote push. sequence reorders its m_Price array in place, so a tab sort changes the
     * order that parse reads.
     */
    OptionPriceData optionPriceData;

    public static SelfSelectStockFragment newInstance() {
        return new SelfSelectStockFragment();
    }

    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        // The body is parsed into BaseResult before the request code is checked; only code 1 is
        // handled, and only a result code of 200 updates state.
        BaseResult baseResult = JSONObject.parseObject(data, BaseResult.class);
        switch (requestCode) {
            case 1://获取我的自选股
                if (baseResult.getCode() == 200) {
                    // getData is cast to a JSONArray and re-serialized so that fastjson can map
                    // each element to MyStockList.
                    sortlist = JSONObject.parseArray(((JSONArray) (baseResult.getData())).toJSONString(), MyStockList.class);
                    // An empty list yields a zero-row array, which is still passed to
                    // getDataStock.
                    stocks = new Object[sortlist.size()][2];
                    for (int i = 0; i < sortlist.size(); i++) {
                        stocks[i][0] = sortlist.get(i).getCode();
                        stocks[i][1] = (byte) sortlist.get(i).getMarket();
                    }
                    getDataStock();
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so on later calls the same view is returned and
        // EventBus registration and initView run only once for the fragment's life; onDestroy is
        // where it unregisters.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_self_select_stock, container, false);
            EventBus.getDefault().register(this);
            if (getActivity() instanceof MainActivity) {
                mainActivity = (MainActivity) getActivity();
                // Taken once here and refreshed in requestData, so the header shows the activity's
                // latest index data.
                tabs = mainActivity.getList();
            }

            initView();
        }
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean msg) {
        // Only the type "clear" acts, emptying the rows. The sticky event is removed whatever its
        // type, so it is not delivered again.
        String type = msg.getType();
        if (!StringUtils.isEmpty(type)) {
            if ("clear".equals(type)) {
                list.clear();
                mStockAdapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //获取自选列表
    private void getUserStockList() {
        // No parameters are sent; the result comes back through requestSuccess with request code
        // 1.
        HashMap<String, String> mHashMap = new HashMap<>();
        //接口访问
        requestController.get2(mHashMap,
                "https://quotes.example/trend/hxtg-user/user/getUserStockList", 1);
    }

    private void getDataStock() {
        // 订阅自选股的行情字段，推送结果以 9000 回调 dispatch
        QuoteDataEng.getInstance().flashAllCancel();
        // Subscriptions are cancelled first, so calling this again (after a new list or after
        // cancel) replaces the earlier subscription instead of adding another.
        short[] defaultField = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        QuoteDataEng.getInstance().addOptionPrice(stocks, defaultField, this, (short) 9000, false);
    }

    @Override
    protected void lazyLoad() {
        // The index header is refreshed on every lazy load, whether or not the user is logged in.
        super.lazyLoad();
        Log.e("socket", "自选列表 lazyLoad getData");
        requestData();
        // With no stored token the quote subscription is cancelled and the rows are emptied;
        // otherwise the list is fetched and requestSuccess continues the chain.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            stocks = null;
            QuoteDataEng.getInstance().flashAllCancel();
            list.clear();
            mStockAdapter.notifyDataSetChanged();

        } else {
            getUserStockList();
        }
    }


    @Override
    public void dispatch(int orderID, Object reply) {
        // Only 9000, the id given to addOptionPrice, is handled; 2500 and 3000 are accepted and
        // ignored.
        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000:
                // The reply is stored before the activity check, so it is kept even when the
                // fragment is detached and nothing is redrawn.
                optionPriceData = (OptionPriceData) reply;
                Activity activity = getActivity();
                if (activity == null) break;
                // Sorting, rebuilding the list and notifying the adapter all run on the UI thread,
                // because they touch views and the adapter's list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSequence) {
                            // While a tab sort is active each new push is re-sorted with the
                            // current index and isUp before it is shown.
                            optionPriceData = sequence(optionPriceData);
                        }
                        parse();
                        requestData();
                    }
                });
                break;
        }
    }

    private void parse() {
        // Cleared first so the rows always mirror the current push; with no data the notify below
        // shows the adapter's empty view.
        list.clear();
        if (optionPriceData != null) {
            for (int i = 0; i < optionPriceData.m_Price.length; i++) {
                String cur = "";//实时价格
                String differRange = "";//涨幅
                String close = "";//昨收
                String open = "";//今开
                Product product = new Product();
                StockInfo stockInfo = optionPriceData.m_Price[i];
                // A null entry is skipped, and later entries are still added.
                if (stockInfo == null) continue;
                // Each raw long is formatted with its stock's decimal count and then parsed back
                // into a float for the Product setters.
                cur = MathTools.longToString(stockInfo.m_nCur, stockInfo.m_codeInfo.m_bDecimal);
                differRange = MathTools.longToString(stockInfo.m_nDifferRange, stockInfo.m_codeInfo.m_bDecimal);
                close = MathTools.longToString(stockInfo.m_nPreCls, stockInfo.m_codeInfo.m_bDecimal);
                open = MathTools.longToString(stockInfo.m_nOpen, stockInfo.m_codeInfo.m_bDecimal);
                product.setProduct_code(stockInfo.m_codeInfo.m_sCode);
                product.setProduct_name(stockInfo.m_codeInfo.m_sName);
                product.setPrice(Float.parseFloat(cur));
                product.setMinus_scale(Float.parseFloat(differRange));
                product.setClose_price(Float.parseFloat(close));
                product.setOpen_price(Float.parseFloat(open));
                product.setStkMarketID(stockInfo.m_codeInfo.m_bMarket);
                product.setStkType(stockInfo.m_codeInfo.m_bType);
                //排序
                for (int i1 = 0; i1 < sortlist.size(); i1++) {
                    if (stockInfo.m_codeInfo.m_sCode.equals(sortlist.get(i1).getCode())) {
                        product.setSort(sortlist.get(i1).getSort());
                    }
                }
                list.add(product);
            }
            // With no tab sort the rows take the server's sort order; with one, the order produced
            // by sequence is kept.
            if (!isSequence) {
                search(list);
            }
        }
        mStockAdapter.notifyDataSetChanged();
    }

    /**
     * 排序
     */
    public List<Product> search(List<Product> products) {
        // Sorts in place in ascending order of getSort and returns the same list; for example sort
        // values 3, 1, 2 end as 1, 2, 3. Equal values compare as 0.
        Collections.sort(products, (new Comparator<Product>() {
            public int compare(Product product1, Product product2) {
                if (product1.getSort() > product2.getSort()) {
                    return 1;
                } else {
                    return product1.getSort() == product2.getSort() ? 0 : -1;
                }
            }
        }));
        return products;
    }

    private void requestData() {
        if (mainActivity != null) tabs = mainActivity.getList();
        // Only the first index is shown. All three fields take a colour from the sign of its
        // change: for "-0.5" they turn LAZHULV, for a positive value HONGEE, and for zero
        // BUZHANGBUDIE.
        if (tabs.size() > 0) {
            tv_num.setText(tabs.get(0).getXianjia());
            tv_one.setText(tabs.get(0).getZhangdie());
            tv_two.setText(tabs.get(0).getZhangfu());
            float zhangdie = Float.parseFloat(tabs.get(0).getZhangdie());
            //绿 = ColorExtension.LAZHULV
            //红 = ColorExtension.HONGEE
            //灰 = ColorExtension.BUZHANGBUDIE
            if (zhangdie < 0) {
                tv_num.setTextColor(ColorExtension.LAZHULV);
                tv_one.setTextColor(ColorExtension.LAZHULV);
                tv_two.setTextColor(ColorExtension.LAZHULV);
            } else if (zhangdie > 0) {
                tv_num.setTextColor(ColorExtension.HONGEE);
                tv_one.setTextColor(ColorExtension.HONGEE);
                tv_two.setTextColor(ColorExtension.HONGEE);
            } else {
                tv_num.setTextColor(ColorExtension.BUZHANGBUDIE);
                tv_one.setTextColor(ColorExtension.BUZHANGBUDIE);
                tv_two.setTextColor(ColorExtension.BUZHANGBUDIE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 点击事件防抖动检查
        if (AntiShake.check(2000L, view.getId())) {
            Log.e("test", "您点击太快了");
            return;
        }

        switch (view.getId()) {
            // The edit row and the settings icon both open the watchlist manager, and the two
            // search icons share one case.
            case R.id.ll_bianji://自选管理
                startActivity(new Intent(getActivity(), SelfSelectStockManageActivity.class));

                break;
            case R.id.iv_set:
                startActivity(new Intent(getActivity(), SelfSelectStockManageActivity.class));

                break;
            case R.id.iv_right:
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchStockActivity.class));

                break;
            case R.id.ll_zijin://资金
                jump(0);
                break;
            case R.id.ll_news://新闻
                jump(1);
                break;
            case R.id.ll_yidong://异动
                jump(2);
                break;
            case R.id.ll_zhishu://指数
                // Does nothing until index data is loaded. The one-item Product list is posted
                // sticky, so StockDetailsActivity can still receive it after it starts; position 0
                // points at that single item.
                if (tabs.size() > 0) {
                    Product product = new Product();
                    product.setProduct_code(tabs.get(0).getCode());
                    product.setProduct_name(tabs.get(0).getName());
                    product.setStkMarketID(tabs.get(0).getStkMarketID());
                    product.setStkType(tabs.get(0).getStkType());
                    ArrayList<Product> products = new ArrayList<Product>();
                    products.add(product);
                    EventBus.getDefault().postSticky(products);
                    Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);

                }
                break;
            case R.id.tv_cancel://取消
                // -1 matches no tab, so every tab goes back to type 0. The quotes are then
                // resubscribed when a list exists, and isSequence is turned off so later pushes
                // use the server order again.
                clear(-1);
                mTabAdapter.notifyDataSetChanged();
                if (stocks != null) {
                    getDataStock();
                }
                showCancel(false);
                break;
        }
    }

    private void jump(int index) {
        // Without a token the user is sent to log in instead. Otherwise every row's code is joined
        // with a trailing comma, e.g. "600000,000001,", in the list's current order, and passed as
        // "codes".
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getProduct_code() + ",");
            }
            switch (index) {
                case 0:
                    Intent intent = new Intent(getActivity(), ZiJinActivity.class);
                    intent.putExtra("codes", sb.toString());
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent(getActivity(), NewsActivity.class);
                    intent1.putExtra("codes", sb.toString());
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(getActivity(), YiDongActivity.class);
                    intent2.putExtra("codes", sb.toString());
                    startActivity(intent2);
                    break;
            }
        }
    }

    private void showCancel(boolean sorting) {
        // The cancel button is visible exactly while a tab sort is active.
        isSequence = sorting;
        if (isSequence) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    //排序
    private OptionPriceData sequence(OptionPriceData dataResult) {
        // An exchange sort over the first m_nLen entries of m_Price, done in place; the same
        // object is returned. Example with index 8, isUp true and m_nCur 30, 10, 20: i=0 swaps 30
        // and 10 and keeps 10, giving 10, 30, 20; i=1 swaps 30 and 20, giving 10, 20, 30. An index
        // value without a case leaves the order unchanged.
        if (dataResult != null) {
            switch (index) {
                case 8://现价
                    for (int i = 0; i < dataResult.m_nLen; i++) {
                        for (int j = i + 1; j < dataResult.m_nLen; j++) {
                            if (!isUp) {
                                //内层循环逐个比较元素的大小，i=0时将最大元素交换到a[0]
                                if (dataResult.m_Price[i].m_nCur < dataResult.m_Price[j].m_nCur) {
                                    StockInfo temp = dataResult.m_Price[j];
                                    dataResult.m_Price[j] = dataResult.m_Price[i];
                                    dataResult.m_Price[i] = temp;
                                }
                            } else {
                                //内层循环逐个比较元素的大小，i=0时将最小元素交换到a[0]
                                if (dataResult.m_Price[i].m_nCur > dataResult.m_Price[j].m_nCur) {
                                    StockInfo temp = dataResult.m_Price[j];
                                    dataResult.m_Price[j] = dataResult.m_Price[i];
                                    dataResult.m_Price[i] = temp;
                                }
                            }
                        }
                    }
                    break;
                case 34://涨幅
                    for (int i = 0; i < dataResult.m_nLen; i++) {
                        for (int j = i + 1; j < dataResult.m_nLen; j++) {
                            if (!isUp) {
                                //内层循环逐个比较元素的大小，i=0时将最大元素交换到a[0]
                                if (dataResult.m_Price[i].m_nDifferRange < dataResult.m_Price[j].m_nDifferRange) {
                                    StockInfo temp = dataResult.m_Price[j];
                                    dataResult.m_Price[j] = dataResult.m_Price[i];
                                    dataResult.m_Price[i] = temp;
                                }
                            } else {
                                //内层循环逐个比较元素的大小，i=0时将最小元素交换到a[0]
                                if (dataResult.m_Price[i].m_nDifferRange > dataResult.m_Price[j].m_nDifferRange) {
                                    StockInfo temp = dataResult.m_Price[j];
                                    dataResult.m_Price[j] = dataResult.m_Price[i];
                                    dataResult.m_Price[i] = temp;
                                }
                            }
                        }
                    }
                    break;
                case 35://涨跌
                    for (int i = 0; i < dataResult.m_nLen; i++) {
                        for (int j = i + 1; j < dataResult.m_nLen; j++) {
                            if (!isUp) {
                                //内层循环逐个比较元素的大小，i=0时将最大元素交换到a[0]
                                if (dataResult.m_Price[i].m_nDifference < dataResult.m_Price[j].m_nDifference) {
                                    StockInfo temp = dataResult.m_Price[j];
                                    dataResult.m_Price[j] = dataResult.m_Price[i];
                                    dataResult.m_Price[i] = temp;
                                }
                            } else {
                                //内层循环逐个比较元素的大小，i=0时将最小元素交换到a[0]
                                if (dataResult.m_Price[i].m_nDifference > dataResult.m_Price[j].m_nDifference) {
                                    StockInfo temp = dataResult.m_Price[j];
                                    dataResult.m_Price[j] = dataResult.m_Price[i];
                                    dataResult.m_Price[i] = temp;
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return dataResult;
    }


    private void initView() {
        iv_right = view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        // The toolbar's right icon is turned into a search button and shares its click case with
        // iv_search.
        iv_right.setImageResource(R.drawable.icon_search_black);
        iv_right.setVisibility(View.VISIBLE);
        tv_toolbar_title = view.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("自选");
        v_line = view.findViewById(R.id.v_line);
        ll_yidong = view.findViewById(R.id.ll_yidong);
        ll_zijin = view.findViewById(R.id.ll_zijin);
        ll_news = view.findViewById(R.id.ll_news);
        ll_zhishu = view.findViewById(R.id.ll_zhishu);

        ll_news.setOnClickListener(this);
        ll_zijin.setOnClickListener(this);

        ll_yidong.setOnClickListener(this);

        ll_zhishu.setOnClickListener(this);
        ll_bianji = view.findViewById(R.id.ll_bianji);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_num = view.findViewById(R.id.tv_num);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);

        tv_cancel.setOnClickListener(this);

        ll_bianji.setOnClickListener(this);
        iv_search = view.findViewById(R.id.iv_search);
        iv_set = view.findViewById(R.id.iv_set);

        iv_search.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        mHeadRecyclerView = view.findViewById(R.id.headRecyclerView);
        mContentRecyclerView = view.findViewById(R.id.contentRecyclerView);
        headHorizontalScrollView = view.findViewById(R.id.headScrollView);

        mHeadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One tab per caption, each starting at type 0.
        for (int i = 0; i < values.length; i++) {
            tabData.add(new TabBean(values[i], 0));
        }

        mTabAdapter = new TabAdapter(R.layout.item_tab, tabData, getActivity());
        mHeadRecyclerView.setNestedScrollingEnabled(false);//禁止滑动
        mHeadRecyclerView.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clear(position);
                switch (position) {
                    case 0:
                        index = 8;
                        set(position);
                        break;
                    case 1:
                        index = 34;
                        set(position);
                        break;
                    case 2:
                        index = 35;
                        set(position);
                        break;
                }
            }
        });


        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the fragment's list itself, which is why parse refills that list
        // rather than creating a new one.
        mStockAdapter = new StockAdapter(getActivity(), R.layout.item_content_layout, list);
        mContentRecyclerView.setAdapter(mStockAdapter);

        //添加分割线
        mContentRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        mStockAdapter.setOnTabScrollViewListener(this);
        //条目点击监听
        mStockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击事件防抖动检查
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                jumpStock(position);
            }
        });

        // The adapter's own click callback opens the same details screen as a tap on the row.
        mStockAdapter.setC(new StockAdapter.click() {
            @Override
            public void click(int position) {
                jumpStock(position);
            }
        });


        // Shown by the adapter whenever list is empty, such as after logout or a "clear" event.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null);
        mStockAdapter.setEmptyView(emptyView);

        initListener();
    }

    private void jumpStock(int position) {
        Product product = new Product();
        // Only code, name, market and type are copied into a new Product. It is posted sticky as a
        // one-item list, matching the index shortcut in onClick.
        product.setProduct_code(list.get(position).getCode());
        product.setProduct_name(list.get(position).getName());
        product.setStkMarketID(list.get(position).getStkMarketID());
        product.setStkType(list.get(position).getStkType());
        ArrayList<Product> products = new ArrayList<Product>();
        products.add(product);
        EventBus.getDefault().postSticky(products);
        Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    private void clear(int position) {
        // Every tab except the one at position goes back to type 0; with -1 all are reset.
        for (int i = 0; i < tabData.size(); i++) {
            if (position != i) {
                tabData.get(i).setType(0);
            }
        }
    }

    private void set(int position) {
        // Turning isSequence on before parse keeps search from undoing the new order. isUp is true
        // only when updateType on the tapped tab returns 1, and the tab adapter is then redrawn to
        // show the new types.
        showCancel(true);
        isUp = tabData.get(position).updateType() == 1;
        optionPriceData = sequence(optionPriceData);
        parse();
        mTabAdapter.notifyDataSetChanged();
    }


    private void initListener() {
        // Scrolling the header moves every row's horizontal scroller to the same x. The divider
        // line shows only when the header is not at x 0.
        headHorizontalScrollView.setViewListener(new CustomizeScrollView.OnScrollViewListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                for (CustomizeScrollView customizeScrollView : mStockAdapter.getScrollViews()) {
                    customizeScrollView.scrollTo(l, 0);
                }
                if (l == 0) {
                    v_line.setVisibility(View.GONE);
                } else {
                    v_line.setVisibility(View.VISIBLE);
                }
            }
        });

        // On vertical scroll, rows that come into view are set to the adapter's stored x offset so
        // they line up with the others.
        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (CustomizeScrollView customizeScrollView : mStockAdapter.getScrollViews()) {
                    customizeScrollView.scrollTo(mStockAdapter.getOffestX(), 0);
                }
            }
        });
    }

    @Override
    public void scrollTo(int offestX, int y) {
        if (headHorizontalScrollView != null) {
            headHorizontalScrollView.scrollTo(offestX, 0);
        }
    }

    @Override
    public void errorReport(String error) {

    }
}
