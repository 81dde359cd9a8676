// Stand-in for AgentWeb 4.x (com.just.agentweb): written from the app's calls, not the library's source.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A WebView placed in a parent the app gives, with a thin progress bar on top: pages open inside it,
 * JavaScript is on, Java objects can be offered to the page's scripts and page functions called,
 * back walks the page history, and the WebView follows the screen's lifecycle.
 */
public class AgentWeb {

    private final WebView webView;
    private final IndicatorController indicatorController;
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    private AgentWeb(CommonBuilder builder) {
        Context context = builder.activity;
        webView = new WebView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        ProgressLine line = new ProgressLine(context, builder.indicatorColor);
        line.setVisibility(builder.indicator ? View.VISIBLE : View.GONE);
        int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
        frame.addView(line, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        indicatorController = new IndicatorController(line, builder.indicator);
        builder.parent.addView(frame, builder.layoutParams);

        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        // A plain WebViewClient keeps every link inside this WebView, without the handling of
        // phone, mail or app links that the library's default client gives.
        webView.setWebViewClient(new WebViewClient());
        // When the app passes its own chrome client, the progress bar is never fed here, whereas
        // the library wraps the app's client and still drives its indicator.
        if (builder.chromeClient != null) {
            webView.setWebChromeClient(builder.chromeClient);
        } else {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicatorController.setProgress(newProgress);
                }
            });
        }
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /** Drops the WebView's cache, history and form data. */
    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        return this;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public IndicatorController getIndicatorController() {
        return indicatorController;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back one page; false when there is none, so the screen may close. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the page history when it can. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.indicator = true;
            return builder;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            builder.indicator = true;
            builder.indicatorColor = color;
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor = Color.rgb(27, 166, 245);
        private WebChromeClient chromeClient;
        private IAgentWebSettings settings;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** Builds the WebView into the parent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** A built AgentWeb before its first page. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        /** Opens the first page. */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    /** Offers Java objects to the page's scripts under a name. */
    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /** Calls functions of the page's scripts. */
    public class JsAccessEntrace {
        /** Calls method('param', ...) in the page, each parameter as a quoted string. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(quote(params[i]));
            }
            js.append(')');
            webView.evaluateJavascript(js.toString(), null);
        }

        private String quote(String value) {
            if (value == null) {
                return "null";
            }
            return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
        }
    }

    /** The progress bar on top of the page. */
    public static class IndicatorController {
        private final ProgressLine line;
        private final boolean enabled;

        IndicatorController(ProgressLine line, boolean enabled) {
            this.line = line;
            this.enabled = enabled;
        }

        /** Shows the progress; the bar hides at 100. */
        public void setProgress(int newProgress) {
            line.progress = Math.max(0, Math.min(100, newProgress));
            line.setVisibility(enabled && newProgress < 100 ? View.VISIBLE : View.GONE);
            line.invalidate();
        }
    }

    /** Keeps the WebView in step with the screen: paused, resumed, destroyed. */
    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    static class ProgressLine extends View {
        private final Paint paint = new Paint();
        int progress;

        ProgressLine(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
