/*
 * Login screen that supports SMS-code login, account-and-password login, and third-party
 * authorization through the Umeng share API for the WEIXIN, QQ and SINA platforms. Each path
 * validates input in a click handler and posts a request through requestController with a request
 * code: 0 sends a code, 1 logs in, 2 checks OAuth registration, and 10 looks up a customer code.
 * requestSuccess dispatches on that code, and a successful login goes through setData, which
 * writes the user profile and role flags to SPUtils, posts a sticky Boolean through EventBus and
 * finishes. The fields mobile and userDataJson carry data from a request to the handling of its
 * response, so they are set at the time of the call. A separate SPUtils store named "2" remembers
 * the account, password and agreement choices between launches.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LoginUser;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.SystemUtil;

/**
 *  登陆页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Send-code button: disabled when a code request succeeds and re-enabled by the countdown
     * timer's onFinish.
     */
    private TextView tv_getCode;
    private EditText ed_phone;
    private EditText ed_code;
    private TextView bt_login;
    private TextView tv_register;
    /**
     * SMS code field read by login(); its trimmed text is sent as msgCode.
     */
    private EditText ed_sms_code;
    private LinearLayout ll_remember;
    /**
     * When checked, login2 stores the typed password in the "2" store; otherwise it stores an
     * empty string there.
     */
    private CheckBox cb_remember;
    private CheckBox cb_see;
    /**
     * Agreement checkbox that gates bt_login and the three third-party icons in onClick; its
     * accepted state is persisted as check_xy.
     */
    private CheckBox cb;
    private TextView tv_xy;
    private TextView tv_ys;
    private ImageView iv_qq;
    private ImageView iv_wb;
    private ImageView iv_wc;
    private TextView tv_type;
    private RadioButton rb1;
    private RadioButton rb2;
    /**
     * Mode switch: rb1 selects SMS-code login and rb2 selects account/password login; onClick
     * dispatches on the checked id.
     */
    private RadioGroup rg;
    private LinearLayout ll_code;
    private EditText ed_psw;
    private TextView tv_forget;
    private LinearLayout ll_psw;
    ImageView iv_clear;
    /**
     * 第三方授权登录回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map causes the same platform info to be requested again with this listener,
            // so it is called back once more.
            if (null == map) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, share_media, authListener);
            } else {
                String result = "";
                for (String key : map.keySet()) {
                    result = result + key + " : " + map.get(key) + "\n";
                }
                // Matched against the enum constant name; each of the three blocks maps that
                // platform's keys onto the same server field names.
                if (share_media.name().equals("WEIXIN")) {
                    String city = map.get("city");
                    String openid = map.get("openid");
                    String unionid = map.get("unionid");
                    String screen_name = map.get("screen_name");
                    String iconurl = map.get("iconurl");

                    String gender = map.get("gender");
                    String expiresIn = map.get("expires_in");
                    String accessToken = map.get("accessToken");
                    loginType = "weChat";
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("openid", openid);
                    map1.put("unionId", unionid);
                    map1.put("openname", screen_name);
                    map1.put("openavatar", iconurl);
                    map1.put("phoneInfo", "厂商:" + SystemUtil.getDeviceBrand() + " 型号:" + SystemUtil.getSystemModel() + " 系统版本:" + SystemUtil.getSystemVersion());
                    // Gender is encoded by exact match: "男" becomes "0", and anything else,
                    // including a missing gender, becomes "1".
                    map1.put("sex", "男".equals(gender) ? "0" : "1");
                    map1.put("source", "android");
                    map1.put("platform", "wechat");
                    // Kept in a field because case 2 of requestSuccess forwards it to
                    // BindPhoneActivity when the server answers 500.
                    userDataJson = JSONObject.toJSONString(map1);
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("platform", "wechat");
                    map2.put("openid", openid);
                    // Request code 2 routes the answer to case 2 of requestSuccess.
                    requestController.post2(map2, "https://trend.securities.example/trend/hxtg-user/user/oauthIsRegister", 2);
                }

                if (share_media.name().equals("QQ")) {
                    String openid = map.get("openid");
                    String screen_name = map.get("screen_name");
                    String iconurl = map.get("iconurl");
                    String gender = map.get("gender");
                    String expires_in = map.get("expires_in");
                    String access_token = map.get("access_token");
                    String accessToken = map.get("accessToken");
                    String expiresIn = map.get("expires_in");
                    loginType = "QQ";
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("openid", openid);
                    // For QQ, openid is also sent as unionId.
                    map1.put("unionId", openid);
                    map1.put("openname", screen_name);
                    map1.put("openavatar", iconurl);
                    map1.put("phoneInfo", "厂商:" + SystemUtil.getDeviceBrand() + " 型号:" + SystemUtil.getSystemModel() + " 系统版本:" + SystemUtil.getSystemVersion());
                    map1.put("sex", "男".equals(gender) ? "0" : "1");
                    map1.put("source", "android");
                    // The platform value "Qq" is sent the same way in both the user data and the
                    // registration check.
                    map1.put("platform", "Qq");
                    userDataJson = JSONObject.toJSONString(map1);
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("platform", "Qq");
                    map2.put("openid", openid);
                    requestController.post2(map2, "https://trend.securities.example/trend/hxtg-user/user/oauthIsRegister", 2);

                }
                if (share_media.name().equals("SINA")) {
                    String uid = map.get("uid");
                    String avatar_hd = map.get("avatar_hd");
                    String gender = map.get("gender");
                    String screen_name = map.get("screen_name");
                    String accessToken = map.get("accessToken");
                    String expiresIn = map.get("expires_in");
                    loginType = "sina";
                    Map<String, String> map1 = new HashMap<>();
                    // For SINA, uid serves as both openid and unionId, and avatar_hd supplies the
                    // avatar.
                    map1.put("openid", uid);
                    map1.put("unionId", uid);
                    map1.put("openname", screen_name);
                    map1.put("openavatar", avatar_hd);
                    map1.put("phoneInfo", "厂商:" + SystemUtil.getDeviceBrand() + " 型号:" + SystemUtil.getSystemModel() + " 系统版本:" + SystemUtil.getSystemVersion());
                    map1.put("sex", "男".equals(gender) ? "0" : "1");
                    map1.put("source", "android");
                    map1.put("platform", "weibo");
                    userDataJson = JSONObject.toJSONString(map1);
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("platform", "weibo");
                    map2.put("openid", uid);
                    requestController.post2(map2, "https://trend.securities.example/trend/hxtg-user/user/oauthIsRegister", 2);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Shows the throwable's message as the toast text.
            toast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            toast("取消");
        }
    };

    @Override
    public void requestSuccess(String result, int requestCode) {
        super.requestSuccess(result, requestCode);
        BaseResult bean = com.alibaba.fastjson.JSONObject.parseObject(result, BaseResult.class);
        switch (requestCode) {
            case 0:
                // Only a 200 locks the button and starts the 60-second countdown; the server
                // message is shown for any code.
                if (bean.getCode() == 200) {
                    tv_getCode.setEnabled(false);
                    timer.start();

                }
                toast(bean.getMsg());
                break;
            case 1:
                // Shared by SMS login and password login, since login() and login2() both post
                // with code 1.
                if (bean.getCode() == 200) {
                    // The data is re-serialized to JSON and parsed as LoginUser, because fastjson
                    // returns the untyped data as a JSONObject.
                    setData(JSONObject.parseObject(((JSONObject) bean.getData()).toJSONString(), LoginUser.class));
                    insert();
                } else if (bean.getCode() == 201) {
                    int data = (int) bean.getData();
                    if (data == 1) {
                        // Uses the mobile field, which holds the phone from login() or the typed
                        // account from login2().
                        getUserName(mobile);

                    } else if (data == 2) {
                        toast("您没有任何业务权限，请联系您的客户经理");
                    } else if (data == 3) {
                        toast("您的合同正在审核中，如有疑问，请联系您的客户经理");
                    }
                }
                // Runs after any specific toast above, so a 201 can queue two toasts.
                toast(bean.getMsg());
                break;
            case 2:
                if (bean.getCode() == 200) {
                    setData(JSONObject.parseObject(((JSONObject) bean.getData()).toJSONString(), LoginUser.class));
                    insert();
                } else if (bean.getCode() == 500) {
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("json", userDataJson);
                    startActivity(intent);
                }
                toast(bean.getMsg());
                break;
            case 10:
                // The body is read here with org.json and only usercode is used; if that key is
                // missing, a JSONException is caught and nothing is opened.
                if (result != null) {
                    String usercode = null;
                    try {
                        org.json.JSONObject jsonObject1 = new org.json.JSONObject(result);
                        usercode = jsonObject1.getString("usercode");
                        Intent intent = new Intent(this,WebView2Activity.class);
                        // Opens WebView2Activity with the returned usercode as a query parameter,
                        // then remembers mobile in the default SPUtils store.
                        intent.putExtra("url","https://crm.securities.example/signup/#/sign/check?usercode="+usercode);
                        startActivity(intent);
                        SPUtils.getInstance().put("mobile",mobile);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                break;
        }
    }


    /**
     * Posts a report record tagged "login" with blank page and expand fields; it is called after
     * setData on both successful login paths.
     */
    private void insert() {
        JSONObject object = new JSONObject();
        object.put("page", "");
        object.put("expandId", "");
        object.put("expandName", "");
        object.put("expandType", "");
        object.put("stayTime", "");
        requestController.insertJson(object, "login", "https://trend.securities.example/trend/hxtg-user/report/insert", this);
    }

    /**
     * Set by each login path to "weChat", "QQ", "sina", "mobile" or "psw".
     */
    private String loginType;

    /**
     * If the user has no mobile, it opens BindPhoneActivity, stores nothing and leaves this screen
     * open. Otherwise it stores the token, profile fields and role flags, then notifies
     * subscribers and closes.
     */
    private void setData(LoginUser bean) {
        if (StringUtils.isEmpty(bean.getUser().getMobile())) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else {
            SPUtils.getInstance().put("token", bean.getUserLoginToken());
            SPUtils.getInstance().put("userId", bean.getUser().getUserId());
            SPUtils.getInstance().put("avatar", bean.getUser().getAvatar());//头像
            SPUtils.getInstance().put("nickName", bean.getUser().getNickname());//昵称
            SPUtils.getInstance().put("mobile", bean.getUser().getMobile());
            SPUtils.getInstance().put("completeMobile", bean.getUser().getCompleteMobile());
            SPUtils.getInstance().put("customerCode", bean.getUser().getCustomerCode());
            boolean wind = false;
            boolean tree = false;
            boolean fire = false;
            boolean vip_fish = false;
            boolean mountain = false;
            boolean longtouchanpin = false;
            Set<String> set = new HashSet<>();
            boolean xiaoXinFeng = false;
            boolean zhongChanPin = false;
            boolean daChanPin = false;
            boolean guPianChi = false;
            // Each role name goes into the set and raises a flag by substring match; zhongChanPin
            // and daChanPin are stored but do not feed the derived flags below.
            if (bean.getRoleList() != null && bean.getRoleList().size() > 0) {
                for (int i = 0; i < bean.getRoleList().size(); i++) {
                    set.add(bean.getRoleList().get(i).getRoleName());
                    String roleName = bean.getRoleList().get(i).getRoleName();
                    if (roleName.contains("小信封")) {
                        xiaoXinFeng = true;
                    }
                    if (roleName.contains("中产品机构操盘")) {
                        zhongChanPin = true;
                    }
                    if (roleName.contains("大产品私人定制")) {
                        daChanPin = true;
                    }
                    if (roleName.contains("主升浪")) {
                        vip_fish = true;
                    }
                    if (roleName.contains("趋势丰盈")) {
                        guPianChi = true;
                    }
                }
            }
            SPUtils.getInstance().put("set", set);

            // wind, tree, fire and mountain are true only when xiaoXinFeng or guPianChi is set,
            // and longtouchanpin is true in both branches. Example: a single role containing "主升浪"
            // sets vip_fish true, leaves wind through mountain false, and sets longtouchanpin
            // true.
            if (xiaoXinFeng || guPianChi) {
                wind = true;
                tree = true;
                fire = true;
                mountain = true;
                longtouchanpin = true;
            } else {
                wind = false;
                tree = false;
                fire = false;
                mountain = false;
                longtouchanpin = true;

            }
            SPUtils.getInstance().put("xiaoXinFeng", xiaoXinFeng);
            SPUtils.getInstance().put("zhongChanPin", zhongChanPin);
            SPUtils.getInstance().put("daChanPin", daChanPin);

            SPUtils.getInstance().put("wind", wind);
            SPUtils.getInstance().put("tree", tree);
            SPUtils.getInstance().put("fire", fire);
            SPUtils.getInstance().put("mountain", mountain);
            SPUtils.getInstance().put("longtouchanpin", longtouchanpin);
            SPUtils.getInstance().put("vip_fish", vip_fish);
            SPUtils.getInstance().put("guPianChi", guPianChi);
            // Posts a sticky Boolean true before finishing; onMessageEvent in this activity also
            // subscribes to Boolean.
            EventBus.getDefault().postSticky(true);
            finish();
        }
    }

    @Override
    public void initParam(Bundle params) {

    }

    @Override
    public void initView() {
        // Binds the views and listeners, then restores the saved account, password and checkbox
        // states from the "2" store.
        ll_remember = (LinearLayout) findViewById(R.id.ll_remember);
        cb_remember = (CheckBox) findViewById(R.id.cb_remember);
        cb_see = (CheckBox) findViewById(R.id.cb_see);
        cb = (CheckBox) findViewById(R.id.check);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_wc = (ImageView) findViewById(R.id.iv_wc);
        iv_wc.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_wb = (ImageView) findViewById(R.id.iv_wb);
        iv_qq.setOnClickListener(this);
        iv_wb.setOnClickListener(this);
        ed_phone = findViewById(R.id.ed_phone);
        ed_phone.setOnClickListener(this);
        ed_code = findViewById(R.id.ed_code);
        bt_login = findViewById(R.id.bt_login);

        bt_login.setOnClickListener(this);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        ed_sms_code = findViewById(R.id.ed_sms_code);
        tv_xy = findViewById(R.id.tv_xy);
        tv_xy.setOnClickListener(this);
        tv_ys = findViewById(R.id.tv_ys);
        tv_ys.setOnClickListener(this);
        tv_ys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rg = (RadioGroup) findViewById(R.id.rg);

        ll_code = (LinearLayout) findViewById(R.id.ll_code);

        ed_psw = findViewById(R.id.ed_psw);
        ll_psw = findViewById(R.id.ll_psw);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);


        // Switching mode always clears the phone field. rb1 shows the code row, and rb2 shows the
        // password row and refills the saved username.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {// 更改选中radiobutton改变的事件

                ed_phone.setText("");
                switch (checkedId) {
                    case R.id.rb1:
                        ll_code.setVisibility(View.VISIBLE);
                        ll_remember.setVisibility(View.GONE);
                        ll_psw.setVisibility(View.GONE);
                        tv_forget.setVisibility(View.GONE);
                        ed_phone.setHint("请输入手机号");
                        break;
                    case R.id.rb2:
                        ll_remember.setVisibility(View.VISIBLE);
                        ll_code.setVisibility(View.GONE);
                        ll_psw.setVisibility(View.VISIBLE);
                        tv_forget.setVisibility(View.VISIBLE);
                        ed_phone.setHint("请输入账号");
                        String string = SPUtils.getInstance("2").getString("username");
                        ed_phone.setText(string);
                        break;
                }
            }
        });

        // Toggles between visible and hidden password input types; a typed value stays in the
        // field.
        cb_see.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //显示
                    ed_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏
                    ed_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Restored no matter which mode is initially checked; the password is empty when remember
        // was off at the last password login.
        String string = SPUtils.getInstance("2").getString("username");
        String string2 = SPUtils.getInstance("2").getString("password");

        ed_phone.setText(string);
        ed_psw.setText(string2);
        boolean check_psd = SPUtils.getInstance("2").getBoolean("check_psd", false);
        cb_remember.setChecked(check_psd);

        boolean check_xy = SPUtils.getInstance("2").getBoolean("check_xy", false);
        cb.setChecked(check_xy);

    }


    /**
     * EventBus is registered before the views are built; on registration, any pending sticky
     * Boolean is delivered to onMessageEvent, which removes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        initView();
        initData();
        setTitleText("登录", true);
        setRightText("新用户注册");
    }


    /**
     * Cancelling the timer stops onTick from writing to the button after destruction;
     * unregistering pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean booleans) {
        EventBus.getDefault().removeStickyEvent(booleans.getClass());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                if (!cb.isChecked()) {
                    toast("请勾选下方同意按钮");
                    return;
                }
                SPUtils.getInstance("2").put("check_xy", true);
                // Two separate checks, of which at most one can match; if neither button is
                // checked, the tap does nothing after saving check_xy.
                if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                    login();
                }
                if (rg.getCheckedRadioButtonId() == R.id.rb2) {
                    login2();
                }
                break;
            case R.id.iv_clear:
                ed_phone.setText("");
                break;
            case R.id.iv_qq:
                if (!cb.isChecked()) {
                    toast("请勾选下方同意按钮");
                    return;
                }
                qqLogin();
                SPUtils.getInstance("2").put("check_xy", true);
                break;
            case R.id.iv_wb:
                if (!cb.isChecked()) {
                    toast("请勾选下方同意按钮");
                    return;
                }
                wbLogin();
                SPUtils.getInstance("2").put("check_xy", true);
                break;
            case R.id.iv_wc:
                if (!cb.isChecked()) {
                    toast("请勾选下方同意按钮");
                    return;
                }
                weChatLogin();
                SPUtils.getInstance("2").put("check_xy", true);
                break;
            case R.id.tv_forget:

                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_register:
            // The toolbar's right-side text, set in onCreate, shares the register action, which
            // also closes this screen.
            case R.id.tv_right_toolbar:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_xy:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", Url.yhxy));
                break;
            case R.id.tv_ys:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", Url.yszc));

                break;

        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Only emptiness and a length of 11 characters are checked; the characters are not checked
        // to be digits.
        String phone = ed_phone.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            toast("手机号格式不正确");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", "login");
        // Request code 0 makes a successful answer start the countdown in requestSuccess.
        requestController.post(map, "https://trend.securities.example/trend/hxtg-user/user/sendCodeToMobile", 0);
    }


    /**
     * Validates phone, then length, then code in that order, stopping at the first failure with a
     * toast.
     */
    private void login() {

        String phone = ed_phone.getText().toString().trim();
        String code = ed_sms_code.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            toast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        // The channel comes from the Umeng analytics configuration and is sent as resourceChannel.
        String channel = AnalyticsConfig.getChannel(this);//渠道

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("msgCode", code);
        map.put("resourceChannel", channel);
        requestController.post2(map, "https://trend.securities.example/trend/hxtg-user/user/loginByMobile", 1);
        loginType = "mobile";
        // mobile is set only after a valid request is posted; case 1's 201 path later reads it.
        mobile = phone;
    }

    private String mobile;

    /**
     * mobile is assigned before validation, so even an empty account overwrites the field.
     */
    private void login2() {

        mobile = ed_phone.getText().toString().trim();
        String psw = ed_psw.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            toast("请输入账号");
            return;
        }

        if (StringUtils.isEmpty(psw)) {
            toast("请输入密码");
            return;
        }
        String channel = AnalyticsConfig.getChannel(LoginActivity.this);

        Map<String, String> map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", psw);
        map.put("resourceChannel", channel);
        requestController.post2(map, "https://trend.securities.example/trend/hxtg-user/user/userLogin", 1);
        // The account and remember flag are saved when the request is sent, before the server's
        // answer arrives.
        SPUtils.getInstance("2").put("username", mobile);
        if (cb_remember.isChecked()) {
            SPUtils.getInstance("2").put("password", psw);
        } else {
            SPUtils.getInstance("2").put("password", "");
        }
        SPUtils.getInstance("2").put("check_psd", cb_remember.isChecked());
        loginType = "psw";
    }

    /**
     * The usercode sent is the login's mobile or account; request code 10 routes the reply to the
     * page-opening branch.
     */
    private void getUserName(String usercode) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", usercode);
        requestController.post2(map, "https://crm.securities.example/questionnairesys/webflow/getCustomerCodeEncry", 10);
    }


    private String userDataJson;

    /**
     * Only WeChat installs a config that requires authorization when fetching user info; QQ and
     * SINA use whatever config UMShareAPI already holds.
     */
    private void weChatLogin() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void qqLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    private void wbLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so that Umeng analytics can track the screen session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Called from onCreate after initView; it has no body.
     */
    private void initData() {

    }


    /**
     * Counts down 60 seconds in 1-second ticks. Integer division sets the label, so 42500 ms left
     * shows "42s".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the button text and allows a new code request.
            tv_getCode.setEnabled(true);
            tv_getCode.setText("获取验证码");

        }
    };


}
