/*
 * Robolectric tests of MainAcivity's two start-up paths, of the logo links and of WebViewActivity.
 * Offline, the grid and banner appear at once; online, a "please wait..." dialog shows while a
 * Timer ticks, then either the stub interstitial is shown and closing it brings the grid, or the
 * load fails and the grid appears on tick 11. offline() clears the shadow's active network, which
 * both ConnectionDetector and the InterstitialAd stub read, so calling it after create() makes the
 * posted ad load fail. Tests driven by the real-time Timer must go through runUntil.
 */
package com.cytefen.cyprusnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainAcivityTest {
	private static void offline() {
		// With no active network, ConnectionDetector reports false and the stub's pending load
		// reports failure code 2.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper while the app's Timer ticks in real time, for at most about 20 s. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 100 ms make the 20 s cap; a timeout ends the loop silently, leaving the
		// caller's next assertions to fail.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void assertGrid(MainAcivity activity) {
		GridView grid = activity.findViewById(R.id.grid);
		assertEquals(17, grid.getAdapter().getCount());
		for (int i = 0; i < 17; i++) {
			// Each of the 17 cells must have as background the drawable created from the resource
			// at the same index of imageIDs.
			assertEquals(activity.imageIDs[i], shadowOf(grid.getAdapter().getView(i, null, grid).getBackground()).getCreatedFromResId());
		}
		// The stub AdView only sets a background inside loadAd, so a non-null background proves
		// the banner load was requested.
		assertNotNull(activity.findViewById(R.id.adView2).getBackground());
	}

	@Test
	public void offlineStartShowsBannerAndLogosAtOnce() {
		offline();
		assertGrid(Robolectric.buildActivity(MainAcivity.class).setup().get());
	}

	@Test
	public void onlineStartShowsWaitThenAdThenGridWhenAdIsClosed() throws Exception {
		// Only create(), not setup(), so the wait dialog is seen before the posted ad load has
		// run.
		MainAcivity activity = Robolectric.buildActivity(MainAcivity.class).create().get();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertEquals("please wait...", shadowOf((ProgressDialog) wait).getMessage().toString());
		// Back must leave the wait dialog open; only the app may dismiss it.
		wait.onBackPressed();
		assertTrue(wait.isShowing());
		// The latest dialog changes once the stub's ad dialog is shown.
		runUntil(() -> ShadowDialog.getLatestDialog() != wait);
		assertFalse(wait.isShowing());
		// Showing the ad clears the timer, and the grid is not built until the ad is closed.
		assertNull(activity.timer);
		assertNull(activity.findViewById(R.id.grid));
		// Back dismisses the ad dialog; the idle delivers its dismiss callback, onAdClosed, which
		// builds the grid.
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertGrid(activity);
	}

	@Test
	public void onlineStartWithAdNotServedShowsGridAfterTenSeconds() throws Exception {
		MainAcivity activity = Robolectric.buildActivity(MainAcivity.class).create().get();
		Dialog wait = ShadowDialog.getLatestDialog();
		// Going offline after create() but before the posted load runs makes the stub fail the
		// load.
		offline();
		runUntil(() -> activity.findViewById(R.id.grid) != null);
		// When the grid first appears the counter must read exactly 11 ticks.
		assertEquals(11, activity.tickCount);
		assertFalse(wait.isShowing());
		// No ad dialog was ever shown, so the wait dialog is still the latest one.
		assertEquals(wait, ShadowDialog.getLatestDialog());
		assertGrid(activity);
	}

	@Test
	public void leavingWhileWaitingStopsTheTicksAndTheWaitDialog() throws Exception {
		ActivityController<MainAcivity> controller = Robolectric.buildActivity(MainAcivity.class).create();
		Dialog wait = ShadowDialog.getLatestDialog();
		controller.destroy();
		// The sleep gives a still-scheduled Timer time to fire and the idle runs anything it
		// posted, so a count of 0 shows destroy stopped it.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, controller.get().tickCount);
		assertFalse(wait.isShowing());
	}

	@Test
	public void tappingALogoOpensItsSiteInWebViewActivity() {
		String[] sites = {"cyprus-mail.com/", "in-cyprus.com/", "www.financialmirror.com/", "famagusta-gazette.com/",
				"www.haravgi.com.cy/", "www.kibrisgazetesi.com/", "www.philenews.com/", "politis.com.cy/",
				"www.kibrispostasi.com/", "www.yeniduzen.com/", "www.artsakank.com.cy/", "www.offsite.com.cy/",
				"www.halkinsesikibris.com/", "www.alithia.com.cy/", "www.kathimerini.com.cy/gr/", "www.24news.com.cy/",
				"www.24sports.com.cy/"};
		offline();
		MainAcivity activity = Robolectric.buildActivity(MainAcivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.grid);
		for (int i = 0; i < 17; i++) {
			// A null view and id 0 are enough; only the position picks the site.
			grid.performItemClick(null, i, 0);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
			assertEquals("http://googleweblight.com/?lite_url=http://" + sites[i], started.getStringExtra("url"));
		}
	}

	@Test
	public void webViewActivityShowsTheGivenUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://example.com/");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The shadow records the last URL given to loadUrl, so this checks the extra is passed
		// through unchanged.
		assertEquals("http://example.com/", shadowOf(activity.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(activity.webView).getWebViewClient());
	}
}
