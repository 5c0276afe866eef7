// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: loadAd never fills an
// ad and calls no listener, so isAdLoaded stays false and show has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped here, unlike the SDK, which keeps it.
     */
    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
