/*
 * Shows the stocks of one pool passed in the launching intent and keeps their prices live.
 * onCreate reads the pool, then query posts a request for its first page of up to 10 stocks.
 * requestSuccess turns the reply into the row list and a code/exchange table, and getDataStock
 * subscribes to quotes for that table under order ID 9000. Each quote reply reaches dispatch, is
 * handed to the UI thread, and parse copies price and change into the rows whose code matches. A
 * tapped row is posted as a sticky EventBus event before the detail screen opens.
 */
package com.evtanix.app.redplate.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ChiZiStockAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ChiZi;
import com.evtanix.app.redplate.stock.bean.ChiZiList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.widget.AntiShake;

import dataStructure.OptionPriceData;
import dataStructure.StockInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecycleViewDivider;

import util.MathTools;

public class GuPiaoChiActivity extends BaseActivity implements QuoteDataInterface {

    RecyclerView recyclerView;

    /**
     * The adapter is built on this same list object, so it is cleared and refilled but never
     * replaced.
     */
    List<ChiZiList.Stocks> list = new ArrayList<>();

    OptionPriceData optionPriceData;

    ChiZiStockAdapter adapter;

    /**
     * One row per stock: [0] holds the code and [1] the exchange as a byte. It stays null until
     * the first list reply, which is why onRestart checks it.
     */
    Object[][] stocks = null;

