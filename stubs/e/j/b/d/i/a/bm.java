// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name bm):
// an event that reads a page's text.
package e.j.b.d.i.a;

public final class bm {
}
