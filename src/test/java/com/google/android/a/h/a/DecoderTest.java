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
        protected void a(h buffer) {
            decoded.add(buffer.d);
        }

        @Override
        protected boolean e() {
            return true;
        }

        @Override
        protected d_2 f() {
            return new d_2() {
            };
        }
    }

    private static h queue(Decoder decoder, long time, int flag) {
        h input = (h) decoder.a();
        input.d = time;
        input.a(flag);
        decoder.a((Object) input);
        return input;
    }

    @Test
    public void tenInputsOneAtATime() {
        Decoder decoder = new Decoder();
        for (int n = 0; n < 10; n++) {
            queue(decoder, n, 0);
        }
        assertNull(decoder.a());

        decoder.c();
        decoder.a();
        try {
            decoder.a();
            throw new AssertionError("second dequeue");
        } catch (IllegalStateException expected) {
        }
        try {
            decoder.a((Object) new h());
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
        queue(decoder, 20, 0);
        assertNull(decoder.b());
        decoder.a(20L);
        i first = (i) decoder.b();
        i second = (i) decoder.b();
        assertEquals(10, first.time);
        assertEquals(20, second.time);
        assertNull(decoder.b());

        first.release();
        assertEquals(20, ((i) decoder.b()).time);
        assertNull(decoder.b());
        decoder.a(30L);
        second.release();
        assertEquals(30, ((i) decoder.b()).time);
        assertEquals(4, decoder.decoded.size());
    }

    @Test
    public void endOfStreamAndDecodeOnly() {
        Decoder decoder = new Decoder();
        queue(decoder, 5, 0x80000000);
        queue(decoder, 7, 4);
        decoder.a(10L);
        i end = (i) decoder.b();
        assertTrue(end.c());
        assertNull(decoder.b());
        assertTrue(decoder.decoded.isEmpty());
    }

    @Test
    public void flushPutsEveryInputBack() {
        Decoder decoder = new Decoder();
        for (int n = 0; n < 9; n++) {
            queue(decoder, n, 0);
        }
        decoder.a();
        decoder.c();
        for (int n = 0; n < 10; n++) {
            queue(decoder, n, 0);
        }
        assertNull(decoder.a());
    }
}
