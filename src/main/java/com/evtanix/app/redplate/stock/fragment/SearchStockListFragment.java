/*
 * Shows stock search results and a recent-stock history, and lets the user add results to or
 * remove them from a saved list kept on a server. A "refresh" EventBus message hides the history
 * and calls setData, which marks any earlier GetSearchDataTask as stale and starts a new one. The
 * task queries a local SQLite table with LIKE patterns, merges the matches in a fixed priority,
 * and on the UI thread fills data and stockRecoder in matching order. Saved-list state lives in
 * sortList, loaded by request code 0 and reloaded after each add (1) or delete (2). Clicking a
 * result or a history entry posts a sticky one-item Product list and opens StockDetailsActivity;
 * result clicks also record the stock in a history kept in preferences.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.adapter.HistoryStockListAdapter;
import com.evtanix.app.redplate.adapter.SearchStockListAdapter;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.MyStockList;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.Stock;
import com.evtanix.app.redplate.widget.AntiShake;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchStockListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchStockListFragment extends BaseFragment {
    /**
     * Key under which newInstance stores its argument and onCreate reads it back into content.
     */
    private static final String ARG_PARAM1 = "content";

    private String content;
    /**
     * Inflated once and then reused by onCreateView, so view setup, the EventBus registration and
     * the first requests happen once per fragment instance.
     */
    private View view;
    private RecyclerView recyclerView;
    private SearchStockListAdapter adapter;
    private HistoryStockListAdapter adapterHistory;
    /**
     * The user's saved stocks as returned by request 0; a row counts as saved when its code equals
     * the code of any entry here.
     */
    private List<MyStockList> sortList = new ArrayList<>();
    /**
     * One-element list handed to the details screen as a sticky event; it is cleared and rebuilt
     * on every click.
     */
    private ArrayList<Product> list = new ArrayList<>();
    /**
     * Backing list of the history adapter, rebuilt by initHistoryList with the most recent stock
     * first.
     */
    private Vector<Stock> historyStocks = new Vector<>();
    private RecyclerView recyclerViewHistory;
    private String mSqlStr = "";
    private int mIndex = 0;
    /**
     * Stocks shown as result rows, in the same order as data, because both are built with the same
     * type and market filter; click handlers index it with the adapter position.
     */
    private Vector<Stock> stockRecoder = new Vector<>();
    private LinearLayout ll_history;

    private ArrayList<Vector> mStockListRecoder = new ArrayList<>();

    /**
     * Tasks started by setData; the next setData call flags them stale so their results are
     * dropped, then empties this list.
     */
    private Vector<GetSearchDataTask> mGetSearchDataTaskVector = new Vector<>();
    /**
     * Rows of the results adapter: each map holds "code", "market" (market ID as a string), "name"
     * and the Boolean "zixuan", which is true when the code is in sortList.
     */
    ArrayList<HashMap<String, Object>> data = new ArrayList<>();

    private class GetSearchDataTask extends AsyncTask<String, Integer, String[][]> {

        /**
         * Front holds prefix matches, middle holds matches found only inside a field, behind holds
         * suffix matches, special holds the code-pattern query; stockSearchData is the merged
         * result, with no two entries sharing both code and market ID.
         */
        private Vector<Stock> stockFrontSearchData = new Vector<Stock>();
        private Vector<Stock> stockMiddleSearchData = new Vector<Stock>();
        private Vector<Stock> stockBehindSearchData = new Vector<Stock>();
        private Vector<Stock> stockSpecialSearchData = new Vector<Stock>();
        private Vector<Stock> stockSearchData = new Vector<Stock>();
        private SQLiteDatabase aDataBase;
        /**
         * Set to true on the UI thread by setData when a newer search begins; onPostExecute then
         * returns without touching the rows.
         */
        private boolean           mNoInvalidate = false;
        protected void onPreExecute() {

            // Each search builds a new task, so the handle is null here and the database file
            // under the app's data directory is opened; doInBackground closes it when its queries
            // are done.
            if(aDataBase==null || !aDataBase.isOpen()){
                String root_path = "/data/data/com.evtanix.app.redplate";
                String filePath = root_path+"/qdic.db";
                aDataBase = SQLiteDatabase.openOrCreateDatabase(filePath,null);
            }

            // The ordering methods only append to stockSearchData, so every bucket must start
            // empty.
            stockFrontSearchData.removeAllElements();
            stockMiddleSearchData.removeAllElements();
            stockBehindSearchData.removeAllElements();
            stockSpecialSearchData.removeAllElements();
            stockSearchData.removeAllElements();
            mNoInvalidate = false;

        }

        //后台查询，执行在非UI线程，不能进行UI操作
        protected String[][] doInBackground(String... fCode) {


            String aStr;
            int aStkLength;


            mSqlStr = "select * from (";
            mIndex = 0;
            aStr = fCode[0];
            aStkLength = aStr.length();

            // 用户输入作为查询参数传入
            String prefix = aStr + "%";
            String contains = "%" + aStr + "%";
            // Example: input "600" gives prefix "600%", contains "%600%" and suffix "%600"; a '_'
            // that setData put in place of '*' matches any single character.
            String suffix = "%" + aStr;

            long start = System.currentTimeMillis();
            // Rows whose code, pinyin or name starts with the input, ordered by code and capped at
            // 400.
            String  sql = "SELECT * FROM dicTab WHERE stockCode like ? OR StockPY like ? OR stockName like ? order by stockCode limit 0,400";
            Cursor cursor = aDataBase.rawQuery(sql, new String[]{prefix, prefix, prefix});
            AddSeachStocksData("",cursor, stockFrontSearchData);
            cursor.close();
            long end = System.currentTimeMillis();
            // AND binds tighter than OR, so each column is tested as "contains the input but
            // neither starts nor ends with it"; a row can still also match the prefix query
            // through another column, and isAddInList removes such repeats during the merge.
            sql = "SELECT * FROM dicTab WHERE stockCode like ? and stockCode not like ? and stockCode not like ?"
                    +" OR StockPY like ? and StockPY not like ? and StockPY not like ?"
                    +" OR stockName like ? and stockName not like ? and stockName not like ?"
                    +" order by stockCode limit 0,400";

            cursor = aDataBase.rawQuery(sql, new String[]{contains, prefix, suffix,
                    contains, prefix, suffix,
                    contains, prefix, suffix});
            AddSeachStocksData("", cursor, stockMiddleSearchData);
            cursor.close();
            end = System.currentTimeMillis();
            // Rows whose code, pinyin or name ends with the input, again capped at 400.
            sql = "SELECT * FROM dicTab WHERE stockCode like ? OR StockPY like ? OR stockName like ? order by stockCode limit 0,400";
            cursor = aDataBase.rawQuery(sql, new String[]{suffix, suffix, suffix});
            AddSeachStocksData("",cursor, stockBehindSearchData);
            cursor.close();
            end = System.currentTimeMillis();
            // For a four-character input starting with "3" or "1", every code of the fixed pattern
            // is also fetched, since '_' matches one character; for example "3001" pulls all
            // six-character codes beginning "300". The "601" query has no row cap.
            if (aStkLength == 4) {
                if (aStr.startsWith("3")) {
                    sql = "SELECT * FROM dicTab WHERE stockCode like '300___' order by stockCode limit 0,400";
                    cursor = aDataBase.rawQuery(sql, null);
                    AddSeachStocksData("", cursor, stockSpecialSearchData);
                    cursor.close();
                } else if (aStr.startsWith("1")) {
                    sql = "SELECT * FROM dicTab WHERE stockCode like '601___' order by stockCode";
                    cursor = aDataBase.rawQuery(sql, null);
                    AddSeachStocksData("", cursor, stockSpecialSearchData);
                    cursor.close();
                }
                end = System.currentTimeMillis();
            }
            end = System.currentTimeMillis();
            // All cursors are already closed; from here on the work uses only the in-memory
            // buckets.
            aDataBase.close();
            // Examples: "60" and "600519" use OrderByListData1, "3001" uses OrderByListData3,
            // "6005" uses OrderByListData2; an empty input or one longer than six characters
            // orders nothing, so stockSearchData stays empty and the rows are cleared.
            switch (aStkLength) {
                case 1:
                case 2:
                case 3:
                    OrderByListData1();
                    break;
                case 4:
                    if (aStr.startsWith("3") || aStr.startsWith("1")) {
                        OrderByListData3();
                    } else {
                        OrderByListData2();
                    }
                    break;
                case 5:
                    OrderByListData1();
                    break;
                case 6:
                    OrderByListData1();
                    break;

                default:
                    break;


            }
            // The result travels in stockSearchData rather than in the return value.
            return null;
        }

        //更新完成后的通知方法 运行在 UI 线程，可以进行UI操作来通知任务结果
        protected void onPostExecute(String[][] result) {
            // A stale task stops here, so an older search finishing late never overwrites the rows
            // of a newer one.
            if(mNoInvalidate){
                return;
            }
            int  size ;
            String[][] mListview_SearchArray;

            size = stockSearchData.size();
            // Columns per row: code, name, market ID as a decimal string (the byte is widened to
            // int), and stock type.
            mListview_SearchArray = new String[size][4];
            Vector<Stock> children = new Vector<>();
            for (int i =0; i<size;i++){
                mListview_SearchArray[i][0] = stockSearchData.elementAt(i).getStockCode();
                mListview_SearchArray[i][1] = stockSearchData.elementAt(i).getStockName();
                mListview_SearchArray[i][2] = (int)stockSearchData.elementAt(i).getMarketID()+"";
                mListview_SearchArray[i][3] = stockSearchData.elementAt(i).getStockType()+"";
                // Keeps only type 2 or 3 outside markets 6, 24 and 64, the same test getData uses
                // to skip rows, so children index i and data index i refer to the same stock.
                if ((mListview_SearchArray[i][3].equals("2")||mListview_SearchArray[i][3].equals("3"))&&(!mListview_SearchArray[i][2].equals("6")&&!mListview_SearchArray[i][2].equals("24")&&!mListview_SearchArray[i][2].equals("64") ))
                {
                    children.add(stockSearchData.get(i));
                }
            }

            getData(mListview_SearchArray);
            stockRecoder.removeAllElements();
            // Replaced after getData so that clicks on the new rows resolve to the matching Stock.
            stockRecoder = (Vector<Stock>) children.clone();
        }

        //检查某只股票是否在股票集合中
        private boolean isAddInList(Stock aAddStk,Vector<Stock> aList)
        {
            Stock aStk;
            int aCount = aList.size();
            if (aCount<=0) return false;

            // Linear scan; a match needs both the same code and the same market ID, so one code
            // listed in two markets counts as two stocks.
            for (int i=0;i<aCount;i++)
            {
                aStk = aList.get(i);
                if (aStk.getStockCode().equals(aAddStk.getStockCode()))
                    if (aStk.getMarketID()==aAddStk.getMarketID())
                        return true;

            }
            return false;
        }

        //排序规则
        private void OrderByListData1()
        {
            // Code-range buckets from the suffix matches come first, with market 1 codes
            // 600000-609999 ahead of the market 2 ranges, then the shared ordering follows.
            AddData(stockBehindSearchData,1,2,600000,609999);
            AddData(stockBehindSearchData,2,2,1,9999);
            AddData(stockBehindSearchData,2,2,2000,4999);

            OrderByListDataBase();
        }

        private void OrderByListData2()
        {
            // Same as OrderByListData1 except that the market 2 ranges come before the market 1
            // block 600000-609999.
            AddData(stockBehindSearchData,2,2,1,9999);
            AddData(stockBehindSearchData,2,2,2000,4999);
            AddData(stockBehindSearchData, 1, 2, 600000, 609999);

            OrderByListDataBase();
        }

        private void OrderByListData3()
        {
            // The code-pattern results become the head of the list, then OrderByListData2 appends
            // the rest, skipping any stock already present.
            stockSearchData = (Vector<Stock>) stockSpecialSearchData.clone();
            OrderByListData2();
        }


        private void OrderByListDataBase()
        {
            Stock aStk;
            // Remaining ranges are taken from the suffix matches first; then the suffix entries
            // still left are added by class in this order: type 1, market 7, market 6, market 24,
            // type 3, type 4. An entry fitting none of these rules is left out of the result.
            AddData(stockBehindSearchData,2,2,300000,309999);
            AddData(stockBehindSearchData,1,2,900000,900999);
            AddData(stockBehindSearchData,2,2,200001,200999);



            for (int i = 0; i < stockBehindSearchData.size(); i++) {
                aStk = stockBehindSearchData.get(i);
                try {
                    if (aStk.getStockType()==1) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {
                }
            }
            for (int i = 0; i < stockBehindSearchData.size(); i++) {

                aStk = stockBehindSearchData.get(i);
                try {
                    if (aStk.getMarketID()==7) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {
                }
            }

            for (int i = 0; i < stockBehindSearchData.size(); i++) {
                aStk = stockBehindSearchData.get(i);
                try {
                    if (aStk.getMarketID()==6) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            // Market 6 entries get a suffix on the name before being added; market
                            // 24 entries get a different one below. The Stock object itself is
                            // changed.
                            aStk.setStockName(aStk.getStockName()+"(港)");
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {
                }
            }
            for (int i = 0; i < stockBehindSearchData.size(); i++) {
                aStk = stockBehindSearchData.get(i);
                try {
                    if (aStk.getMarketID()==24) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            aStk.setStockName(aStk.getStockName()+"(沪)");
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockBehindSearchData.size(); i++) {
                aStk = stockBehindSearchData.get(i);
                try {
                    if (aStk.getStockType()==3) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {
                }
            }
            for (int i = 0; i < stockBehindSearchData.size(); i++) {
                aStk = stockBehindSearchData.get(i);
                try {
                    if (aStk.getStockType()==4) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {
                }
            }

            // The same ranges are then taken from the prefix and inner matches, each range taking
            // prefix matches before inner ones; the prefix range for market 1 reaches 699999 while
            // the inner one stops at 609999.
            AddData(stockFrontSearchData,1,2,600000,699999);
            AddData(stockMiddleSearchData,1,2,600000,609999);
            AddData(stockFrontSearchData,2,2,1,9999);
            AddData(stockMiddleSearchData,2,2,1,9999);
            AddData(stockFrontSearchData,2,2,2000,4999);
            AddData(stockMiddleSearchData,2,2,2000,4999);
            AddData(stockFrontSearchData,2,2,300000,309999);
            AddData(stockMiddleSearchData,2,2,300000,309999);
            AddData(stockFrontSearchData,1,2,900000,900999);
            AddData(stockMiddleSearchData,1,2,900000,900999);
            AddData(stockFrontSearchData,2,2,200001,200999);
            AddData(stockMiddleSearchData,2,2,200001,200999);

            // Then come the leftover prefix and inner entries, class by class in the same order
            // used for the suffix entries, prefix before inner within each class; so suffix
            // matches always end up ahead of prefix and inner ones of the same class.
            for (int i = 0; i < stockFrontSearchData.size(); i++) {
                aStk = stockFrontSearchData.get(i);
                try {
                    if (aStk.getStockType()==1) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockMiddleSearchData.size(); i++) {
                aStk = stockMiddleSearchData.get(i);
                try {
                    if (aStk.getStockType()==1) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }

            for (int i = 0; i < stockFrontSearchData.size(); i++) {

                aStk = stockFrontSearchData.get(i);
                try {
                    if (aStk.getMarketID()==7) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockMiddleSearchData.size(); i++) {

                aStk = stockMiddleSearchData.get(i);
                try {
                    if (aStk.getMarketID()==7) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }

            for (int i = 0; i < stockFrontSearchData.size(); i++) {
                aStk = stockFrontSearchData.get(i);
                try {
                    if (aStk.getMarketID()==6) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            aStk.setStockName(aStk.getStockName()+"(港)");
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockMiddleSearchData.size(); i++) {
                aStk = stockMiddleSearchData.get(i);
                try {
                    if (aStk.getMarketID()==6) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            aStk.setStockName(aStk.getStockName()+"(港)");
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }


            for (int i = 0; i < stockFrontSearchData.size(); i++) {
                aStk = stockFrontSearchData.get(i);
                try {
                    if (aStk.getMarketID()==24) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            aStk.setStockName(aStk.getStockName()+"(沪)");
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockMiddleSearchData.size(); i++) {
                aStk = stockMiddleSearchData.get(i);
                try {
                    if (aStk.getMarketID()==24) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            aStk.setStockName(aStk.getStockName()+"(沪)");
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }


            for (int i = 0; i < stockFrontSearchData.size(); i++) {
                aStk = stockFrontSearchData.get(i);
                try {
                    if (aStk.getStockType()==3) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockMiddleSearchData.size(); i++) {
                aStk = stockMiddleSearchData.get(i);
                try {
                    if (aStk.getStockType()==3) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }

            for (int i = 0; i < stockFrontSearchData.size(); i++) {
                aStk = stockFrontSearchData.get(i);
                try {
                    if (aStk.getStockType()==4) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
            for (int i = 0; i < stockMiddleSearchData.size(); i++) {
                aStk = stockMiddleSearchData.get(i);
                try {
                    if (aStk.getStockType()==4) {
                        if (!isAddInList(aStk,stockSearchData)) {
                            stockSearchData.add(aStk);
                        }
                    }
                }
                catch (NumberFormatException nfe) {}
            }
        }

        //添加股票
        private void AddData(Vector<Stock> aList,int aMktID,int aStkType,int aStartCode,int aEndCode)
        {
            // Moves every entry matching market, type and the inclusive code range from aList into
            // stockSearchData, in aList's order.
            Stock aStk;
            for (int i = 0;i<aList.size();i++) {
                aStk = aList.get(i);
                try {
                    // Codes are compared as numbers, so "000001" parses to 1 and falls inside
                    // 1..9999, and "600519" in market 1 with type 2 falls inside 600000..609999; a
                    // non-numeric code throws, is skipped, and stays in aList for the class loops.
                    long aStkCode = Integer.parseInt(aStk.getStockCode());
                    if ((aStk.getMarketID()==aMktID)&&(aStk.getStockType()==aStkType)
                            &&(aStkCode>=aStartCode)&&(aStkCode<=aEndCode)) {
                        // A stock already in the result is neither added nor removed from aList.
                        if (!isAddInList(aStk, stockSearchData)) {
                            stockSearchData.add(aStk);
                            aList.remove(aStk);
                            // Removal shifts the next element into slot i, so the index steps back
                            // to examine it.
                            i--;
                        }
                    }
                }
                catch (NumberFormatException nfe) {
                }
            }


        }
    }


    public SearchStockListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SearchStockListFragment.
     */
    public static SearchStockListFragment newInstance(String param1) {
        SearchStockListFragment fragment = new SearchStockListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, content stays null.
        if (getArguments() != null) {
            content = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view==null){
            view = inflater.inflate(R.layout.fragment_search_stock_list, container, false);
            // Registered only on first inflation, matching the single unregister in onDestroy.
            EventBus.getDefault().register(this);
            initView();
            // Loads the saved list (request 0) so the zixuan flags can be set, then fills the
            // history grid.
            getUserStockList();
            initHistoryList();
        }
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean messageEvent) {
        // "refresh" switches to the results list and starts a search with the message's string;
        // "clear" shows the history again and empties the rows. Any other type only gets the
        // sticky removal below.
        switch (messageEvent.getType()){
            case "refresh":
                ll_history.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                setData(messageEvent.getStringValue());
                break;
            case "clear":
                ll_history.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                data.clear();
                adapter.notifyDataSetChanged();
                break;
        }
        // Removed as a sticky event so it is not delivered again when a subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(messageEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        BaseResult baseResult = JSONObject.parseObject(result,BaseResult.class);

        // The codes match those passed by getUserStockList (0), addUserStock (1) and delUserStock
        // (2).
        switch (requestCode){
            case 0:
                // Cleared before the status check, so a failed fetch leaves every row unflagged
                // after refreshState.
                sortList.clear();
                if (baseResult.getCode() == 200){
                    // The payload's data is read as a JSON array of saved-stock entries.
                    List<MyStockList> list = JSONObject.parseArray(((JSONArray) baseResult.getData()).toJSONString(),MyStockList.class);
                    sortList.addAll(list);
                }
                refreshState();
                break;
            case 1:
                if (baseResult.getCode() == 200){
                    toast("添加成功");
                }else {
                    toast("添加失败");
                }
                // Re-fetches the saved list after an add or a remove, so the flags follow the
                // server through case 0 and refreshState.
                getUserStockList();
                break;
            case 2:
                if (baseResult.getCode() == 200){
                    toast("移除成功");
                }else {
                    toast("移除失败");
                }
                getUserStockList();
                break;
        }
    }

    private void getUserStockList() {
        HashMap<String, String> map = new HashMap<>();
        // GET with no parameters; the reply arrives in requestSuccess with code 0.
        requestController.get2(map, "https://api.trend.example/trend/hxtg-user/user/getUserStockList", 0);
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2,getResources().getColor(R.color.line_gray_b)));

        adapter = new SearchStockListAdapter(getActivity(), R.layout.item_search_stcok_list, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A true result means this view was clicked again too soon, and the click is
                // ignored.
                if (AntiShake.check(view.getId())) {
                    Log.e("test","您点击太快了");
                    return;
                }
                list.clear();
                if (stockRecoder!=null){
                    // The position comes from the adapter over data, which is a valid index into
                    // stockRecoder because both lists share the same filter and order.
                    Stock stock = stockRecoder.elementAt(position);
                    Product product = new Product();
                    product.setProduct_code(stock.getStockCode());
                    product.setProduct_name(stock.getStockName());
                    product.setStkMarketID(stock.getMarketID());
                    product.setStkType(stock.getStockType());
                    list.add(product);

                    // The history is written only to preferences; the grid shows it the next time
                    // initHistoryList runs.
                    addHistoryStocks(product);
                }

                // Sticky, so the details screen can still receive the list after it starts;
                // position 0 selects the single product.
                EventBus.getDefault().postSticky(list);
                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position",0);
                startActivity(intent);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add icon inside a row acts; other child views are ignored.
                if (view.getId() == R.id.iv_add) {
                    // Without a stored token, the login screen opens and no request is sent.
                    if (StringUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    // A saved row is removed by deleting every sortList entry with the same code,
                    // each by its id; an unsaved row is added by name, code and market. Both
                    // replies go through requestSuccess.
                    if ((boolean) data.get(position).get("zixuan")) {
                        for (int i = 0; i < sortList.size(); i++) {
                            if (sortList.get(i).getCode().equals(data.get(position).get("code"))) {
                                delUserStock(sortList.get(i).getId());
                            }
                        }
                    } else {
                        String name = (String) data.get(position).get("name");
                        String code = (String) data.get(position).get("code");
                        String market = (String) data.get(position).get("market");
                        addUserStock(name, code, market);
                    }
                }
            }
        });

        ll_history = view.findViewById(R.id.ll_history);
        recyclerViewHistory = view.findViewById(R.id.recyclerViewHistory);
        // History entries are laid out as a three-column grid.
        recyclerViewHistory.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerViewHistory.setNestedScrollingEnabled(false);
        RecyclerSpace itemDecoration = new RecyclerSpace(14);
        recyclerViewHistory.addItemDecoration(itemDecoration);

        adapterHistory = new HistoryStockListAdapter(getActivity(), R.layout.item_history_stcok_list, historyStocks);
        recyclerViewHistory.setAdapter(adapterHistory);
        // Works like a result click but reads historyStocks and does not rewrite the history.
        adapterHistory.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    Log.e("test","您点击太快了");
                    return;
                }
                list.clear();
                if (historyStocks!=null){
                    Stock stock = historyStocks.elementAt(position);
                    Product product = new Product();
                    product.setProduct_code(stock.getStockCode());
                    product.setProduct_name(stock.getStockName());
                    product.setStkMarketID(stock.getMarketID());
                    product.setStkType(stock.getStockType());
                    list.add(product);
                }

                EventBus.getDefault().postSticky(list);
                Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
                intent.putExtra("position",0);
                startActivity(intent);
            }
        });

    }
    /**
     * Recomputes the zixuan flag of every current row against sortList, so rows already on screen
     * follow a reloaded saved list.
     */
    private void refreshState(){
        for (int i = 0; i < data.size(); i++) {
            data.get(i).put("zixuan",false);
            for (int j = 0; j < sortList.size(); j++) {
                if (sortList.get(j).getCode().equals(data.get(i).get("code"))){
                    data.get(i).put("zixuan",true);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addUserStock(String name, String code, String market) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("name", name);
        map.put("market", market);
        // POST carrying code, name and market; the reply arrives in requestSuccess with code 1.
        requestController.post2(map, "https://api.trend.example/trend/hxtg-user/user/addUserStock", 1);
    }

    private void delUserStock(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        // DELETE by saved-entry id; the reply arrives in requestSuccess with code 2.
        requestController.delete(map, "https://api.trend.example/trend/hxtg-user/user/delUserStock", 2);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads the history each time the fragment becomes visible, so stocks recorded by
        // earlier clicks appear.
        initHistoryList();
    }

    private void initHistoryList(){
        // In this preferences file, "HISINDEX" holds the saved codes oldest first, each followed
        // by a comma, and defaults to "a", meaning no history; each code maps to
        // "code,market,type,name".
        SPUtils historyStock = SPUtils.getInstance("HISTORYSTOCKS");
        String index = historyStock.getString("HISINDEX","a");
        historyStocks.clear();
        if(!index.equals("a")) {
            // split drops the trailing empty piece, so "600519,000001," gives ["600519",
            // "000001"].
            String[] str = index.split(",");
            for (int i = 0; i < str.length; i++) {
                String[] arr = historyStock.getString(str[i], "").split(",");
                Stock stock = new Stock();
                stock.setMarketID(Byte.parseByte(arr[1]));
                stock.setStockName(arr[3]);
                stock.setStockCode(arr[0]);
                stock.setStockType(Byte.parseByte(arr[2]));
                // Inserting at the front reverses the order, so the example yields [000001,
                // 600519], newest first.
                historyStocks.insertElementAt(stock, 0);
            }
        }
        adapterHistory.notifyDataSetChanged();
    }

    private void addHistoryStocks(Product product){
        SPUtils historyStock = SPUtils.getInstance("HISTORYSTOCKS");

        Stock stock = new Stock();
        stock.setMarketID(product.getStkMarketID());
        stock.setStockName(product.getName());
        stock.setStockCode(product.getCode());
        stock.setStockType(product.getStkType());

        // The "a" default becomes an empty index, so the new code is written as the first entry.
        String index = historyStock.getString("HISINDEX","a");
        String[] allIndex = null;
        if(!index.equals("a")) {
            allIndex = index.split(",");
        }else{
            index = "";
        }

        int num = 0;
        // getAll also returns "HISINDEX", which the loop skips; num counts the other stored
        // entries.
        Map<String,?> keys = historyStock.getAll();

        String value = stock.getStockCode()+ ","+stock.getMarketID()+ ","+stock.getStockType()+ ","+stock.getStockName();
        for(String key : keys.keySet()){
            if(key.equals("HISINDEX")){//过滤掉index
                continue;
            }
            num++;
            // An entry for the same code is removed from both the map and the index, so the code
            // is appended again at the end and becomes the newest.
            if(key.equals(stock.getStockCode())){
                num--;
                historyStock.remove(key);
                index = index.replace(key+",","");
            }
            // When the count reaches 20, the oldest code (first in the index as read at the start)
            // is dropped; with 20 entries stored, adding a new code removes the oldest and keeps
            // 20.
            if(num == 20){
                historyStock.remove(allIndex[0]);
                index = index.replace(allIndex[0]+",","");
            }
        }

        // The trailing comma keeps the format that initHistoryList splits on.
        historyStock.put("HISINDEX",index+stock.getStockCode()+",");
        historyStock.put(stock.getStockCode(),value);
    }

    public void setData(String  fCode  )
    {

        String aStockCode;
        try {
            aStockCode = fCode;
            // '*' becomes '_', the single-character wildcard of SQL LIKE.
            aStockCode = aStockCode.replace('*','_');

            // Older tasks keep running; the flag only makes their onPostExecute return before
            // touching the rows.
            if(mGetSearchDataTaskVector.size()>0){
                for(GetSearchDataTask task:mGetSearchDataTaskVector){
                    task.mNoInvalidate = true;
                }
                mGetSearchDataTaskVector.removeAllElements();
            }

            // Empty input drops pending results but starts no search, so the current rows stay.
            if (aStockCode.length()==0)    return;
            if (aStockCode.length()>0){
                GetSearchDataTask getSearchDataTask = new GetSearchDataTask();
                getSearchDataTask.execute(aStockCode);
                mGetSearchDataTaskVector.add(getSearchDataTask);
            }
        } catch (Exception e) {
            String strError = e.toString();
            System.out.println("Check Code Error:["+ strError +"]");
            e.printStackTrace();
        }
    }


    /**
     * Turns each cursor row into a Stock, looking up columns by name, and appends it to fList
     * unless an entry with the same market ID and code is already there.
     */
    private void AddSeachStocksData(String fCode,Cursor fCursor, Vector<Stock> fList) {

        int     				aColumnIndex     	;		//查询纪录中数据字段指针
        // The duplicate scan runs only while fList holds fewer than 1000 entries; after that, rows
        // are appended without checking.
        final int                    aAddCount = 1000;
        Stock mTmpStock;

        // On an empty cursor, isAfterLast is already true, so the loop body never runs.
        fCursor.moveToFirst();
        while (fCursor.isAfterLast() == false) {            //顺序取出查询结果数据



            mTmpStock = new Stock();
            aColumnIndex = fCursor.getColumnIndex("marketId");	    //市场类型
            if (aColumnIndex > 0) {
                // The market ID and stock type are stored as bytes, so the integer column values
                // are narrowed.
                mTmpStock.setMarketID((byte) fCursor.getInt(aColumnIndex));
            }

            aColumnIndex = fCursor.getColumnIndex("stockCode");	    //证券代码
            if (aColumnIndex >= 0) {
                mTmpStock.setStockCode(fCursor.getString(aColumnIndex));
            }

            aColumnIndex = fCursor.getColumnIndex("stockName");	    //证券名称
            if (aColumnIndex > 0) {
                mTmpStock.setStockName(fCursor.getString(aColumnIndex));
            }

            aColumnIndex = fCursor.getColumnIndex("stockType");	    //证券类型
            if (aColumnIndex > 0) {
                mTmpStock.setStockType((byte) fCursor.getInt(aColumnIndex));
            }


            aColumnIndex = fCursor.getColumnIndex("StockPY");	    //证券拼音
            if (aColumnIndex > 0) {
                mTmpStock.setStockPinyin(fCursor.getString(aColumnIndex));
            }

            int i;
            int listCount = fList.size();
            boolean addFlag = true;
            byte  mktID1 = mTmpStock.getMarketID();
            String  stkCode1 = mTmpStock.getStockCode();
            Stock mStock1;
            if (listCount < aAddCount) {
                for (i = 0; i < listCount; i++) {
                    mStock1 = fList.get(i);
                    if ((mktID1 != mStock1.getMarketID()) || (!mStock1.getStockCode().equals(stkCode1))) {
                    }
                    else {
                        addFlag = false;
                        break;
                    }
                    addFlag = true;
                }
            }
            else {
                addFlag = true;
            }
            if (addFlag) {
                fList.addElement(mTmpStock);
            }

            fCursor.moveToNext();

        }
    }

    private void getData(String[][] listview_SearchArray) {

        // Rebuilds the rows from scratch; the zixuan flag of each row is set from sortList as it
        // is built.
        data.clear();
        for (int i = 0; i < listview_SearchArray.length; i++) {
            // Skips rows that are not type 2 or 3, or are in market 6, 24 or 64; this must stay
            // identical to the filter in onPostExecute so that row positions match stockRecoder.
            if (!(listview_SearchArray[i][3].equals("2")||listview_SearchArray[i][3].equals("3"))||listview_SearchArray[i][2].equals("6")
                    ||listview_SearchArray[i][2].equals("24") || listview_SearchArray[i][2].equals("64")){
                continue;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("code", listview_SearchArray[i][0]);
            map.put("market", listview_SearchArray[i][2]);
            map.put("name", listview_SearchArray[i][1]);
            map.put("zixuan", false);
            for (int j = 0; j < sortList.size(); j++) {
                if (sortList.get(j).getCode().equals(listview_SearchArray[i][0])){
                    map.put("zixuan", true);
                }
            }
            data.add(map);
        }
        adapter.notifyDataSetChanged();
    }

}
