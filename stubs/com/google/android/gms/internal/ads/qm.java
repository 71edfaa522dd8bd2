// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name qm):
// hands the calls that zm receives to a FullScreenContentCallback.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.zze;

public final class qm extends zm {
    private final FullScreenContentCallback callback;

    public qm(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void zzb() {
        callback.onAdClicked();
    }

    public void zzc() {
        callback.onAdDismissedFullScreenContent();
    }

    public void zzd(zze error) {
        callback.onAdFailedToShowFullScreenContent(error.toAdError());
    }

    public void zze() {
        callback.onAdImpression();
    }

    public void zzf() {
        callback.onAdShowedFullScreenContent();
    }
}
