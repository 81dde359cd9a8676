/*
 * Shows a teacher's stock picks in one of two modes, chosen by a saved preference: a
 * quote-refreshed stock list, or an embedded web page that calls back into the app through a
 * JavaScript bridge. In list mode, a flag 6 response fills bangList and requestSuccess turns it
 * into the stocks table. A Handler loop then asks QuoteDataEng for prices under order id 9000
 * until dispatch gets a reply, and parse merges that reply into bangList. In web mode, page script
 * uses AndroidInterface to open screens, share or order; order replies arrive as flag 0, and the
 * stored payType picks WeChat Pay or Alipay.
 */
package com.evtanix.app.redplate.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.evtanix.app.redplate.activity.TeacherLiveActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.bean.CalendarBean1;
import com.evtanix.app.redplate.bean.ShareBean;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.adapter.CalendarListAdapter3;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.evtanix.app.redplate.widget.AntiShake;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.lzy.okgo.utils.HttpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import dataStructure.OptionPriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.DelTagsUtil;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.RecycleViewDivider;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

import util.MathTools;

/**
 * Implements QuoteDataInterface so QuoteDataEng can hand quote replies back through dispatch and
 * errorReport.
 */
public class TeacherstocksFragment extends BaseFragment implements QuoteDataInterface {

    /**
     * Inflated once and kept, so onCreateView returns the same view when the fragment's view is
     * recreated.
     */
    View view;
    /**
     * Rows shown by the list adapter; the same list object is passed to CalendarListAdapter3, so
     * it is cleared and refilled in place, never replaced.
     */
    private List<CalendarBean1> bangList = new ArrayList<>();
    private ArrayList<Product> list = new ArrayList<>();
    private CalendarListAdapter3 bangListAdapter;
    private AgentWeb agentWeb;
    private LinearLayout webContainer;
    /**
     * Set by createOrder or createOrder2 before the order request is sent, and read when the flag
     * 0 reply arrives: 1 starts WeChat Pay, 2 starts Alipay, any other value starts nothing.
     */
    int payType;

    /**
     * 每行: {股票代码, 市场ID(byte)}
     */
    private Object[][] stocks = null;
    /**
     * Latest quote reply, written in dispatch and read by parse on the UI thread.
     */
    OptionPriceData data;

    /**
     * The teacher id stored under "id" is read back by getTeacherstocksByType, so the fragment
     * must be created here or given the same argument.
     */
    public static TeacherstocksFragment newInstance(String param1) {
        TeacherstocksFragment fragment = new TeacherstocksFragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles two request flags: 0 is the reply to an order from createOrder or createOrder2, and
     * 6 is the teacher stock list from getTeacherstocksByType.
     */
    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        // A reply that fastjson cannot turn into a BaseResult (null) is ignored for both flags.
        if (baseResult == null) return;
        if (flag == 0 && baseResult.getCode() == 200) {// 下单成功，按支付方式拉起支付
            if (payType == 1) doWXPay(String.valueOf(baseResult.getData()));
            else if (payType == 2) doAlipay(String.valueOf(baseResult.getData()));
        }
        if (flag == 6) {
            // The list is cleared before the code check, so a reply with a code other than 1
            // leaves the list empty, stocks gets zero rows and no quote polling starts.
            bangList.clear();
            if (baseResult.getCode() == 1) {
                if (baseResult.getData() != null) {
                    List<CalendarBean1> resultBeans = JSONArray.parseArray(((JSONArray) baseResult.getData()).toJSONString(), CalendarBean1.class);
                    bangList.addAll(resultBeans);
                    bangListAdapter.notifyDataSetChanged();
                }
            }
            // Rebuilt from bangList on every list reply, one row per stock, in the form the quote
            // engine expects: code, then market id as a byte.
            stocks = new Object[bangList.size()][2];  //创建二维数组
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < bangList.size(); i++) {
                if (bangList.size() > 0) {
                    String code = bangList.get(i).getCode();
                    // Dashes are removed from the selection date so it becomes a plain digit
                    // string for the tradedate key.
                    String time = bangList.get(i).getSelect_time().replace("-", "");
                    stocks[i][0] = code;
                    String stock_exchange = bangList.get(i).getStock_exchange();
                    // stock_exchange must be a decimal integer string; a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException. Example: code "000001" with
                    // exchange "2" gives the row {"000001", (byte) 2}.
                    int mkID = Integer.valueOf(stock_exchange);
                    stocks[i][1] = (byte) mkID;
                    String codeSuffix;
                    // Exchange "2" gets the suffix SZ and every other value gets SH, so the same
                    // example becomes "000001.SZ".
                    if (stock_exchange.equals("2")) {
                        codeSuffix = "SZ";
                    } else {
                        codeSuffix = "SH";
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tradedate", time);
                    map.put("code", code + "." + codeSuffix);
                    list.add(map);
                }
            }
            if (stocks.length > 0) {
                // Starts the polling runnable at once; it keeps firing every 2000 ms until
                // dispatch removes it after the first quote reply.
                handler.postDelayed(runnable, 0);
            }
        }
    }

