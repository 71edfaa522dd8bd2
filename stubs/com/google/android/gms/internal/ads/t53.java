// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name t53):
// the base of its generated messages.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class t53 {
    /** The default instance of each message class. */
    public static final Map<Class<?>, t53> zzb = new ConcurrentHashMap<>();

    /** Answers the message method with the given code. */
    public abstract Object a(int what, Object arg1, Object arg2);
}
