package com.google.android.a.h;

/**
 * An input buffer: its time and its flags. Buffers order by time, then by creation, so two with
 * the same time are still two entries of a sorted set.
 */
public class h implements Comparable<h> {
    private static long created;
    private final long order = created++;
    public long time;
    private int flags;

    // Clears time and flags.
    public void clear() {
        time = 0;
        flags = 0;
    }

    // Adds a flag: 4 is end of stream, 0x80000000 decode only.
    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isEndOfStream() {
        return (flags & 4) != 0;
    }

    // Decode only: decoded, but nothing is output.
    public boolean isDecodeOnly() {
        return (flags & 0x80000000) != 0;
    }

    @Override
    public int compareTo(h other) {
        int byTime = Long.compare(time, other.time);
        return byTime != 0 ? byTime : Long.compare(order, other.order);
    }
}
