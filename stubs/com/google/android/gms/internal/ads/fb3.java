// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name fb3):
// supplies a value.
package com.google.android.gms.internal.ads;

public interface fb3 {
    Object zzb();
}
