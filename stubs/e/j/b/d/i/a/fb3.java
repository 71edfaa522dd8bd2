// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name fb3):
// supplies a value.
package e.j.b.d.i.a;

public interface fb3 {
    Object zzb();
}
