/*
 * Lets the user pick a product from a spinner and turns a typed fund amount into whole-lot share
 * counts for that product's holdings. onCreate posts a list request (what 1), and its names fill
 * the spinner. Pressing OK posts a holdings request (what 2) for the selected product. Each reply
 * holding gets a weight out of its market value, and then calculate() splits the amount by those
 * weights and sets each holding's lot count and cost. The stockList field is the adapter's own
 * list, so every change is followed by notifyDataSetChanged.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.NumberUtils;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ChiCAdapter2;
import com.evtanix.app.redplate.bean.GoodStockList;
import com.evtanix.app.redplate.model.BaseResult2;
import com.evtanix.app.redplate.model.ChiCang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class CalculatorActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_num;
    private Spinner spinner;
    private TextView tv_ok;
    private LinearLayout ll_result;
    private RecyclerView recyclerView;
    /**
     * Products from the what 1 reply; strings holds their names in the same order, so a spinner
     * position is also an index into this list.
     */
    private List<GoodStockList.Result> list = new ArrayList<>();
    ArrayList<String> strings = new ArrayList<>();
    private ChiCAdapter2 adapter;
    /**
     * Backing list handed to ChiCAdapter2; it is only cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<ChiCang.Hold> stockList = new ArrayList<>();
    ArrayAdapter<String> spnnerAdapter;
    /**
     * Last spinner selection, read by onClick; stays 0 until the user picks an item.
     */
    private int position = 0;

    @Override
    public void initParam(Bundle parm) {

    }

    @Override
    public void requestSuccess(String result, int what) {
        super.requestSuccess(result, what);
        // Parsed up front for both cases; only case 2 reads it, and case 1 parses the same text
        // again as GoodStockList.
        BaseResult2 baseResult = json.parseObject(result, BaseResult2.class);
        switch (what) {
            case 1:
                // This local shadows the stockList field; case 1 never touches the holdings.
                GoodStockList stockList = json.parseObject(result, GoodStockList.class);
                // Only code "0000" replaces the spinner entries; any other code leaves the
                // previous names showing.
                if (stockList.getCode().equals("0000")) {
                    list.clear();
                    list.addAll(stockList.getResult());
                    strings.clear();
                    for (int i = 0; i < list.size(); i++) {
                        strings.add(list.get(i).getProduct_name());
                    }
                    spnnerAdapter.notifyDataSetChanged();
                }
                break;

            case 2:
                if (baseResult.getCode().equals("0000")) {
                    ChiCang chiCang = json.parseObject(baseResult.getResult().toString(), ChiCang.class);
                    List<ChiCang.Hold> list = chiCang.getHold();
                    List<ChiCang.Fund> list2 = chiCang.getFund();
                    this.stockList.clear();
                    this.stockList.addAll(list);
                    for (int i = 0; i < this.stockList.size(); i++) {
                        ChiCang.Hold hold = this.stockList.get(i);
                        // Every holding is divided by the first fund's asset balance. Example:
                        // market value 25000 over balance 100000 gives 25, which is stored as the
                        // text weight cw.
                        ChiCang.Fund fund = list2.get(0);
                        Double d = Double.valueOf(hold.getMarket_value());
                        String percent = "" + NumberUtils.stringNoE10ForVol(d / Double.valueOf(fund.getAsset_balance()) * 100);
                        hold.setCw("" + percent);
                    }

                    // Runs right after the weights are set, using whatever amount is typed at that
                    // moment.
                    calculate();
                }
                break;
        }
    }

    @Override
    public void initView() {
        ed_num = (EditText) findViewById(R.id.ed_num);
        spinner = (Spinner) findViewById(R.id.spinner);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_gray_b)));
        adapter = new ChiCAdapter2(this, R.layout.item_chi_c2, stockList);
        recyclerView.setAdapter(adapter);
        spnnerAdapter = new ArrayAdapter<String>(CalculatorActivity.this, android.R.layout.simple_spinner_item, strings);
        spnnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(spnnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Switching product drops results from the previous product until OK fetches new
                // holdings.
                stockList.clear();
                adapter.notifyDataSetChanged();
                CalculatorActivity.this.position = position;
            }
        });
        ll_result = (LinearLayout) findViewById(R.id.ll_result);
    }

    private void calculate() {
       /*
       Step1：计算目标持仓资金，输入资金（万）*个股仓位；
Step2：计算目标手数，目标持仓资金/（实时价*100）；
（计算结果向下取整，如0.6取0）；
Step3：计算持仓资金，目标手数*当前价*100。
（若有个股不足一手，清空列表并提示低于最低金额）。
        * */
        String string = ed_num.getText().toString();
        // Empty input clears the holdings and hides the result panel before returning.
        if (StringUtils.isEmpty(string)) {
            toast("请输入资金金额");
            stockList.clear();
            adapter.notifyDataSetChanged();
            ll_result.setVisibility(View.GONE);
            return;
        }
        // Only the first holding's last price is checked; zero or below returns here and leaves
        // the list and panel unchanged.
        if (stockList.size() > 0) {
            ChiCang.Hold hold = stockList.get(0);
            Double d = Double.valueOf(hold.getLast_price());
            Double d2 = Double.valueOf(0);
            if (d <= d2) {
                toast("请在盘中计算");
                return;
            }
        }


        // Input is in units of 10,000 and must parse as a whole number, e.g. 10 becomes 100000.
        int num = Integer.valueOf(string) * 10000;

        boolean flag = true;
        for (int i = 0; i < stockList.size(); i++) {
            ChiCang.Hold hold = stockList.get(i);
            // Example: amount 100000 with cw 25 gives 25000; at last price 12 one lot costs 1200,
            // so shou is 20 (20.83 truncated) and the stored cost is 24000.
            Double number = num * Double.valueOf(hold.getCw()) / 100;
            int shou = (int) (number / (Double.valueOf(hold.getLast_price()) * 100));
            // A zero weight gives number 0 and shou 0, so the holding takes the else branch and
            // records 0 lots instead of failing.
            if (shou < 1 && number != 0) {
                flag = false;
            } else {
                hold.setNum(shou);
                hold.setStock_account("" + shou * 100 * Double.valueOf(hold.getLast_price()));
            }
        }
        // A single holding below one lot empties the whole list, so the panel below is hidden.
        if (flag == false) {
            stockList.clear();
            toast("低于最低金额");
        }

        adapter.notifyDataSetChanged();
        if (stockList.size() > 0) {
            ll_result.setVisibility(View.VISIBLE);
        } else {
            ll_result.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        setTitleText("持仓计算器", true);
        initView();
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        // Fixed filter: up to 20 products of type 2 that are not disabled; the reply comes back as
        // what 1.
        map.put("disable", 0);
        map.put("count", 20);
        map.put("product_type", 2);
        String s = GsonUtil.GsonString(map);
        requestController.postJson(s, Url.list, 1);
    }

    /**
     * Sends the selected product's advisor and product ids, both parsed as ints, with the saved
     * session; the reply is handled as what 2.
     */
    private void getMyQuestions(String advisorId, String productId) {

        Map<String, Object> map = new HashMap<>();
        map.put("advisor_id", Integer.valueOf(advisorId));
        map.put("product_id", Integer.valueOf(productId));
        map.put("sessionId", SPUtils.getInstance().getString("session"));
        String body = GsonUtil.GsonString(map);
        requestController.postJson(body, Url.zuijin, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Before the product list arrives, list is empty and the click does nothing.
                if (position < list.size()) {
                    getMyQuestions(list.get(position).getAdvisor_id(), list.get(position).getProduct_id());
                }
                break;
        }
    }
}
