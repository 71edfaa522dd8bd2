// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name am3):
// an event passed to zl3.
package e.j.b.d.i.a;

public final class am3 {
}
