package com.evtanix.app.redplate.home;

import static com.evtanix.app.redplate.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import test.liruimin.utils.utils.SPUtils;

/** WebView2Activity loads its page and hands the login token to that site only; its JavaScript bridge opens an article, a document, and a payment that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pageLoadsAndItsBridgeOpensArticleDocumentAndUnpaidPayment() throws Exception {
        signIn();
        String url = "https://web.example/trend/#/app/product/detail?id=18";
        WebView2Activity page = Robolectric.buildActivity(WebView2Activity.class,
                new Intent().putExtra("url", url).putExtra("title", "金股")).setup().get();
        WebView web = webView(page.findViewById(R.id.ll));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the login token goes to the page's own site only, not to a page of another site reached by a link
        web.loadUrl("https://elsewhere.example/");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        web.loadUrl(url);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("appSetToke('" + SPUtils.getInstance().getString("token") + "')", shadowOf(web).getLastEvaluatedJavascript());
        WebView2Activity.AndroidInterface bridge = (WebView2Activity.AndroidInterface) shadowOf(web).getJavascriptInterface("android");

        bridge.articleDetail("7");
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("#/article?id=7&token=" + SPUtils.getInstance().getString("token")));

        bridge.openDocument("https://c.brokerage.example/tougu/app/docs/agreement.pdf");
        assertEquals(PdfActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // WeChat pay for product 18: the order is filed, the pay stand-in answers unpaid
        bridge.appPay("{\"productId\":18,\"orderPrice\":9800,\"payType\":1,\"tradeType\":1,\"userSign\":\"演示用户\"}");
        awaitToast("支付取消");
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("https://trend.brokerage.example/trend/hxtg-order/order/listUserByOrder")
                .header("token", SPUtils.getInstance().getString("token")).build()).execute()) {
            // the order list shows paid orders only: the unpaid 稳操胜券 order is not among them
            for (Object o : JSON.parseObject(r.body().string()).getJSONArray("data")) {
                assertTrue(((JSONObject) o).getIntValue("productId") != 18);
            }
        }
    }

    private static WebView webView(View v) {
        if (v instanceof WebView && v.getId() != R.id.webViewNet) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
