/*
 * Shows one web page filling the screen, taking its address and window title from the WEB_URL and
 * WEB_TITLE intent extras.
 */
package com.zenbevio.secure.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends BaseActivity
{
    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(WEB_TITLE));
        WebView webView = new WebView(this);
        // The WebView is built in code with default settings, so JavaScript stays disabled.
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }
}
