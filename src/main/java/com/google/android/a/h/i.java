package com.google.android.a.h;

/**
 * An output buffer: the time, what was decoded and its offset, and its flags.
 */
public abstract class i {
    public long time;
    public d_2 subtitle;
    public long offset;
    private int flags;

    public void setContent(long time, d_2 subtitle, long offset) {
        this.time = time;
        this.subtitle = subtitle;
        this.offset = offset;
    }

    // Adds a flag: 4 is end of stream.
    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isEndOfStream() {
        return (flags & 4) != 0;
    }

    // Clears what it carries and its flags.
    public void clear() {
        setContent(0, null, 0);
        flags = 0;
    }

    // Hands the buffer back to its decoder.
    public abstract void release();
}
