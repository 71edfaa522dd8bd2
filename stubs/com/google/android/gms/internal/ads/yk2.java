// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name yk2):
// the check of an enum field's values.
package com.google.android.gms.internal.ads;

public final class yk2 {
    public static final yk2 a = new yk2();

    private yk2() {
    }
}
