/*
 * Holds seven integer constants, s1 to s7, in the nested class a_2; a static initializer gives
 * them consecutive values, each one greater than the last.
 */
package com.google.android.gms.ads.d;

public final class a {
    public static final class a_2 {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            s1 = 2131755077;
            s2 = 2131755078;
            s3 = 2131755079;
            s4 = 2131755080;
            s5 = 2131755081;
            s6 = 2131755082;
            s7 = 2131755083;
        }
    }
}
