/*
 * Wraps one Facebook Audience Network interstitial ad. loadAd creates the InterstitialAd on its
 * first call with the given placement id, then starts a load with this object as listener and
 * every cache flag. showAd displays the ad only when it is loaded and still valid. destroyAd
 * releases it and clears the field, so the next loadAd builds a new one. The listener callbacks
 * only write debug log lines, so load results never reach callers.
 */
package com.ralrorex.saraikistatus.fbads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAdPlugin implements InterstitialAdListener {
    private Context context;
    private String _db_id = "";
    private InterstitialAd interstitialAd = null;

    public FacebookInterstitialAdPlugin(Context ctx) {
        super();
        context = ctx;
    }

    public boolean loadAd(String ad_db_id) {
        _db_id = ad_db_id;

        // The ad object is built only when the field is null, so a different id passed to a later
        // call has no effect until destroyAd has run.
        if (interstitialAd == null)
            interstitialAd = new InterstitialAd(context, ad_db_id);

        try {
            // Skips a reload while a loaded ad is still valid, so repeated calls keep the cached ad
            // instead of replacing it; an invalidated ad is loaded again.
            if (!interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()) {
                InterstitialAd.InterstitialLoadAdConfig ILAConfig = interstitialAd.buildLoadAdConfig().withAdListener(this).withCacheFlags(CacheFlag.ALL).build();
                interstitialAd.loadAd(ILAConfig);
            }
        } catch (Exception e) {
            // Any exception is logged and reported as false; true only means a load was started or
            // skipped, while the real outcome arrives later in onAdLoaded or onError.
            Log.e("InterstitialLoadAdError", String.valueOf(e), e);
            return false;
        }

        return true;
    }

    public void showAd() {
        if (interstitialAd != null) {
            // The ad is shown only when it is loaded and not invalidated; in every other case
            // nothing happens and the caller is not told.
            if (interstitialAd.isAdLoaded()) {
                if (interstitialAd.isAdInvalidated()) {
                } else {
                    InterstitialAd.InterstitialShowAdConfig ISAConfig = interstitialAd.buildShowAdConfig().build();
                    interstitialAd.show(ISAConfig);
                }
            }
        }
    }

    public boolean destroyAd() {
        // Returns false when there is no ad to release, for example before any loadAd or after an
        // earlier destroyAd.
        if (interstitialAd == null)
            return false;

        interstitialAd.destroy();
        interstitialAd = null;
        return true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("IamHere", "jano i am displayed! ");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d("IamHere", "jano i am dissmissed ");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("IamHere", "jano i am error! ");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("IamHere", "i am loaded :) ");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("IamHere", "i am clicked ");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("IamHere", "i am shown ");
    }
}
