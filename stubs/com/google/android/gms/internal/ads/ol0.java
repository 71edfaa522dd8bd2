// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name ol0):
// the module whose values zl0 supplies.
package com.google.android.gms.internal.ads;

public final class ol0 {
}
