// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. A load completes
// later on the main thread: with a connected network a blank ad is loaded, else the load fails
// with the network-error code 2. show() shows it as a plain full-screen dialog; closing it (Back)
// calls onAdClosed().
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Context context;
	private AdListener listener = new AdListener() {};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * The unit id is ignored here, while the real SDK requires it before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * A successful load calls no onAdLoaded here, unlike the real SDK.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
			loaded = info != null && info.isConnected();
			if (!loaded) {
				listener.onAdFailedToLoad(2);
			}
		});
	}

	public void show() {
		Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ad.setOnDismissListener(d -> listener.onAdClosed());
		ad.show();
		loaded = false;
	}
}
