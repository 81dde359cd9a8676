/*
 * Shows one document as a title, a date and an HTML body that RichText renders into a TextView.
 * initParam copies the three String extras into fields, and initView binds them, so initParam must
 * have filled the fields before initView runs. onDestroy frees the RichText work bound to this
 * activity.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.zzhoujay.richtext.RichText;

import test.liruimin.utils.base.BaseActivity;

/**
 * 内参详情: one document of the 内参 or strategy feeds. Started by NeiCanActivity, NeiCanFragment
 * and TzclListActivity with the String extras title, content (HTML) and date.
 */
public class NeiCanDetailsActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_content;
    private String title;
    private String content;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nei_can_details);
        setTitleText("详情", true);
        initView();
    }

    @Override
    public void initParam(Bundle bundle) {
        // A null bundle leaves all three fields null: setText(null) shows empty text, and the
        // content falls back to "" below.
        if (bundle != null) {
            title = bundle.getString("title");
            content = bundle.getString("content");
            date = bundle.getString("date");
        }
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_date.setText(date);
        // A null content is replaced by "" so RichText always gets a string, and bind(this) ties
        // the render to this activity so that onDestroy can clear it.
        RichText.fromHtml(content == null ? "" : content)
                .bind(this)
                .autoFix(true)
                .into(tv_content);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Clears what was bound to this activity before the base class is destroyed.
        RichText.clear(this);
        super.onDestroy();
    }
}
