/*
 * Registers a new account by phone number: the user asks for an SMS code, fills in the form and
 * submits, and a successful reply is saved as the login session before the screen closes. Both
 * server calls go through requestController with a request id, 0 for the SMS code and 1 for
 * registration, and requestSuccess switches on that id to handle each reply. The 60-second timer
 * and the code button share state: a code request that succeeds disables the button until the
 * timer finishes. onCreate also sends one page report each time the screen is created.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_phone;
    private EditText ed_pwd;
    private EditText ed_pwd2;
    private EditText ed_sms_code;
    private EditText ed_user_name;
    private TextView bt_register;
    private TextView tv_xy;
    private TextView tv_ys;
    private CheckBox check;
    private TextView tv_getCode;
    ImageView iv_clear;
    /**
     * Counts down 60 seconds in 1-second ticks once a code is sent. onTick shows whole seconds by
     * integer division, so 42700 ms left shows 42s; onFinish makes the code button usable again
     * and restores its label so a new code can be requested.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_getCode.setClickable(true);
            tv_getCode.setEnabled(true);
            tv_getCode.setText("获取验证码");
        }
    };

    @Override
    public void requestSuccess(String request, int what) {
        super.requestSuccess(request, what);
        switch (what) {
            // Reply to the SMS code request, sent with id 0 by getCode.
            case 0:
                BaseResult result = json.parseObject(request, BaseResult.class);
                // The SMS request counts code 200 as success. Only then is the button locked and the
                // countdown started; the server message is shown either way.
                if (result.getCode() == 200) {
                    tv_getCode.setEnabled(false);//防重点
                    timer.start();
                }
                toast(result.getMsg());
                break;
            // Reply to registration, sent with id 1 by register. On code 200 the data object is
            // turned back into JSON text and parsed as LoginUser, then saved by setData, which
            // also closes the screen; the server message is shown whether or not it succeeded.
            case 1:
                BaseResult result2 = json.parseObject(request, BaseResult.class);
                if (result2.getCode() == 200) {
                    setData(JSONObject.parseObject(((JSONObject) result2.getData()).toJSONString(), LoginUser.class));
                }
                toast(result2.getMsg());
                break;
        }
    }

    /*
    * 保存数据信息
    * */
    private void setData(LoginUser t) {
        // Saves the session token and the user's profile fields to the preference store so the
        // login can be read elsewhere.
        SPUtils.getInstance().put("token", t.getUserLoginToken());
        SPUtils.getInstance().put("userId", t.getUser().getUserId());
        SPUtils.getInstance().put("avatar", t.getUser().getAvatar());
        SPUtils.getInstance().put("nickName", t.getUser().getNickname());
        SPUtils.getInstance().put("mobile", t.getUser().getMobile());
        SPUtils.getInstance().put("completeMobile", t.getUser().getCompleteMobile());
        // Role names go into a set, so a name that appears twice is stored once; the five flags
        // record whether any role name contains one of five fixed substrings.
        Set<String> set = new HashSet<>();
        boolean xiaoXinFeng = false;
        boolean zhongChanPin = false;
        boolean daChanPin = false;
        boolean vip_fish = false;
        boolean guPianChi = false;
        // A null or empty role list skips the loop, leaving the set empty and every flag false.
        if (t.getRoleList() != null && t.getRoleList().size() > 0) {
            for (int i = 0; i < t.getRoleList().size(); i++) {
                set.add(t.getRoleList().get(i).getRoleName());
                String name = t.getRoleList().get(i).getRoleName();
                if (name.contains("小信封")) {
                    xiaoXinFeng = true;
                }
                if (name.contains("中产品机构操盘")) {
                    zhongChanPin = true;
                }
                if (name.contains("大产品私人定制")) {
                    daChanPin = true;
                }
                if (name.contains("主升浪")) {
                    vip_fish = true;
                }
                if (name.contains("趋势丰盈")) {
                    guPianChi = true;
                }
            }
        }
        SPUtils.getInstance().put("set", set);
        // The wind, tree, fire and mountain keys are true only when xiaoXinFeng or guPianChi
        // matched; a user whose only role matches xiaoXinFeng gets all four true, and a user with
        // no roles gets all four false.
        if (xiaoXinFeng || guPianChi) {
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
        SPUtils.getInstance().put("xiaoXinFeng", xiaoXinFeng);
        SPUtils.getInstance().put("zhongChanPin", zhongChanPin);
        SPUtils.getInstance().put("daChanPin", daChanPin);
        SPUtils.getInstance().put("vip_fish", vip_fish);
        SPUtils.getInstance().put("guPianChi", guPianChi);
        // Posts a sticky true event, so subscribers that register later with sticky delivery still
        // receive the login notice; then the screen closes.
        EventBus.getDefault().postSticky(true);
        finish();
    }

    //    手机号	mobile
//    验证码	msgCode
//    密码	password
//    再次确认密码	resetPassword
//    用户昵称	nickName
//    来源渠道 resourceChannel
    private void register() {
        // Reads and trims all five fields, then checks them in order and stops at the first
        // failure with a toast: phone present, phone exactly 11 characters, code present, both
        // passwords present. The nickname is not checked and may be sent empty.
        String mobile = ed_phone.getText().toString().trim();
        String msgCode = ed_sms_code.getText().toString().trim();
        String password = ed_pwd.getText().toString().trim();
        String resetPassword = ed_pwd2.getText().toString().trim();
        String nickName = ed_user_name.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        // Only the length after trimming is tested; an entry of 10 or 12 characters stops here.
        if (mobile.length() != 11) {
            toast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(msgCode)) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        if (StringUtils.isEmpty(resetPassword)) {
            toast("请再次输入密码");
            return;
        }
        // The install channel from the analytics config is sent as resourceChannel along with the
        // form values.
        String channle = AnalyticsConfig.getChannel(this);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("msgCode", msgCode);
        map.put("password", password);
        map.put("resetPassword", resetPassword);
        map.put("nickName", nickName);
        map.put("resourceChannel", channle);
        // Request id 1 routes the reply to the registration branch of requestSuccess.
        requestController.post2(map, "https://api.appserver.example/trend/hxtg-user/user/register", 1);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        check = findViewById(R.id.check);
        ed_phone = findViewById(R.id.ed_phone);
        ed_phone.setOnClickListener(this);
        ed_sms_code = findViewById(R.id.ed_sms_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        ed_pwd = findViewById(R.id.ed_pwd);
        ed_pwd2 = findViewById(R.id.ed_pwd2);
        bt_register = findViewById(R.id.bt_register);
        bt_register.setOnClickListener(this);
        ed_user_name = findViewById(R.id.ed_user_name);
        tv_xy = findViewById(R.id.tv_xy);
        tv_xy.setOnClickListener(this);
        tv_ys = findViewById(R.id.tv_ys);
        iv_clear = findViewById(R.id.iv_clear);
        tv_ys.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        // Underlines both link texts, which open web pages from onClick.
        tv_ys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);

        // initView needs the layout set above; insert then reports this screen once per creation.
        initView();
        initData();
        setTitleText("注册", true);
        insert();
    }

    private void insert() {
        JSONObject js = new JSONObject();
        js.put("page", "");
        js.put("expandId", "");
        js.put("expandName", "");
        js.put("expandType", "");
        js.put("stayTime", "");
        // Sends a page report tagged register with every field empty, passing this activity to
        // insertJson.
        requestController.insertJson(js, "register", "https://api.appserver.example/trend/hxtg-user/report/insert", this);

    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update tv_getCode after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register:
                // Registration is blocked until the agreement checkbox is checked.
                if (!check.isChecked()) {
                    toast("请勾选下方同意按钮");
                    return;
                }
                register();
                break;
            case R.id.tv_getCode:
              getCode();
                break;
            case R.id.tv_xy:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", Url.yhxy));
                break;
            case R.id.tv_ys:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", Url.yszc));
                break;
            // Clears only the phone field.
            case R.id.iv_clear:
                ed_phone.setText("");
                break;
        }
    }

    //    手机号	mobile
//    验证码类型	type
    private void getCode() {
        // Applies the same phone checks as register before asking for a code, and sends the type
        // register with the number.
        String mobile = ed_phone.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        if (mobile.length() != 11) {
            toast("手机号格式不正确");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "register");
        // Request id 0 routes the reply to the SMS branch, which starts the timer on success.
        requestController.post(map, "https://api.appserver.example/trend/hxtg-user/user/sendCodeToMobile", 0);
    }
}
