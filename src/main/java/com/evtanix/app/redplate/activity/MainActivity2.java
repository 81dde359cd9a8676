/*
 * Hosts the five-tab main screen, where each tab runs its own activity inside a TabHost, and
 * starts the quote data work in the background. onCreate registers with EventBus, builds the tabs,
 * starts a worker thread and then subscribes through QuoteDataEng with this activity as the reply
 * target. The worker thread copies the bundled quote dictionary into place, starts QuoteDic and
 * picks a reachable quote server address. Replies arrive in dispatch, move to the UI thread and
 * are rebuilt into the tabs list that getList returns. An EventBus message of type "setIndex"
 * switches to the last tab.
 */
package com.evtanix.app.redplate.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.activity.HangQingActivity;
import com.evtanix.app.redplate.main.activity.NewsActivity;
import com.evtanix.app.redplate.main.activity.OneActivity;
import com.evtanix.app.redplate.main.activity.ThreeActivity;
import com.evtanix.app.redplate.main.activity.TwoActivity;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.app.QuoteDic;
import com.evtanix.app.redplate.stock.bean.TabZhiShuBean;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.ColorExtension;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.stock.view.BaseControl;
import com.evtanix.app.redplate.widget.TabIndicatorView;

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
import test.liruimin.utils.utils.StatusBarUtil;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.ToastUtil;

import util.MathTools;

public class MainActivity2 extends TabActivity  implements AppOper, QuoteDataInterface {

    /**
     * The five tab indicators are kept as fields so the tab change listener can clear all of them
     * and mark the new one.
     */
    TabIndicatorView view1, view2, view3, view4, view5;
    public TabHost mTabHost;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long firstTime = 0;
    /**
     * These four values go unchanged to addAllOrder in getDataSocket, and nothing in this class
     * modifies them.
     */
    private long currentBlockID = 1101;
    private final short pageLine = 25;
    private short sortIndex = 34;
    private byte sortForword = 0;

    /**
     * Rebuilt on every handled quote reply. getList hands out this same instance.
     */
    private List<TabZhiShuBean> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Paired with unregister in onDestroy, so onMessageEvent only receives events while this
        // activity exists.
        EventBus.getDefault().register(this);
        initView();
        // test only starts a thread and returns, so getDataSocket runs at once and does not wait
        // for the dictionary copy or the address probe.
        test();
        getDataSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("main","onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean typeBean) {
        String type = typeBean.getType();
        if (!StringUtils.isEmpty(type)){
            if ("setIndex".equals(type)){
                // Index 4 is the fifth tab added in initView, the one tagged "5".
                mTabHost.setCurrentTab(4);
            }
        }
        // Runs for every event whatever its type, so a sticky copy is not handed to subscribers
        // that register later.
        EventBus.getDefault().removeStickyEvent(typeBean);
    }

