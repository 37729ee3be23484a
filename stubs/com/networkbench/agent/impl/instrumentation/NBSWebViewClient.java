/* Stand-in for the monitoring agent's WebViewClient (outside SDK): the plain WebViewClient it extends. */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
