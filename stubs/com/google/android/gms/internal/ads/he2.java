// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name he2):
// checks.
package com.google.android.gms.internal.ads;

public final class he2 {
    private he2() {
    }

    /** Returns the value, which a supplier may not give as null. */
    public static <T> T e_6(T value) {
        if (value == null) {
            throw new NullPointerException("the supplier gave no value");
        }
        return value;
    }
}
