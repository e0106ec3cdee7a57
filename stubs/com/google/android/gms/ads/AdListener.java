// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves.
package com.google.android.gms.ads;

/**
 * Only these two callbacks exist here; the real class also has others such as onAdLoaded.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
