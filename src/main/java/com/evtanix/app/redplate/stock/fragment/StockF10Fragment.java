/*
 * Shows a single web page, whose URL comes from newInstance, inside a NestedWebView. onCreateView
 * inflates the layout once and keeps it, and initView configures the web view and loads the URL,
 * or a fixed default page when none is given. Navigation inside the page is blocked by the web
 * view client. The lifecycle overrides pass resume and pause on to the web view and destroy it
 * when the fragment is destroyed.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.app.redplate.R;
import com.just.agentweb.AgentWeb;

import test.liruimin.utils.base.BaseFragment;
import test.liruimin.utils.utils.StringUtils;
import test.liruimin.utils.view.NestedWebView;

public class StockF10Fragment extends BaseFragment {
    private View view;
    /**
     * Page address from the "url" argument; an empty or null value makes initView load the fixed
     * default page instead.
     */
    private String url;
    private NestedWebView webViewNet;
    private AgentWeb agentWeb;

    /**
     * Stores the page address under "url" in the arguments, where onCreateView reads it.
     */
    public static StockF10Fragment newInstance(String s) {
        StockF10Fragment f = new StockF10Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", s);
        f.setArguments(bundle);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The web view is set up and loaded only on the first call; later calls return the same
        // view with the page already loaded.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_online_service, container, false);
            url = getArguments().getString("url");
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        webViewNet = view.findViewById(R.id.webViewNet);
        WebSettings webSettings = webViewNet.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lets pages built for a wider screen fit the view's
        // width when first shown.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webViewNet.getSettings().setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // StringUtils.isEmpty decides between the given URL and the fixed default page.
        if (StringUtils.isEmpty(url)) {
            webViewNet.loadUrl("https://www.baidu.com");
        } else {
            webViewNet.loadUrl(url);
        }
        webViewNet.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * 测量网页控件并将其高度设为固定值
     */
    private void getContentHeight() {
        webViewNet.post(new Runnable() {

            @Override
            public void run() {
                /*
                 * 在这里执行需要在fragment/view加载完成后才需要运行的代码
                 */
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                webViewNet.measure(w, h);

                webViewNet.getMeasuredHeight();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webViewNet
                        .getLayoutParams();
                params.height = 1500;
                webViewNet.setLayoutParams(params);
            }
        });

    }

    @Override
    public void onResume() {
        // The null check covers a fragment whose view was never created, so initView has not
        // assigned the web view.
        if (webViewNet != null) {
            webViewNet.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pausing the web view stops its extra work, such as timers and animations, while the
        // fragment is not visible.
        if (webViewNet != null) {
            webViewNet.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy takes the kept view apart first, so the web view is destroyed detached.
        super.onDestroy();
        if (webViewNet != null) {
            webViewNet.destroy();
        }
    }
}
