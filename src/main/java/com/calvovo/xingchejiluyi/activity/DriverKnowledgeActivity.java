/*
 * Shows a web page in a WebView. onCreate reads the "url" extra from the launching intent,
 * configures the view's settings and loads that address. onResume reads the "title" extra each
 * time the screen returns to the foreground and passes it to the shared title-bar helper with the
 * bar visible.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

public class DriverKnowledgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.driver_knowlegde_layout);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Log.i("DriverKnowledgeActivity", "url is:" + url);
        WebView webView = (WebView) this.findViewById(R.id.driverKnowledgeWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // With the wide viewport off, the layout width follows the WebView's own width instead of
        // a page's viewport meta tag.
        webSettings.setUseWideViewPort(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        webView.setWebViewClient(new DriverKnowledgeWebViewClient(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        CommonUtils.setTitleBar(this, title, View.VISIBLE);
    }
}
