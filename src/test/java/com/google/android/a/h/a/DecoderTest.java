/*
 * Drives Decoder, a subclass that records the time of each input it decodes, checking the input
 * pool's size and its misuse checks, output order by time against the playback position,
 * end-of-stream and decode-only inputs, and that flush returns every input buffer.
 */
package com.google.android.a.h.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.a.h.d_2;
import com.google.android.a.h.h;
import com.google.android.a.h.i;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DecoderTest {

    // A concrete decoder as a caller writes one: every input decodes to a subtitle.
    static final class Decoder extends d {
        final List<Long> decoded = new ArrayList<>();

        @Override
        protected void decode(h buffer) {
            decoded.add(buffer.time);
        }

        @Override
        protected boolean isNewSubtitleDataAvailable() {
            return true;
        }

        @Override
        protected d_2 createSubtitle() {
            return new d_2() {
            };
        }
    }

    /**
     * Takes a buffer from the pool, sets its time and a flag, where 0 adds nothing, and queues it
     * back.
     */
    private static h queue(Decoder decoder, long time, int flag) {
        h input = decoder.dequeueInputBuffer();
        input.time = time;
        input.addFlag(flag);
        decoder.queueInputBuffer(input);
        return input;
    }

    @Test
    public void tenInputsOneAtATime() {
        Decoder decoder = new Decoder();
        for (int n = 0; n < 10; n++) {
            queue(decoder, n, 0);
        }
        // Ten queued and none released: an eleventh dequeue gets null.
        assertNull(decoder.dequeueInputBuffer());

        decoder.flush();
        decoder.dequeueInputBuffer();
        // After a flush, a second dequeue with no queue between throws IllegalStateException, and
        // queuing a buffer made with new h() instead of dequeued throws IllegalArgumentException.
        try {
            decoder.dequeueInputBuffer();
            throw new AssertionError("second dequeue");
        } catch (IllegalStateException expected) {
        }
        try {
            decoder.queueInputBuffer(new h());
            throw new AssertionError("foreign buffer");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void outputsInTimeOrderOncePositionReachesThem() {
        Decoder decoder = new Decoder();
        queue(decoder, 30, 0);
        queue(decoder, 10, 0);
        queue(decoder, 20, 0);
        // Two inputs share time 20; h's creation order keeps them as two entries.
        queue(decoder, 20, 0);
        assertNull(decoder.dequeueOutputBuffer());
        // At position 20 the outputs come in time order, 10 then 20, and a third call gets null
        // while both outputs are held; releasing one lets the second 20 out.
        decoder.setPosition(20L);
        i first = decoder.dequeueOutputBuffer();
        i second = decoder.dequeueOutputBuffer();
        assertEquals(10, first.time);
        assertEquals(20, second.time);
        assertNull(decoder.dequeueOutputBuffer());

        first.release();
        assertEquals(20, decoder.dequeueOutputBuffer().time);
        assertNull(decoder.dequeueOutputBuffer());
        // Moving to 30 and releasing the other buffer lets the input at 30 out; all four inputs
        // reached decode.
        decoder.setPosition(30L);
        second.release();
        assertEquals(30, decoder.dequeueOutputBuffer().time);
        assertEquals(4, decoder.decoded.size());
    }

    @Test
    public void endOfStreamAndDecodeOnly() {
        Decoder decoder = new Decoder();
        // Neither the decode-only input at 5 nor the end-of-stream input at 7 reaches decode, and
        // the only output is the end-of-stream one.
        queue(decoder, 5, 0x80000000);
        queue(decoder, 7, 4);
        decoder.setPosition(10L);
        i end = decoder.dequeueOutputBuffer();
        assertTrue(end.isEndOfStream());
        assertNull(decoder.dequeueOutputBuffer());
        assertTrue(decoder.decoded.isEmpty());
    }

    @Test
    public void flushPutsEveryInputBack() {
        Decoder decoder = new Decoder();
        for (int n = 0; n < 9; n++) {
            queue(decoder, n, 0);
        }
        // Nine queued plus one dequeued and never queued: the flush must return all ten, since ten
        // fit again and an eleventh dequeue is null.
        decoder.dequeueInputBuffer();
        decoder.flush();
        for (int n = 0; n < 10; n++) {
            queue(decoder, n, 0);
        }
        assertNull(decoder.dequeueInputBuffer());
    }
}
