/*
 * Shows a paged list of investment themes and keeps a live change figure on each theme's first
 * stock. onCreate sets up the list and pull-to-refresh handlers, then posts page 1. requestSuccess
 * replaces or appends rows, builds a code/exchange table from each theme's first stock and
 * subscribes it with the quote engine under order 9000. Quote replies reach dispatch, move to the
 * UI thread, and parse copies each returned change ratio onto the matching theme stock before
 * redrawing. curPage is shared by the refresh handlers and requestSuccess, and onDestroy cancels
 * order 9000 and reports how long the page was open.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.ThemeListAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.ThemeList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import dataStructure.OptionPriceData;
import dataStructure.StockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.TimeUtils2;
import test.liruimin.utils.utils.UIUtil;

import util.MathTools;

/**
 * 主题列表
 */
public class ThemeListActivity extends BaseActivity implements View.OnClickListener, QuoteDataInterface {

    private RecyclerView recyclerView;
    private ThemeListAdapter themeListAdapter;
    private List<ThemeList> themeLists=new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;
    OptionPriceData optionPriceData;
    /**
     * One row per theme, in list order: cell 0 holds the first stock's code and cell 1 its
     * exchange as a byte. A theme with no stocks leaves both cells of its row null.
     */
    private Object[][] stocks =null;
    /**
     * Set at the end of onCreate and read by insert to work out the stay time.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * 1-based page number sent with the next list request; load-more raises it and refresh resets
     * it to 1.
     */
    private int curPage=1;


