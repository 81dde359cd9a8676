/*
 * Shows a web page inside an AgentWeb container placed in the layout's LinearLayout. The address
 * comes from the "url" argument and is loaded once, when the view is first created. The resume,
 * pause and destroy callbacks are passed to AgentWeb's lifecycle so the page follows the
 * fragment's state.
 */
package com.evtanix.app.redplate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.BaseResult;
import com.just.agentweb.AgentWeb;

import test.liruimin.utils.base.BaseFragment;

public class WebFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView, before initView uses it to load the page.
     */
    private String url;
    private View view;
    private LinearLayout ll;
    private AgentWeb agentWeb;

    public static WebFragment newInstance(String url) {
        WebFragment f = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void requestSuccess(String result, int tag) {
        BaseResult baseResult = JSONObject.parseObject(result, BaseResult.class);
        switch (tag) {
            case 1:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout and loads the page. Later calls return the same
        // view, so the page is not loaded again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_web, container, false);
            url = getArguments().getString("url");
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        ll = view.findViewById(R.id.ll);
        // The width and height of -1 are LayoutParams.MATCH_PARENT, so the web view fills ll.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onResume() {
        // agentWeb is only set in initView, so this check covers lifecycle calls that arrive
        // before a view was built.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before super.onDestroy, in the same order as onResume and
        // onPause.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
