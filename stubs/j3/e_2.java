// Stand-in for the PIN lock-screen library (not served here): an error a check answers with.
package j3;

public final class e_2 {
    public final String message;

    public e_2(String message) {
        this.message = message;
    }
}
