// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name xk2):
// the builder of zk2 messages.
package com.google.android.gms.internal.ads;

public final class xk2 {
    // The argument is not used; callers pass null.
    public xk2(Object unused) {
    }
}
