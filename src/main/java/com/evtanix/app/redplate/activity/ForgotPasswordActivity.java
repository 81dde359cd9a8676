/*
 * Resets a password by phone number in two requests. getCode checks the number and posts a
 * send-code request with request code 0. login checks the number, the SMS code and the new
 * password, then posts an update request with request code 1. requestSuccess parses both replies
 * as BaseResult and branches on that request code. On code 200, the first branch disables the code
 * button and starts the 60-second countdown, and the second closes the screen; the server message
 * is shown in both branches. The activity registers with EventBus in onCreate and, in onDestroy,
 * cancels the timer and unregisters.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LoginUser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_register;
    private TextView tv_getCode;

    private EditText ed_phone;
    private EditText ed_pwd, ed_sms_code;

    /**
     * tv_xy and tv_ys open the pages at Url.yhxy and Url.yszc in WebView2Activity, and both are
     * drawn underlined.
     */
    private TextView tv_xy,tv_ys;
    /**
     * 请求成功
     *
     * @param data
     * @param requestCode
     */
    @Override
    public void requestSuccess(String data, int requestCode) {
        super.requestSuccess(data, requestCode);
        // The case values match the third argument given to requestController by getCode (0) and
        // login (1).
        switch (requestCode) {
            case 0:
                BaseResult result = JSONObject.parseObject(data, BaseResult.class);

                if (result.getCode() == 200) {
                    // The button stays disabled until the timer's onFinish, so no second code can
                    // be requested during the countdown.
                    tv_getCode.setEnabled(false);
                    timer.start();
                }
                // Shown whether or not the send succeeded, so server error messages also reach the
                // user.
                toast(result.getMsg());
                break;
            case 1:
                BaseResult result2 = JSONObject.parseObject(data, BaseResult.class);

                if (result2.getCode() == 200) {
                    // finish only schedules the activity to close, so the toast below still runs.
                    finish();
                }
                toast(result2.getMsg());

                break;
        }


    }

    /**
     * Stores the login details through SPUtils when the user has a mobile number, posts a sticky
     * true event and finishes; otherwise it opens BindPhoneActivity.
     */
    private void setData(LoginUser loginUser) {
        // A user without a mobile number is sent to BindPhoneActivity; nothing is stored and this
        // screen stays open.
        if (StringUtils.isEmpty(loginUser.getUser().getMobile())){
            startActivity(new Intent(this,BindPhoneActivity.class));
        }else {
            SPUtils.getInstance().put("token", loginUser.getUserLoginToken());
            SPUtils.getInstance().put("userId", loginUser.getUser().getUserId());
            SPUtils.getInstance().put("avatar", loginUser.getUser().getAvatar());
            SPUtils.getInstance().put("nickName", loginUser.getUser().getNickname());
            SPUtils.getInstance().put("mobile", loginUser.getUser().getMobile());
            SPUtils.getInstance().put("completeMobile", loginUser.getUser().getCompleteMobile());
            // Because this activity is registered, its onMessageEvent receives this Boolean and
            // removes the sticky copy.
            EventBus.getDefault().postSticky(true);
            finish();

        }
    }


    @Override
    public void initView() {
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_phone.setOnClickListener(this);

        ed_pwd = (EditText) findViewById(R.id.ed_pwd);

        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);

        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        ed_sms_code = (EditText) findViewById(R.id.ed_sms_code);

        tv_xy=(TextView) findViewById(R.id.tv_xy);
        tv_xy.setOnClickListener(this);

        tv_ys=(TextView) findViewById(R.id.tv_ys);
        tv_ys.setOnClickListener(this);

        // setFlags replaces every existing paint flag with the underline flag alone, rather than
        // adding underline to the current flags.
        tv_ys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 初始化参数
     *
     * @param savedInstanceState
     */
    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Registers before any sticky Boolean is delivered to onMessageEvent; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        setTitleText("找回密码", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching tv_getCode after the activity is
        // gone.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean data) {
        // Removing the sticky Boolean by its class stops it from being redelivered to subscribers
        // that register later.
        EventBus.getDefault().removeStickyEvent(data.getClass());
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_register:
                // login submits the password-change request.
                login();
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
     * Runs 60,000 ms in 1,000 ms ticks; for example, 59,400 ms left shows "59s", because integer
     * division drops the remainder.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_getCode.setEnabled(true);
            tv_getCode.setText("获取验证码");
        }
    };

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = ed_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // Only the length is checked; for example, a 10-character entry stops here with the format
        // toast.
        if (phone.length() != 11) {
            toast("手机号格式不正确");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", "password");
        // Request code 0 routes the reply to the branch that starts the countdown.
        requestController.post(map, "https://trend.app.example/trend/hxtg-user/user/sendCodeToMobile", 0);
    }

    /**
     * 修改密码
     */
    private void login() {
        String phone = ed_phone.getText().toString().trim();
        String code = ed_sms_code.getText().toString().trim();
        String pwd = ed_pwd.getText().toString().trim();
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
        if (StringUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("msgCode", code);
        map.put("password", pwd);
        // Request code 1 routes the reply to the branch that closes the screen on code 200.
        requestController.post2(map, "https://trend.app.example/trend/hxtg-user/user/updatePassword", 1);
    }
}
