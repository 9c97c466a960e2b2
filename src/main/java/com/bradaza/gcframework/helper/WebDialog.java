/*
 * Shows a web page in a full-screen dialog without a title bar, owned by the given Activity. The
 * constructor builds the WebView with JavaScript on and loads the first URL, and loadUrl can
 * switch it to another page later.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full-screen dialog that shows a web page; links open inside it, and back closes it.
 */
public class WebDialog extends Dialog {
    private final WebView webView;

    public WebDialog(Activity context, String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setOwnerActivity(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadUrl(url);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
