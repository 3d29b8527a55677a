/*
 * Stand-in for the Audience Network interstitial (an ad service, not rebuilt here), with the
 * members the app calls under the names it calls them. No ad is ever filled.
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements b {
    private k listener;

    public InterstitialAd(Context context, String placementId) {
    }

    // Sets the listener.
    public void a(k listener) {
        this.listener = listener;
    }

    // Loads: nothing is ever filled.
    public void a() {
    }

    // Is an ad loaded: never.
    public boolean b() {
        return false;
    }

    // Shows the loaded ad.
    public void c() {
    }
}
