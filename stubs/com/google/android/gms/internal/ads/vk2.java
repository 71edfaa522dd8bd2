// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name vk2):
// a message held by zk2.
package com.google.android.gms.internal.ads;

public final class vk2 {
}
