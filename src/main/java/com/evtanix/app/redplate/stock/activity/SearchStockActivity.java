/*
 * A stock search screen: each edit of the search field is broadcast as a sticky EventBus message,
 * "refresh" with the current text or "clear" when the field is empty, while four tabbed pages sit
 * in a ViewPager under a MagicIndicator tab strip. onCreate inflates the layout, registers with
 * EventBus and calls initView, which builds the titles, pages and adapter before wiring the
 * indicator to the pager. The back and clear buttons go through onClick, which first asks
 * AntiShake.check whether to ignore the tap. The activity also receives each EventBusMsgBean
 * itself and removes it from the sticky store.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.fragment.NewsFragment;
import com.evtanix.app.redplate.stock.fragment.SearchStockListFragment;
import com.evtanix.app.redplate.widget.AntiShake;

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
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.EventBusMsgBean;

public class SearchStockActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Its text drives the sticky messages posted by the watcher set up in initView.
     */
    private EditText et_search;

    /**
     * Shown only while the search field holds text, and hidden again once it is empty.
     */
    private ImageView iv_search_clear;
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    private MyViewPageAdapter viewPageAdapter;
    /**
     * Index-aligned with fragmentList: title i labels page i, and the tab count is read from this
     * list.
     */
    private ArrayList<String> titleData = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initParam(Bundle params) {

    }

    private ImageView iv_back;

    /**
     * Wires the views, builds the pages and the tab strip, and attaches the text watcher last.
     */
    public void initView() {
        et_search = findViewById(R.id.et_search);
        iv_search_clear = findViewById(R.id.iv_search_clear);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_search_clear.setOnClickListener(this);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);

        // Four labels in display order; their count and order must match the pages added below.
        titleData.add("股票");
        titleData.add("资讯");
        titleData.add("用户");
        titleData.add("选股");

        // Only the first page is a search result list; the other three are NewsFragment instances
        // built with empty arguments.
        fragmentList = new ArrayList<>();
        fragmentList.add(SearchStockListFragment.newInstance(""));
        fragmentList.add(NewsFragment.newInstance("", ""));
        fragmentList.add(NewsFragment.newInstance("", ""));
        fragmentList.add(NewsFragment.newInstance("", ""));

        viewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleData, fragmentList);
        viewpager.setAdapter(viewPageAdapter);

        // Runs after setAdapter because the indicator is bound to the pager, which must already
        // have its pages.
        initMagicIndicator();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text posts "refresh" with the whole current text, so typing "6" and
                // then "0" posts "6" and then "60". Posting sticky keeps the latest message for
                // subscribers that register later.
                if (s.toString().length() > 0) {
                    EventBus.getDefault().postSticky(new EventBusMsgBean("refresh", s.toString()));
                    iv_search_clear.setVisibility(View.VISIBLE);
                } else if (s == null || s.toString().length() == 0) {
                    EventBus.getDefault().postSticky(new EventBusMsgBean("clear", ""));
                    iv_search_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode fits all four titles across the strip's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleData == null ? 0 : titleData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleData.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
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
                // MODE_WRAP_CONTENT makes the underline as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.bg_theme));
                linePagerIndicator.setLineHeight(6);
                return linePagerIndicator;
            }


        });
        magic_indicator.setNavigator(commonNavigator);
        // Keeps the tab strip and the pager in step, both when swiping and when a title is tapped.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stock);
        // Registered here and unregistered in onDestroy, so messages are received for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        setToolbarVisibility();
        initView();
    }

    /**
     * Runs on the main thread for every EventBusMsgBean posted while registered, including the
     * ones this activity posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean event) {
        if ("refresh".equals(event.getType())) {
            event.getIntValue();
        }
        // Drops the event from the sticky store, so later registrations are not replayed this
        // exact message.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // When the check returns true the tap is only logged and the switch is skipped.
        if (AntiShake.check(1000, v.getId())) {
            Log.e("test", "您点击太快了");
        } else {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_search_clear:
                    // Emptying the text fires onTextChanged, which posts "clear" and hides this
                    // button.
                    et_search.setText("");
                    break;
            }
        }
    }

}
