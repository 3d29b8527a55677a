/*
 * Stand-in for the AdMob interstitial (an ad service, not rebuilt here), with the members the app
 * calls under the names it calls them. No ad is ever filled.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    // The loaded ad: a() says whether one is loaded, c() shows it.
    public final Ad a = new Ad();
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The failure is posted, so a listener set after this call still hears it.
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public static final class Ad {
        public boolean a() {
            return false;
        }

        public void c() {
        }
    }
}
