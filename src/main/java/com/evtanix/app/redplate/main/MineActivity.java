/*
 * An account screen that shows the signed-in user's header, lets them open account-related pages,
 * and offers update checks, sharing, dialing and logout. Login state is the "token" string in the
 * SPUtils store: each view refresh and each tap reads it again, so logging in elsewhere or logging
 * out here takes effect without extra wiring. Network calls go through the inherited
 * requestController with a numeric request code, and the replies all come back to requestSuccess,
 * which branches on that code. Profile data from the server is written into SPUtils first, and
 * initData then reads it back into the views, so the store is the only path between the replies
 * and the header.
 */
package com.evtanix.app.redplate.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.AboutActivity;
import com.evtanix.app.redplate.activity.ChangePersonalDetailsActivity;
import com.evtanix.app.redplate.activity.CollectActivity;
import com.evtanix.app.redplate.activity.FeedBackActivity;
import com.evtanix.app.redplate.activity.FollowActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.MessageActivity;
import com.evtanix.app.redplate.activity.OrderListActivity;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.evtanix.app.redplate.activity.WebViewActivity;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.UserInfo;
import com.evtanix.app.redplate.model.VersionCodeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import test.liruimin.utils.Constants;
import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.AppMarketUtils;
import test.liruimin.utils.utils.AppUtils;
import test.liruimin.utils.utils.DelTagsUtil;
import test.liruimin.utils.utils.GlideUtil;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.UiUtils;

/**
 * Taps on every registered row and image are routed to the single onClick below, matched by view
 * id.
 */
public class MineActivity extends BaseActivity {

    private TextView tv_version;
    private ImageView iv_right;
    private RelativeLayout ll_gz;
    private RelativeLayout rl_dz, rl_ckht, rl_wjdc, rl_xszd, rl_gsgw, rl_cpjy, rl_gywm, rl_xzpc;
    private LinearLayout ll_sc, ll_call, ll_card;
    /**
     * Row that opens the order list. It is a LinearLayout in the layout, unlike most of the other
     * rows.
     */
    LinearLayout rl_order;
    private ImageView iv_head;
    private RelativeLayout rl_login;
    private TextView tv_username;
    private TextView tv_id;
    /**
     * Filled from a successful reply to request code 1 (the count request). It is a separate
     * object from the local info created for request code 0.
     */
    UserInfo info;

