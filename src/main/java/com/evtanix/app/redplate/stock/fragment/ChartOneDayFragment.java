/*
 * Shows a one-day intraday chart for one product picked by index from a product list, with a tab
 * pager of related pages below it and a button that adds the product to or removes it from the
 * user's watchlist. onCreate reads the list and index, and onCreateView inflates the layout once,
 * registers with EventBus and wires the chart, button and tabs through initView. When lazyLoad
 * fires, the fragment fetches the watchlist over HTTP and posts requestData to a Handler, which
 * subscribes to quote pushes. dispatch receives the pushes, moves them to the UI thread and feeds
 * them into TimeDataManage and the chart. HTTP replies return through requestSuccess, keyed by a
 * type code from 0 to 3, and a sticky Integer event switches the fragment to another product in
 * the same list.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.stockChart.KLineChart;
import com.github.mikephil.charting.stockChart.OneDayChart2;
import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.google.android.material.appbar.AppBarLayout;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.pageadapter.DaPanPagerAdapter;
import com.evtanix.app.redplate.pageadapter.GeGuPagerAdapter;
import com.evtanix.app.redplate.stock.activity.StockDetailLandActivity;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.bean.MyStockList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.DetailedData;
import dataStructure.MinZipData;
import dataStructure.OptionPriceData;
import dataStructure.PriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.UIUtil;
import test.liruimin.utils.view.NoTouchScrollViewpager;

public class ChartOneDayFragment extends LazyLoadFragment implements QuoteDataInterface, AppOper, View.OnClickListener {
    private boolean land;
    private Product product;
    private String product_name;
    private String product_code;
    private byte product_marketid;
    private byte stkType;
    private OneDayChart2 chart;
    private View view;
    private AppBarLayout appbar;
    private MagicIndicator magic_indicator;
    private NoTouchScrollViewpager viewpager;
    /**
     * Bar-chart modes cycled by tapping the lower chart in portrait. indexType points into this
     * array, and requestSuccess type 3 redraws the current mode.
     */
    private String[] strings = {"成交量", "不动如山"};
    /**
     * Starts at 0 and wraps back to 0 after the last entry. onMessageEvent does not reset it, so
     * the mode carries over when the product changes.
     */
    private int indexType = 0;
    private DaPanPagerAdapter daPanPagerAdapter;
    private GeGuPagerAdapter myViewPageAdapter;
    /**
     * Tab titles and page data. show() only appends to this list, and the navigator adapter and
     * both pager adapters read it.
     */
    private ArrayList<PagerData> titleList = new ArrayList<>();
    private TextView tv_add;
    private ImageView iv_add;
    private LinearLayout ll_add;

    /**
     * Handles every HTTP reply. The type is the code passed by getUserStockList (0), addUserStock
     * (1), delUserStock (2) or getPointList (3). Before branching, it copies the stored mountain
     * flag into kTimeData so parsing and drawing see the current value.
     */
    @Override
    public void requestSuccess(String result, int type) {
        super.requestSuccess(result, type);
        SPUtils spu = SPUtils.getInstance();
        boolean isHaveShan = spu.getBoolean("mountain",false);
        kTimeData.setVip_mountain(isHaveShan);
        // The reply is parsed once as BaseResult for the code checks. The type 3 reply is read
        // again with org.json below because it is checked by its status field, not by code.
        BaseResult<JSONArray> data = JSONObject.parseObject(result, BaseResult.class);
        // A 401 reply clears all stored preferences, including the token that onClick and jump
        // check, and then opens login. No type branch runs after that.
        if (data.getCode() == 401) {        //退出之后，需要重新登录
            SPUtils.getInstance().clear();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (type == 0) {   //获取用户股票列表
            // The list is cleared even when the code is not 200, so a failed fetch leaves the
            // button in the add state instead of matching stale entries.
            list.clear();
            if (data.getCode() == 200) {
                List<MyStockList> list2 = JSONObject.parseArray(data.getData().toJSONString(), MyStockList.class);
                list.addAll(list2);
            }
            // The button is reset to the add state first and flipped only if an entry matches both
            // the product code and the market id. The same code under another market does not
            // count.
            tv_add.setText("加自选");
            isSelect = false;
            iv_add.setImageResource(R.drawable.icon_add_white);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode().equals(product_code) && list.get(i).getMarket() == Integer.valueOf(product_marketid)) {  //如果存在自选列表
                    tv_add.setText("删自选");
                    iv_add.setImageResource(R.drawable.icon_jian_white);
                    isSelect = true;
                    break;
                }
            }
        } else if (type == 1) {  //添加用户股票
            if (data.getCode() == 200) {
                // After a successful add, the whole list is fetched again, and the type 0 reply
                // then sets the button and isSelect instead of toggling them here.
                getUserStockList();
                toast("添加成功");
            } else {
                toast("添加失败");
            }
        } else if (type == 2) { //删除用户股票
            if (data.getCode() == 200) {
                // After a delete the list is refetched the same way, so isSelect and the button
                // follow the server's list.
                getUserStockList();
                toast("删除成功");
            } else {
                toast("删除失败");
            }
        }else if (type==3){
            try {
                org.json.JSONObject json = new org.json.JSONObject(result);
                // Only status 0 is used. Other statuses are ignored without a message, and a
                // missing key or bad JSON lands in the catch and is only printed.
                if (json.getInt("status")==0){
                    org.json.JSONObject payload = json.getJSONObject("data");
                    List<String> bsList = JSON.parseArray(payload.get("BS").toString(), String.class);
                    List<String> cpxList = JSON.parseArray(payload.get("CPX").toString(), String.class);
                    double juedi = payload.getDouble("juedi");
                    double jueding = payload.getDouble("jueding");
                    double fenjie = payload.getDouble("fenjie");
                    // After the BS and CPX lists and the three numbers are loaded into kTimeData,
                    // the current bar mode is redrawn so the new data shows without a tap.
                    kTimeData.parseFLHS(bsList,cpxList,juedi,jueding,fenjie);
                    chart.doBarChartSwitch(strings[indexType]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StaticData.clear();
    }

    /**
     * Passes the whole product list and an index instead of a single product, so the fragment can
     * later switch products by index (see onMessageEvent). The keys must match the ones read in
     * onCreate.
     */
    public static ChartOneDayFragment newInstance(boolean land, ArrayList<Product> products, int position) {
        ChartOneDayFragment fragment = new ChartOneDayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("landscape", land);
        bundle.putSerializable("data", products);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        land = getArguments().getBoolean("landscape");
        products = (ArrayList<Product>) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        // position must be within the range of products, or get throws. A null entry leaves the
        // product fields unset.
        product = products.get(position);
        if (product != null) {
            product_name = product.getProduct_name();
            product_code = product.getProduct_code();
            product_marketid = product.getStkMarketID();
            stkType = product.getStkType();
        }

        // kTimeData is created here, before any view or request, because both requestSuccess and
        // dispatch write into it.
        kTimeData = new TimeDataManage(getActivity());

    }

    /**
     * Receives a sticky Integer on the main thread. Because it is sticky, a pending index is also
     * delivered right after register in onCreateView. An index equal to the current one is
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer pos) {
        if (position != pos) {
            position = pos;
            product = products.get(pos);
            if (product != null) {
                product_name = product.getProduct_name();
                product_code = product.getProduct_code();
                product_marketid = product.getStkMarketID();
                stkType = product.getStkType();
            }
            // The chart is cleared and TimeDataManage is replaced, so points of the previous
            // product are not mixed with the new product's points.
            if (chart != null) {
                chart.cleanData();
            }
            if (kTimeData != null) {
                kTimeData = null;
                kTimeData = new TimeDataManage(getActivity());
            }
            orderID = 0;
            // only the page on show subscribes: its request cancels all others (lazyLoad asks again)
            if (isResumed()) startRequest();
            // The sticky event is removed after handling, so a later registration does not replay
            // the same switch.
            EventBus.getDefault().removeStickyEvent(pos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, EventBus registration and initView run only the first time. The matching
        // unregister is in onDestroy, not onDestroyView, because registration happens once per
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_one_day, container, false);
            EventBus.getDefault().register(this);
            initView();
        }
        return view;
    }

    /**
     * Sends no parameters. The reply comes back as type 0 in requestSuccess.
     */
    private void getUserStockList() {
        Map<String, String> map = new HashMap<>();
        requestController.get2(map, "https://trend.example/trend/hxtg-user/user/getUserStockList", 0);
    }

    @Override
    public void onClick(View v) {
        // When AntiShake reports a repeat tap on this view id within 400 ms, the tap is rejected
        // with a toast.
        if (AntiShake.check(400L, v.getId())) {
            Log.e("test", "您点击太快了");
            toast("您点击太快了");
            return;
        }
        if (v.getId() == R.id.ll_add) {
            String token = SPUtils.getInstance().getString("token");
            // Without a stored token, the watchlist cannot be changed, so login opens instead.
            if (StringUtils.isEmpty(token)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                return;
            }
            // isSelect comes from the last type 0 reply. Until that reply arrives it is false, so
            // a tap tries to add.
            if (!isSelect) {   //添加自选
                addUserStock(product_name, product_code, product_marketid + "");
            } else {   //删除自选
                // Sends one delete request for every entry matching both the code and the market.
                // Each successful reply triggers its own list refetch.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCode().equals(product_code) && list.get(i).getMarket() == Integer.valueOf(product_marketid)) {  //如果存在自选列表
                        delUserStock(list.get(i).getId());
                    }
                }
            }
        }
    }

    /**
     * The market id goes out as a decimal string; for example, a byte 7 becomes "7". The reply is
     * type 1.
     */
    private void addUserStock(String name, String code, String market) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("name", name);
        map.put("market", market);
        requestController.post2(map, "https://trend.example/trend/hxtg-user/user/addUserStock", 1);
    }

    /**
     * Deletes by the server-side id from the watchlist entry, not by code. The reply is type 2.
     */
    private void delUserStock(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        requestController.delete(map, "https://trend.example/trend/hxtg-user/user/delUserStock", 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        chart = view.findViewById(R.id.chart);
        // initChart(land) must run before the gesture listeners are fetched and set below.
        chart.initChart(land);
        //单击事件
        if (!land) {
            chart.getGestureListenerLine().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
                @Override
                public void singleClickListener() {
                }
            });
            chart.getGestureListenerBar().setCoupleClick(new CoupleChartGestureListener.CoupleClick() {
                @Override
                public void singleClickListener() {
                    if (AntiShake.check(400L, chart.getId())) {
                        Log.e("test", "您点击太快了");
                        toast("您点击太快了");
                        return;
                    }
                    // Products of type 1 and 3 never cycle, so they stay on the first mode.
                    if (stkType != 1 && stkType != 3) {
                        SPUtils spu = SPUtils.getInstance();
                        boolean isHaveShan = spu.getBoolean("mountain",false);
                        kTimeData.setVip_mountain(isHaveShan);
                        String string = strings[indexType];
                        // This check uses the mode on show, not the next one. Starting at index 0,
                        // a tap moves to the mountain mode at index 1. On the next tap, a user
                        // without the flag is sent to a web page and stays on index 1, while a
                        // user with the flag wraps back to 0.
                        if (string.contains("山")){
                            if (!isHaveShan){
                                jump("https://web.example/trend/#/app/product/detail?id=16",string);
                                return;
                            }
                        }
                        // With two modes the index alternates 0 → 1 → 0.
                        if (indexType < strings.length - 1) {
                            indexType++;
                        } else {
                            indexType = 0;
                        }
                        chart.doBarChartSwitch(strings[indexType]);
                    }
                }
            });
        }
        // Only the full-screen button acts, and only in portrait. It opens StockDetailLandActivity
        // with the same product list and current position, so the same product is shown there.
        chart.setListener(new KLineChart.setOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                if (AntiShake.check(400L, view.getId())) {
                    Log.e("test", "您点击太快了");
                    toast("您点击太快了");
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_full_screen:
                        if (!land) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("products", products);
                            Intent intent = new Intent(getActivity(), StockDetailLandActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void chartChange(String str) {

            }

            @Override
            public void start() {

            }
        });
        tv_add = view.findViewById(R.id.tv_add);
        iv_add = view.findViewById(R.id.iv_add);
        ll_add = view.findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        rl_root = view.findViewById(R.id.rl_root);
        appbar = view.findViewById(R.id.appbar);
        Display dd = UIUtil.getDisplay(context);
        ViewGroup.LayoutParams params = appbar.getLayoutParams();
        // The app bar height is set to 1.2 times the display width; for example, a width of 1080
        // gives 1296.
        params.height = (int) (dd.getWidth() * 1.2);
        appbar.setLayoutParams(params);
        magic_indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        viewpager = view.findViewById(R.id.viewpager);
        // show() branches on stkType and product_code, so it depends on onCreate having read the
        // product.
        show();
    }

    /**
     * Without a stored token, login opens instead of the web page.
     */
    private void jump(String path, String title) {
        String token = SPUtils.getInstance().getString("token");
        if (StringUtils.isEmpty(token)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent mIntent = new Intent(getActivity(), WebView2Activity.class);
            mIntent.putExtra("url", path);
            mIntent.putExtra("title", title);
            startActivity(mIntent);
        }
    }

    /**
     * Builds the tabs by product type: type 1 gets the market tabs with DaPanPagerAdapter, type 3
     * gets two tabs, and every other type gets six stock tabs with GeGuPagerAdapter. It runs once
     * per fragment because initView runs only on first inflation, and a second call would
     * duplicate tabs since titleList is never cleared.
     */
    private void show() {
        // For type 1, a block id is stored in the shared AppInfo field from a fixed table keyed by
        // product code. A code not listed leaves whatever value was there before.
        if (stkType == 1) {
            if (product_code.equals("1A0001")) {   //上证
                AppInfo.ZhiShuCurrentBlockID = 1102;
            } else if (product_code.equals("399001")) {   //深成
                AppInfo.ZhiShuCurrentBlockID = 1114;
            } else if (product_code.equals("399005")) {   //中小
                AppInfo.ZhiShuCurrentBlockID = 1105;
            } else if (product_code.equals("399006")) {   //创业
                AppInfo.ZhiShuCurrentBlockID = 1106;
            } else if (product_code.equals("1B0300")) {   //沪深300
                AppInfo.ZhiShuCurrentBlockID = 1116;
            } else if (product_code.equals("1B0007")) {
                AppInfo.ZhiShuCurrentBlockID = 1113;
            } else if (product_code.equals("1B0016")) {
                AppInfo.ZhiShuCurrentBlockID = 1112;
            } else if (product_code.equals("399106")) {   //深证综指
                AppInfo.ZhiShuCurrentBlockID = 1103;
            } else if (product_code.equals("1A0002")) {   //上证A指
                AppInfo.ZhiShuCurrentBlockID = 1101;
            }

            titleList.add(new PagerData("盘口", ""));
            // "1A0001" gets an extra tab, and its news tab is built with "399001" instead of its
            // own code. Every other type 1 product uses its own code.
            if (product_code.equals("1A0001")) {
                titleList.add(new PagerData("异动", ""));
                titleList.add(new PagerData("新闻", "399001", "1"));
            } else {
                titleList.add(new PagerData("新闻", product_code, "1"));
            }
            daPanPagerAdapter = new DaPanPagerAdapter(getChildFragmentManager(), titleList, product_code);
            viewpager.setAdapter(daPanPagerAdapter);
            // The offscreen limit equals the tab count, so every page stays created while the user
            // switches tabs.
            viewpager.setOffscreenPageLimit(titleList.size());
            chart.setShowFive(false);
        } else if (stkType == 3) {
            titleList.add(new PagerData("盘口", ""));
            titleList.add(new PagerData("新闻", product_code));
            daPanPagerAdapter = new DaPanPagerAdapter(getChildFragmentManager(), titleList, product_code);
            viewpager.setAdapter(daPanPagerAdapter);
            viewpager.setOffscreenPageLimit(titleList.size());
            if (chart != null) {
                chart.setShowFive(false);
            }
        } else {
            titleList.add(new PagerData("盘口", ""));
            titleList.add(new PagerData("资金", product_code));
            titleList.add(new PagerData("新闻", product_code));
            titleList.add(new PagerData("公告", product_code));
            titleList.add(new PagerData("研报", product_code));
            // The last stock tab carries a web address built from the product code rather than a
            // code alone.
            titleList.add(new PagerData("简况(F10)", "https://web.example/trend/#/app/gp-detail/f10?securitycode=" + product_code));
            if (chart != null) {
                chart.setShowFive(true);
            }
            myViewPageAdapter = new GeGuPagerAdapter(getChildFragmentManager(), titleList);
            viewpager.setAdapter(myViewPageAdapter);
            viewpager.setOffscreenPageLimit(titleList.size());
        }
        initMagicIndicator();
    }

    /**
     * Builds the tab strip from titleList. With adjust mode off, titles are not spread evenly
     * across the width.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleList.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page without a scroll animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                indicator.setLineHeight(6);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator line in step with the pager's scroll and selected page.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    private RelativeLayout rl_root;
    /**
     * Parsed intraday points and related data for the current product. It is replaced in
     * onMessageEvent and read by dispatch and requestSuccess.
     */
    private TimeDataManage kTimeData;
    /**
     * Watchlist from the last type 0 reply. It is used for the button state and to find server ids
     * for delete.
     */
    private List<MyStockList> list = new ArrayList<>();
    private boolean isSelect = false;
    private ArrayList<Product> products = new ArrayList<>();
    private int position;

    // 订阅当前股票的分时推送
    private void requestData() {
        QuoteDataEng.getInstance().flashAllCancel();     //先关掉之前所有的订阅
        // The high and low are reset so values from the previous product do not remain until the
        // next PriceData arrives.
        maxPrice = 0;
        minPrice = 0;
        orderID = QuoteDataEng.getInstance().getOrderID();
        orderid1 = QuoteDataEng.getInstance().getOrderID();
        orderid2 = QuoteDataEng.getInstance().getOrderID();
        orderid3 = QuoteDataEng.getInstance().getOrderID();
        // Both codes must match with stkType 1. Any other index falls through to the market 7 or
        // default branch.
        if (stkType == 1 && ("399001".equals(product_code) || "1A0001".equals(product_code))) {   //判断是大盘
            byte mask[] = new byte[]{0x01, 0x04, 0x02, 0x03, 0x05, 0x06, 0x07};

            short wanted_field[] = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                    21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39};

            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, mask, wanted_field, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3,1101L,sortIndex,sortForword);
        } else if (product_marketid == 7) {
            byte mask[] = new byte[]{0x08, 0x01, 0x04, 0x02, 0x03, 0x05, 0x06};
            short wanted_field[] = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                    21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39,
                    42, 44, 45, 701
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, mask, wanted_field, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3,1101L,sortIndex,sortForword);
        } else {
            byte mask[] = new byte[]{0x01, 0x04, 0x02, 0x03, 0x05, 0x06};
            short wanted_field[] = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                    21, 22, 23, 24, 25, 26, 27, 28, 42, 44, 45, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39
            };
            QuoteDataEng.getInstance().addUniMin(product_code, product_marketid, (short) -1, mask, wanted_field, (byte) 3, (byte) 1, 0, this, orderID, orderid1, orderid2, orderid3,1101L,sortIndex,sortForword);
        }
    }

    /**
     * Point count when the point list was last sent. It starts at 0, so the first push that has
     * any points triggers a request.
     */
    private int size = 0;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e("socket", "分时页  lazyLoad");
        getUserStockList();
        startRequest();

    }

    @Override
    public void OnAction(BaseControl ctrl, int action, Object arg) {

    }

    /**
     * Created when the fragment is constructed, so runnables posted to it run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * Any pending run is removed before posting, so several calls before the looper runs lead to a
     * single requestData.
     */
    public void startRequest() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    /**
     * Set from each PriceData push and reset to 0 in requestData.
     */
    long maxPrice = 0;
    long minPrice = 0;
    short orderID;
    short orderid1;
    short orderid2;
    short orderid3;

    /**
     * Sort settings passed unchanged to every addUniMin call.
     */
    private short sortIndex = 34;                    // 排序属性
    private byte sortForword = 0;                                  // 排序方向

    //请求后续推送数据之后，返回
    @Override
    public void dispatch(final int orderID, final Object reply) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply == null) {
                    return;
                }
                if (reply instanceof DetailedData) {      //成交明细数据
                    DetailedData detailData = (DetailedData) reply;
                    chart.setAdapter(detailData);
                } else if (reply instanceof MinZipData) {     //分时数据
                    MinZipData minZipData = (MinZipData) reply;
                    // Index of the last point; for example, 241 points give 240. It is passed back
                    // with the order id so the engine continues updates from that point.
                    short nFreshPos = (short) (minZipData.minPointsLen - 1);
                    QuoteDataEng.getInstance().updateAddMinData(product_code, (byte) 1, nFreshPos, minZipData.fieldIndexes, ChartOneDayFragment.this, (short) orderID);
                    if (stkType == 1 && !"399001".equals(product_code) && !"1A0001".equals(product_code)) {
                        // 其他指数无需额外处理
                    }
                    // Each push is parsed into the same TimeDataManage, so the points build up
                    // until onMessageEvent replaces it.
                    kTimeData.parseTimeData2(minZipData,"000001.IDX.SH",0);
                    if (stkType != 1 && stkType != 3) {
                        // For stock types only, the point string is sent again only when the point
                        // count changed. Repeated pushes with the same count send nothing.
                        if (size != kTimeData.getDatas().size()) {      //点数变化时才重新请求
                            size = kTimeData.getDatas().size();
                            String s = kTimeData.getPoint();
                            getPointList(s);  //获取指点
                        }
                    }
                    // The chart is cleared and redrawn in full from kTimeData on every push.
                    chart.cleanData();
                    chart.setDataToChart(kTimeData);
                } else if (reply instanceof OptionPriceData) {
                    OptionPriceData optionPriceData = (OptionPriceData) reply;
                    fillZDFData(optionPriceData, orderID);
                } else if (reply instanceof PriceData) {     //报价数据
                    PriceData priceData = (PriceData) reply;
                    // The day's high and low are kept from the quote before the quote is handed to
                    // the chart and to subscribers.
                    maxPrice = priceData.stockInfo.m_nHigh;
                    minPrice = priceData.stockInfo.m_nLow;
                    chart.priceData(priceData);
                    fillData(priceData);
                }
            }
        });
    }

    private void fillData(PriceData priceData) {
        // Posted as sticky, so an EventBus subscriber that registers later still gets the latest
        // quote.
        EventBus.getDefault().postSticky(priceData);
    }

    //待定的涨跌幅类型
    private void fillZDFData(OptionPriceData optionPriceData, int OrderID) {
        Log.e("", "");
    }

    @Override
    public void errorReport(String response) {
        toast("errorReport=" + response);
    }


    /**
     * Sends the point string from TimeDataManage. The reply is type 3, which loads the mountain
     * data and redraws the current bar mode.
     */
    private void getPointList(String point) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_data", point);
        requestController.post(map, "http://stock.example:5000/mountain", 3);
    }


}
