// Stand-in for Google Mobile Ads' AdListener (an ad service, not served here): only the member
// that the app calls. No ad ever loads, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
