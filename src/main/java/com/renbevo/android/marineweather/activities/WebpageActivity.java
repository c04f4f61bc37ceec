/*
 * Shows a full-screen WebView that loads the URL passed in URL_EXTRA.
 */
package com.renbevo.android.marineweather.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at URL_EXTRA (about, help).
 */
public class WebpageActivity extends Activity {

	public static final String URL_EXTRA = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webview = new WebView(this);
		// With a plain WebViewClient set, followed links load inside this WebView instead of being
		// handed to another app.
		webview.setWebViewClient(new WebViewClient());
		setContentView(webview);
		webview.loadUrl(getIntent().getStringExtra(URL_EXTRA));
	}
}
