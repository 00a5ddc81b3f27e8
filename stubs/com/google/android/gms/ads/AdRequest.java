// Stand-in for the Google Mobile Ads request: holds nothing, since no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
