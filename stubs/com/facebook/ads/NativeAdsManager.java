/*
 * Stand-in for the Facebook Audience Network SDK's NativeAdsManager (see Ad). It serves no ads:
 * nextNativeAd() gives null.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /**
     * Requests nothing, unlike the SDK.
     */
    public void loadAds() {
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
