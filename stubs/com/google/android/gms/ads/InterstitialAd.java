// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad is ever filled, so
// loadAd reports each request to the listener as failed with no fill (3), isLoaded stays false and
// show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // This fires synchronously inside loadAd, unlike the SDK, which reports the result
            // later.
            adListener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
