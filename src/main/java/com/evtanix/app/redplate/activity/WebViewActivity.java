/*
 * Shows a page in a plain WebView with JavaScript, DOM storage and pinch zoom enabled, keeping
 * link navigation inside the view and putting each page's title in the toolbar. The address and
 * first title come from initParam's bundle; if url is still null or empty when onCreate calls
 * initView, a fixed default page loads instead.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.app.redplate.R;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.StringUtils;

public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    private String url;

    @Override
    public void initView() {

        mWebView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = mWebView.getSettings();

        //支持javascript
        webSettings.setJavaScriptEnabled(true);

        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Wide viewport with overview mode lays pages out at their own width and starts them
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);

        mWebView.getSettings().setJavaScriptEnabled(true);

        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //显示缩放按钮
        webSettings.setBuiltInZoomControls(true);

        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);





        if (StringUtils.isEmpty(url)){
            mWebView.loadUrl("https://www.baidu.com");

        }else {

            mWebView.loadUrl(url);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title keeps whatever the toolbar showed before.
                if (!TextUtils.isEmpty(title)) {
                    setTitleText(title,true);
                }


            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only null is skipped here, so an empty string still reaches setTitleText.
                if (title != null)
                    setTitleText(title,true);
            }
        });
    }

    @Override
    public void initParam(Bundle bundle) {

        setTitleText(bundle.getString("title"),true);
        // url is set only here; initView reads it to choose the page.
        url = bundle.getString("url");



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }


    @Override
    public void onClick(View v) {

    }
}
