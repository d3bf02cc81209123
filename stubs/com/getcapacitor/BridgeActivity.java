// Stand-in for Capacitor's BridgeActivity: hosts the bundled web app in a WebView.
package com.getcapacitor;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

public class BridgeActivity extends ComponentActivity {

	protected Bridge bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		bridge = new Bridge(webView);
		// Capacitor itself serves the bundled assets from a localhost URL.
		webView.loadUrl("file:///android_asset/public/index.html");
	}
}
