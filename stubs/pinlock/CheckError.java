// Stand-in for the PIN lock-screen library (not served here): an error a check answers with.
package pinlock;

public final class CheckError {
    public final String message;

    public CheckError(String message) {
        this.message = message;
    }
}
