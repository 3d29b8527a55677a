package com.google.android.a.h;

/**
 * A decoder with a pool of input and output buffers.
 */
public interface e_2<I, O> {
    // Dequeues an input buffer, or null when none is free.
    I dequeueInputBuffer();

    // Queues a filled input buffer.
    void queueInputBuffer(I inputBuffer);

    // Dequeues a decoded output buffer, or null when none is ready.
    O dequeueOutputBuffer();

    void flush();

    void release();

    // Sets the playback position.
    void setPosition(long position);
}