    @Override
    public void requestSuccess(String xml, int requestCode) {
        super.requestSuccess(xml, requestCode);
        // Both indicators are finished on every reply, so whichever gesture started the request,
        // its spinner stops.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        BaseResult baseResult = json.parseObject(xml,BaseResult.class);
        // This list endpoint reports success as code 1.
        if (requestCode == 0 && baseResult.getCode() == 1) {
            // Page 1 replaces the rows; later pages append to them.
            if (curPage==1){
                themeLists.clear();
            }
            List<ThemeList> list = jsonArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), ThemeList.class);
            themeLists.addAll(list);
            themeListAdapter.notifyDataSetChanged();
            // The table is rebuilt over the whole list, so after two pages of 20 rows all 40 first
            // stocks are subscribed again, not just the new 20.
            stocks =new Object[themeLists.size()][2];
            for (int i=0;i<themeLists.size();i++){
                if (themeLists.get(i).getStock().size()>0){
                    stocks[i][0] = themeLists.get(i).getStock().get(0).getStockCode();
                    // The exchange arrives as a string, is parsed to an int and then narrowed to a
                    // byte for the quote request.
                    int a=Integer.valueOf(themeLists.get(i).getStock().get(0).getStock_exchange());
                    stocks[i][1] = (byte)a;
                }
            }
            if (stocks.length>0){
                getDataStock();
            }
        } else if (requestCode == 0 && curPage > 1) {
            curPage--;
        }
    }

    /**
     * 开始请求数据
     */
    private void getDataStock() {
        // All earlier subscriptions are cancelled first, so only the table just built stays
        // subscribed.
        QuoteDataEng.getInstance().flashAllCancel();
        //行情字段
        short[] nameidall = {0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        // 9000 is the order ID that dispatch filters on and onDestroy cancels.
        QuoteDataEng.getInstance().addOptionPrice(stocks,nameidall,ThemeListActivity.this,(short) 9000,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        setTitleText("主题投资",true);

        initView();
        getThemeList();
        startTime = TimeUtils2.getNowMills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this page's price order (9000) is dropped; the screen shown again may already have
        // subscribed its own quotes.
        QuoteDataEng.getInstance().cancelOrder((short) 9000, true);
        insert();
    }

    /**
     * 上传页面停留时长
     */
    private void insert(){
        endTime = TimeUtils2.getNowMills();
        // The cast applies before the division, so the millisecond gap becomes an int and then
        // truncates to whole seconds: 65,900 ms gives 65.
        int stayTime = (int)(endTime-startTime)/1000;
        JSONObject dataJson=new JSONObject();
        dataJson.put("page","主题投资");
        dataJson.put("stayTime",stayTime);
        requestController.insertJson(dataJson,"view", "https://trend.quotes.example/trend/hxtg-user/report/insert",this);
    }

    /**
     * 获取主题列表
     */
    private void getThemeList() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        // Twenty themes per page; with a fixed page size, curPage alone decides which slice comes
        // back.
        params.put("pageSize", "20");
        requestController.post(params, Url.wapGetZttzList, 0);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerSpace(1));
        themeListAdapter = new ThemeListAdapter(this, R.layout.item_theme2, themeLists,
                UIUtil.getScreenSize(this)[0]);
        recyclerView.setAdapter(themeListAdapter);
        themeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ThemeListActivity.this, ThemeDetailsActivity.class);
                // The detail screen receives only the theme id and loads the rest itself.
                intent.putExtra("id", themeLists.get(position).getId());
                startActivity(intent);
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getThemeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage=1;
                getThemeList();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 数据回传
     *
     * @param orderID
     * @param reply
     */
    @Override
    public void dispatch(int orderID, Object reply) {
        // 只处理期权行情回调
        if (orderID == 9000) {
            // The reply is kept in a field and read later on the UI thread. If a newer reply lands
            // before parse runs, parse reads the newer one.
            optionPriceData = ((OptionPriceData) reply);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    parse();
                }
            });
        }
    }

    /**
     * Turns each quote into a Product, then writes its change ratio onto every theme whose first
     * stock has the same code. The Product's other fields are filled but not used beyond this
     * method.
     */
    private void parse() {
        if (optionPriceData!=null){
            for (int i = 0; i < optionPriceData.m_Price.length; i++) {
                Product product = new Product();
                StockInfo stockInfo = optionPriceData.m_Price[i];
                // A null entry is skipped, and the remaining prices and the redraw below still run.
                if (stockInfo == null) continue;
                // Each raw long is formatted with the instrument's decimal count and then parsed
                // back to a float below.
                String m_nCur = MathTools.longToString(stockInfo.m_nCur, stockInfo.m_codeInfo.m_bDecimal);
                String m_nDifferRange = MathTools.longToString(stockInfo.m_nDifferRange, stockInfo.m_codeInfo.m_bDecimal);
                String m_nPreCls = MathTools.longToString(stockInfo.m_nPreCls, stockInfo.m_codeInfo.m_bDecimal);
                String m_nOpen = MathTools.longToString(stockInfo.m_nOpen, stockInfo.m_codeInfo.m_bDecimal);
                //获取代码
                product.setProduct_code(stockInfo.m_codeInfo.m_sCode);
                //获取证券简称
                product.setProduct_name(stockInfo.m_codeInfo.m_sName);
                //获取最新价
                product.setPrice(Float.parseFloat(m_nCur));
                //获取涨跌幅百分比
                product.setMinus_scale(Float.parseFloat(m_nDifferRange));

                product.setClose_price(Float.parseFloat(m_nPreCls));
                product.setOpen_price(Float.parseFloat(m_nOpen));
                product.setStkMarketID(stockInfo.m_codeInfo.m_bMarket);
                product.setStkType(stockInfo.m_codeInfo.m_bType);
                // This is a linear scan of all themes for each quote, so several themes that share
                // a first stock all receive the same value.
                for (int j = 0; j < themeLists.size() ; j++) {
                    if (themeLists.get(j).getStock().size()>0){
                        if (stockInfo.m_codeInfo.m_sCode.equals(themeLists.get(j).getStock().get(0).getStockCode())){
                            themeLists.get(j).getStock().get(0).setMinus_scale(product.getMinus_scale());
                        }
                    }
                }
            }
        }
        // The redraw also runs when no quote reply has been stored yet.
        themeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorReport(String str) {

    }

    @Override
    public void initParam(Bundle parms) {

    }

}
