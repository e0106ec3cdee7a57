/*
 * Builds a full-screen WebView in code and loads the address passed in the launching intent's
 * "url" extra; giving it a plain WebViewClient is what keeps navigation inside this view.
 */
package com.cytefen.cyprusnews;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given under the extra "url"; links and redirects open in the same WebView.
 */
public class WebViewActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
