package com.google.android.a.h.a;

import com.google.android.a.h.d_2;
import com.google.android.a.h.e_2;
import com.google.android.a.h.h;
import com.google.android.a.h.i;

import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Decoder base that keeps a free pool of input buffers (b), a time-ordered queue of submitted ones
 * (c_3) and a small pool of output buffers (a_4).
 */
abstract class d implements e_2 {

    private long e;
    private h d;
    private final LinkedList<h> b;
    final LinkedList<i> a_4;
    private final TreeSet<h> c_3;

    protected abstract void a(h buffer);

    protected abstract boolean e();

    protected abstract d_2 f();

    @Override
    public void d() {
    }

    public d() {
        this.b = new LinkedList<>();
        // Ten input buffers are created once; h() returns null when all are out.
        for (int index = 0; index < 10; index++) {
            this.b.add(new h());
        }
        this.a_4 = new LinkedList<>();
        // Two output buffers, so g() returns null once both are handed out.
        for (int index = 0; index < 2; index++) {
            this.a_4.add(new e(this));
        }
        this.c_3 = new TreeSet<>();
    }

    @Override
    public void a(long time) {
        this.e = time;
    }

    public h h() {
        // Only one input buffer may be dequeued at a time; it must come back through b() or c()
        // before the next.
        com.google.android.a.k.a.b(this.d == null);
        if (this.b.isEmpty()) {
            return null;
        }
        this.d = this.b.pollFirst();
        return this.d;
    }

    public void b(h buffer) {
        com.google.android.a.k.a.a(buffer != null);
        com.google.android.a.k.a.a(buffer == this.d);
        // Buffers for which f_() is true go straight back to the pool; others wait in the sorted
        // queue.
        if (!buffer.f_()) {
            this.c_3.add(buffer);
        } else {
            c(buffer);
        }
        this.d = null;
    }

    public i g() {
        if (this.a_4.isEmpty()) {
            return null;
        }
        // Only buffers whose d has been reached by the time set in a(long) are taken.
        while (!this.c_3.isEmpty() && this.c_3.first().d <= this.e) {
            h inputBuffer = this.c_3.pollFirst();
            if (!inputBuffer.c()) {
                a(inputBuffer);
                if (!e()) {
                    c(inputBuffer);
                } else {
                    d_2 subtitle = f();
                    if (inputBuffer.f_()) {
                        c(inputBuffer);
                    } else {
                        i outputBuffer = this.a_4.pollFirst();
                        outputBuffer.a(inputBuffer.d, subtitle, Long.MAX_VALUE);
                        c(inputBuffer);
                        return outputBuffer;
                    }
                }
            } else {
                i outputBuffer = this.a_4.pollFirst();
                outputBuffer.a(4);
                c(inputBuffer);
                return outputBuffer;
            }
        }
        return null;
    }

    @Override
    public void c() {
        // Flush resets the time and returns every queued and dequeued buffer to the pool.
        this.e = 0L;
        while (!this.c_3.isEmpty()) {
            c(this.c_3.pollFirst());
        }
        h buffer = this.d;
        if (buffer != null) {
            c(buffer);
            this.d = null;
        }
    }

    // Clears the buffer and returns it to the free pool.
    private void c(h buffer) {
        buffer.a();
        this.b.add(buffer);
    }

    @Override
    public final Object b() {
        return g();
    }

    @Override
    public final void a(Object o) {
        b((h) o);
    }

    @Override
    public final Object a() {
        return h();
    }
}
