/*
 * Sends one byte request on creation through the inherited requestController, with empty
 * parameters and request code 1; requestSuccess hands each reply to the base class and, for code
 * 1, only converts the text to bytes and discards them.
 */
package com.evtanix.app.redplate.stock.activity;

import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;

import java.util.HashMap;

import test.liruimin.utils.base.BaseActivity;

public class TestStockActivity extends BaseActivity {

    @Override
    public void requestSuccess(String data,int requestCode) {
        super.requestSuccess(data,requestCode);
        // Code 1 is the tag query() gives its request.
        if (requestCode==1){
            data.getBytes();
        }


    }

    @Override
    public void initParam(Bundle extras) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_stock);
        query();
    }

    private void query() {
        HashMap<String, String> params = new HashMap<>();
        requestController.getByte(params,"http://quote.example:8088/v2cnservice?userid=USER_ID&sessionid=SESSION_ID&clientversion=1.0.0",1);
    }


    @Override
    public void onClick(View view) {

    }
}
