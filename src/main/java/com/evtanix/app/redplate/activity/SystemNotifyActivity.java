/*
 * Shows a single notice: onCreate sets the layout and title, then initView puts the intent's
 * content extra into the text view.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtanix.app.redplate.R;

import test.liruimin.utils.base.BaseActivity;

public class SystemNotifyActivity extends BaseActivity {
    private TextView tv_title;

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        tv_title=findViewById(R.id.tv_title);
        // If the content extra is missing, getStringExtra returns null and the text view shows
        // empty text.
        tv_title.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_system_notify);
        setTitleText("头条", true);
        initView();
    }
}
