package e.j.b.d.i.a;

public interface zl3 {
    void a(am3 event);

    void a(rn3 event);
}
