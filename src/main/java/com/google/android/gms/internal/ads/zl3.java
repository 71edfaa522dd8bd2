/*
 * Two overloads of a, one taking an am3 and one an rn3.
 */
package com.google.android.gms.internal.ads;

public interface zl3 {
    void a(am3 event);

    void a(rn3 event);
}
