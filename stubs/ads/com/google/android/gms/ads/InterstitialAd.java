// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here): only the
// members that the app calls. It never loads an ad, so it never calls its listener or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Always false here, unlike the SDK, which returns true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
