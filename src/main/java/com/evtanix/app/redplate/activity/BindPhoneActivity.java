/*
 * Finishes a third-party login by binding a phone number: the screen takes the third-party user
 * data as a JSON string from the "json" extra, sends an SMS code to the typed number, then posts
 * the number, code, user data and analytics channel. Request code 0 is the SMS send and 1 is the
 * bind; for both, success is code 200 and the server message is toasted whatever the code. A
 * successful bind that carries data stores the token, profile fields, role names and derived
 * permission flags through SPUtils, then opens MainActivity and closes this screen. A 60-second
 * countdown disables the get-code button after a sent code and is cancelled in onDestroy.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LoginUser;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_phone, ed_code;
    private TextView bt_login;
    private TextView tv_getCode;

    private String userDataJson;// 一些第三方登陆的用户数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Null when the extra is missing; passed unchanged as userJson in the bind request.
        userDataJson = getIntent().getStringExtra("json");

        initView();
        initData();
        setTitleText("绑定手机号", true);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        ed_phone = findViewById(R.id.ed_phone);
        ed_phone.setOnClickListener(this);
        ed_code = findViewById(R.id.ed_sms_code);

        bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);

        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; any other id does nothing here.
        int i = v.getId();
        if (i == R.id.bt_login) {
            bind();

        } else if (i == R.id.tv_getCode) {
            getCode();

        }
    }

    //获取验证码
    private void getCode() {
        // The number is trimmed and must be non-empty and exactly 11 characters; only the length
        // is checked, so any 11 characters pass, while a 10-character entry stops here with a
        // toast.
        String mobile = ed_phone.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        if (mobile.length() != 11) {
            toast("手机号格式不正确");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "bindMobile");


        // Posted under code 0; the button stays enabled until a reply with code 200 arrives.
        requestController.post2(params, "https://api.example/user/sendCodeToMobile", 0);


    }


    /**
     * Counts down 60 seconds, ticking each second, and is started only after a code is sent.
     * Integer division gives whole seconds: 59400 ms left shows "59s".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // At the end the button is enabled again and gets its original label back.
            tv_getCode.setEnabled(true);
            tv_getCode.setText("获取验证码");
        }
    };


    /**
     * Runs the same phone checks as getCode plus a non-empty SMS code, then posts everything under
     * code 1.
     */
    private void bind() {
        String mobile = ed_phone.getText().toString().trim();
        String smsCode = ed_code.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        if (mobile.length() != 11) {
            toast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            toast("请输入验证码");
            return;
        }

        // The Umeng analytics channel of this build, sent as resourceChannel.
        String channel = AnalyticsConfig.getChannel(this);

        Map<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("msgCode", smsCode);
        params.put("userJson", userDataJson);
        params.put("resourceChannel", channel);


        requestController.post2(params, "https://api.example/user/oauthBindMobile", 1);


    }

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        BaseResult bRequest = null;
        switch (requestCode) {
            case 0:
                //获取验证码
                bRequest = JSONObject.parseObject(json, BaseResult.class);
                // Only a 200 reply disables the button and starts the countdown; any other reply
                // just shows its message.
                if (bRequest.getCode() == 200) {
                    // Disabled before starting so the countdown label cannot be tapped to request
                    // another code.
                    tv_getCode.setEnabled(false);
                    timer.start();
                }
                toast(bRequest.getMsg());

                break;
            case 1:
                //第三方登陆
                bRequest = JSONObject.parseObject(json, BaseResult.class);
                if (bRequest.getCode() == 200) {
                    // With code 200 but no data, nothing is stored and the screen stays open; the
                    // message is still shown.
                    if (bRequest.getData() != null) {
                        // data is re-serialized and mapped onto LoginUser before being stored.
                        LoginUser user = JSONObject.parseObject(((JSONObject) bRequest.getData()).toJSONString(), LoginUser.class);
                        setData(user);
                    }

                }
                toast(bRequest.getMsg());

                break;


        }
    }


    /**
     * Stores the login through SPUtils, derives permission flags from the role names, then opens
     * MainActivity and closes this screen.
     */
    private void setData(LoginUser user) {


        SPUtils.getInstance().put("token", user.getUserLoginToken());
        SPUtils.getInstance().put("userId", user.getUser().getUserId());
        SPUtils.getInstance().put("avatar", user.getUser().getAvatar());
        SPUtils.getInstance().put("nickName", user.getUser().getNickname());
        SPUtils.getInstance().put("mobile", user.getUser().getMobile());
        SPUtils.getInstance().put("completeMobile", user.getUser().getCompleteMobile());

        // A set, so a role name that repeats is stored once.
        Set<String> set = new HashSet<>();
        boolean hasXiaoXinFeng = false;
        boolean hasZhongChanPin = false;
        boolean hasDaChanPin = false;
        boolean hasVipFish = false;
        boolean hasGuPianChi = false;

        if (user.getRoleList() != null) {
            if (user.getRoleList().size() > 0) {
                // Each flag is set by a substring test on the role name, so one name containing
                // several markers sets each matching flag.
                for (int i = 0; i < user.getRoleList().size(); i++) {
                    set.add(user.getRoleList().get(i).getRoleName());

                    String roleName = user.getRoleList().get(i).getRoleName();

                    if (roleName.contains("小信封")) {
                        hasXiaoXinFeng = true;
                    }
                    if (roleName.contains("中产品机构操盘")) {
                        hasZhongChanPin = true;
                    }
                    if (roleName.contains("大产品私人定制")) {
                        hasDaChanPin = true;
                    }
                    if (roleName.contains("主升浪")) {
                        hasVipFish = true;
                    }
                    //趋势丰盈 赋予所有权限
                    if (roleName.contains("趋势丰盈")) {
                        hasGuPianChi = true;
                    }

                }
            }
        }
        SPUtils.getInstance().put("set", set);

        //权限
        if (hasXiaoXinFeng || hasGuPianChi) {
            SPUtils.getInstance().put("wind", true);
            SPUtils.getInstance().put("tree", true);
            SPUtils.getInstance().put("fire", true);
            SPUtils.getInstance().put("mountain", true);
            SPUtils.getInstance().put("longtouchanpin", true);

        } else {
            SPUtils.getInstance().put("wind", false);
            SPUtils.getInstance().put("tree", false);
            SPUtils.getInstance().put("fire", false);
            SPUtils.getInstance().put("mountain", false);
            SPUtils.getInstance().put("longtouchanpin", true);

        }

        // Each role flag is also stored on its own, whatever the branch above chose.
        SPUtils.getInstance().put("xiaoXinFeng", hasXiaoXinFeng);
        SPUtils.getInstance().put("zhongChanPin", hasZhongChanPin);
        SPUtils.getInstance().put("daChanPin", hasDaChanPin);
        SPUtils.getInstance().put("vip_fish", hasVipFish);
        SPUtils.getInstance().put("guPianChi", hasGuPianChi);

        // CLEAR_TOP removes activities above an existing MainActivity in the task; finish then
        // closes this screen too.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick or finish runs against tv_getCode after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void initData() {
    }
}
