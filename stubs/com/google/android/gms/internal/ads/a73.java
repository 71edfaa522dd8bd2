// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name a73):
// marks a message.
package com.google.android.gms.internal.ads;

public interface a73 {
}
