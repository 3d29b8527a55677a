package com.google.android.a.h.a;

import com.google.android.a.h.i;

/**
 * An output buffer of decoder d; released, it is cleared and goes back to d's free list.
 */
final class e extends i {
    private final d owner;

    e(d owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        clear();
        owner.availableOutputBuffers.add(this);
    }
}
