// Stand-in for the PIN lock-screen library (not served here): the library's single holder of its
// key-store helper (b.a).
package j3;

public final class g_2 {
    public static final g_2 b = new g_2();
    public final c_2 a = new c_2();
}
