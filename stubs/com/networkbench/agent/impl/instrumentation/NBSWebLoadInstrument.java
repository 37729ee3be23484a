/* Stand-in for the monitoring agent's web view probe (outside SDK): sets the client on the web view. */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.networkbench.agent.impl.NBSAppAgent;

public final class NBSWebLoadInstrument {
    private NBSWebLoadInstrument() {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        NBSAppAgent.trace("web client");
        webView.setWebViewClient(client);
    }
}
