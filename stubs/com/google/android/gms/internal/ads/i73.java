// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name i73):
// the layout of a message's fields.
package com.google.android.gms.internal.ads;

public final class i73 {
    // Nothing here reads a message's layout, so the arguments are not kept.
    public i73(Object defaultInstance, String info, Object[] objects) {
    }
}
