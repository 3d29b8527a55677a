/*
 * Stand-in for the AdMob ad listener (an ad service, not rebuilt here): every callback does
 * nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
