// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name bm):
// an event that reads a page's text.
package com.google.android.gms.internal.ads;

public final class bm {
}
