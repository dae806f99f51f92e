/*
 * An activity whose whole content is one WebView that loads the page a caller passes as a string
 * extra under the ExtraKeys key.
 */
package com.pribelio.kruso.lib.external;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page named by the url extra, with links opening in the same view.
 */
public class KWebView extends Activity {

    public static class ExtraKeys {
        public static String url() {
            return "url";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link clicks loading in this view rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(ExtraKeys.url()));
    }
}