    /**
     * Cancels every pending request on the shared QuoteDataEng singleton before adding a new one,
     * so repeated polls do not stack requests.
     */
    private void getDataStock() {
        QuoteDataEng.getInstance().flashAllCancel();
        // 请求行情字段
        short[] codeDetailData = {0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
        // Order id 9000 must match the case in dispatch, or the reply is dropped. The stocks table
        // must already be built by requestSuccess.
        QuoteDataEng.getInstance().addOptionPrice(stocks, codeDetailData, this, (short) 9000, false);
        Log.e("test", "开始请求行情了");
    }

    /**
     * Created on the thread that builds the fragment, normally the main thread, so getDataStock
     * runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getDataStock();
            // Reposts itself, so polling repeats every 2 seconds until removeCallbacks runs in
            // dispatch or onDestroy.
            handler.postDelayed(this, 2000);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls reuse the cached view and start neither a
        // new request nor a new web page.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gupiao_list, container, false);
            initView();
            // The saved "guPianChi" flag picks the mode: true shows the list and fetches stocks,
            // false hides the list and loads the web page into webContainer.
            if (SPUtils.getInstance().getBoolean("guPianChi", false)) {
                recyclerView.setVisibility(View.VISIBLE);
                getTeacherstocksByType();
            } else {
                recyclerView.setVisibility(View.GONE);
                initWeb();
            }
        }
        return view;
    }

    private void initWeb() {
        // Fills webContainer at full size (-1 is MATCH_PARENT in both directions), shows a
        // progress bar in the theme colour and uses mWebChromeClient so page progress can trigger
        // setToken.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.bg_theme))
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go("https://c.stockapp.example/trend/#/app/product/detail?id=19");
        agentWeb.clearWebCache();
        // Page script reaches AndroidInterface under the name "android"; those methods run on a
        // WebView binder thread, not the UI thread.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
    }


    /**
     * The reply comes back to requestSuccess with flag 6. getArguments() must hold "id" as set by
     * newInstance.
     */
    private void getTeacherstocksByType() {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", getArguments().getString("id"));
        params.put("curPage", "" + curPage);
        params.put("pageSize", "10");
        requestController.get(params, Url.getTeacherstocksByType, 6);
    }

    RecyclerView recyclerView;
    /**
     * Page number sent with the stock list request; in this class it stays at 1 and the page size
     * is fixed at 10.
     */
    int curPage = 1;

    private void initView() {
        webContainer = view.findViewById(R.id.ll);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_gray_b)));//增加分割线
        // Header, footer and empty views are added to the adapter, so they scroll with the rows
        // and the empty view shows while bangList has no items.
        bangListAdapter = new CalendarListAdapter3(getActivity(), R.layout.item_bang5, bangList);
        bangListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_empty_message, null));
        bangListAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.calendar_header3, null));
        bangListAdapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.fengxian, null));
        recyclerView.setAdapter(bangListAdapter);
        bangListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//设置点击实现跳转
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake.check returns true for a second tap on the same view id within 2000
                // ms; such taps are dropped so the detail screen does not open twice.
                if (AntiShake.check(2000L, Integer.valueOf(view.getId()))) {
                    Log.e("test", "您点击太快了");
                    return;
                }
                jumpStock(position);
            }
        });
    }

    /**
     * The stock is passed to the detail screen as a sticky EventBus event, which stays available
     * after the Activity starts and subscribes; "position" 0 picks the first and only Product in
     * that list. Market id and stock type are copied from the row, and parse fills them from quote
     * data.
     */
    private void jumpStock(int i) {
        Product product = new Product();
        product.setProduct_code(bangList.get(i).getCode());
        product.setProduct_name(bangList.get(i).getName());
        product.setStkMarketID(bangList.get(i).getMarketID());
        product.setStkType(bangList.get(i).getStockType());
        ArrayList<Product> list = new ArrayList<>();
        list.add(product);
        EventBus.getDefault().postSticky(list);

        Intent intent = new Intent(getActivity(), StockDetailsActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void dispatch(int orderID, Object reply) {
        switch (orderID) {
            case 2500:
                break;
            case 3000:
                break;
            case 9000:
                this.data = (OptionPriceData) reply;
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("test", "收到行情数据了");
                        parse();
                        // Stops polling after the first reply, so prices are not refreshed again
                        // unless a new list reply restarts the runnable.
                        handler.removeCallbacks(runnable);
                    }
                });
                break;

        }
    }

    @Override
    public void errorReport(String s) {
        Log.e("test", "行情数据errorReport");
    }

    /**
     * Merges the latest quote reply into bangList by matching stock code, then redraws the list.
     * Each price entry is compared with every row, so cost grows with entries times rows.
     */
    private void parse() {
        if (data == null) {
            Log.e("test", "行情数据null");
            return;
        }
        for (int i = 0; i < data.m_Price.length; i++) {
            // Price entries are read in order and the loop stops at the first null entry, so
            // entries after a gap are never read.
            if (data.m_Price[i] == null) {
                break;
            }
            // An entry with no code info, or with one of these four codes, also ends the whole
            // loop rather than skipping just that entry.
            if (data.m_Price[i] == null || data.m_Price[i].m_codeInfo == null || data.m_Price[i] == null ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("399305") ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("1B0008") ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("399003") ||
                    data.m_Price[i].m_codeInfo.m_sCode.equals("399002")) {
                break;
            }
            for (int j = 0; j < bangList.size(); j++) {
                //获取数据
                CalendarBean1 huDS = bangList.get(j);
                if (data.m_Price[i] == null) {
                    return;
                }
                if (data.m_Price[i].m_codeInfo.m_sCode.equals(huDS.getCode())) {
                    huDS.setName(data.m_Price[i].m_codeInfo.m_sName);
                    huDS.setCode(data.m_Price[i].m_codeInfo.m_sCode);
                    // Raw long values are formatted with the entry's own decimal count m_bDecimal,
                    // so price, change and high all use the precision reported for that stock.
                    huDS.setXianjia(MathTools.longToString(data.m_Price[i].m_nCur, data.m_Price[i].m_codeInfo.m_bDecimal));
                    huDS.setZhangfu(MathTools.getPercentage(data.m_Price[i].m_nDifferRange, data.m_Price[i].m_codeInfo.m_bDecimal));
                    if (data.m_Price[i] != null) {
                        huDS.setZhangdie(MathTools.longToString(data.m_Price[i].m_nDifference, data.m_Price[i].m_codeInfo.m_bDecimal));
                    }

                    // Market id and stock type stored here are what jumpStock later passes to the
                    // detail screen.
                    huDS.setMarketID(data.m_Price[i].m_codeInfo.m_bMarket);
                    huDS.setStockType(data.m_Price[i].m_codeInfo.m_bType);
                    huDS.setTodayHigh(MathTools.longToString(data.m_Price[i].m_nHigh, data.m_Price[i].m_codeInfo.m_bDecimal));

                }
            }

        }
        Log.e("test", "行情数据size" + bangList.size());
        bangListAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a purchase from the page: the JSON must hold productId, orderPrice, payType,
     * tradeType and userSign. A missing key or malformed JSON throws JSONException, which is only
     * logged, and no order is sent.
     */
    private void createOrder(String result) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            int productId = jsonObject.getInt("productId");
            double orderPrice = jsonObject.getDouble("orderPrice");
            // Stored before the request so that requestSuccess, on the flag 0 reply, knows which
            // payment SDK to start.
            payType = jsonObject.getInt("payType");
            int tradeType = jsonObject.getInt("tradeType");
            String userSign = jsonObject.getString("userSign");
            Map<String, String> params = new HashMap<>();
            params.put("productId", productId + "");
            params.put("orderPrice", orderPrice + "");
            params.put("payType", payType + "");
            params.put("tradeType", tradeType + "");
            params.put("userSign", userSign);
            requestController.post2(params, "https://trend.stockapp.example/trend/hxtg-order/order/insert", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike createOrder, every key of the page's JSON is forwarded as-is. payType must be present
     * and numeric, or Integer.valueOf throws before the request goes out.
     */
    private void createOrder2(String result) {
        Map<String, String> params = GsonUtil.GsonToMaps(result);
        payType = Integer.valueOf(params.get("payType"));
        // Uses the same flag 0 as createOrder, so both order paths end in the same payment branch
        // of requestSuccess.
        requestController.post2(params, "https://c.stockapp.example/api/pay/pay", 0);
    }

    private void setToken() {
        // Only the product site's own pages get the token, also when called from onResume.
        if (!isOwnPage(pageUrl)) return;
        String token = SPUtils.getInstance().getString("token");
        // Calls the page's appSetToke function with the saved login token.
        agentWeb.getJsAccessEntrace().quickCallJs("appSetToke", token);
    }

    /**
     * Last URL the WebView reported, updated on every progress change; it stays null until the
     * page first reports progress.
     */
    private String pageUrl;

    private boolean isOwnPage(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        // Both scheme and host must match exactly: an http page or a different host, including a
        // subdomain, returns false, and so does a null URL.
        return "https".equals(uri.getScheme()) && "c.stockapp.example".equals(uri.getHost());
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The URL is recorded on every progress step so setToken checks the page that is
            // loading now, not the one first requested.
            agentWeb.getIndicatorController().setProgress(newProgress);
            pageUrl = view.getUrl();
            // Progress can reach 100 more than once per page, so the token may be set several
            // times.
            if (newProgress == 100) {
                setToken();
            }
        }
    };

    @Override
    public void onPause() {
        // agentWeb is null in list mode, so the WebView lifecycle is forwarded only when the web
        // page was created.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
            // Pushes the token again on return, so a token saved while the fragment was away (for
            // example after LoginActivity) reaches the page.
            setToken();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the polling runnable so the Handler does not keep requesting quotes for a
        // destroyed fragment.
        handler.removeCallbacks(runnable);
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Methods the page can call as android.name(param); each takes one string argument from
     * script.
     */
    public class AndroidInterface {
        @JavascriptInterface
        public void login(String param) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        @JavascriptInterface
        public void liveDetail(String param) {
            // Opens LoginActivity, the same screen as login.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        @JavascriptInterface
        public void articleDetail(String param) {
            String token = SPUtils.getInstance().getString("token");
            Intent intent = new Intent(getActivity(), WebView2Activity.class);
            // The article id is URL-encoded; the token is appended unencoded from SPUtils.
            intent.putExtra("url", "https://c.stockapp.example/tougu/app/jiepan/index.html#/article?id=" + Uri.encode(param) + "&token=" + token);
            intent.putExtra("title", "文章详情");
            startActivity(intent);
        }

        /**
         * 分享文章
         */
        @JavascriptInterface
        public void shareArticle(String param) {
            ShareBean shareBean = GsonUtil.GsonToBean(param, ShareBean.class);
            // param must be JSON that Gson can map to ShareBean; its id, title, image and
            // description become the shared web card.
            share(shareBean.getId(), shareBean.getTitle(), shareBean.getImages(), shareBean.getpDiscription());
        }

        /**
         * 购买文章回调
         */
        @JavascriptInterface
        public void appPay(String param) {
            createOrder(param);
        }

        /**
         * 购买直播回调
         */
        @JavascriptInterface
        public void livePay(String param) {
            createOrder2(param);
        }

        /**
         * 老师头像，返回老师个人主页
         */
        @JavascriptInterface
        public void goHome(String param) {
            if (StringUtils.isEmpty(param)) return;
            Intent intent = new Intent(getActivity(), TeacherLiveActivity.class);
            // A non-empty, non-numeric id makes Integer.valueOf throw NumberFormatException.
            intent.putExtra("id", Integer.valueOf(param));
            startActivity(intent);
        }

        @JavascriptInterface
        public void startWeChat(String param) {
            try {
                // param must be JSON with ghId and path; if either key is missing, JSONException
                // is logged and no mini program is opened.
                org.json.JSONObject jsonObject = new org.json.JSONObject(param);
                String ghId = jsonObject.getString("ghId");
                String path = jsonObject.getString("path");
                IWXAPI wxapi1 = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = ghId;//原始id(可以在官网查看：开发-小程序基本信息)
                req.path = path;//启动微信小程序的路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//指定了是启动哪个版本的小程序，指定为正式版，其它版本请查看文档
                wxapi1.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 打开pdf
         */
        @JavascriptInterface
        public void openDocument(String param) {
            // An empty param is ignored; otherwise it is passed to PdfActivity as the document
            // URL, with an empty title.
            if (!StringUtils.isEmpty(param)) {
                Intent intent = new Intent(getActivity(), PdfActivity.class);
                intent.putExtra("url", param);
                intent.putExtra("title", "");
                startActivity(intent);
            }
        }
    }


    /**
     * Asks for the user's role list after a payment succeeds; requestSuccess acts only on flags 0
     * and 6, so this flag 1 reply reaches only the base class handler.
     */
    private void get() {
        HashMap<String, String> params = new HashMap<>();
        requestController.get2(params, "https://trend.stockapp.example/trend/hxtg-user/user/userRoleList", 1);
    }

    /**
     * result is the order reply data turned into a string by requestSuccess and handed to the
     * WeChat Pay SDK as-is.
     */
    private void doWXPay(String result) {
        WXPay.init(getActivity(), "YOUR_WX_APP_ID");//要在支付前调用
        WXPay.getInstance().doPay(result, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                get();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 get a message; any other code shows nothing.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getActivity(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * result is the order reply data as a string, passed to the Alipay SDK; doPay starts the
     * payment after the callback is attached.
     */
    private void doAlipay(String result) {
        new Alipay(getActivity(), result, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                get();
            }

            @Override
            public void onDealing() {
                Toast.makeText(getActivity(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each get their own message, and every other code falls to a generic
                // error toast.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getActivity(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getActivity(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getActivity(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();
    }

    /**
     * 跳转到分享界面
     */
    private void share(int id, final String title, String images, String pDiscription) {
        // Example: id 42 gives the base URL from Url.URL followed by the article path ending in
        // "?id=42".
        String sharUrl = Url.URL + "tougu/app/jiepan/index.html#/article?id=" + id;
        UMWeb web = new UMWeb(sharUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(getActivity(), images));  //缩略图
        // HTML tags are stripped only from a non-empty description; an empty or null one is passed
        // on unchanged.
        if (!StringUtils.isEmpty(pDiscription)) {
            pDiscription = DelTagsUtil.delHtmlTags(pDiscription);
        }
        web.setDescription(pDiscription);//描述
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast(share_media.getName() + "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            toast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to Umeng so a share that returns through onActivityResult reaches
        // shareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
