// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name md):
// reads binder parcels.
package com.google.android.gms.internal.ads;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class md {
    private md() {
    }

    /** Reads a value written with a presence flag before it; null when the flag is 0. */
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Fails when the call left data unread. */
    public static void b(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException(unread + " bytes of the call were not read");
        }
    }
}
