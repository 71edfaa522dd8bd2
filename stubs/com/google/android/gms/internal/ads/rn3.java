// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name rn3):
// an event passed to zl3.
package com.google.android.gms.internal.ads;

public final class rn3 {
}
