package com.google.android.a.h.a;

import com.google.android.a.h.d_2;
import com.google.android.a.h.e_2;
import com.google.android.a.h.h;
import com.google.android.a.h.i;

import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Decoder base that keeps a free pool of input buffers, a time-ordered queue of submitted ones and
 * a small pool of output buffers.
 */
abstract class d implements e_2<h, i> {

    private long position;
    private h dequeuedInputBuffer;
    private final LinkedList<h> availableInputBuffers;
    final LinkedList<i> availableOutputBuffers;
    private final TreeSet<h> queuedInputBuffers;

    protected abstract void decode(h buffer);

    protected abstract boolean isNewSubtitleDataAvailable();

    protected abstract d_2 createSubtitle();

    @Override
    public void release() {
    }

    public d() {
        this.availableInputBuffers = new LinkedList<>();
        // Ten input buffers are created once; dequeueInputBuffer() returns null when all are out.
        for (int index = 0; index < 10; index++) {
            this.availableInputBuffers.add(new h());
        }
        this.availableOutputBuffers = new LinkedList<>();
        // Two output buffers, so dequeueOutputBuffer() returns null once both are handed out.
        for (int index = 0; index < 2; index++) {
            this.availableOutputBuffers.add(new e(this));
        }
        this.queuedInputBuffers = new TreeSet<>();
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public h dequeueInputBuffer() {
        // Only one input buffer may be dequeued at a time; it must come back through
        // queueInputBuffer() or flush() before the next.
        com.google.android.a.k.a.checkState(this.dequeuedInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        this.dequeuedInputBuffer = this.availableInputBuffers.pollFirst();
        return this.dequeuedInputBuffer;
    }

    @Override
    public void queueInputBuffer(h buffer) {
        com.google.android.a.k.a.checkArgument(buffer != null);
        com.google.android.a.k.a.checkArgument(buffer == this.dequeuedInputBuffer);
        // Decode-only buffers go straight back to the pool; others wait in the sorted queue.
        if (!buffer.isDecodeOnly()) {
            this.queuedInputBuffers.add(buffer);
        } else {
            releaseInputBuffer(buffer);
        }
        this.dequeuedInputBuffer = null;
    }

    @Override
    public i dequeueOutputBuffer() {
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Only buffers whose time has been reached by the position set in setPosition() are taken.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.first().time <= this.position) {
            h inputBuffer = this.queuedInputBuffers.pollFirst();
            if (!inputBuffer.isEndOfStream()) {
                decode(inputBuffer);
                if (!isNewSubtitleDataAvailable()) {
                    releaseInputBuffer(inputBuffer);
                } else {
                    d_2 subtitle = createSubtitle();
                    if (inputBuffer.isDecodeOnly()) {
                        releaseInputBuffer(inputBuffer);
                    } else {
                        i outputBuffer = this.availableOutputBuffers.pollFirst();
                        outputBuffer.setContent(inputBuffer.time, subtitle, Long.MAX_VALUE);
                        releaseInputBuffer(inputBuffer);
                        return outputBuffer;
                    }
                }
            } else {
                i outputBuffer = this.availableOutputBuffers.pollFirst();
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
        }
        return null;
    }

    @Override
    public void flush() {
        // Flush resets the time and returns every queued and dequeued buffer to the pool.
        this.position = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(this.queuedInputBuffers.pollFirst());
        }
        h buffer = this.dequeuedInputBuffer;
        if (buffer != null) {
            releaseInputBuffer(buffer);
            this.dequeuedInputBuffer = null;
        }
    }

    // Clears the buffer and returns it to the free pool.
    private void releaseInputBuffer(h buffer) {
        buffer.clear();
        this.availableInputBuffers.add(buffer);
    }
}
