/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: only the
 * members that com.evvelio.app.util.AdMobManager calls. See InterstitialAd for the load setting.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
