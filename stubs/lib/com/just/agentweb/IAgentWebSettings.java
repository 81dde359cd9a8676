// Stand-in for AgentWeb 4.x (com.just.agentweb): written from the app's calls, not the library's source.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Applies settings to the page's WebView. */
public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
