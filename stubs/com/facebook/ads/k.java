/*
 * Stand-in for the Audience Network interstitial listener (an ad service, not rebuilt here).
 */
package com.facebook.ads;

public interface k {
    void a(b ad);

    void a();

    void b();

    void c();

    void e();

    void f();
}
