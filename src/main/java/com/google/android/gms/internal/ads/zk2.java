/*
 * Message type with five fields whose single shared default instance is registered in the base
 * class's map when the class loads. The static setters assign a field and set its presence bit in
 * zze, and the overridden a(int, Object, Object) returns, per method code, a constant, the field
 * schema, a new instance, an xk2, or the default instance.
 */
package com.google.android.gms.internal.ads;

public final class zk2 extends t53 implements a73 {
    public static final zk2 zzb = new zk2();
    /**
     * Presence bits: 2 marks zzg as set and 8 marks zzi as set.
     */
    public int zze;
    public int zzf;
    public String zzg = "";
    public String zzh = "";
    public vk2 zzi;

    // Registers the default instance with the base message class.
    static {
        t53.zzb.put(zk2.class, zzb);
    }

    public zk2() {
    }

    public static void a(zk2 self, String value) {
        // Throws NullPointerException on a null value before any bit or field changes.
        value.getClass();
        self.zze |= 2;
        self.zzg = value;
    }

    public static void a(zk2 self, vk2 value) {
        value.getClass();
        self.zzi = value;
        self.zze |= 8;
    }

    // Selects the object returned for the given message method code.
    @Override
    public final Object a(int what, Object arg1, Object arg2) {
        // Codes are shifted down by one, so what 1 gives the byte 1, 3 the schema, 4 a new
        // instance, 5 an xk2 and 6 zzb; code 2 and all others fall to null.
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i73(zzb,
                        "", new Object[] { "", "", yk2.a, "", "", "" });
            case 3:
                return new zk2();
            case 4:
                return new xk2(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
