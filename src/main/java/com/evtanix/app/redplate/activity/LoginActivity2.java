/*
 * Signs a user in either with a phone number and the text typed into the SMS-code field, or
 * through a WeChat, QQ or Weibo authorisation obtained from UMShareAPI. The phone path posts a
 * login request with flag 1. The third-party path runs in authListener, which keeps the profile as
 * JSON in userDataJson and posts a registration check with flag 2. Both replies reach
 * requestSuccess, which passes a successful LoginUser to setData. setData either opens
 * BindPhoneActivity when the account has no mobile, or stores the session and role flags through
 * SPUtils, posts a sticky event and closes the screen.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.evtanix.app.redplate.model.LoginUser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.utils.SystemUtil;

public class LoginActivity2 extends BaseActivity implements View.OnClickListener{


    private TextView tv_register;
    private TextView tv_forget;
    private TextView bt_login,tv_type,tv_xy, tv_ys;
    private EditText ed_code,ed_phone,ed_sms_code;
    private ImageView iv_wc,iv_qq,iv_wb;
    /**
     * Profile JSON from the latest third-party authorisation; it is read only when a flag-2 reply
     * asks for a phone to be bound, and is then passed to BindPhoneActivity.
     */
    private String userDataJson;
    /**
     * Set to "mobile", "weChat", "QQ" or "sina" by whichever path started the pending request.
     */
    private String loginType;
    @Override
    public void initView() {
        iv_wc = (ImageView) findViewById(R.id.iv_wc);
        iv_wc.setOnClickListener(this);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_wb = (ImageView) findViewById(R.id.iv_wb);
        iv_qq.setOnClickListener(this);
        iv_wb.setOnClickListener(this);
        ed_phone = (EditText)findViewById(R.id.ed_phone);
        ed_phone.setOnClickListener(this);
        ed_code =(EditText) findViewById(R.id.ed_code);
        bt_login = (TextView) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);

        ed_sms_code =(EditText) findViewById(R.id.ed_sms_code);
        tv_xy = (TextView) findViewById(R.id.tv_xy);
        tv_xy.setOnClickListener(this);
        tv_ys = (TextView) findViewById(R.id.tv_ys);
        tv_ys.setOnClickListener(this);
        tv_ys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // initView must run after setContentView, because findViewById searches the layout
        // inflated there.
        initView();
        initData();
        setTitleText("", true);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this,ForgotPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.tv_type:
                startActivity(new Intent(this,LoginActivity.class));
                // Finishing after the switch keeps this screen off the back stack, so back does
                // not return to it.
                finish();
                break;
            case R.id.tv_xy:
                startActivity(new Intent(this,WebView2Activity.class).putExtra("url", Url.yhxy));
                break;
            case R.id.tv_ys:
                startActivity(new Intent(this,WebView2Activity.class).putExtra("url", Url.yszc));
                break;
            case R.id.iv_wc:
                weChatLogin();
                break;
            case R.id.iv_qq:
                qqLogin();

                break;
            case R.id.iv_wb:
                wbLogin();
                break;
        }
    }

    /**
     * Both fields are trimmed, and the first empty one (phone is checked first) stops the login
     * with a toast before anything is sent.
     */
    private void login() {
        String phone = ed_phone.getText().toString().trim();
        String smsCode = ed_sms_code.getText().toString().trim();
        if(StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        if(StringUtils.isEmpty(smsCode)){
            toast("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username",phone);
        params.put("password",smsCode);
        // Flag 1 tells requestSuccess that the reply belongs to the phone login.
        requestController.post2(params,"https://app.example/trend/hxtg-user/user/userLogin",1);
        loginType ="mobile";
    }

    private void initData() {

    }


    @Override
    public void requestSuccess(String result, int flag) {
        super.requestSuccess(result, flag);
        BaseResult baseResult = JSONObject.parseObject(result,BaseResult.class);
        switch (flag){
            case 1:
                if(baseResult.getCode()==200){
                    // The data field is cast to a fastjson JSONObject, serialised again and parsed
                    // as LoginUser.
                    setData(JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(),LoginUser.class));
                }else if(baseResult.getCode()==500){
                    // For code 500 with exactly this message, the message is shown once and the
                    // return skips the shared toast below.
                    if("登录密码错误".equals(baseResult.getMsg())){
                        toast(""+baseResult.getMsg());
                        return;
                    }
                }
                // Reached on 200, on any other 500 message and on any other code, so the server
                // message is shown in each of those cases.
                toast(baseResult.getMsg());
                break;
            case 2:
                if(baseResult.getCode()==200){
                    setData(JSONObject.parseObject(((JSONObject) baseResult.getData()).toJSONString(),LoginUser.class));
                }else if(baseResult.getCode()==500){
                    //第三方登录未绑定手机号
                    if("登录密码错误".equals(baseResult.getMsg())){
                        toast(""+baseResult.getMsg());
                        return;
                    }
                    //跳转绑定手机号
                    Intent intent = new Intent(this,BindPhoneActivity.class);
                    intent.putExtra("json",userDataJson);
                    startActivity(intent);

                }
                toast(baseResult.getMsg());
                break;
        }
    }

    /**
     * Whether the user's mobile is empty decides between sending the user to bind a phone and
     * saving the session.
     */
    private void setData(LoginUser loginUser) {
        if(StringUtils.isEmpty(loginUser.getUser().getMobile())){
            //跳转绑定手机号
            Intent intent = new Intent(this,BindPhoneActivity.class);
            startActivity(intent);
        }else{
            SPUtils.getInstance().put("token",loginUser.getUserLoginToken());
            SPUtils.getInstance().put("userId",loginUser.getUser().getUserId());
            SPUtils.getInstance().put("avatar",loginUser.getUser().getAvatar());
            SPUtils.getInstance().put("nickName",loginUser.getUser().getNickname());
            SPUtils.getInstance().put("mobile",loginUser.getUser().getMobile());
            SPUtils.getInstance().put("completeMobile",loginUser.getUser().getCompleteMobile());

            // Duplicate role names collapse in the set; a null or empty role list leaves it empty,
            // which makes every flag below false.
            Set<String> set = new HashSet<>();
            if(loginUser.getRoleList()!=null&&loginUser.getRoleList().size()>0){
                for(int i =0 ;i<loginUser.getRoleList().size();i++){
                    set.add(loginUser.getRoleList().get(i).getRoleName());
                }
            }
            SPUtils.getInstance().put("set",set);
            // Each flag records whether one exact role name is present; for example, roles holding
            // only the fourth name give mountain true and the other four false.
            SPUtils.getInstance().put("wind",set.contains("其疾如风"));
            SPUtils.getInstance().put("tree",set.contains("其徐如林"));
            SPUtils.getInstance().put("fire",set.contains("侵掠如火"));
            SPUtils.getInstance().put("mountain",set.contains("不动如山"));
            SPUtils.getInstance().put("longtouchanpin",set.contains("龙头产品"));
            // A sticky event is kept by EventBus, so subscribers that register later still receive
            // it; finish comes last, after every value has been written.
            EventBus.getDefault().postSticky(true);
            finish();
        }

    }

    /**
     * All three third-party buttons share this listener; onComplete maps each platform's keys onto
     * the same server field names and posts the check with flag 2.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }


        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(data==null){
               
                // When no user data arrives, the same platform info is requested again with this
                // listener and the callback returns.
                UMShareAPI.get(LoginActivity2.this).getPlatformInfo(LoginActivity2.this, platform, authListener);
                return;
            }else {
                String info = "";
                for (String key : data.keySet()) {
                    info += (key + " : " + data.get(key) + "\n");
                }
            }
            // The branch is chosen by the enum constant's name.
            if(platform.name().equals("WEIXIN")){
                String city = data.get("city");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String screen_name = data.get("screen_name");
                String iconurl = data.get("iconurl");
                String gender = data.get("gender");
                String expires_in = data.get("expires_in");
                String accessToken = data.get("accessToken");
                loginType = "weChat";
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("openid",openid);//授权过的第三方id
                stringObjectMap.put("unionId",unionid);//授权过的第三方Union id（微信）
                stringObjectMap.put("openname",screen_name);//授权过的第三方昵称
                stringObjectMap.put("openavatar",iconurl);//授权过的第三方头像
                stringObjectMap.put("phoneInfo","厂商:"+ SystemUtil.getDeviceBrand()+" 型号:"+ SystemUtil.getSystemModel()+" 系统版本:"+SystemUtil.getSystemVersion());//设备信息
                // Any other gender value, including a missing one, is sent as "1".
                stringObjectMap.put("sex","男".equals(gender)?"0":"1");//0 男 1 女 第三方性别
                stringObjectMap.put("source","android");
                stringObjectMap.put("platform","wechat");
                // Kept for BindPhoneActivity in case the flag-2 reply asks for a phone to be
                // bound.
                userDataJson = JSONObject.toJSONString(stringObjectMap);
                Map<String, String> params = new HashMap<>();
                params.put("platform","wechat");
                params.put("openid",openid);
                requestController.post2(params, "https://app.example/trend/hxtg-user/user/oauthIsRegister", 2);
            }
            if(platform.name().equals("QQ")){
                String openid = data.get("openid");
                String screen_name = data.get("screen_name");
                String iconurl = data.get("iconurl");
                String gender = data.get("gender");
                String expires_in = data.get("expires_in");
                String access_token = data.get("access_token");
                String accessToken = data.get("accessToken");
                String expires_in1 = data.get("expires_in");
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("openid",openid);//授权过的第三方id
                // Unlike WeChat, QQ reuses the openid as unionId.
                stringObjectMap.put("unionId",openid);//授权过的第三方Union id
                stringObjectMap.put("openname",screen_name);//授权过的第三方昵称
                stringObjectMap.put("openavatar",iconurl);//授权过的第三方头像
                stringObjectMap.put("phoneInfo","厂商:"+ SystemUtil.getDeviceBrand()+" 型号:"+ SystemUtil.getSystemModel()+" 系统版本:"+SystemUtil.getSystemVersion());//设备信息
                stringObjectMap.put("sex","男".equals(gender)?"0":"1");//0 男 1 女 第三方性别
                stringObjectMap.put("source","android");
                stringObjectMap.put("platform","Qq");
                loginType = "QQ";
                userDataJson = JSONObject.toJSONString(stringObjectMap);
                Map<String, String> params = new HashMap<>();
                // "Qq" is sent with this exact casing, both in the stored profile and in the
                // request.
                params.put("platform","Qq");
                params.put("openid",openid);
                requestController.post2(params, "https://app.example/trend/hxtg-user/user/oauthIsRegister", 2);
            }
            if(platform.name().equals("SINA")){
                String uid = data.get("uid");
                String avatar_hd = data.get("avatar_hd");
                String gender = data.get("gender");
                String screen_name = data.get("screen_name");
                String accessToken = data.get("accessToken");
                String expires_in = data.get("expires_in");
                Map<String, Object> stringObjectMap = new HashMap<>();
                // Weibo's uid is used as both openid and unionId, and avatar_hd is used as the
                // avatar.
                stringObjectMap.put("openid",uid);//授权过的第三方id
                stringObjectMap.put("unionId",uid);//授权过的第三方Union id
                stringObjectMap.put("openname",screen_name);//授权过的第三方昵称
                stringObjectMap.put("openavatar",avatar_hd);//授权过的第三方头像
                stringObjectMap.put("phoneInfo","厂商:"+ SystemUtil.getDeviceBrand()+" 型号:"+ SystemUtil.getSystemModel()+" 系统版本:"+SystemUtil.getSystemVersion());//设备信息
                stringObjectMap.put("sex","男".equals(gender)?"0":"1");//0 男 1 女 第三方性别
                stringObjectMap.put("source","android");
                stringObjectMap.put("platform","weibo");
                loginType = "sina";
                userDataJson = JSONObject.toJSONString(stringObjectMap);
                Map<String, String> params = new HashMap<>();
                params.put("platform","weibo");
                params.put("openid",uid);
                requestController.post2(params, "https://app.example/trend/hxtg-user/user/oauthIsRegister", 2);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the throwable's message is shown; no request is sent.
            toast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            toast("取消");
        }

    };

    /**
     * 微信登录
     */
    private void weChatLogin() {
        // Only WeChat sets a fresh config with isNeedAuthOnGetUserInfo(true) before fetching; QQ
        // and Weibo fetch without changing the config.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(LoginActivity2.this, SHARE_MEDIA.WEIXIN,authListener);
    }
    /**
     * qq登录
     */
    private void qqLogin() {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity2.this, SHARE_MEDIA.QQ, authListener);
    }
    /**
     * wb登录
     */
    private void wbLogin() {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity2.this, SHARE_MEDIA.SINA, authListener);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI, where the platform authorisation results come back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
