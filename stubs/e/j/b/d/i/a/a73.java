// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name a73):
// marks a message.
package e.j.b.d.i.a;

public interface a73 {
}
