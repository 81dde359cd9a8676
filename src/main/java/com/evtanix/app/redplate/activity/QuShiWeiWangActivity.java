/*
 * Hosts two fragment pages under a tab strip titled 趋势为王 and reports how long the user stayed on
 * the screen once it is destroyed. onCreate reads type, heying_id and content from the intent,
 * builds the pages in initView, and then stamps startTime. onDestroy computes the stay in whole
 * seconds and posts it as JSON through requestController.insertJson. initView fills titles and
 * fragments in the same order, so index i of each list describes one page. It sets the ViewPager
 * adapter before initMagicIndicator6 binds the tab strip to that pager.
 */
package com.evtanix.app.redplate.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.utils.ScaleTransitionPagerTitleView;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.HexinBiaodiFragment;
import com.evtanix.app.redplate.fragment.HeyingNewsFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import test.liruimin.utils.adapter.MyViewPageAdapter2;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.TimeUtils2;
import test.liruimin.utils.utils.UIUtil;

/**
 * desc   : 趋势为王
 * <p>
 */
public class QuShiWeiWangActivity extends BaseActivity {
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MagicIndicator tabLayout;
    private ViewPager viewpager;
    private MyViewPageAdapter2 adapter;
    /**
     * Intent extras captured in onCreate and handed to the two fragments; id comes from the
     * heying_id extra.
     */
    String type, id, content;
    /**
     * Millisecond stamps around the visit: startTime is taken at the end of onCreate, and endTime
     * in insert.
     */
    private long startTime = 0;
    private long endTime = 0;

    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the width of the strip instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which initView has already filled before this
                // adapter is set.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false switches pages without the swipe animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the selected title's content, 2 dp tall, and drawn
                // in the theme color.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.bg_theme));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding keeps the strip's selection in step with pager swipes, and it relies on the
        // pager adapter already set in initView.
        ViewPagerHelper.bind(tabLayout, viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_shi_wei_wang);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("heying_id");
        content = getIntent().getStringExtra("content");
        initView();
        // Taken after the views and fragments are built, so set-up time is not counted in the
        // stay.
        startTime = TimeUtils2.getNowMills();

    }

    @Override
    public void initParam(Bundle params) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        // Fragment order must match the titles added below: page 0 is 趋势擒牛 and page 1 is 决策内参.
        fragments.add(HexinBiaodiFragment.newInstance(content, ""));
        fragments.add(HeyingNewsFragment.newInstance(type, id));
        titles.add("趋势擒牛");
        titles.add("决策内参");
        // The toolbar title field belongs to BaseActivity and is bound and set here rather than
        // through setTitleText.
        super.tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        super.tv_toolbar_title.setText("趋势为王");
        tabLayout = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new MyViewPageAdapter2(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(adapter);
        initMagicIndicator6();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the report is sent while the activity is being torn down.
        insert();
    }

    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // Integer division drops the remainder, so a stay of 65900 ms is reported as 65 seconds.
        int timeInterval = (int) (endTime - startTime) / 1000;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", "趋势为王");
        jsonObject.put("stayTime", timeInterval);
        String url = "https://trend.example/trend/hxtg-user/report/insert";
        // Sent with the tag "view" to a fixed endpoint, with this activity passed as the last
        // argument.
        requestController.insertJson(jsonObject, "view", url, QuShiWeiWangActivity.this);
    }
}