    @Override
    public void initParam(Bundle params) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound by initView before initData writes into them, so this order cannot
        // be swapped. getNum posts whether or not a token is stored. queryUserCode is sent only
        // here, so the customer code is fetched once per creation of the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        setTitleText("我的", true);
        initView();
        initData();
        getNum();
        Log.e("main", "onCreate--5");
        queryUserCode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("main", "onStart--5");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("main", "onResume--5");
        // Runs on every return to the screen, so a login or profile edit done in another activity
        // shows up here. Requests go out only when a token exists, but initData always runs so the
        // logged-out state is also redrawn.
        String token = SPUtils.getInstance().getString("token");
        if (!StringUtils.isEmpty(token)) {
            getUserInfo();
            getNum();
        }
        initData();
    }

    /**
     * Holds the update dialog, so the close button's listener can dismiss the instance that was
     * created last.
     */
    AlertDialog dialog;

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("main", "onRestart--5");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("main", "onPause--5");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("main", "onCreate--5");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.e("main", "onSaveInstanceState--5");
    }

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        // A 401 code wipes the whole SPUtils store (token, profile and customer code) and opens
        // the login screen. The switch below still runs on the same reply.
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        if (baseResult.getCode() == 401) {
            SPUtils.getInstance().clear();
            startActivity(new Intent(this, LoginActivity.class));
        }
        switch (requestCode) {
            case 0:

                // Request code 0, the user info reply. Success is code 1. The profile is saved to
                // the store and then read back by initData to refresh the header.
                if (baseResult.getCode() == 1) {
                    UserInfo info = JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(), UserInfo.class);
                    setData(info);
                    initData();
                }
                break;
            case 1:
                if (baseResult.getCode() == 1) {
                    info = JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(), UserInfo.class);

                }
                break;
            case 10:
                if (baseResult.getCode() == 1) {
                    // Request code 10, the version reply. For example, a server version of 12
                    // against a local version code of 11 opens the update dialog. An equal or
                    // lower version shows a toast instead.
                    VersionCodeBean bean = JSONArray.parseObject(((JSONObject) baseResult.getData()).toJSONString(), VersionCodeBean.class);
                    if (bean.getVersion() > AppUtils.longVersionCode(this)) {
                        showUpdateDialog(bean);
                    } else {
                        toast("已经是最新版本");
                    }
                }
                break;
            case 20:
                // Request code 20 counts success as 200, not 1 as the other branches do. The data
                // is stored as text under "customerCode", and onClick checks that key before it
                // allows the contract and questionnaire rows.
                if (baseResult.getCode() == 200) {
                    String customerCode = baseResult.getData().toString();
                    SPUtils.getInstance().put("customerCode", customerCode);
                }
                break;
        }

    }

    /**
     * Writes the avatar, nickname and a gender label into the store; it does not touch the views
     * itself. A gender value of 0 maps to the first label, and any other value maps to the second.
     */
    private void setData(UserInfo info) {
        SPUtils.getInstance().put("avatar", info.getAvatar());
        SPUtils.getInstance().put("nickName", info.getNickname());
        SPUtils.getInstance().put("sex", info.getGender() == 0 ? "女" : "男");
    }

    /**
     * Posts the token under request code 1. If no token is stored, whatever SPUtils returns for
     * the missing key is sent.
     */
    private void getNum() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(params, Url.centerTipsNum, 1);
    }

    /**
     * Posts type "1" under request code 10. This runs only when the user taps the row for it, not
     * at startup.
     */
    private void getVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        requestController.post(params, Url.getVersion, 10);
    }

    /**
     * Posts the token under request code 0. The reply refreshes both the stored profile and the
     * header.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("token"));
        requestController.post(params, Url.userInfo, 0);
    }


    /**
     * Redraws the header from the store alone, with no network call. The logout row is set
     * INVISIBLE rather than GONE when logged out, so the layout keeps its space.
     */
    private void initData() {
        String token = SPUtils.getInstance().getString("token");
        if (!StringUtils.isEmpty(token)) {
            String avatar = SPUtils.getInstance().getString("avatar");
            String nickName = SPUtils.getInstance().getString("nickName");
            String mobile = SPUtils.getInstance().getString("mobile");
            String userId = SPUtils.getInstance().getInt("userId") + "";
            // Falls back to the default avatar resource when the stored avatar cannot be loaded,
            // for example right after login before the profile reply arrives.
            GlideUtil.setCircleImage(getApplicationContext(), avatar, iv_head, Constants.ic_default_avatar);
            tv_username.setText(nickName);
            tv_id.setText("手机号:" + mobile);
            rl_xzpc.setVisibility(View.VISIBLE);
        } else {
            rl_xzpc.setVisibility(View.INVISIBLE);
            tv_username.setText("未登录");
            tv_id.setText("");
            GlideUtil.setCircleImage(this, Constants.ic_default_avatar, iv_head, Constants.ic_default_avatar);
        }

    }

    @Override
    public void initView() {
        tv_version = (TextView) findViewById(R.id.tv_version);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        ll_gz = (RelativeLayout) findViewById(R.id.ll_gz);
        rl_dz = (RelativeLayout) findViewById(R.id.rl_dz);
        ll_sc = (LinearLayout) findViewById(R.id.ll_sc);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        ll_gz.setOnClickListener(this);
        ll_sc.setOnClickListener(this);
        rl_dz.setOnClickListener(this);
        ll_call.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        rl_ckht = (RelativeLayout) findViewById(R.id.rl_ckht);
        rl_wjdc = (RelativeLayout) findViewById(R.id.rl_wjdc);
        rl_xszd = (RelativeLayout) findViewById(R.id.rl_xszd);
        rl_gsgw = (RelativeLayout) findViewById(R.id.rl_gsgw);
        rl_cpjy = (RelativeLayout) findViewById(R.id.rl_cpjy);
        rl_gywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        rl_xzpc = (RelativeLayout) findViewById(R.id.rl_xzpc);
        rl_order = (LinearLayout) findViewById(R.id.rl_order);
        rl_xszd.setOnClickListener(this);
        rl_gsgw.setOnClickListener(this);
        rl_cpjy.setOnClickListener(this);
        rl_gywm.setOnClickListener(this);
        rl_xzpc.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_ckht.setOnClickListener(this);
        rl_wjdc.setOnClickListener(this);
        // tv_toolbar_title is inherited from BaseActivity, so it is rebound here to this layout's
        // toolbar and its text is set again after setTitleText.
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("我的");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_id = (TextView) findViewById(R.id.tv_id);
        iv_head.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        ll_card.setOnClickListener(this);
        UiUtils.backLine(this, ll_card);
        iv_right.setImageResource(R.drawable.icon_message_black);
        iv_right.setVisibility(View.VISIBLE);

        // Shows the installed version name with a "V" prefix. This text is set once here and is
        // not updated when the update check runs.
        tv_version.setText("V" + AppUtils.longVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // Both values are read from the store on each tap, so a logout or a late customer code
        // reply is picked up by the next click.
        String token = SPUtils.getInstance().getString("token");
        String customerCode = SPUtils.getInstance().getString("customerCode");
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.rl_login:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ChangePersonalDetailsActivity.class));
                }
                break;
            case R.id.iv_right:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.ll_call:
                // Uses a fixed number, handed to callPhone, which only opens the dialer.
                callPhone("0000-00000000");
                break;
            case R.id.rl_dz:
                AppMarketUtils.gotoMarket(this);
                break;
            case R.id.ll_gz:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, FollowActivity.class));
                }
                break;
            case R.id.ll_sc:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, CollectActivity.class));
                }
                break;
            case R.id.rl_ckht:
                // The contract row needs a token and a stored customer code. Without a token it
                // opens login. Without a customer code it shows a toast and returns, so it never
                // reaches the contract request.
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (StringUtils.isEmpty(customerCode)) {
                        toast("您尚未成为签约客户，暂无法访问该模块");
                        return;
                    }
                    queryUser();
                }
                break;
            case R.id.rl_wjdc:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (StringUtils.isEmpty(customerCode)) {
                        toast("您尚未成为签约客户，暂无法访问该模块");
                        return;
                    }
                    // The customer code and token are added unencoded to the fragment's query
                    // string. WebViewActivity reads the "url" and "title" extras.
                    String link = "https://h5.example/tougu/app/jiepan/index.html#/question?code=" + customerCode + "&token=" + token;
                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("url", link);
                    intent.putExtra("title", "回访问卷");
                    startActivity(intent);
                }
                break;
            case R.id.rl_xszd:
                share();
                break;
            case R.id.rl_gsgw:
                // The version reply is handled in requestSuccess under code 10, which shows either
                // the update dialog or a toast.
                getVersion();
                break;
            case R.id.rl_cpjy:
                Intent intent = new Intent(this, FeedBackActivity.class);
                // type 1 is passed as an int extra, so the feedback screen must read it with an
                // int getter.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_gywm:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_xzpc:
                // 弹出一个dialog
                showDialog();
                break;
            case R.id.rl_order:
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, OrderListActivity.class));
                }
                break;
        }
    }

    /**
     * Sends an empty parameter map under request code 20. The resulting customer code stays in the
     * store until a logout or a 401 clears it.
     */
    private void queryUserCode() {
        HashMap<String, String> params = new HashMap<>();
        requestController.get2(params, Url.getUserCode2, 20);
    }

    /**
     * This posts the stored customer code and expects a JSON body with a "url" key. A missing key
     * or a body that is not JSON ends in the catch, and no page is opened. Errors show a toast to
     * the user.
     */
    private void queryUser() {
        String customerCode = SPUtils.getInstance().getString("customerCode");
        // The contract URL is fixed. The request skips requestController and uses OkGo directly,
        // so its reply never reaches requestSuccess and is handled in the callback below.
        String source_url = "https://crm.example/spa-vipSystem/downloadTblAgreement.do";
        PostRequest request = OkGo.post(source_url);
        request.params("usercode", customerCode);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A JSON parse failure and a missing "url" key both throw JSONException and
                    // end in the same toast.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent(getApplicationContext(), PdfActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "合同");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("获取合同失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport or HTTP failures end here and show the same toast as a bad body.
                super.onError(response);
                toast("获取合同失败");
            }
        });
    }

    private void test() {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "/pages/qrcode/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Logout confirmation. On confirm, all of SPUtils is cleared, not just the token, so the
     * avatar, nickname and customer code go too, and initData redraws the logged-out header at
     * once. Cancel only dismisses the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.logo);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtils.getInstance().clear();
                initData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Share callbacks passed to ShareAction in share(). A success shows the platform name with a
     * toast, a failure shows the exception message, and a cancel shows a short toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast(platform.getName() + "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("取消了");
        }
    };

    /**
     * Builds a web card for the app download link with a title, the logo thumbnail and a fixed
     * description. The card is offered only to the two WeChat targets listed below.
     */
    private void share() {
        //分享http的网页
        UMWeb web = new UMWeb(Url.appDownloadLink);
        web.setTitle("大趋势");

        UMImage image = new UMImage(this, R.mipmap.logo);
        web.setThumb(image);
        String description = "我们为您提供投资主线逻辑，基于大数据分析的仓位控制，盘中实时推送调仓建议，资深投顾的战法视频教程。为您提供盘前、盘中、盘后的全方位一体化服务。\n" +
                "通过产品的学习，深入了解股票价格规律。迅速让您的投资经验值增加。\n" +
                "神奇仓位控制，通过大数据的分析，AI智能仓位建议，最大程度的降低普通投资者交易股票的风险；\n" +
                "数据掘金：大数据挖掘，紧扣市场热点，层层筛选，提供5类特色股票池，缩小投资者的选股难度；\n" +
                "金股栏目：是基于示例证券研究院投顾团队分析，提供的五种不同风险偏好的投资组合，向投资者提供参考的辅助决策建议，是投资者不可或缺的工具！";
        // The description is non-empty, so HTML tags are always stripped here. The empty check
        // only matters if the text becomes empty.
        String descriptionStr = !StringUtils.isEmpty(description) ? DelTagsUtil.delHtmlTags(description) : description;
        web.setDescription(descriptionStr);

        new ShareAction(this).
                withMedia(web).
                setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).
                setCallback(shareListener).
                open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share library so the callbacks in shareListener can fire
        // after the user returns from the other app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Views and link of the update dialog, overwritten each time it is built. The update button
     * reads downloadLink when tapped.
     */
    TextView tv_update;
    ImageView iv_close;
    String downloadLink = "";

    /**
     * Builds the update dialog from the version reply. The close button is hidden only when
     * mustUpdate is exactly the string "true". Touches outside do not dismiss it, so when the
     * close button is hidden, the update button is the only control left on the card.
     */
    private void showUpdateDialog(VersionCodeBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AudioDialog);
        builder.setCancelable(true);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        builder.setView(inflate);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        tv_update = inflate.findViewById(R.id.tv_update);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        iv_close = inflate.findViewById(R.id.iv_close);
        downloadLink = bean.getDownloadLink();
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(MineActivity.this, downloadLink);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The empty-string prefix turns a null introduce value into the text "null" rather than
        // passing null to setText.
        tv_content.setText("" + bean.getIntroduce());
        String mustUpdate = bean.getMustUpdate();
        if ("true".equals(mustUpdate)) {
            iv_close.setVisibility(View.INVISIBLE);
        }

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // Both sizes derive from the display width. For a width of 1080 the dialog is 972 wide and
        // 1350 tall.
        p.height = (int) (d.getWidth() * 1.25);
        p.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(p);
    }

    /**
     * 打开浏览器下载链接
     *
     * @param context
     * @param url     下载链接地址
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

}
