/*
 * Hosts the Capacitor web app. After the bridge is created in onCreate, it lets the WebView play
 * media without a user gesture and asks for camera and microphone access if either is missing. The
 * back key steps through the WebView's history before falling back to the activity's own handling.
 */
package com.torrolin.clinica;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

	/**
	 * Registered as a field so it exists before the activity starts, which the activity result API
	 * requires.
	 */
	private final ActivityResultLauncher<String[]> mediaPermissionLauncher = registerForActivityResult(
		new ActivityResultContracts.RequestMultiplePermissions(),
		result -> {
			// Opcional: logar ou exibir mensagens caso permissões sejam negadas
		}
	);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so the bridge may already hold a WebView; if either is null,
		// no settings change.
		configureWebViewForMedia();
		ensureMediaPermissions();
	}

	private void configureWebViewForMedia() {
		if (bridge == null) {
			return;
		}
		WebView webView = bridge.getWebView();
		if (webView == null) {
			return;
		}

		WebSettings settings = webView.getSettings();
		settings.setMediaPlaybackRequiresUserGesture(false);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);

		// Permitir reprodução de mídia sem gesto do usuário
		settings.setMediaPlaybackRequiresUserGesture(false);
	}

	private void ensureMediaPermissions() {
		String[] permissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO
		};

		boolean shouldRequest = false;
		for (String permission : permissions) {
			// One missing permission is enough to ask for both. For example, camera granted and
			// audio denied still launches with the two-item array.
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				shouldRequest = true;
				break;
			}
		}

		if (shouldRequest) {
			mediaPermissionLauncher.launch(permissions);
		}
	}
  @Override
  public void onBackPressed() {
    WebView webView = bridge != null ? bridge.getWebView() : null;
    // With history, back returns to the previous page; only when there is none does the default
    // handling run.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }
}
