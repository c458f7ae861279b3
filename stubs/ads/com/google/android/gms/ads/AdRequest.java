// Stand-in for Google Mobile Ads' AdRequest and its Builder (an ad service, not served here):
// only the members that the app calls. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
