/*
 * Shows a web page in an AgentWeb view and lets that page drive native actions through a
 * JavaScript bridge named android. The start url and title come from the launching Intent;
 * whenever a page on the same scheme and host reaches full load, the stored token is pushed into
 * it by calling its appSetToke function. Payment runs as a chain: appPay or livePay posts an order
 * as request 0 and records payType, requestSuccess hands the returned data to the WeChat or Alipay
 * SDK, and a successful payment fetches the user's roles as request 1, whose names become flags in
 * SPUtils. On destroy, the seconds spent on screen are reported with the launch title.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.bean.RoleListBean;
import com.evtanix.app.redplate.bean.ShareBean;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.DelTagsUtil;
import test.liruimin.utils.utils.GsonUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.TimeUtils2;

//加载web页面
public class WebView2Activity extends BaseActivity {

    /**
     * Built in initView, which onCreate calls; the lifecycle, key and toolbar handlers all
     * dereference it.
     */
    private AgentWeb agentWeb;
    /**
     * Start address from the Intent extra; it is both the first page loaded and the reference site
     * for isStartSite.
     */
    private  String url;
    /**
     * Launch title from the Intent, reported as the page name by insert; page titles received
     * later only change the toolbar, because onReceivedTitle's parameter shadows this field.
     */
    private String title = "";
    private LinearLayout ll;
    /**
     * Forwards load progress to AgentWeb's indicator and keeps pageUrl current, so setToken checks
     * the page actually showing.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            agentWeb.getIndicatorController().setProgress(newProgress);
            pageUrl = view.getUrl();
            // At 100 percent the page is offered the token, but setToken hands it over only if the
            // page is still on the start site.
            if (newProgress == 100){
                setToken();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The toolbar shows each page's own title as it arrives.
            setTitleText(title,true);

        }
    };
    /**
     * Dispatches on the request id: 0 is the order reply from either createOrder method, 1 is the
     * role list requested by get after a successful payment.
     */
    @Override
    public void requestSuccess(String result, int requestId) {
        super.requestSuccess(result, requestId);
        switch (requestId){
            case 0:
                try {
                    // Expected reply holds code, plus data on 200 or msg otherwise; a missing key
                    // throws JSONException and ends in the generic payment-failed toast, e.g. code
                    // 200 without data.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        String data = jsonObject.getString("data");
                        // payType is the value saved by the latest createOrder or createOrder2
                        // call; any value other than 1 or 2 leaves the order unpaid with no
                        // message.
                        if (payType==1){//微信支付
                            doWXPay(data);
                        }else if (payType==2){//支付宝支付

                            doAlipay(data);
                        }
                    }else {
                        String msg = jsonObject.getString("msg");
                        if (!StringUtils.isEmpty(msg)){
                            toast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("支付失败");
                }
                break;
            case 1:
                // Flags are written only when code is 200 and data is present; otherwise the
                // stored values stay as they were.
                RoleListBean roleListBean = jsonArray.parseObject(result, RoleListBean.class);
                if (roleListBean.getCode()==200){
                    if (roleListBean.getData()!=null){
                        // Role names go into a set, so a name that appears twice is stored once.
                        Set<String> set = new HashSet<>();
                        boolean zChanPin = false;
                        boolean xXinFeng = false;
                        boolean dChanPin = false;
                        List<RoleListBean.Data> data = roleListBean.getData();

                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                set.add(data.get(i).getRoleName());

                                String roleName = data.get(i).getRoleName();
                                // These are substring matches, so one role name can set several
                                // flags.
                                if (roleName.contains("小信封")) {
                                    xXinFeng = true;
                                }
                                if (roleName.contains("中产品机构操盘")) {
                                    zChanPin = true;
                                }
                                if (roleName.contains("大产品私人定制")) {
                                    dChanPin = true;
                                }
                            }
                        }
                        // The whole set is stored under the key set, replacing the previous one.
                        SPUtils instance = SPUtils.getInstance();
                        instance.put("set",set);
                        // Only wind, tree, fire and mountain follow the first flag; longtouchanpin
                        // is written true in both branches.
                        if (xXinFeng){//小信封
                            instance.put("wind",true);
                            instance.put("tree",true);
                            instance.put("fire",true);
                            instance.put("mountain",true);
                            instance.put("longtouchanpin",true);
                        }else {
                            instance.put("wind",false);
                            instance.put("tree",false);
                            instance.put("fire",false);
                            instance.put("mountain",false);
                            instance.put("longtouchanpin",true);
                        }
                        instance.put("xiaoXinFeng",xXinFeng);
                        instance.put("zhongChanPin",zChanPin);
                        instance.put("daChanPin",dChanPin);
                    }
                }
                break;
        }

    }

    /**
     * Puts the AgentWeb view inside ll filling it both ways (-1 is MATCH_PARENT), adds the
     * theme-coloured progress bar and the chrome client above, and starts loading url, so url must
     * already be set when this runs.
     */
    @Override
    public void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);

        setRightText("关闭");
        tv_right_toolbar.setTextColor(getResources().getColor(R.color.white));

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.bg_theme))
                .setWebChromeClient(mWebChromeClient)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }

                    // Keeps the library's defaults from super.toSetting and adds wide viewport and
                    // overview mode so pages fit the screen width.
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        super.toSetting(webView);
                        getWebSettings().setUseWideViewPort(true);
                        getWebSettings().setLoadWithOverviewMode(true);
                        return this;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.clearWebCache();
        // Registers AndroidInterface under the name android, which page scripts reach as
        // window.android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());





    }

    @Override
    public void initToolbar() {
        // The back arrow walks web history first and closes the screen only when there is no
        // earlier page.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agentWeb.back()) {
                    finish();

                }
            }
        });

    }

    @Override
    public void initParam(Bundle bundle) {

    }
    /**
     * 回退键 交给AgentWeb 处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // handleKeyEvent returns true when AgentWeb consumed the key, e.g. Back stepping to the
        // previous page; otherwise the default handling applies, which for Back ends the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // Pause, resume and destroy are passed to the web view so it follows the screen's
        // lifecycle.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        agentWeb.getWebLifeCycle().onDestroy();
        // The stay-time report is sent during destruction, after the web view has been torn down.
        insert();
        super.onDestroy();
    }

    /**
     * Reports the launch title and the whole seconds since onCreate, posted under the tag view
     * with this activity as the callback.
     */
    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // The cast binds before the division, so elapsed milliseconds are truncated to seconds:
        // 65,400 ms gives 65.
        int s = (int) (endTime - startTime)/1000;
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("page",title);
        jsonObject.put("stayTime",s);
        requestController.insertJson(jsonObject,"view", "https://trend.app-host.example/trend/hxtg-user/report/insert",this);
    }

    /**
     * Each public method here is callable from page JavaScript with one string argument; the
     * WebView invokes them on its own background thread, not the main thread.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public void login(String s) {
            // Both login and liveDetail open the login screen and ignore their argument.
            startActivity(new Intent(WebView2Activity.this,LoginActivity.class));

        }
        @JavascriptInterface
        public void liveDetail(String s){
            startActivity(new Intent(WebView2Activity.this,LoginActivity.class));

        }

        @JavascriptInterface
        public void articleDetail(String id) {
            // Opens another instance of this screen on the article page, passing the id and the
            // stored token as query parameters in its url.
            SPUtils spUtils = SPUtils.getInstance();
            String token = spUtils.getString("token");

            Intent intent = new Intent(WebView2Activity.this, WebView2Activity.class);
            intent.putExtra("url","https://c.app-host.example/tougu/app/jiepan/index.html#/article?id="+id+"&token="+token);
            intent.putExtra("title","文章详情");
            startActivity(intent);

        }

        @JavascriptInterface
        public void shareArticle(String data) {
            // data is a JSON object parsed into ShareBean, whose id, title, image and description
            // feed share.
            ShareBean shareBean = GsonUtil.GsonToBean(data, ShareBean.class);
            share(shareBean.getId(), shareBean.getTitle(), shareBean.getImages(),shareBean.getpDiscription());

        }

        @JavascriptInterface
        public void appPay(String data) {

            // Expects a JSON object with productId, orderPrice, payType, tradeType and userSign;
            // livePay instead forwards the page's map unchanged to another endpoint, and both
            // replies arrive as request 0.
            createOrder(data);
        }

        @JavascriptInterface
        public void livePay(String data) {//直播支付
            createOrder2(data);
        }

        @JavascriptInterface
        public void goHome(String id) {//跳转到指定页
            // An empty id is ignored; a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            if (StringUtils.isEmpty(id)) {
                return;
            }
            Intent intent = new Intent(WebView2Activity.this, TeacherLiveActivity.class);
            intent.putExtra("id", Integer.valueOf(id));
            startActivity(intent);

        }

        @JavascriptInterface
        public void startWeChat(String data) {//跳转微信小程序
            try {
                // Expects ghId and path; if either is missing the JSONException is logged and no
                // mini program is launched.
                JSONObject jsonObject = new JSONObject(data);
                String ghId = jsonObject.getString("ghId");
                String path = jsonObject.getString("path");


                IWXAPI msgApi = WXAPIFactory.createWXAPI
                        (getApplicationContext(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = ghId; // 填小程序原始id
                req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
                msgApi.sendReq(req);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void openDocument(String url) {
            // An empty url is ignored; otherwise the document url goes to PdfActivity with an
            // empty title.
            if (StringUtils.isEmpty(url)){
                return;
            }
            Intent pdf = new Intent(WebView2Activity.this, PdfActivity.class);
            pdf.putExtra("url", url);
            pdf.putExtra("title", "");
            startActivity(pdf);
        }
    }
    //支付宝支付
    private void doAlipay(String orderInfo) {
        // orderInfo is the data string from the order reply, passed unchanged to the Alipay SDK;
        // only onSuccess continues the flow by fetching the role list, the other outcomes just
        // show a toast.
        Alipay alipay = new Alipay(this, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(),"支付成功",Toast.LENGTH_SHORT).show();

                get();

            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(),"支付处理中...",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 get their own messages; any other code falls to the generic
                // error toast.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(),"支付失败:支付结果解析错误",Toast.LENGTH_SHORT).show();

                        break;

                    case 3:
                        Toast.makeText(getApplication(),"支付失败:网络连接错误",Toast.LENGTH_SHORT).show();

                        break;

                    case 2:
                        Toast.makeText(getApplication(),"支付错误:支付码支付失败",Toast.LENGTH_SHORT).show();

                        break;

                    default:
                        Toast.makeText(getApplication(),"支付错误",Toast.LENGTH_SHORT).show();

                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(),"支付取消",Toast.LENGTH_SHORT).show();

            }
        });
        alipay.doPay();
    }
    //微信支付

    private void doWXPay(String orderInfo) {

        // The WeChat pay helper is initialised on each payment, right before its singleton is
        // used.
        WXPay.init(this, "YOUR_WX_APP_ID");
        WXPay.getInstance().doPay(orderInfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(),"支付成功",Toast.LENGTH_SHORT).show();

                get();

            }

            @Override
            public void onError(int error_code) {
                // There is no default branch here, so codes other than 1, 2 and 3 show nothing.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(),"未安装微信或微信版本过低",Toast.LENGTH_SHORT).show();

                        break;

                    case 2:
                        Toast.makeText(getApplication(),"参数错误",Toast.LENGTH_SHORT).show();

                        break;

                    case 3:
                        Toast.makeText(getApplication(),"支付失败",Toast.LENGTH_SHORT).show();

                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(),"支付取消",Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Shared between the order methods and requestSuccess: set when an order is requested, read
     * when its reply arrives; 1 selects WeChat Pay and 2 Alipay, and it stays 0 until the page
     * first sends an order.
     */
    int payType;
    //生成订单
    private void createOrder(String data) {
        try {
            // Keys are read in order and any missing one throws, so nothing is posted; if a later
            // key such as tradeType is missing, payType has already been overwritten.
            JSONObject jsonObject = new JSONObject(data);
            int productId = jsonObject.getInt("productId");
            double orderPrice = jsonObject.getDouble("orderPrice");
            payType = jsonObject.getInt("payType");
            int tradeType = jsonObject.getInt("tradeType");
            String userSign = jsonObject.getString("userSign");

            Map<String, String> parameter = new HashMap<>();

            // Values are turned back into strings for the form: orderPrice 9.9 becomes "9.9" and
            // 10 becomes "10.0".
            parameter.put("productId",productId+"");
            parameter.put("orderPrice",orderPrice+"");
            parameter.put("payType",payType+"");
            parameter.put("tradeType",tradeType+"");
            parameter.put("userSign",userSign);

            requestController.post2(parameter, "https://trend.app-host.example/trend/hxtg-order/order/insert", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //生成订单
    private void createOrder2(String data) {


        // The page's JSON becomes the request map as is; a missing payType makes
        // Integer.valueOf(null) throw NumberFormatException before anything is posted.
        Map<String,String> map = GsonUtil.GsonToMaps(data);

        payType = Integer.valueOf(map.get("payType"));

        requestController.post2(map, "https://c.app-host.example/api/pay/pay", 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The right toolbar text closes the screen directly, skipping web history.
            case R.id.tv_right_toolbar:{
                finish();
                break;
            }

        }

    }

    /**
     * Reads the stored token and calls the page's appSetToke function with it; runs when a page
     * finishes loading and again in onRestart.
     */
    private void setToken() {
        // Only pages of the site this screen was opened on get the token, not pages reached by links.
        if (!isStartSite(pageUrl)) return;
        SPUtils spUtils = SPUtils.getInstance();
        String token = spUtils.getString("token");

        agentWeb.getJsAccessEntrace().quickCallJs("appSetToke",token);

    }

    /**
     * Address of the page currently shown, updated on each progress callback; null until the first
     * one, which makes isStartSite false.
     */
    private String pageUrl;

    /**
     * Compares only scheme and authority (host, port and any user info), so a page at another path
     * on the start site passes, while the same host over http when the start url is https does
     * not; null for either url gives false.
     */
    private boolean isStartSite(String page) {
        if (page == null || url == null) return false;
        Uri now = Uri.parse(page), start = Uri.parse(url);
        return TextUtils.equals(now.getScheme(), start.getScheme()) && TextUtils.equals(now.getAuthority(), start.getAuthority());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as the login page, pushes the currently stored
        // token into the page again.
        setToken();
    }

    /**
     * Stay timer: startTime is stamped in onCreate after initView, endTime in insert.
     */
    private long startTime=0;
    private long endTime=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        // url and title must be read before initView, which starts loading url right away.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initView();
        startTime = TimeUtils2.getNowMills();
    }

    /**
     * 分享文章
     */
    private void share(int id,String title,String image,String description) {
        // The shared link is built from Url.URL and the article id rather than from the page's own
        // url.
        String share_url=Url.URL+"tougu/app/jiepan/index.html#/article?id="+id;
        UMImage image2URL = new UMImage( this ,image);//网络图片

        UMWeb web = new UMWeb(share_url);
        web.setTitle(title);
        web.setThumb(image2URL);
        // HTML tags are stripped from a non-empty description; an empty or null one is passed as
        // it is.
        web.setDescription(!StringUtils.isEmpty(description)?DelTagsUtil.delHtmlTags(description):description);
        // The share panel offers only WeChat chat and WeChat Moments; outcomes go to
        // shareListener.
        new  ShareAction( this ).withMedia(web)
                .setDisplayList(SHARE_MEDIA. WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback( shareListener).open();

    }

    //友盟分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast(platform.getName() + "分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share SDK can complete its flow and report to
        // shareListener.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Requests the role list with no parameters as request 1, so requestSuccess refreshes the
     * stored role flags after a payment.
     */
    private void get(){
        Map<String, String> parameter = new HashMap<>();
        requestController.get2(parameter, "https://trend.app-host.example/trend/hxtg-user/user/userRoleList", 1);

    }

}
