/*
 * Shows one product's details as three swipeable tabs with a tab strip above them, plus a header
 * button that opens the calculator. onCreate reads the product, advisor and name from the
 * launching Intent, then initView builds the tab list, pager adapter and indicator from those
 * values. The indicator is bound to the pager, so swipes and tab taps keep each other in step.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.CalculatorActivity;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.pageadapter.GoodStockPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.view.MyViewPager;

public class GoodStockDetailsActivity extends BaseActivity {

    private MagicIndicator tabLayout;
    /**
     * initView appends to this list rather than replacing it, so initView must run only once per
     * activity or the tabs repeat.
     */
    private ArrayList<PagerData> titleList = new ArrayList<>();
    public MyViewPager viewpager;
    private String product_id;
    private String advisor_id;
    private String product_name;
    @Override
    public void initView() {
        tabLayout =  findViewById(R.id.magic_indicator);
        viewpager =  findViewById(R.id.viewpager);

        // All three tabs carry the same advisor, product and name, and the adapter tells them
        // apart by position, not by these values.
        titleList.add(new PagerData("组合持仓", advisor_id,product_id,product_name));
        titleList.add(new PagerData("调仓记录", advisor_id,product_id,product_name));
        titleList.add(new PagerData("持仓详情", advisor_id,product_id,product_name));

        GoodStockPagerAdapter adapter = new GoodStockPagerAdapter(getSupportFragmentManager(), titleList);
        viewpager.setAdapter(adapter);

        initMagicIndicator6();
    }
    private void initMagicIndicator6() {
        tabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's full width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero tabs, but the field is set at declaration, so the
                // count is normally the three entries.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleList.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(16.f);//设置字体大小
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));//未选中字体颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bg_theme));//选中字体颜色

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured separately for each title view, so a tap jumps the
                        // pager to the matching page.
                        viewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.bg_theme));//选中指示器颜色
                indicator.setLineHeight(6.f);//指示器高度
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline and title colors follow swipes.
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Page 0 is selected after binding so that the indicator starts on the first tab.
        viewpager.setCurrentItem(0);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_stock_details);
        setTitleText(getIntent().getStringExtra("title"),true);
        // These extras are read before initView is called below because initView copies them into
        // the tab data, and running it earlier would give every tab null values.
        product_id = getIntent().getStringExtra("product_id");
        advisor_id = getIntent().getStringExtra("advisor_id");
        product_name = getIntent().getStringExtra("product_name");

        setRightImage(R.drawable.icon_jsq);

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Only the right header image's id is handled here, and clicks from any other id
                // do nothing.
                startActivity(new Intent(this,CalculatorActivity.class));//计算器
                break;

        }

    }
}