    public void initStatusBar() {
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色主题时，设置半透明的状态栏背景色
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        }

    }

    private void initView() {
        // TabActivity's layout must give its TabHost the id android.R.id.tabhost. setup has to run
        // before any addTab call.
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        //1
        Intent intent1 = new Intent(this, OneActivity.class);
        // The tags "1" to "5" are the exact strings the change listener switches on, so a renamed
        // tag also needs a matching case.
        TabHost.TabSpec iconSpec1 = mTabHost.newTabSpec("1").setContent(intent1);
        view1 = new TabIndicatorView(this);
        view1.setTabTitle("首页");
        view1.setTabIcon(R.drawable.one_nor, R.drawable.one_sel);
        iconSpec1.setIndicator(view1);
        mTabHost.addTab(iconSpec1);
        //2
        Intent intent2 = new Intent(this, TwoActivity.class);
        TabHost.TabSpec iconSpec2 = mTabHost.newTabSpec("2").setContent(intent2);
        view2 = new TabIndicatorView(this);
        view2.setTabTitle("自选");
        view2.setTabIcon(R.drawable.zixuan_nor, R.drawable.zixuan_sel);
        iconSpec2.setIndicator(view2);
        mTabHost.addTab(iconSpec2);
        //3
        Intent intent3 = new Intent();
        intent3.setClass(this, ThreeActivity.class);
        TabHost.TabSpec iconSpec3 = mTabHost.newTabSpec("3").setContent(intent3);
        view3 = new TabIndicatorView(this);
        view3.setTabTitle("股视");
        view3.setTabIcon(R.drawable.three_nor, R.drawable.three_sel);
        iconSpec3.setIndicator(view3);
        mTabHost.addTab(iconSpec3);
        //4
        Intent intent4 = new Intent(this, HangQingActivity.class);
        TabHost.TabSpec iconSpec4 = mTabHost.newTabSpec("4").setContent(intent4);
        view4 = new TabIndicatorView(this);
        view4.setTabTitle("行情");
        view4.setTabIcon(R.drawable.two_nor, R.drawable.two_sel);
        iconSpec4.setIndicator(view4);
        mTabHost.addTab(iconSpec4);
        //5
        Intent intent5 = new Intent(this, NewsActivity.class);
        TabHost.TabSpec iconSpec5 = mTabHost.newTabSpec("5").setContent(intent5);
        view5 = new TabIndicatorView(this);
        view5.setTabTitle("资讯");
        view5.setTabIcon(R.drawable.mine_nor, R.drawable.mine_sel);
        iconSpec5.setIndicator(view5);
        mTabHost.addTab(iconSpec5);
        // Tab "1" is current from the start, and the listener fires only on a change, so its
        // selected look is set here by hand.
        view1.setTabSelected(true);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // All five are cleared first, then one is marked. An unknown tag leaves none
                // marked.
                view1.setTabSelected(false);
                view2.setTabSelected(false);
                view3.setTabSelected(false);
                view4.setTabSelected(false);
                view5.setTabSelected(false);
                switch (tabId) {
                    case "1":
                        view1.setTabSelected(true);
                        break;
                    case "2":
                        view2.setTabSelected(true);
                        break;
                    case "3":
                        view3.setTabSelected(true);
                        break;
                    case "4":
                        view4.setTabSelected(true);
                        break;
                    case "5":
                        view5.setTabSelected(true);
                        break;
                }
            }
        });
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Example: with firstTime 0, a press at 10000 ms shows the toast, sets firstTime to 10000
        // and consumes the key. A press at 10500 ms is 500 ms later, not over 800, so it falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 800) {
                ToastUtil.showText(MainActivity2.this, "再按一次退出程序");
                firstTime = secondTime;
                return true;
            }
        }
        // Other keys, and a second back press within 800 ms, go to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    private void test() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on this worker thread before the probes, so the dictionary file is in
                    // place before any network call starts.
                    initDataBase();
                    // Falls back on a non-200 status or a probe that throws. The second backup is
                    // assigned without being probed.
                    int status = testWsdlConnection(AppInfo.ADD_Quote);
                    // AppInfo.ADD_Quote is a static field and is rewritten here from the worker
                    // thread.
                    if (status != 200) {
                        AppInfo.ADD_Quote = "http://quote-backup-a.example:8088/v2cnservice?";
                        status = testWsdlConnection(AppInfo.ADD_Quote);
                        if (status != 200) {
                            AppInfo.ADD_Quote = "http://quote-backup-b.example:8088/v2cnservice?";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initDataBase() {

        try {

            // The dictionary is copied only when this file is missing. Once it exists, later
            // launches keep it and skip the copy.
            File file = new File("/data/data/com.evtanix.app.redplate/qdic.db");
            boolean isExist = file.exists();
            if (!isExist) {
                try (InputStream io = getResources().openRawResource(R.raw.quotedic)) {
                // The whole raw resource is read in 8-byte chunks into memory, then written in one
                // call.
                byte[] buffer = new byte[8];
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                int len = 0;
                while ((len = io.read(buffer)) != -1) {
                    bao.write(buffer, 0, len);
                }
                byte[] data = bao.toByteArray();

                try (FileOutputStream fos = new FileOutputStream("/data/data/com.evtanix.app.redplate/qdic.db")) {
                fos.write(data);
                }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether the copy succeeded, failed or was skipped, and registers this activity as
        // the dictionary's listener.
        QuoteDic dic = new QuoteDic(this);
        dic.setLitener(this);
        dic.start();
    }

    @Override
    public void errorReport(String message) {

    }

    @Override
    public void OnAction(BaseControl control, int action, Object object) {

    }

    @Override
    public void dispatch(int orderID, final Object reply) {

        // The callback may arrive off the main thread, so handling moves to the UI thread. Only
        // orders 2500 and 3000 are handled, and for those reply must be an OptionPriceData.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (orderID == 2500 || orderID == 3000) {
                    // The cast throws ClassCastException if the reply for these orders is not an
                    // OptionPriceData.
                    OptionPriceData data = (OptionPriceData) reply;
                    filldataZhiShu(data, orderID);
                }
            }
        });

    }

    /**
     * synchronized, so two replies that both reach this method rebuild the list one after the
     * other.
     */
    private synchronized void filldataZhiShu(OptionPriceData data, int orderId) {
        // Cleared first, so after each reply the list holds only that reply's entries, in the
        // order of data.m_Price.
        tabs.clear();
        for (int i = 0; i < data.m_Price.length; i++) {
            TabZhiShuBean tabZhiShuBean = new TabZhiShuBean();
            tabZhiShuBean.setName(data.m_Price[i].m_codeInfo.m_sName);
            tabZhiShuBean.setCode(data.m_Price[i].m_codeInfo.m_sCode);
            // Price, change and change rate are integers that MathTools formats using the code's
            // m_bDecimal count.
            tabZhiShuBean.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal));
            tabZhiShuBean.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal));
            tabZhiShuBean.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal));
            tabZhiShuBean.setStkMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
            tabZhiShuBean.setStkType(data.m_Price[i].m_codeInfo.m_bType);
            // The sign of m_nDifference picks the background colour. Zero gets the same colour as
            // a negative change.
            if (data.m_Price[i].m_nDifference > 0) {
                tabZhiShuBean.setBackgroundColor(ColorExtension.HONGEE);
                tabZhiShuBean.setTextColor(ColorExtension.HONGEE);
            } else if (data.m_Price[i].m_nDifference < 0) {
                tabZhiShuBean.setBackgroundColor(ColorExtension.LAZHULV);
                tabZhiShuBean.setTextColor(ColorExtension.HONGEE);
            } else {
                tabZhiShuBean.setBackgroundColor(ColorExtension.LAZHULV);
                tabZhiShuBean.setTextColor(ColorExtension.HONGEE);
            }
            tabs.add(tabZhiShuBean);
        }
    }

    /**
     * Sets a 3 s connect timeout and a 3 s read timeout. Errors are printed and give -1, so the
     * caller moves on to the backup address.
     */
    private static int testWsdlConnection(String urlStr) {
        // The connection is disconnected in finally on both the success path and the error path.
        HttpURLConnection urlConn = null;
        try {

            URL url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(3000);
            urlConn.setReadTimeout(3000);
            // Any status is returned as is, including redirects and errors, but the caller accepts
            // only 200.
            int statusCode = urlConn.getResponseCode();
            return statusCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }

    public List<TabZhiShuBean> getList() {
        // Returns the live list, not a copy, so its contents change whenever filldataZhiShu runs.
        return tabs;
    }

    private void getDataSocket() {
        short[] dataItems = {0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        // Existing orders are cancelled first, so calling this again replaces the subscription
        // instead of adding to it.
        QuoteDataEng.getInstance().flashAllCancel();
        // this is passed as the receiver, so replies come back through dispatch. Of the order ids
        // sent here, dispatch handles only 3000 and ignores the rest.
        QuoteDataEng.getInstance().addAllOrder(currentBlockID, 0, pageLine, sortIndex, sortForword, dataItems, this, (short) 2000, (short) 3000, (short) 4000, (short) 5000, (short) 6000, (short) 1011, (short) 1010, (short) 1016);
    }
}
