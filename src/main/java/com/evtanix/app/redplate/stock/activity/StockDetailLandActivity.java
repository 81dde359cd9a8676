/*
 * A full-screen chart view with a product list on the left and, on the right, a pager holding an
 * intraday page and seven K-line pages under a tab strip. The caller supplies the products in the
 * "products" extra and a starting index in "position". initData turns the products into code and
 * market pairs and subscribes to quotes under order id 9000. The quote engine answers through
 * dispatch, which moves the parsing onto the UI thread, and parse rebuilds the shared product list
 * and refreshes the adapter. Tapping a row stores the index in each page's arguments and posts it
 * as a sticky Integer.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.adapter.LandListAdapter;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.fragment.ChartKLineLandFragment;
import com.evtanix.app.redplate.stock.fragment.ChartOneDayLandFragment;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;

import dataStructure.OptionPriceData;
import dataStructure.StockInfo;

import java.util.ArrayList;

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

import test.liruimin.utils.adapter.MyViewPageAdapter;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.view.NoTouchScrollViewpager;

import util.MathTools;

public class StockDetailLandActivity extends AppCompatActivity implements QuoteDataInterface {

    private RecyclerView recyclerView;
    private LandListAdapter adapter;
    private MagicIndicator tabLayout;
    private NoTouchScrollViewpager viewpager;
    /**
     * Shared with the adapter and handed to every chart page, so it is cleared and refilled in
     * place.
     */
    private ArrayList<Product> list = new ArrayList<>();
    private ArrayList<String> titleDatas = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starting product index from the intent; 0 when the extra is absent.
     */
    private int position;
    /**
     * One row per product, holding the code at [0] and the market id at [1]; built by initData.
     */
    private Object[][] stocks = null;
    /**
     * The last reply received for order 9000, which parse reads on the UI thread.
     */
    OptionPriceData optionPriceData;

    //接受eventbus事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArrayList<Product> event) {
        // Refills the list in place so the adapter keeps the same instance, then removes the
        // sticky event so it is not delivered again.
        this.list.clear();
        this.list.addAll(event);
        EventBus.getDefault().removeStickyEvent(event);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the order here is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,          //全屏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_stock_detail_land);
        Intent i = getIntent();
        // The caller must supply "products", because getExtras is dereferenced directly and
        // initData reads the list's size.
        list = (ArrayList<Product>) i.getExtras().getSerializable("products");
        position = i.getIntExtra("position", 0);
        initView();
        initData();
    }

    private void initData() {
        // For example, three products give a 3 by 2 array, with each row holding one product's
        // code and market id.
        stocks = new Object[list.size()][2];
        for (int i1 = 0; i1 < list.size(); i1++) {
            stocks[i1][0] = list.get(i1).getProduct_code();
            stocks[i1][1] = list.get(i1).getStkMarketID();
        }
        queryData();
    }

    private void queryData() {
        short[] referid = new short[]{0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, (short) 1015};
        // All earlier flash subscriptions are cancelled first, then this activity is registered as
        // the callback under order id 9000, which dispatch matches.
        QuoteDataEng.getInstance().flashAllCancel();
        QuoteDataEng.getInstance().addOptionPrice(stocks, referid, this, (short) 9000, false);
    }

    @Override
    public void dispatch(int orderID, Object reply) {
        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000:   // 期权报价数据
                optionPriceData = (OptionPriceData) reply;
                // parse changes the adapter's list, so it is queued onto the UI thread rather than
                // run on the thread that called dispatch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parse();
                    }
                });

                break;
            default:

                break;
        }
    }


    private void parse() {
        // The list shared with the adapter is rebuilt from scratch, in m_Price order. A null entry
        // ends the rebuild early: only the earlier products stay, and the notify below still
        // runs.
        list.clear();
        if (optionPriceData != null) {
            for (int i = 0; i < optionPriceData.m_Price.length; i++) {
                Product product = new Product();
                StockInfo item = optionPriceData.m_Price[i];
                // A null entry stops the loop, so products after the first gap are not added.
                if (item == null) {
                    break;
                }
                // Each price is a long converted by MathTools.longToString using the instrument's
                // decimal count, then read back by Float.parseFloat; text it cannot parse throws
                // NumberFormatException.
                String price = MathTools.longToString(item.m_nCur, item.m_codeInfo.m_bDecimal);
                String minus_scale = MathTools.longToString(item.m_nDifferRange, item.m_codeInfo.m_bDecimal);
                String yesterday_price = MathTools.longToString(item.m_nPreCls, item.m_codeInfo.m_bDecimal);
                String openPrice = MathTools.longToString(item.m_nOpen, item.m_codeInfo.m_bDecimal);

                product.setProduct_code(item.m_codeInfo.m_sCode);
                product.setProduct_name(item.m_codeInfo.m_sName);
                product.setPrice(Float.parseFloat(price));
                product.setMinus_scale(Float.parseFloat(minus_scale));
                product.setClose_price(Float.parseFloat(yesterday_price));   //昨收价
                product.setOpen_price(Float.parseFloat(openPrice));
                // Market id and type are kept with the product alongside its code and name.
                product.setStkMarketID(item.m_codeInfo.m_bMarket);
                product.setStkType(item.m_codeInfo.m_bType);
                list.add(product);
            }
        }
        adapter.notifyDataSetChanged();
    }


    private void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));

        // The adapter holds the same list that parse and the sticky subscriber refill.
        adapter = new LandListAdapter(this, R.layout.item_land_list, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row index is posted as a sticky Integer; pages not yet made read it
                // from their arguments.
                for (Fragment f : fragmentList) f.getArguments().putInt("position", position);
                EventBus.getDefault().postSticky(position);
            }
        });


        tabLayout = this.findViewById(R.id.magic_indicator);
        viewpager = this.findViewById(R.id.viewpager);

        // Eight labels in page order; each must line up with the page added at the same index
        // below.
        titleDatas.add("分时");
        titleDatas.add("日K");
        titleDatas.add("周K");
        titleDatas.add("月K");
        titleDatas.add("5分钟");
        titleDatas.add("15分钟");
        titleDatas.add("30分钟");
        titleDatas.add("60分钟");

        fragmentList = new ArrayList<>();
        // Every page gets the same list and starting position. Each K-line page also gets a byte
        // argument, passed in the same order as the titles.
        fragmentList.add(ChartOneDayLandFragment.newInstance(true, list, position));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 33));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 39));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 40));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 35));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 36));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 37));
        fragmentList.add(ChartKLineLandFragment.newInstance(true, list, position, (byte) 38));

        MyViewPageAdapter viewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        viewpager.setAdapter(viewPageAdapter);

        initMagicIndicator6();

    }


    private void initMagicIndicator6() {
        // The strip gets a white background before the navigator is attached.
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this.getApplicationContext());
        // Adjust mode is off, so the eight titles keep their own widths instead of being stretched
        // to fit the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleDatas == null ? 0 : titleDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleDatas.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_theme));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, viewpager);
        // The pager opens on the first page.
        viewpager.setCurrentItem(0);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void errorReport(String msg) {

    }

}
