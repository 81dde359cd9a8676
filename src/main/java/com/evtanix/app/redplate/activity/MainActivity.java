/*
 * Runs the main screen: a five-tab bottom navigation bar kept in step with a view pager of pages,
 * plus a subscription to index quotes. onCreate registers with EventBus, builds the views, starts
 * a worker thread that installs the quote dictionary database and probes quote server addresses,
 * then orders quotes from QuoteDataEng. Results come back through dispatch, which moves them to
 * the UI thread, where filldataZhiShu rebuilds the tabs list that getList hands out. Launch, pause
 * and destroy each send a report through insert.
 */
package com.evtanix.app.redplate.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.pageadapter.HomePagerAdapter;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.app.QuoteDic;
import com.evtanix.app.redplate.stock.bean.TabZhiShuBean;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.ColorExtension;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;

import dataStructure.OptionPriceData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.bottomnavigation.BottomNavigationBar;
import test.liruimin.utils.bottomnavigation.BottomNavigationItem;
import test.liruimin.utils.controller.RequestController;
import test.liruimin.utils.utils.StatusBarUtil;
import test.liruimin.utils.utils.ToastUtil;
import test.liruimin.utils.view.NoTouchScrollViewpager;

import util.MathTools;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener, AppOper,
        QuoteDataInterface {
    HomePagerAdapter adapter;
    private BottomNavigationBar bottomNavigationBar;
    private NoTouchScrollViewpager viewpager;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; 0 means none yet,
     * so the first press always prompts.
     */
    private long firstTime = 0;//双击退出
    /**
     * Block ID and paging values passed to addAllOrder in getDataSocket; pageLine sets 25 rows per
     * request.
     */
    private long currentBlockID = 1101;//板块
    private final short pageLine = 25;// 每页显示行数
    private short sortIndex = 34;//排序序号
    private byte sortForword = 0;//上下排  0/1
    /**
     * Rebuilt in place by filldataZhiShu and returned as the same object by getList, so holders of
     * the list see each refresh.
     */
    private List<TabZhiShuBean> tabs = new ArrayList<>();

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration comes first so the subscriber exists before any later step posts events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initStatusBar();
        initView();
        // Set after initView because the bar only exists once initView has looked it up.
        bottomNavigationBar.setTabSelectedListener(this);

        // The worker thread is started but not awaited, so getDataSocket on the next line runs
        // while the database copy and address probing may still be in progress.
        test();
        getDataSocket();
        insert("launch");
    }

    /**
     * Sends a report whose fields are all empty strings, labelled only by action ("launch",
     * "enterBackground" or "quit"), with this activity passed as context and callback.
     */
    private void insert ( String action ) {
        JSONObject obj = new JSONObject();
        //页面状态集合
        obj.put("page", "");
        //单页面唯一定义
        obj.put("expandId", "");
        //单页面名称
        obj.put("expandName", "");
        //页面类型
        obj.put("expandType", "");
        //停留时间
        obj.put("stayTime", "");
        new RequestController(null, this).insertJson(obj, action, "https://trend.quote-report.example/trend/hxtg-user/report/insert", this);
    }

    @Override
    protected void onPause () {
        super.onPause();
        insert("enterBackground");
    }

    /**
     * 解决字体大小
     */
    @Override
    public Resources getResources () {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Pins text scaling to 1 so the system font size setting does not change layouts; for
        // example a user scale of 1.3 is reset to 1 before the Resources are returned.
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onRestart () {
        super.onRestart();
        Log.e("test", "onRestart");
        // Posted sticky, so EventBus keeps it and also hands it to subscribers that register after
        // this point.
        EventBus.getDefault().postSticky(new EventBusMsgBean(121, "", ""));
    }

    /**
     * 状态栏沉浸式
     */
    public void initStatusBar () {
        if (!StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白＝灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(MainActivity.this, 0x55000000);
        } else {
            //设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    /**
     * 初始化控件
     */
    private void initView () {
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // All setters here must run before initialise() at the end of the chain, as its comment
        // requires.
        bottomNavigationBar.setMode(1);
        bottomNavigationBar.setBackgroundStyle(1);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.one_sel, "首页").setActiveColorResource(R.color.text_theme).setInActiveColorResource(R.color.text_black).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.one_nor)))
                .addItem(new BottomNavigationItem(R.drawable.zixuan_sel, "自选").setActiveColorResource(R.color.text_theme).setInActiveColorResource(R.color.text_black).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.zixuan_nor)))
                .addItem(new BottomNavigationItem(R.drawable.three_sel, "股视").setActiveColorResource(R.color.text_theme).setInActiveColorResource(R.color.text_black).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.three_nor)))
                .addItem(new BottomNavigationItem(R.drawable.two_sel, "行情").setActiveColorResource(R.color.text_theme).setInActiveColorResource(R.color.text_black).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.two_nor)))
                .addItem(new BottomNavigationItem(R.drawable.mine_sel, "资讯").setActiveColorResource(R.color.text_theme).setInActiveColorResource(R.color.text_black).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.mine_nor)))
                .setFirstSelectedPosition(0)
                .initialise();          //所有的设置需在调用该方法前完成

        //初始化底部导航的功能页面
        viewpager = findViewById(R.id.viewpager);
        adapter = new HomePagerAdapter(getSupportFragmentManager(), 1);
        // With five pages and a limit of 5, every page stays created once loaded instead of being
        // destroyed when scrolled away.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected ( int i ) {
                // Keeps the bottom bar in step when the page changes from the pager side;
                // onTabSelected covers the other direction.
                bottomNavigationBar.selectTab(i);
            }

            @Override
            public void onPageScrolled ( int i, float v, int i1 ) {

            }

            @Override
            public void onPageScrollStateChanged ( int i ) {

            }
        });
    }

    @Override
    public void onTabSelected ( int position ) {
        // Passing false jumps straight to the page without a scroll animation.
        viewpager.setCurrentItem(position, false);
    }

    @Override
    public void onTabUnselected ( int position ) {

    }

    @Override
    public void onTabReselected ( int position ) {
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        insert("quit");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent ( EventBusMsgBean messageEvent ) {

    }

    /**
     * 双击退出应用程序
     */
    @Override
    public boolean onKeyUp ( int keyCode, KeyEvent event ) {
        // For example, presses at 10000 ms and 10500 ms: the first is over 800 ms after firstTime
        // 0, so it prompts, stores 10000 and is consumed; the second is only 500 ms later and
        // falls through to default back handling. A press at 11000 ms instead would be 1000 ms
        // later and prompt again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 800) {
                ToastUtil.showText(MainActivity.this, "再按一次退出程序");
                firstTime = secondTime;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void test () {
        new Thread(new Runnable() {
            @Override
            public void run () {
                try {
                    // Runs before the address probe, so the dictionary file is in place before
                    // QuoteDic is started.
                    initDataBase();
                    // 行情地址不可用时依次切换备用地址
                    if (testWsdlConnection(AppInfo.ADD_Quote) != 200) {
                        // AppInfo.ADD_Quote is a static shared value changed here on the worker
                        // thread; the second backup is only tried when the first backup also fails
                        // the probe.
                        AppInfo.ADD_Quote = "http://policyhqlt.quote-server.example:8088/v2cnservice?";
                        if (testWsdlConnection(AppInfo.ADD_Quote) != 200) {
                            AppInfo.ADD_Quote = "http://policyhqdx.quote-server.example:8088/v2cnservice?";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initDataBase () {
        try {
            File dbFile2 = new File("/data/data/com.evtanix.app.redplate/qdic.db");
            // Copies only when the file is missing, so an existing database is never overwritten.
            if (!dbFile2.exists()) {
                InputStream in = this.getResources().openRawResource(R.raw.quotedic);
                FileOutputStream out = null;
                boolean copied = false;
                try {
                    byte[] buffer = new byte[8];
                    int len = -1;
                    // The whole resource is gathered in memory before the output file is opened,
                    // so a read failure leaves no file behind.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while ((len = in.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    buffer = baos.toByteArray();
                    out = new FileOutputStream("/data/data/com.evtanix.app.redplate/qdic.db");
                    out.write(buffer);
                    out.close();
                    copied = true;
                } finally {
                    // If anything failed after opening, the partial file is closed and deleted so
                    // the next launch retries the copy; the input stream is closed on both paths.
                    if (!copied) {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception ignored) {
                            }
                        }
                        dbFile2.delete();
                    }
                    in.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even when the copy failed, because the exception is caught and printed above;
        // this activity gets QuoteDic's callbacks.
        QuoteDic dic = new QuoteDic(this);
        dic.setLitener(this);
        dic.start();
    }

    /**
     * This returns the HTTP status code and gives up connecting or reading after 3000 ms each. Any
     * exception is printed and gives 0, so the caller moves on to the backup address.
     */
    private static int testWsdlConnection ( String urlStr ) {
        int code = 0;
        HttpURLConnection con = null;
        try {
            URL testurl = new URL(urlStr);
            con = (HttpURLConnection) testurl.openConnection();
            con.setUseCaches(false);
            con.setConnectTimeout(3000);
            con.setReadTimeout(3000);
            code = con.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return code;
    }

    /**
     * 指数板块数据
     */
    public List<TabZhiShuBean> getList () {
        return tabs;
    }

    /**
     * 添加请求
     */
    private void getDataSocket () {
        // 请求字段
        short[] sort = new short[]{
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
                1015
        };

        // Cancelling every existing order first means a repeated call replaces the subscription
        // instead of adding a second one.
        QuoteDataEng.getInstance().flashAllCancel();
        // Requests a page starting at row 0 with the fields listed in sort, ordered by sortIndex
        // in direction sortForword; results arrive later through dispatch on this object.
        QuoteDataEng.getInstance().addAllOrder(
                currentBlockID,
                0,
                pageLine,
                sortIndex,
                sortForword,
                sort,
                this,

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
    public void dispatch ( final int OrderID, final Object arg ) {
        // The engine may call from another thread, so the work is posted to the UI thread; only
        // order IDs 2500 and 3000 are handled, and any other ID is dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run () {
                if (OrderID == 2500 || OrderID == 3000) {
                    filldataZhiShu((OptionPriceData) arg, OrderID);
                }
            }
        });
    }

    @Override
    public void OnAction ( BaseControl control, int action, Object obj ) {

    }

    @Override
    public void errorReport ( String strErr ) {

    }

    /**
     * 填充指数数据
     */
    private synchronized void filldataZhiShu ( OptionPriceData data, int orderID ) {
        // Clearing first makes each result replace the previous one; synchronized stops two fills
        // from mixing entries in the list.
        tabs.clear();
        for (int i = 0; i < data.m_Price.length; i++) {
            TabZhiShuBean bean = new TabZhiShuBean();
            bean.setName(data.m_Price[i].m_codeInfo.m_sName);
            bean.setCode(data.m_Price[i].m_codeInfo.m_sCode);
            // Each price and change is formatted with its own entry's m_bDecimal, so instruments
            // with different decimal counts display correctly side by side.
            bean.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal));
            bean.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal));
            bean.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal));
            bean.setStkMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
            bean.setStkType(data.m_Price[i].m_codeInfo.m_bType);
            // Only a positive difference gets the HONGEE background. Zero is coloured the same as
            // a negative difference. The text colour matches the background in all three branches.
            if (data.m_Price[i].m_nDifference > 0) {
                bean.setBackgroundColor(ColorExtension.HONGEE);
                bean.setTextColor(ColorExtension.HONGEE);

            } else if (data.m_Price[i].m_nDifference < 0) {
                bean.setBackgroundColor(ColorExtension.LAZHULV);
                bean.setTextColor(ColorExtension.LAZHULV);
            } else {
                bean.setBackgroundColor(ColorExtension.LAZHULV);
                bean.setTextColor(ColorExtension.LAZHULV);
            }

            tabs.add(bean);
        }
    }
}
