/*
 * Throws IllegalArgumentException or IllegalStateException, each with no message, when the given
 * condition is false.
 */
package com.google.android.a.k;

/**
 * Argument and state checks.
 */
public final class a {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
