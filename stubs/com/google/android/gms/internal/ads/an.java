// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name an):
// the callbacks of an app-open ad shown over the whole screen, across a binder.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface an extends IInterface {
}
