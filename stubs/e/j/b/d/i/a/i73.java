// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name i73):
// the layout of a message's fields.
package e.j.b.d.i.a;

public final class i73 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public i73(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
