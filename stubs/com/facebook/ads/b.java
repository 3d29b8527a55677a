/*
 * Stand-in for an Audience Network ad (an ad service, not rebuilt here).
 */
package com.facebook.ads;

public interface b {
}
