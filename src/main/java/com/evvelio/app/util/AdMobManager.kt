/*
 * Keeps at most one loaded interstitial ad in process-wide state. preload starts a load unless an
 * ad is cached or a load is in flight. Its callback stores the ad, clears isLoading and completes
 * any waiter registered by awaitReady. showIfAvailable shows the cached ad, drops it on dismissal
 * or failure, starts the next load, and always ends by calling onDone.
 */
package com.evvelio.app.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.evvelio.app.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

object AdMobManager {

    private const val TAG = "AdMobManager"

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    /**
     * Holds a single waiter: a second awaitReady call replaces the first, which then only ends by
     * timeout.
     */
    private var pendingResult: CompletableDeferred<InterstitialAd?>? = null

    fun preload(context: Context) {
        // This guard keeps repeated calls from starting duplicate loads.
        if (interstitialAd != null || isLoading) return
        isLoading = true

        val adUnitId = context.getString(R.string.admob_interstitial_unit_id)
        Log.d(TAG, "Mulai memuat iklan interstisial (adUnitId=$adUnitId)")
        InterstitialAd.load(
            context.applicationContext,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(TAG, "Iklan interstisial berhasil dimuat & siap ditampilkan")
                    interstitialAd = ad
                    isLoading = false
                    // The waiter is completed before it is cleared, so a suspended awaitReady
                    // resumes with this ad.
                    pendingResult?.complete(ad)
                    pendingResult = null
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.w(TAG, "Gagal memuat iklan interstisial: ${error.code} ${error.message}")
                    interstitialAd = null
                    isLoading = false
                    pendingResult?.complete(null)
                    pendingResult = null
                }
            }
        )
    }

    // Waits for a loading ad up to timeoutMillis; null if none arrives in time.
    suspend fun awaitReady(context: Context, timeoutMillis: Long = 4_000L): InterstitialAd? {
        interstitialAd?.let { return it }
        if (!isLoading) preload(context)
        // This covers a callback that already ran inside preload; the outcome is then already in
        // interstitialAd.
        if (!isLoading) return interstitialAd

        val deferred = CompletableDeferred<InterstitialAd?>()
        // This is set after the load starts, which still works because the callback reads
        // pendingResult only when it fires.
        pendingResult = deferred
        // On timeout this returns null, but the load keeps running and its ad is stored for the
        // next call.
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }

    fun showIfAvailable(activity: Activity, onDone: () -> Unit) {
        val ad = interstitialAd
        if (ad == null) {
            Log.d(TAG, "showIfAvailable dipanggil tapi iklan belum siap -- dilewati")
            // The next ad is requested without waiting, so onDone runs at once.
            preload(activity)
            onDone()
            return
        }
        // The callback is attached before show, so both dismissal and show failure reach onDone.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                preload(activity)
                onDone()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.w(TAG, "Gagal menampilkan iklan interstisial: ${error.message}")
                interstitialAd = null
                preload(activity)
                onDone()
            }
        }
        Log.d(TAG, "Menampilkan iklan interstisial")
        ad.show(activity)
    }
}
