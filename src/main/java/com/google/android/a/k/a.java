package com.google.android.a.k;

/**
 * Argument and state checks.
 */
public final class a {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
