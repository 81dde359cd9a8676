/*
 * Hosts HangYeFengKouFragment under a titled bar and reports how long the screen stayed open.
 * onCreate records the start time. onDestroy calls insert, which sends the page name and the stay
 * time in whole seconds to the report endpoint.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.HangYeFengKouFragment;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.TimeUtils2;

public class HangYeFKActivity extends BaseActivity {

    private long startTime = 0;
    private long endTime = 0;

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
        setContentView(R.layout.activity_hang_ye_fk);
        setTitleText("行业风口",true);

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,HangYeFengKouFragment.newInstance(""))
                    .commit();
        }

        startTime = TimeUtils2.getNowMills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        insert();
    }

    private void insert() {
        endTime = TimeUtils2.getNowMills();
        // The difference is cast first and then divided; for example, 95,800 ms gives 95 seconds,
        // with the remainder dropped.
        int second = (int) (endTime - startTime) / 1000;
        JSONObject jobj = new com.alibaba.fastjson.JSONObject();
        jobj.put("page","行业风口");
        jobj.put("stayTime",second);
        requestController.insertJson(jobj, "view", "https://trend.app.example/trend/hxtg-user/report/insert",HangYeFKActivity.this);
    }
    /**
     * 控件初始化
     */
    @Override
    public void initView() {

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }
}
