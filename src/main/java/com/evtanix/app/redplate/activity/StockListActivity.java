/*
 * Shows the stock list layout and nothing else: onCreate sets the content view, and the init hooks
 * and the click handler are empty.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;

import com.evtanix.app.redplate.R;

import test.liruimin.utils.base.BaseActivity;

public class StockListActivity extends BaseActivity {

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stock_list);

    }
}
