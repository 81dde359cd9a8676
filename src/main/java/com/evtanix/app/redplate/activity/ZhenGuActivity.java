/*
 * Hosts ZhenGuFragment in a container and reports how long the screen stayed open. The start time
 * is taken at the end of onCreate, and onDestroy posts the elapsed whole seconds with a page label
 * through requestController.insertJson.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.ZhenGuFragment;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.TimeUtils2;

public class ZhenGuActivity extends BaseActivity {
    private long startTime = 0L;
    private long endTime = 0L;
    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhen_gu);
        setTitleText("诊股",true);
        setRightText("举报");
        initView();
        startTime = TimeUtils2.getNowMills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        insert();
    }

    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // The cast binds before the division, so the millisecond difference becomes an int and is
        // then divided; 125,400 ms gives 125 seconds, with the remainder dropped.
        int times = (int) (endTime - startTime) / 1000;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", "在线诊股");
        jsonObject.put("stayTime", times);
        requestController.insertJson(jsonObject, "view", "https://service.example/trend/hxtg-user/report/insert", ZhenGuActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_toolbar:
                toast("感谢您的反馈");
                break;
        }
    }

    @Override
    public void initView() {
        // A fragment already in the container, as when the activity is recreated from saved state,
        // is kept instead of adding a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new ZhenGuFragment())
                .commit();
    }
}
