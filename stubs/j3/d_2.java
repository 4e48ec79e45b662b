// Stand-in for the PIN lock-screen library (not served here): a check's result, a value or an error.
package j3;

public final class d_2<T> {
    public final T a;
    public final e_2 b;

    public d_2(T value) {
        this.a = value;
        this.b = null;
    }

    public d_2(e_2 error) {
        this.a = null;
        this.b = error;
    }
}
