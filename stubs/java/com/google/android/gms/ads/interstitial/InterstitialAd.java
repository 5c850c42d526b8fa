/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: only the
 * members that com.evvelio.app.util.AdMobManager calls. See InterstitialAd for the load setting.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * load() answers at once: it succeeds unless the system property "evvelio.ads.load" is "fail"
 * (then code 3, "No ad config."). show() shows nothing and ends with
 * onAdDismissedFullScreenContent.
 */
public class InterstitialAd {
    public static final String LOAD_PROPERTY = "evvelio.ads.load";

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        if ("fail".equals(System.getProperty(LOAD_PROPERTY))) {
            callback.onAdFailedToLoad(new LoadAdError(3, "No ad config."));
        } else {
            callback.onAdLoaded(new InterstitialAd());
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
