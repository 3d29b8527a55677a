package com.google.android.a.h;

/**
 * What a decoder makes of an input buffer, carried by an output buffer.
 */
public interface d_2 {
}
