/*
 * Binder stub registered under the app-open full-screen content callback descriptor, which turns
 * transaction codes into calls on a qm instance.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class zm extends ld implements an {
    public zm() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    // Dispatches an incoming binder transaction code to the matching callback.
    @Override
    public final boolean a(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 to 5 call zzf, zzc, zzd, zze and zzb, and each cast needs this object to be a
        // qm.
        switch (i) {
            case 1:
                ((qm) this).zzf();
                break;
            case 2:
                ((qm) this).zzc();
                break;
            case 3:
                // Only code 3 reads an argument, a zze parcelable taken from the incoming parcel.
                zze zzeVar = (zze) md.a(parcel, zze.CREATOR);
                md.b(parcel);
                ((qm) this).zzd(zzeVar);
                break;
            case 4:
                ((qm) this).zze();
                break;
            case 5:
                ((qm) this).zzb();
                break;
            default:
                // Unknown codes return false and leave the reply parcel unwritten.
                return false;
        }
        // Each handled code writes a no-exception marker to the reply before returning true.
        parcel2.writeNoException();
        return true;
    }
}
