// Stand-in for the PIN lock-screen library (not served here): the exception carrying a check's error.
package j3;

public final class f_2 extends Exception {
    private final e_2 error;

    public f_2(e_2 error) {
        super(error.message);
        this.error = error;
    }

    public e_2 a() {
        return error;
    }
}
