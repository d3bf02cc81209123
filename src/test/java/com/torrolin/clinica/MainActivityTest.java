/*
 * Robolectric tests that start MainActivity and check its WebView: the start page and title, the
 * media and storage settings, the camera and microphone permission request, and the back button.
 * Each test gets a fresh activity from start(), and webView() reaches the WebView as the first
 * child of the content frame.
 */
package com.torrolin.clinica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static WebView webView(MainActivity activity) {
		// This assumes the WebView is the first child of the content frame, so wrapping it in a
		// layout would break the cast.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsTheWebStartPage() {
		MainActivity activity = start();
		assertEquals("file:///android_asset/public/index.html", webView(activity).getUrl());
		assertEquals("Clinica", activity.getString(R.string.app_name));
		assertEquals("Clinica", activity.getTitle());
		assertNull(activity.getActionBar());
	}

	@Test
	public void webViewPlaysMediaWithoutGesture() {
		WebSettings settings = webView(start()).getSettings();
		assertFalse(settings.getMediaPlaybackRequiresUserGesture());
		assertTrue(settings.getDomStorageEnabled());
		assertTrue(settings.getJavaScriptEnabled());
	}

	@Test
	public void asksOnceForCameraAndMicrophoneUntilBothAreGranted() {
		String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
		// Each start() builds a new activity, so the request is checked again after every grant.
		assertArrayEquals(both, shadowOf(start()).getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// With only CAMERA granted, both permissions are still requested together.
		assertArrayEquals(both, shadowOf(start()).getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
		// Once both are granted, the activity makes no request.
		assertNull(shadowOf(start()).getLastRequestedPermission());
	}

	@Test
	public void backStepsThroughHistoryThenFinishes() {
		MainActivity activity = start();
		ShadowWebView webView = shadowOf(webView(activity));
		webView.pushEntryToHistory("a");
		webView.pushEntryToHistory("b");
		// With two history entries, the first press should step the WebView back rather than
		// finish the activity.
		activity.onBackPressed();
		assertEquals(1, webView.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		// The second press is expected to finish the activity rather than step back again.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
