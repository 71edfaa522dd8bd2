// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name ol0):
// the module whose values zl0 supplies.
package e.j.b.d.i.a;

public final class ol0 {
}
