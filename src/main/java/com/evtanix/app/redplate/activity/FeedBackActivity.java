/*
 * Collects free text and posts it as either feedback or a complaint, chosen by the integer "type"
 * extra (default 1). onCreate reads type to set the title, and addFeedBack sends it together with
 * the trimmed message and the token under request code 1. A successful reply closes the screen,
 * and the server message is toasted whether or not the request succeeded.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;

import java.util.HashMap;
import java.util.Map;

import test.liruimin.utils.Url;
import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.utils.StringUtils;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;
    private TextView tv_commit;

    @Override
    public void requestSuccess(String json, int requestCode) {
        super.requestSuccess(json, requestCode);
        switch (requestCode) {
            case 1:
                BaseResult result = JSONObject.parseObject(json, BaseResult.class);
                // Success closes the screen; the toast after it still shows, since finish does not
                // stop this method.
                if (result.getCode() == 1) {
                    finish();
                }
                toast(result.getMsg());
                break;
        }

    }

    private void addFeedBack(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("message", msg);
        // Sends the same type read in onCreate, so the title and the request agree.
        map.put("type", "" + type);
        requestController.post(map, Url.addProposal, 1);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        et_content = findViewById(R.id.et_content);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea);
        initView();
        // Type 1 titles the screen as feedback; any other value titles it as a complaint.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1)
            setTitleText("意见反馈", (true));
        else
            setTitleText("投诉", (true));
    }

    /**
     * Defaults to 1 and is overwritten in onCreate from the intent.
     */
    int type = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Trimmed, so input made only of spaces reaches the emptiness check as an empty
                // string.
                final String msg = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(msg)) {
                    toast("请输入内容");
                    return;
                }
                addFeedBack(msg);
                break;
        }
    }
}
