// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.ads.internal.client.zzaw).
package com.google.android.gms.ads.internal.client;

import java.util.UUID;

/** Holds what the ads client shares in this process. */
public final class zzaw {
    private static final String ID = UUID.randomUUID().toString();

    private zzaw() {
    }

    /** The identifier of this process's ads client, made once. */
    public static String zzd() {
        return ID;
    }
}
