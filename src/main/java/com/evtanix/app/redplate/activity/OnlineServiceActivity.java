/*
 * Loads the page from the "url" extra in an AgentWeb view placed inside the ll container, with a
 * theme-coloured progress bar. The activity's pause, resume and destroy callbacks are forwarded to
 * AgentWeb's lifecycle. Those overrides use agentWeb, so initView must run in onCreate before any
 * of them.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.redplate.R;
import com.just.agentweb.AgentWeb;

import test.liruimin.utils.base.BaseActivity;

/**
 * 在线客服
 */

public class OnlineServiceActivity extends BaseActivity {

    private AgentWeb agentWeb;
    private String url;
    private LinearLayout ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        setTitleText("在线客服",true);
        // The URL is read before initView because go(url) starts loading it there.
        url = getIntent().getStringExtra("url");
        initView();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator(getResources().getColor(R.color.bg_theme))// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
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
        // Forwarding destroy lets AgentWeb tear down its web view together with the activity.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
