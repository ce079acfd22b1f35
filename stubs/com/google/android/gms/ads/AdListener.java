package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener (play-services-ads is not served here). */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
