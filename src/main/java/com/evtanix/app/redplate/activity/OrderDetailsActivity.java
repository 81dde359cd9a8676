/*
 * Sets the order detail layout and title; initView, initParam and onClick have empty bodies, so
 * the screen shows only what the layout itself defines.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;

import test.liruimin.utils.base.BaseActivity;

public class OrderDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setTitleText("订单详情",true);
        initView();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
