package com.google.android.a.h;

/**
 * A decoder with a pool of input and output buffers.
 */
public interface e_2 {
    // Dequeues an input buffer, or null when none is free.
    Object a();

    // Queues a filled input buffer.
    void a(Object inputBuffer);

    // Dequeues a decoded output buffer, or null when none is ready.
    Object b();

    // Flushes.
    void c();

    // Releases the decoder.
    void d();

    // Sets the playback position.
    void a(long time);
}
