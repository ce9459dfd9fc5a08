/* Stand-in for Google's ad service (play-services-ads, not served here): see InterstitialAd. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
