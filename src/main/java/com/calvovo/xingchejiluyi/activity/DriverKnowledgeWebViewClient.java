/*
 * Keeps navigation inside the knowledge page's WebView: each link URL is loaded into the same
 * view, and returning true stops the system from handling it.
 */
package com.calvovo.xingchejiluyi.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DriverKnowledgeWebViewClient extends WebViewClient {
    final DriverKnowledgeActivity activity;

    DriverKnowledgeWebViewClient(DriverKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
