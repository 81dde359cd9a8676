// Stand-in for AgentWeb 4.x (com.just.agentweb): written from the app's calls, not the library's source.
package com.just.agentweb;

/** The chrome client an AgentWeb page reports progress and titles to. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
