/*
 * Settings screen: its rows open the agreement pages in a web view, clear the image cache, show
 * the version and log the user out. onCreate registers with EventBus before the views are built
 * and onDestroy unregisters, so the registration lasts for the screen's life. Logging out posts a
 * clear message to other subscribers, empties the chart library's static data and all stored
 * preferences, then closes the screen.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.StaticData;
import com.evtanix.app.redplate.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.bean.EventBusMsgBean;
import test.liruimin.utils.utils.AppUtils;
import test.liruimin.utils.utils.GlideCacheUtil;
import test.liruimin.utils.utils.SPUtils;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_ys;
    private LinearLayout ll_xy;
    private LinearLayout ll_idea;
    private LinearLayout ll_share;
    private LinearLayout ll_clear;
    private LinearLayout ll_update;
    private TextView tv_exit;
    private TextView tv_version;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        ll_ys = findViewById(R.id.ll_ys);
        ll_ys.setOnClickListener(this);
        ll_xy = findViewById(R.id.ll_xy);
        ll_xy.setOnClickListener(this);
        tv_exit = findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        ll_idea = findViewById(R.id.ll_idea);
        ll_idea.setOnClickListener(this);
        ll_share = findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        ll_clear = findViewById(R.id.ll_clear);
        ll_clear.setOnClickListener(this);
        tv_version = findViewById(R.id.tv_version);
        ll_update = findViewById(R.id.ll_update);
        ll_update.setOnClickListener(this);
        // The version label is the long version name with a V in front.
        tv_version.setText("V" + AppUtils.longVersionName(this));
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set);
        // EventBus.register requires the class to declare at least one @Subscribe method, which
        // onMessageEvent supplies.
        EventBus.getDefault().register(this);
        initView();
        setTitleText("设置", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xy:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", Url.yhxy));
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.tv_exit:
                // Other subscribers get the clear message first; then StaticData and every stored
                // preference, including the saved token, are cleared.
                EventBusMsgBean msg = new EventBusMsgBean("clear", 0);
                EventBus.getDefault().post(msg);
                StaticData.clear();
                SPUtils.getInstance().clear();
                toast("您已退出");
                finish();
                break;
            case R.id.ll_clear:
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                toast("清除成功");
                break;
            // No update check is made; this row always shows the same toast.
            case R.id.ll_update:
                toast("已是最新版本");
                break;
            case R.id.ll_ys:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", Url.yszc));
                break;
        }
    }

    private void share() {

    }

    /**
     * Receives EventBusMsgBean posts on the main thread; the body does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsgBean msg) {

    }
}
