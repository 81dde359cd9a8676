/*
 * Shows one advisor's portfolio: the advisor's profile, the week, month and three-month returns,
 * the largest drawdown, and a line chart of the portfolio against a second benchmark series. Two
 * requests start in onCreate, one for the profile and one for the trend history. The trend
 * response fills the return figures and builds the portfolio points, and only then asks for the
 * benchmark series with a page size that matches the point count. requestSuccess tells the three
 * responses apart by their flag. The shared fields arrbu (x-axis dates), entries (portfolio
 * points) and index (selected range) link setLine, setLine2, the axis formatter and the marker.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.TeacherBean;
import com.evtanix.app.redplate.model.TrendBean;
import com.evtanix.app.redplate.model.TrendBean2;
import com.evtanix.app.redplate.stock.view.LineChartMarkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RichTextUtil;

/**
 * Screen state is filled in stages: the profile first, then the trend history in data, then the
 * benchmark series in data2. Range switching waits until both lists are present.
 */
public class GoodStockTeacherActivity extends BaseActivity {
    private LineChart chart;
    private ImageView iv_image;
    private TextView tv_see,tv_name,tv_code,tv_week,tv_month,tv_three,tv_hc,tv_num,tv_desc,tv_desc2;
    /**
     * Trend rows in date order, oldest first; the return, drawdown and range logic all count back
     * from the last row.
     */
    private List<TrendBean> data;
    private List<TrendBean2> data2;
    /**
     * Date labels, one for each x index of the portfolio line; both the x-axis formatter and the
     * marker read them.
     */
    List<String> arrbu = new ArrayList();
    /**
     * Portfolio points, rebuilt on each setLine call and drawn later by setLine2.
     */
    List<Entry> entries = new ArrayList<>();
    /**
     * Selected range in rows: 5, 20 or 60. Any other value, such as the starting 999, picks the
     * full-history branch in setLine.
     */
    int index = 999;
    String title,advisor_id,product_id,desc,num;
    RadioGroup rg;
    XAxis xAxis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView, because initView splits desc and shows num at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_stock_teacher);
        title = getIntent().getStringExtra("title");
        advisor_id = getIntent().getStringExtra("advisor_id");
        product_id = getIntent().getStringExtra("product_id");
        desc = getIntent().getStringExtra("desc");
        num = getIntent().getStringExtra("num");
        setTitleText(title,true);
        initView();
        // The two requests run side by side, but the chart only draws after the tab response and
        // the getLine2 call it triggers.
        getTeacher();
        getTab();
    }
    private void getTeacher() {
        Map map = new HashMap();
        map.put("advisor_id",advisor_id);
        map.put("product_id",product_id);
        String jsonString = GsonUtil.GsonString(map);
        requestController.postJson(jsonString, Url.teacher, 0);
    }
    private void getTab() {
        Map map = new HashMap();
        map.put("advisor_id",advisor_id);
        map.put("product_id",product_id);
        // count is sent as 9999 so the reply holds the history that setLine and setData slice
        // from.
        map.put("count",9999);
        String jsonString = GsonUtil.GsonString(map);
        requestController.postJson(jsonString, Url.tab, 1);
    }

    /**
     * count is the number of benchmark rows to request, taken from the portfolio point count so
     * the two lines cover similar x ranges. The other three fields are fixed values sent
     * unchanged.
     */
    private void getLine2(int count) {
        Map map = new HashMap();
        map.put("stock_code","000300");
        map.put("page_size",count);
        map.put("exchange_type",1);
        String jsonString = GsonUtil.GsonString(map);
        requestController.postJson(jsonString, Url.getLine2, 2);
    }
    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        // Every response is parsed into the same envelope. Each branch acts only when the code is
        // "0000" and casts the result to a JSON array before mapping its rows.
        BaseResult2 baseResult = JSONObject.parseObject(result,BaseResult2.class);
        if (flag == 0) {
            if (baseResult.getCode().equals("0000")) {
                // Only the first profile row is shown, so this branch expects at least one row in
                // the array.
                List<TeacherBean> data = JSONArray.parseArray(((JSONArray) baseResult.getResult()).toJSONString(), TeacherBean.class);
                tv_name.setText(data.get(0).getName());
                tv_code.setText("执业编号："+data.get(0).getId_no());
                GlideUtil.setCircleImage(GoodStockTeacherActivity.this,data.get(0).getAvatar(),iv_image,Constants.placeholder_rec);
            }
        } else if (flag == 1) {
            if (baseResult.getCode().equals("0000")) {
                data = JSONArray.parseArray(((JSONArray) baseResult.getResult()).toJSONString(), TrendBean.class);
                // setData must come before setLine. setLine ends by requesting the benchmark, and
                // the chart is drawn only when that reply arrives.
                setData();
                setLine();
            }
        } else if (flag == 2) {
            if (baseResult.getCode().equals("0000")) {
                // The benchmark list is kept so that later range changes can redraw without
                // fetching it again.
                data2 = JSONArray.parseArray(((JSONArray) baseResult.getResult()).toJSONString(), TrendBean2.class);
                setLine2();
            }
        }
    }
    /**
     * Rebuilds the portfolio points for the selected range as ratios to a base, so the line starts
     * near 1. For index 5 the base is the last_assets of the fifth-from-last row. Example: a base
     * of 100 and window assets of 102 and 104 give y values 1.02 and 1.04.
     */
    private void setLine() {
        chart.clear();
        arrbu.clear();
        entries.clear();
        // Seeds a point at (0, 1) before the window points are added. The full-history branch
        // clears it again.
        entries.add(new Entry(0, 1));
        List<Float> lastAssets = new ArrayList<>();
        List<Float> assets = new ArrayList<>();
        List<String> initDate = new ArrayList<>();
        for (int i = 0;i<data.size();i++) {
            TrendBean data0 = data.get(i);
            lastAssets.add(Float.valueOf(data0.getLast_assets()));
            assets.add(Float.valueOf(data0.getAssets()));
            initDate.add(data0.getInit_date());
        }
        // Nothing is drawn for an empty history, and no benchmark request is sent.
        if (lastAssets.size() <= 0) return;
        // A range applies only when the history is strictly longer than it; otherwise the
        // full-history branch runs.
        if (index == 5 && lastAssets.size() > 5) {
            float lastAsset = lastAssets.get(lastAssets.size() - 5);
            List<Float> asset = assets.subList(assets.size() - 5, assets.size());
            for (int i =0;i<asset.size();i++) {
                float va = asset.get(i) / lastAsset;
                entries.add(new Entry(i, va));
            }
            // The window holds 5 points and 5 dates. The size > 5 check keeps size - 5 above 0.
            arrbu.addAll(initDate.subList(assets.size() - 5, assets.size()));
        } else if (index == 20 && lastAssets.size() > 20) {
            float lastAsset = lastAssets.get(lastAssets.size() - 20);
            List<Float> asset = assets.subList(assets.size() - 20, assets.size());
            for (int i =0;i<asset.size();i++) {
                float va = asset.get(i) / lastAsset;
                entries.add(new Entry(i, va));
            }
            arrbu.addAll(initDate.subList(assets.size() - 20, assets.size()));
        } else if (index == 60 && lastAssets.size() > 60) {
            float lastAsset = lastAssets.get(lastAssets.size() - 60);
            List<Float> asset = assets.subList(assets.size() - 60, assets.size());
            for (int i =0;i<asset.size();i++) {
                float va = asset.get(i) / lastAsset;
                entries.add(new Entry(i, va));
            }
            arrbu.addAll(initDate.subList(assets.size() - 60, assets.size()));
        } else {
            // Full history uses the first row's last_assets as the base, so the first point is
            // that row's assets over its own last_assets.
            float lastAsset = lastAssets.get(0);
            entries.clear();
            for (int i =0;i<assets.size();i++) {
                float va = assets.get(i) / lastAsset;
                entries.add(new Entry(i, va));
            }
            arrbu.addAll(initDate);
        }
        // In the ranged branches entries holds the seed point plus the window, so a 5-row window
        // requests 5 benchmark rows. The full-history branch requests one fewer than the number of
        // rows.
        getLine2(entries.size()-1);
    }

    /**
     * Builds the benchmark points as the cur value over the first row's open value, then draws
     * both series together. Example: open 4000 and cur 4040 give 1.01.
     */
    private void setLine2() {
        List<Entry> entries1 = new ArrayList<>();
        entries1.add(new Entry(0, 1));
        // Expects a non-empty data2; the first row's open is the base for every point.
        float open = data2.get(0).getOpen();
        for (int i = 0;i<data2.size();i++) {
            float cur = data2.get(i).getCur();
            float v = cur/open;
            entries1.add(new Entry(i,v));
        }
        // The portfolio series uses the shared entries list filled by setLine.
        LineDataSet thyroidLine = new LineDataSet(entries, "组合");
        thyroidLine.setColor(getResources().getColor(R.color.red));
        thyroidLine.setLineWidth(1.5f);
        thyroidLine.setDrawCircles(false);
        thyroidLine.setHighlightEnabled(true);
        thyroidLine.setCircleColor(Color.parseColor("#7d7d7d"));

        LineDataSet thyroidLine1 = new LineDataSet(entries1, "沪深");
        thyroidLine1.setColor(getResources().getColor(R.color.bg_blue));
        thyroidLine1.setLineWidth(1.5f);
        thyroidLine1.setDrawCircles(false);
        thyroidLine1.setCircleColor(Color.parseColor("#7d7d7d"));
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(thyroidLine);
        iLineDataSets.add(thyroidLine1);
        LineData lineData = new LineData(iLineDataSets);
        // Point values are hidden; the marker view shows the values on highlight instead.
        lineData.setDrawValues(false);
        chart.setData(lineData);
        chart.invalidate();
        // The formatter maps each x index to its date in arrbu. It is set again on each redraw and
        // reads the field, so it always uses the latest labels.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return arrbu.get((int) value);
            }
        });
    }
    /**
     * Works out the three period returns and the largest drawdown from the trend rows and writes
     * them to the four text views. An empty history leaves the views unchanged.
     */
    private void setData() {
        int size = data.size();
        if (size <= 0) return;
        double week = 0;
        double month = 0;
        double three = 0;
        // Each return is end assets / base * 100 - 100, e.g. 110 over a base of 100 gives 10%.
        // Ranges longer than the history fall back to the first row as their base. Below 5 rows,
        // the week figure also uses the first row's last_assets.
        if (size < 5) {
            TrendBean endData = data.get(size-1);
            TrendBean startData = data.get(0);
            //week
            week = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData.getLast_assets()) * 100) - 100;
            //month
            month = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData.getLast_assets()) * 100) - 100;
            //three
            three = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData.getLast_assets()) * 100) - 100;
        } else if (size < 20) {
            TrendBean endData = data.get(size-1);
            TrendBean startData = data.get(size-5);
            TrendBean startData1 = data.get(0);
            //week
            week = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData.getLast_assets()) * 100) - 100;
            //month
            month = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData1.getLast_assets()) * 100) - 100;
            //three
            three = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData1.getLast_assets()) * 100) - 100;
        } else if (size < 60) {
            // From 20 to 59 rows, the week and month figures use rows 5 and 20 from the end, and
            // the three-month figure uses the first row.
            TrendBean endData = data.get(size-1);
            TrendBean startData = data.get(size-5);
            TrendBean startData1 = data.get(size-20);
            TrendBean startData2 = data.get(0);
            //week
            week = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData.getLast_assets()) * 100) - 100;
            //month
            month = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData1.getLast_assets()) * 100) - 100;
            //three
            three = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData2.getLast_assets()) * 100) - 100;
        } else if (size < 60) {
            week = 0;
            month = 0;
            three = 0;
        } else {
            // From 60 rows up, each figure uses its own row counted back from the last row: 5, 20
            // and 60.
            TrendBean endData = data.get(size-1);
            TrendBean startData = data.get(size-5);
            TrendBean startData1 = data.get(size-20);
            TrendBean startData2 = data.get(size-60);
            //week
            week = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData.getLast_assets()) * 100) - 100;
            //month
            month = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData1.getLast_assets()) * 100) - 100;
            //three
            three = (Double.valueOf(endData.getAssets()) / Double.valueOf(startData2.getLast_assets()) * 100) - 100;
        }
        tv_week.setText(NumberUtils.stringNoE10ForVol(week)+"%");
        tv_month.setText(NumberUtils.stringNoE10ForVol(month)+"%");
        tv_three.setText(NumberUtils.stringNoE10ForVol(three)+"%");
        // Colours follow the sign: red for a gain, green for a loss, the default black at exactly
        // zero.
        setColor(tv_week,week);
        setColor(tv_month,month);
        setColor(tv_three,three);
        //回撤
        //从最后一天往前数 i 天内的最小资产
        double[] arr = new double[data.size()];
        // For each i, finds the lowest assets value among the last i rows; arr[0] is just the last
        // row's value. This work grows with the square of the row count.
        for (int i = 0;i<size;i++) {
            float minF = Float.valueOf(data.get(size - 1).getAssets());
            for (int j = 0;j<i;j++) {
                float assets = Float.valueOf(data.get(size - 1 - j).getAssets());
                if (assets < minF) minF = assets;
            }
            arr[i] = minF;
        }
        //1 - arr/arr1
        double[] arr1 = new double[data.size()];
        // arr[size-1-i] is the minimum over rows i+1 through size-1, so arr1[i] is the drop from
        // row i to that later low. Example: 100 falling to a later low of 80 gives 0.2.
        for (int i = 0;i<size-1;i++) {
            double k = Float.valueOf(data.get(i).getAssets());
            arr1[i] = 1-arr[size-1-i]/k;
        }
        // arr1[size-1] is never written and stays 0, so the maximum is never below 0. A single-row
        // history shows 0%.
        double max = arr1[0];//先默认一最大
        for (int i = 0 ;i < arr1.length;i++) {
            if (arr1[i] > max)
                max = arr1[i];
        }
        // The largest fractional drop is shown as a percentage. Example: 0.2 becomes 20%.
        tv_hc.setText(NumberUtils.stringNoE10ForVol(max*100)+"%");
    }

    /**
     * The parameter names are reused for any of the four return views, not only the week view.
     */
    private void setColor(TextView tv_week, double week) {
        if (week > 0) {
            tv_week.setTextColor(Color.parseColor("#de3031"));
        } else if (week < 0) {
            tv_week.setTextColor(Color.parseColor("#30ae0e"));
        } else {
            tv_week.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public void initView() {
        rg = findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Range changes are ignored until both the trend and benchmark lists have arrived.
                // setLine reruns with the new index and fetches a matching benchmark page.
                if (data == null || data2 == null) return;
                switch (i) {
                    case R.id.rb_one:
                        index = 5;
                        break;
                    case R.id.rb_two:
                        index = 20;
                        break;
                    case R.id.rb_three:
                        index = 60;
                        break;
                    case R.id.rb_four:
                        index = 999;
                        break;
                }
                setLine();
            }
        });
        iv_image = findViewById(R.id.iv_image);
        tv_name = findViewById(R.id.tv_name);
        tv_code = findViewById(R.id.tv_code);
        tv_see = findViewById(R.id.tv_see);
        // The activity itself handles the click; onClick routes it by view id.
        tv_see.setOnClickListener(this);
        tv_num = findViewById(R.id.tv_num);
        tv_num.setText(num);
        tv_desc = findViewById(R.id.tv_desc);
        tv_desc2 = findViewById(R.id.tv_desc2);
        // desc is used only when it splits into exactly three parts on "/". The second and third
        // parts fill the two description views, and the first is not shown.
        String[] split = desc.split("/");
        if (split.length == 3) {
            tv_desc.setText(split[1]);
            tv_desc2.setText(split[2]);
            setTextColor(tv_desc,"产品说明："+split[1]);
            setTextColor(tv_desc2,"投资策略："+split[2]);
        }
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        tv_three = findViewById(R.id.tv_three);
        tv_hc = findViewById(R.id.tv_hc);
        chart = findViewById(R.id.chart);
        // This text shows until setLine2 sets the chart data.
        chart.setNoDataText(getResources().getString(R.string.chart_loading_text));
        //获取右边的轴线
        YAxis rightAxis = chart.getAxisRight();
        //设置图表右边的y轴禁用
        rightAxis.setEnabled(false);
        rightAxis.setDrawZeroLine(false);//是否绘制0所在的网格线
        //获取左边的轴线
        YAxis leftAxis = chart.getAxisLeft();
        //设置虚线
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // Both axes start at 0, so the x index lines up with index 0 of arrbu.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawTopBottomGridLine(false);
        leftAxis.setStartAtZero(false);
        xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11f);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps labels on whole indices, which the formatter casts to an int to
        // look up arrbu.
        xAxis.setGranularity(1.0f);
        xAxis.setAvoidFirstLastClipping(true);//设置x轴两边计算时两边是否贴近末端 true，则两边距离末端有一点距离
        xAxis.setLabelCount(3, true);//x轴显示的个数
        Legend legend = chart.getLegend();
        //图例不显示形状
        legend.setForm(Legend.LegendForm.NONE);
        //设置显示的文字为白色
        legend.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);//设置表的描述
        chart.setScaleEnabled(false);//是否允许缩放
        chart.setHighlightPerDragEnabled(true);
        // The marker labels the highlighted point with the date at the same x index, as the axis
        // formatter does.
        LineChartMarkView mv = new LineChartMarkView(this, new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return arrbu.get((int) value);
            }
        });
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Colours the "产品说明：" and "投资策略：" prefixes red inside content. The click map is empty, so no
     * span gets a click handler.
     */
    private void setTextColor(final TextView textView, String content) {
        List<String> instrList = new ArrayList<>();
        instrList.add("产品说明：");
        instrList.add("投资策略：");
        HashMap<String, View.OnClickListener> clickMap = new HashMap<String, View.OnClickListener>();
        CharSequence allContentZhHan;
        allContentZhHan = RichTextUtil.getColorString(content, instrList, getResources().getColor(R.color.red), clickMap);
        // LinkMovementMethod is set so that any clickable spans made by RichTextUtil can receive
        // touches.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(allContentZhHan);
    }
    @Override
    public void initParam(Bundle bundle) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see:
                // Opens the detail screen with the same identifiers. title is sent both as the
                // title and as the product name.
                Intent intent = new Intent(this, GoodStockDetailsActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("advisor_id",advisor_id);
                intent.putExtra("product_id",product_id);
                intent.putExtra("product_name",title);
                startActivity(intent);
                break;
        }
    }
}