    /**
     * Locale.US keeps the decimal separator a dot, which Double.valueOf in parse needs to read the
     * formatted text back.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    ChiZi chiZi;

    TextView tv_content;

    @Override
    public void requestSuccess(String result, int tag) {
        super.requestSuccess(result, tag);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        // Tag 1 is the pool-detail request sent by query.
        if (tag == 1) {
            // The list is emptied before the code check, so a failed reply leaves zero rows and a
            // zero-length stocks table, and no quote request is made.
            list.clear();
            if (1 == baseResult.getCode() && null != baseResult.getData()) {
                ChiZiList chiZiList = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), ChiZiList.class);
                list.addAll(chiZiList.getStocks());
            }

            // Two stocks give a 2x2 table, one [code, exchange] row each, in the list's order.
            stocks = new Object[list.size()][2];
            for (int i = 0; i < list.size(); i++) {
                stocks[i][0] = list.get(i).getCode();
                stocks[i][1] = (byte) list.get(i).getStock_exchange();
            }

            if (stocks.length > 0) {
                getDataStock();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Subscribes again when the screen is shown again, but only once a non-empty stocks table
        // exists.
        if (this.stocks != null && this.stocks.length > 0) getDataStock();
    }

    private void getDataStock() {
        // flashAllCancel runs before subscribing, as onRestart may call this again for the same
        // table.
        QuoteDataEng.getInstance().flashAllCancel();
        short defaultFields[] = {(short) 0, (short) 4, (short) 5, (short) 6,
                (short) 7, (short) 8, (short) 9, (short) 10, (short) 13,
                (short) 40, (short) 41, (short) 37, (short) 33, (short) 34,
                (short) 35, (short) 38, (short) 41,
                (short) 11, (short) 1015};


        // Order ID 9000 is the value dispatch checks; replies under any other ID are ignored.
        QuoteDataEng.getInstance().addOptionPrice(stocks, defaultFields,
                GuPiaoChiActivity.this, (short) 9000, false);
    }

    @Override
    public void initView() {
        tv_content = ((TextView) findViewById(R.id.tv_content));
        // chiZi must already be set, so onCreate reads the intent extra before calling initView.
        tv_content.setText(chiZi.getIntroduce());

        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));
        adapter = new ChiZiStockAdapter(this, R.layout.item_chi_zi_stock, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake.check returns true for the view id, the click is only logged and
                // no screen opens.
                if (AntiShake.check(view.getId())) {
                    Log.e("test", "您点击太快了");
                } else {
                    jumpStock(position);
                }
            }
        });
    }

    private void jumpStock(int position) {
        Product product = new Product();
        product.setProduct_code(list.get(position).getCode());
        product.setProduct_name(list.get(position).getName());
        // The exchange code is narrowed to a byte, as in the stocks table, and type 0 is set for
        // every row.
        product.setStkMarketID((byte) list.get(position).getStock_exchange());
        product.setStkType((byte) 0); //股票
        ArrayList<Product> objects = new ArrayList<>();
        objects.add(product);
        // Posted sticky so a subscriber registered later still receives it; the list holds one
        // product, at index 0, which is the value of the position extra.
        EventBus.getDefault().postSticky(objects);
        Intent intent = new Intent(GuPiaoChiActivity.this, StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ArrayList<Product> stocks) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_piao_chi);
        EventBus.getDefault().register(this);

        // The data extra must hold a ChiZi; setTitleText, initView and query all dereference it.
        chiZi = ((ChiZi) getIntent().getSerializableExtra("data"));
        setTitleText(chiZi.getName(), true);
        initView();
        query();
    }

    private void query() {
        Map<String, String> map = new HashMap<>();
        map.put("pool_id", chiZi.getId() + "");
        map.put("curPage", 1 + "");
        // Only page 1 with up to 10 stocks is requested; tag 1 routes the reply to the list branch
        // of requestSuccess.
        map.put("pageSize", 10 + "");
        requestController.post(map, Url.getStockPoolDetail, 1);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void errorReport(String error) {

    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void dispatch(int orderID, Object reply) {
        if (orderID == 9000) {
            optionPriceData = (OptionPriceData) reply;
            // parse touches the list and the adapter, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    parse();
                }
            });
        }
    }

    private void parse() {
        if (optionPriceData != null) {
            // Rows are matched by code, so quote entries may arrive in any order; a code listed
            // twice gets both rows updated.
            for (int i = 0; i < optionPriceData.m_Price.length; i++) {
                Product product = new Product();
                StockInfo stockInfo = optionPriceData.m_Price[i];
                // A null entry is skipped and the entries after it are still read.
                if (stockInfo == null) continue;
                String sCur = MathTools.longToString(stockInfo.m_nCur, stockInfo.m_codeInfo.m_bDecimal);
                String sDifferRange = MathTools.longToString(stockInfo.m_nDifferRange, stockInfo.m_codeInfo.m_bDecimal);
                String sPreCls = MathTools.longToString(stockInfo.m_nPreCls, stockInfo.m_codeInfo.m_bDecimal);
                String sOpen = MathTools.longToString(stockInfo.m_nOpen, stockInfo.m_codeInfo.m_bDecimal);

                product.setProduct_code(stockInfo.m_codeInfo.m_sCode);
                product.setProduct_name(stockInfo.m_codeInfo.m_sName);
                product.setPrice(Float.parseFloat(sCur)); //当前价格
                product.setMinus_scale(Float.parseFloat(sDifferRange)); //当前涨幅
                product.setClose_price(Float.parseFloat(sPreCls)); //昨收
                product.setOpen_price(Float.parseFloat(sOpen)); //开收
                product.setStkMarketID(stockInfo.m_codeInfo.m_bMarket);
                product.setStkType(stockInfo.m_codeInfo.m_bType);
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getCode().equals(stockInfo.m_codeInfo.m_sCode)) {
                        String last_price = df.format(product.getLast_price());
                        list.get(j).setOpening_price(Double.valueOf(last_price));
                        // The change is multiplied by 100 and formatted to two decimals, e.g.
                        // 0.0123 becomes 1.23.
                        String s = df.format(product.getMinus_scale() * 100);
                        list.get(j).setMinusScale(s);
                    }
                }
            }
        }
        // Runs even when no reply has been stored, so the rows are redrawn in either case.
        adapter.notifyDataSetChanged();

    }

}
