/* Stand-in for Google's ad service (play-services-ads, not served here): see InterstitialAd. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
