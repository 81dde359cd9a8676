/*
 * Shows an about screen with the app version and three rows, each of which opens WebView2Activity
 * on its own page address from Url. onCreate inflates the layout and sets the title before calling
 * initView, which binds the rows and the version label, so initView has to run after
 * setContentView.
 */
package com.evtanix.app.redplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.redplate.R;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.AppUtils;

/**
 * <p>描述：关于我们</p>
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_yhxy;
    private RelativeLayout rl_yszc;
    private RelativeLayout rl_about;
    private TextView tv_version;

    @Override
    public void initView() {
        rl_yhxy = (RelativeLayout) findViewById(R.id.rl_yhxy);
        rl_yhxy.setOnClickListener(this);
        rl_yszc = (RelativeLayout) findViewById(R.id.rl_yszc);
        rl_yszc.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // The label is the letter V followed by whatever AppUtils.longVersionName returns for this
        // context.
        tv_version.setText("V" + AppUtils.longVersionName(this));
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleText("关于我们", true);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about:
                startActivity(new Intent(AboutActivity.this, WebView2Activity.class).putExtra("url", Url.about));
                break;
            case R.id.rl_yhxy:
                startActivity(new Intent(AboutActivity.this, WebView2Activity.class).putExtra("url", Url.yhxy));
                break;
            case R.id.rl_yszc:
                startActivity(new Intent(AboutActivity.this, WebView2Activity.class).putExtra("url", Url.yszc));
                break;
            default:
                break;
        }
    }
}
