/*
 * Supplier whose zzb passes the zzaw.zzd() string to he2.e_6 and then returns it.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzaw;

public final class zl0 implements fb3 {
    public zl0(ol0 owner) {
    }

    @Override
    public final Object zzb() {
        String value = zzaw.zzd();
        he2.e_6(value);
        return value;
    }
}
