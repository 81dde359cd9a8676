/*
 * Fetches one stock's realtime money-flow record and shows it as buy and sell amounts, net flows,
 * percentage shares and a pie chart. onCreateView runs initView, initChart1 and getData once per
 * fragment instance. The response comes back through requestSuccess with id 0, is parsed into
 * zijin, and setData reads the first record to fill the text views and rebuild the chart. Amounts
 * are split into four size tiers on each side, and the buy and sell tiers are kept in the same
 * order from text views to pie slices to colors.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ZiJinBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.base.BaseFragment;

public class StockZiJinFragment extends BaseFragment {
    /**
     * Inflated once and reused on later onCreateView calls, so views, chart setup and the request
     * are not repeated when the fragment's view is recreated.
     */
    private View view;
    private String code;

    /**
     * Holds the parsed response records; setData reads only index 0.
     */
    private List<ZiJinBean> zijin = new ArrayList<>();

    /**
     * The stock code travels in the arguments bundle because onCreateView reads it with
     * getArguments().getString("code"), which has no bundle to read from if the fragment is built
     * without this factory.
     */
    public static StockZiJinFragment newInstance(String code) {
        StockZiJinFragment fragment = new StockZiJinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Id 0 matches the request sent by getData; any other id is ignored.
     */
    @Override
    public void requestSuccess(String result, int gId) {
        BaseResult bean = JSONObject.parseObject(result, BaseResult.class);
        switch (gId) {
            case 0:
                // The list is emptied before the status check, so a non-200 reply leaves it empty
                // but keeps whatever text and chart the previous setData drew.
                zijin.clear();
                if (bean.getCode() == 200) {
                    // The data field must be a JSON array for this cast; it is re-serialized so
                    // fastjson can bind each element to ZiJinBean.
                    List<ZiJinBean> list = JSONArray.parseArray(((JSONArray) bean.getData()).toJSONString(), ZiJinBean.class);//转换集合泛型
                    zijin.addAll(list);
                    if (zijin != null && zijin.size() > 0) {
                        setData();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup and chart call below depends on this single inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zijijn, container, false);
            code = getArguments().getString("code");
            initView(view);
            // Must come after initView, which assigns chart1.
            initChart1();
            getData();
        }
        return view;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // Request id 0 routes the reply to case 0 of requestSuccess.
        requestController.get(params, "https://trend.broker.example/trend/hxtg-stock/stock/getRealtimeMoneyFlow", 0);
    }

    private TextView tv_buyElgAmount, tv_sellElgAmount, tv_buyLgAmount, tv_sellLgAmount,
            tv_buyMdAmount, tv_sellMdAmount, tv_buySmAmount, tv_sellSmAmount;

    private TextView tv_cda, tv_dd, tv_zd, tv_xd;

    private TextView tv_r_c, tv_r_d, tv_r_z, tv_r_x;
    private TextView tv_c_c, tv_c_d, tv_c_z, tv_c_x;

    private void initView(View view) {

        tv_r_c = view.findViewById(R.id.tv_r_c);
        tv_r_d = view.findViewById(R.id.tv_r_d);
        tv_r_z = view.findViewById(R.id.tv_r_z);
        tv_r_x = view.findViewById(R.id.tv_r_x);

        chart1 = view.findViewById(R.id.chart1);
        tv_c_c = view.findViewById(R.id.tv_c_c);
        tv_c_d = view.findViewById(R.id.tv_c_d);
        tv_c_z = view.findViewById(R.id.tv_c_z);
        tv_c_x = view.findViewById(R.id.tv_c_x);

        tv_buyElgAmount = view.findViewById(R.id.tv_buyElgAmount);
        tv_sellElgAmount = view.findViewById(R.id.tv_sellElgAmount);
        tv_cda = view.findViewById(R.id.tv_cda);
        tv_buyLgAmount = view.findViewById(R.id.tv_buyLgAmount);
        tv_sellLgAmount = view.findViewById(R.id.tv_sellLgAmount);
        tv_dd = view.findViewById(R.id.tv_dd);
        tv_buyMdAmount = view.findViewById(R.id.tv_buyMdAmount);
        tv_sellMdAmount = view.findViewById(R.id.tv_sellMdAmount);
        tv_zd = view.findViewById(R.id.tv_zd);
        tv_buySmAmount = view.findViewById(R.id.tv_buySmAmount);
        tv_sellSmAmount = view.findViewById(R.id.tv_sellSmAmount);
        tv_xd = view.findViewById(R.id.tv_xd);
    }

    /**
     * Assumes zijin is non-empty and all text views and chart1 are assigned, which requestSuccess
     * and onCreateView guarantee.
     */
    private void setData() {
        ZiJinBean item = zijin.get(0);

        //买入卖出
        tv_buyElgAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuyElgAmount())));
        tv_buyLgAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuyLgAmount())));
        tv_buyMdAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuyMdAmount())));
        tv_buySmAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuySmAmount())));

        tv_sellElgAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getSellElgAmount())));
        tv_sellLgAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getSellLgAmount())));
        tv_sellMdAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getSellMdAmount())));
        tv_sellSmAmount.setText("" + NumberUtils.stringNoE10ForVol(Double.valueOf(item.getSellSmAmount())));

        // Net flow per tier is buy minus sell, e.g. buy 1200 and sell 800 give 400, which setColor
        // then marks as positive.
        double chaCd = NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuyElgAmount()) - Double.valueOf(item.getSellElgAmount()));
        double jingD = NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuyLgAmount()) - Double.valueOf(item.getSellLgAmount()));
        double zhongZ = NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuyMdAmount()) - Double.valueOf(item.getSellMdAmount()));
        double jingX = NumberUtils.stringNoE10ForVol(Double.valueOf(item.getBuySmAmount()) - Double.valueOf(item.getSellSmAmount()));

        tv_cda.setText("" + chaCd);  //超大
        tv_dd.setText("" + jingD);  //大
        tv_zd.setText("" + zhongZ);  //中
        tv_xd.setText("" + jingX); //小

        // setColor can call getResources(), which needs the fragment attached, so a reply that
        // arrives after detach stops here after the plain amounts are already set.
        if (!isAdded()) return;
        setColor(tv_cda, chaCd);
        setColor(tv_dd, jingD);
        setColor(tv_zd, zhongZ);
        setColor(tv_xd, jingX);

        //占比
        double zong1 = Double.valueOf(item.getBuyElgAmount()) + Double.valueOf(item.getBuyLgAmount()) + Double.valueOf(item.getBuyMdAmount()) + Double.valueOf(item.getBuySmAmount());
        // zong1 above sums the four buy amounts and this sums the four sell amounts; each is the
        // denominator for its own side's shares.
        double zong2 = Double.valueOf(item.getSellElgAmount()) + Double.valueOf(item.getSellLgAmount()) + Double.valueOf(item.getSellMdAmount()) + Double.valueOf(item.getSellSmAmount());

        //买（超大 大 中 小）
        double zhanbi1 = Double.isNaN((Double.valueOf(item.getBuyElgAmount()) / zong1) * 100) ? 0 : (Double.valueOf(item.getBuyElgAmount()) / zong1) * 100;
        // Each buy share is its amount over zong1 times 100, e.g. buys of 300, 100, 50, 50 give
        // zong1 = 500 and shares 60, 20, 10, 10. When every buy is zero the division is 0/0, which
        // gives NaN, so the share becomes 0.
        double zhanbi2 = Double.isNaN((Double.valueOf(item.getBuyLgAmount()) / zong1) * 100) ? 0 : (Double.valueOf(item.getBuyLgAmount()) / zong1) * 100;
        double zhanbi3 = Double.isNaN((Double.valueOf(item.getBuyMdAmount()) / zong1) * 100) ? 0 : (Double.valueOf(item.getBuyMdAmount()) / zong1) * 100;
        double zhanbi4 = Double.isNaN((Double.valueOf(item.getBuySmAmount()) / zong1) * 100) ? 0 : (Double.valueOf(item.getBuySmAmount()) / zong1) * 100;

        // NumberUtils.stringNoE10ForVol returns a double here, and that value is what both the
        // text and the pie slices use.
        zhanbi1 = NumberUtils.stringNoE10ForVol(zhanbi1);
        zhanbi2 = NumberUtils.stringNoE10ForVol(zhanbi2);
        zhanbi3 = NumberUtils.stringNoE10ForVol(zhanbi3);
        zhanbi4 = NumberUtils.stringNoE10ForVol(zhanbi4);

        tv_r_c.setText(zhanbi1 + "%");  //超大
        tv_r_d.setText(zhanbi2 + "%");  //大
        tv_r_z.setText(zhanbi3 + "%");  //中
        tv_r_x.setText(zhanbi4 + "%"); //小

        //卖（超大 大 中 小）
        double zhanbi5 = Double.isNaN((Double.valueOf(item.getSellElgAmount()) / zong2) * 100) ? 0 : (Double.valueOf(item.getSellElgAmount()) / zong2) * 100;
        // Same calculation on the sell side, against zong2.
        double zhanbi6 = Double.isNaN((Double.valueOf(item.getSellLgAmount()) / zong2) * 100) ? 0 : (Double.valueOf(item.getSellLgAmount()) / zong2) * 100;
        double zhanbi7 = Double.isNaN((Double.valueOf(item.getSellMdAmount()) / zong2) * 100) ? 0 : (Double.valueOf(item.getSellMdAmount()) / zong2) * 100;
        double zhanbi8 = Double.isNaN((Double.valueOf(item.getSellSmAmount()) / zong2) * 100) ? 0 : (Double.valueOf(item.getSellSmAmount()) / zong2) * 100;

        zhanbi5 = NumberUtils.stringNoE10ForVol(zhanbi5);
        zhanbi6 = NumberUtils.stringNoE10ForVol(zhanbi6);
        zhanbi7 = NumberUtils.stringNoE10ForVol(zhanbi7);
        zhanbi8 = NumberUtils.stringNoE10ForVol(zhanbi8);

        tv_c_c.setText(zhanbi5 + "%");  //超大
        tv_c_d.setText(zhanbi6 + "%");  //大
        tv_c_z.setText(zhanbi7 + "%");  //中
        tv_c_x.setText(zhanbi8 + "%"); //小

        //设置饼图
        entries.clear();
        // Slices go in a fixed order: four buy tiers, then four sell tiers, to line up with the
        // colors list. When both sides have flow, each group sums to about 100, so buy and sell
        // each fill about half the pie.
        entries.add(new PieEntry((float) zhanbi1, ""));
        entries.add(new PieEntry((float) zhanbi2, ""));
        entries.add(new PieEntry((float) zhanbi3, ""));
        entries.add(new PieEntry((float) zhanbi4, ""));

        entries.add(new PieEntry((float) zhanbi5, ""));
        entries.add(new PieEntry((float) zhanbi6, ""));
        entries.add(new PieEntry((float) zhanbi7, ""));
        entries.add(new PieEntry((float) zhanbi8, ""));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        //设置饼块之间的距离
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0.6f);
        // The color lookup below also needs an attached fragment.
        if (!isAdded()) return;

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.lr_cd));
        colors.add(getResources().getColor(R.color.lr_d));
        colors.add(getResources().getColor(R.color.lr_z));
        colors.add(getResources().getColor(R.color.lr_x));
        colors.add(getResources().getColor(R.color.lc_cd));
        colors.add(getResources().getColor(R.color.lc_d));
        colors.add(getResources().getColor(R.color.lc_z));
        colors.add(getResources().getColor(R.color.lc_x));
        // Color at index i paints entry i, so lr_* colors go to buy slices and lc_* colors to sell
        // slices.
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        // The hole shows a fixed label and getBigJInflows exactly as the bean returns it, without
        // the number processing used above.
        chart1.setCenterText(("主力净流入\n") + item.getBigJInflows());
        chart1.setData(data);
        // Clears any slice selected by a tap before the redraw, so a highlight does not carry over
        // to the new data.
        chart1.highlightValues(null);
        chart1.invalidate();
    }

    private PieChart chart1;
    /**
     * Shared with setData, which clears it before refilling so repeated replies do not stack
     * slices.
     */
    ArrayList<PieEntry> entries = new ArrayList<>();

    /**
     * Sets up chart1 only and adds no data; setData supplies it later.
     */
    private void initChart1() {
        chart1.setUsePercentValues(true);
        chart1.getDescription().setEnabled(false);
        chart1.setExtraOffsets(0f, 0f, 0f, 0f);

        chart1.setDragDecelerationFrictionCoef(0.95f);

        chart1.setDrawHoleEnabled(true);
        chart1.setHoleColor(Color.WHITE);

        chart1.setDrawCenterText(true);

        chart1.setDrawEntryLabels(false);
        // The later call wins, so percent mode ends up off and slices are sized by the raw share
        // values.
        chart1.setUsePercentValues(false);
        chart1.setTransparentCircleColor(Color.WHITE);
        chart1.setTransparentCircleAlpha(110);

        chart1.setEntryLabelColor(getResources().getColor(R.color.text_black));
        chart1.setEntryLabelTextSize(14f);
        chart1.setHoleRadius(70f);
        chart1.setTransparentCircleRadius(70f);
        // -90 degrees is the same angle as 270.
        chart1.setRotationAngle(-90f);
        chart1.setRotationEnabled(true);
        chart1.setHighlightPerTapEnabled(true);
        chart1.animateY(1400, Easing.EaseInOutQuad);
        Legend l = chart1.getLegend();
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextColor(getResources().getColor(R.color.text_black));
        l.setTextSize(12f);
        l.setEnabled(false);

        chart1.setEntryLabelColor(Color.WHITE);
        chart1.setEntryLabelTextSize(12f);
    }

    /**
     * Colors a net-flow label by sign: one fixed color above zero, another below zero, and the
     * black resource at exactly zero.
     */
    private void setColor(TextView tv, double a) {
        if (a > 0) {
            tv.setTextColor(Color.parseColor("#de3031"));
        } else if (a < 0) {
            tv.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
