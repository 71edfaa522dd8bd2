// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name rl):
// a listener of page signals.
package com.google.android.gms.internal.ads;

public final class rl {
}
